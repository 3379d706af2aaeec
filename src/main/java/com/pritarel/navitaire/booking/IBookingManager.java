package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.SoapFaultException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Booking service operations. Every call can fail with a SOAP fault, an I/O error, or an XML
 * parser or SAX error. Most take the contract version, which selects the service contract the
 * request is sent under.
 */
public interface IBookingManager {
	
	/**
	 * This overload sends the itinerary for a record locator. Its uppercase name differs from the
	 * request-object overload below only in case, so the two are distinct methods.
	 */
	public abstract void SendItinerary(String contractVersion, String recordLocator) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract void sendItinerary(String contractVersion,
									   SendItineraryRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract AddPaymentToBookingResponse addPaymentToBooking (String contractVersion,
																     AddPaymentToBookingRequestData request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract SSRAvailabilityResponse getSSRAvailability(String externVersion, SSRAvailabilityRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract FindBookingResponseData findBooking(String contractVersion,
			   							   	 			FindBookingRequestData request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	/**
	 * Clears the current booking state on the server session.
	 */
	public abstract void clear(String contractVersion) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract GetBookingResponse getBooking(String contractVersion,
			   GetBookingRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	/**
	 * Convenience lookup that returns the booking directly rather than the response wrapper.
	 */
	public abstract Booking getBookingById(String contractVersion, Long bookingId) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract Booking getBookingByRecordLocator(String contractVersion, String recordLocator) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	/**
	 * Returns the booking currently held in the session state, without any locator.
	 */
	public abstract Booking getBookingFromState(String contractVersion) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	/**
	 * Varargs form: callers may pass several availability requests at once, or none.
	 */
	public abstract AvailabilityResponse getAvailability(String contractVersion, AvailabilityRequest... request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	/**
	 * Uses the same request type as assignSeat, so the request object alone does not tell a
	 * removal from an assignment.
	 */
	public abstract void unassignSeat(String contractVersion, SellSeatRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract SeatAvailabilityResponse getSeatAvailability(String contractVersion, SeatAvailabilityRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract AssignSeatsResponse assignSeat(String contractVersion, SellSeatRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract RemovePaymentFromBookingResponse removePaymentFromBooking(String contractVersion, Payment payment) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract UpdateBookingComponentDataResponse updateBookingComponentData(String contractVersion,
																				 UpdateBookingComponentDataRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

	public abstract ApplyPromotionResponse applyPromotion(String contractVersion,
			    ApplyPromotionRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

	/**
	 * Commits the pending session changes to the booking.
	 */
	public abstract CommitResponse commitRequest(String contractVersion,
			CommitRequestData request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract SellResponse sell(String contractVersion,
			SellRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract UpdateContactsResponse updateContacts(String contractVersion,UpdateContactsRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract UpdatePassengersResponse updatePassengers(String contractVersion,UpdatePassengersRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	/**
	 * Cancels a payment that was added with addInProcessPaymentToBooking.
	 */
	public abstract void cancelInProcessPayment(String contractVersion) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

	public abstract PriceItineraryResponse getItineraryPrice(String contractVersion,
			    						  ItineraryPriceRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract AddInProcessPaymentToBookingResponse addInProcessPaymentToBooking(String contractVersion, 
																					  Payment payment) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract AvailabilityResponse getLowFareAvailability(String contractVersion,
														        AvailabilityRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract LowFareTripAvailabilityResponse getLowFareTripAvailability(String contractVersion,
																	        LowFareTripAvailabilityRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract GetPaymentFeePriceResponse getPaymentFeePrice(String contractVersion,
																  GetPaymentFeePriceRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract GetBookingPaymentsResponse getPaymentsForCurrentBooking(String contractVersion) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract CancelResponse cancel(String contractVersion,
												 CancelRequestData request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract OverrideFeeResponse overrideFee(String contractVersion,
			                OverrideFeeRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

	public abstract TravelCommerceSellResponse travelCommerceSell(String contractVersion, 
			  								 TravelCommerceSellRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract TravelCommerceCancelServiceResponse travelCommerceCancelService(String contractVersion, 
			  										   TravelCommerceCancelServiceRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

	public abstract SSRAvailabilityForBookingResponse getSSRAvailabilityForBooking(String contractVersion,
												SSRAvailabilityForBookingRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	public abstract ChangeSourcePointOfSaleResponse changeSourcePointOfSale(String contractVersion,
										 ChangeSourcePointOfSaleRequest request) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	/**
	 * Takes a session id instead of a contract version and reports the post-commit result as a
	 * boolean.
	 */
	public abstract boolean getPostCommitResults(String sessionId) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
	/**
	 * The DCC operations take a session id or target API string rather than a contract version.
	 */
	public abstract DCCPaymentResponse dccNotOffered(String sessionId) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

	public abstract DCCPaymentResponse rejectDCCOffer(String targetAPI) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

	public abstract DCCPaymentResponse acceptDCCOffer(String targetAPI) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	
}
