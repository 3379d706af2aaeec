/*
 * Declares one method per booking service call. Each method takes the session signature first,
 * followed by a request object, a single plain value or nothing more. It returns a typed response,
 * a Booking, a boolean or nothing. Calls that take only the signature, such as clear,
 * cancelInProcessPayment and the three DCC methods, receive no booking or payment argument, so
 * anything they act on has to be identified through the session.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.SoapFaultException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Booking service operations. Every call can fail with a SOAP fault, an I/O error, or an XML
 * parser or SAX error. Each takes the session signature first, which ties the request to the
 * logged-on session.
 */
public interface IBookingManager {
	
	/**
	 * Differs from sendItinerary below in the case of its name and in taking a bare record locator
	 * instead of a SendItineraryRequest. Neither returns a result, so success shows only as the
	 * absence of an exception.
	 */
	public abstract void SendItinerary(String signature, String recordLocator) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract void sendItinerary(String signature,
									   SendItineraryRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	/**
	 * Takes AddPaymentToBookingRequestData, whereas addInProcessPaymentToBooking and
	 * removePaymentFromBooking take a Payment object directly.
	 */
	public abstract AddPaymentToBookingResponse addPaymentToBooking (String signature,
																     AddPaymentToBookingRequestData request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract SSRAvailabilityResponse getSSRAvailability(String signature, SSRAvailabilityRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	/**
	 * Unlike most calls here, both the argument and the result are Data types rather than Request
	 * and Response types.
	 */
	public abstract FindBookingResponseData findBooking(String signature,
			   							   	 			FindBookingRequestData request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract void clear(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	/**
	 * Returns the full GetBookingResponse, whose Booking is null when the reply marks it nil; the
	 * three methods after this one return a Booking directly.
	 */
	public abstract GetBookingResponse getBooking(String signature,
			   GetBookingRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	/**
	 * The ID is boxed, so callers can pass null; this interface does not define what an
	 * implementation does with it.
	 */
	public abstract Booking getBookingById(String signature, Long bookingId) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract Booking getBookingByRecordLocator(String signature, String recordLocator) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	/**
	 * Takes no booking key at all, so the booking has to be identified through the session that
	 * the signature names.
	 */
	public abstract Booking getBookingFromState(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	/**
	 * Varargs, so callers may pass zero, one or several AvailabilityRequest objects, which arrive
	 * as an array; getLowFareAvailability takes exactly one and returns the same response type.
	 */
	public abstract AvailabilityResponse getAvailability(String signature, AvailabilityRequest... request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	/**
	 * Uses the same SellSeatRequest type as assignSeat, so one request object can describe a seat
	 * for either call; only assignSeat returns a response.
	 */
	public abstract void unassignSeat(String signature, SellSeatRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract SeatAvailabilityResponse getSeatAvailability(String signature, SeatAvailabilityRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract AssignSeatsResponse assignSeat(String signature, SellSeatRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	/**
	 * Takes a Payment rather than a request type, the same argument as
	 * addInProcessPaymentToBooking.
	 */
	public abstract RemovePaymentFromBookingResponse removePaymentFromBooking(String signature, Payment payment) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract UpdateBookingComponentDataResponse updateBookingComponentData(String signature,
																				 UpdateBookingComponentDataRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

	public abstract ApplyPromotionResponse applyPromotion(String signature,
			    ApplyPromotionRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

	/**
	 * Takes the CommitRequestData type itself, as cancel takes CancelRequestData, while sell and
	 * most other calls take a Request type.
	 */
	public abstract CommitResponse commitRequest(String signature,
			CommitRequestData request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract SellResponse sell(String signature,
			SellRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract UpdateContactsResponse updateContacts(String signature,UpdateContactsRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract UpdatePassengersResponse updatePassengers(String signature,UpdatePassengersRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract void cancelInProcessPayment(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

	/**
	 * Named getItineraryPrice but returns PriceItineraryResponse; the toXMLElement of its
	 * ItineraryPriceRequest argument builds a book:ItineraryPriceRequest element.
	 */
	public abstract PriceItineraryResponse getItineraryPrice(String signature,
			    						  ItineraryPriceRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract AddInProcessPaymentToBookingResponse addInProcessPaymentToBooking(String signature, 
																					  Payment payment) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract AvailabilityResponse getLowFareAvailability(String signature,
														        AvailabilityRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract LowFareTripAvailabilityResponse getLowFareTripAvailability(String signature,
																	        LowFareTripAvailabilityRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	/**
	 * The request type only writes XML and the response type only reads it:
	 * GetPaymentFeePriceRequest has no loadFrom, and GetPaymentFeePriceResponse has no
	 * toXMLElement.
	 */
	public abstract GetPaymentFeePriceResponse getPaymentFeePrice(String signature,
																  GetPaymentFeePriceRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	/**
	 * Takes no booking argument, so the booking whose payments are returned has to be identified
	 * through the session.
	 */
	public abstract GetBookingPaymentsResponse getPaymentsForCurrentBooking(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract CancelResponse cancel(String signature,
												 CancelRequestData request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract OverrideFeeResponse overrideFee(String signature,
			                OverrideFeeRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

	public abstract TravelCommerceSellResponse travelCommerceSell(String signature, 
			  								 TravelCommerceSellRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract TravelCommerceCancelServiceResponse travelCommerceCancelService(String signature, 
			  										   TravelCommerceCancelServiceRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

	public abstract SSRAvailabilityForBookingResponse getSSRAvailabilityForBooking(String signature,
												SSRAvailabilityForBookingRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract ChangeSourcePointOfSaleResponse changeSourcePointOfSale(String signature,
										 ChangeSourcePointOfSaleRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	/**
	 * Reports the post-commit result as a boolean: whether to go on asking for results.
	 */
	public abstract boolean getPostCommitResults(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	/**
	 * The three DCC calls share the DCCPaymentResponse type and take only the signature, so the
	 * offer they answer is not passed in and has to be tied to the session.
	 */
	public abstract DCCPaymentResponse dccNotOffered(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

	public abstract DCCPaymentResponse rejectDCCOffer(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

	public abstract DCCPaymentResponse acceptDCCOffer(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
}
