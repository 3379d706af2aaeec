/*
 * Declares the booking operations the app runs against the booking backend: availability and
 * selling, seats, SSRs, fees, insurance, passenger and contact updates, payments, commit,
 * retrieval, check-in, boarding passes, logon and logout. Most methods take a BookingSession as
 * their context, while several take only a signature or session ID string. Every method that
 * declares SoapFaultException also declares IOException and the XML parser's
 * ParserConfigurationException and SAXException, and a few add MiddlewareException or
 * PaymentValidationException. From getInsuranceAvailability to the end, no method declares a
 * checked exception.
 */
package com.pribenix.android.dependencies.services;

import android.location.Location;

import com.pritarel.navitaire.booking.AddPaymentToBookingResponse;
import com.pritarel.navitaire.booking.AvailabilityRequest;
import com.pritarel.navitaire.booking.AvailabilityResponse;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingHold;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.CommitResponse;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.OverrideFeeResponse;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxPriceType;
import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.booking.SSRRequest;
import com.pritarel.navitaire.booking.SeatAvailabilityResponse;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SellRequest;
import com.pritarel.navitaire.booking.SellResponse;
import com.pritarel.navitaire.booking.SellSeatRequest;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPass;
import com.pritarel.navitaire.operation.servicecontracts.CheckInPassengerRequest;
import com.pritarel.navitaire.operation.servicecontracts.CheckInPassengerResponse;
import com.pritarel.navitaire.operation.servicecontracts.GetBarCodedBoardingPassesRequest;
import com.pritarel.navitaire.operation.servicecontracts.GetBarCodedBoardingPassesResponse;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.tma.middleware.MiddlewareException;
import com.pribenix.android.booking.exception.PaymentValidationException;
import com.pribenix.android.booking.form.PassengersForm;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.models.booking.LocContact;
import com.pribenix.android.models.booking.LocPax;
import com.pribenix.android.models.insurance.GetInsuranceAvailability;
import com.pribenix.android.models.insurance.InsuranceAvailability;
import com.pribenix.android.models.insurance.SellInsuranceResponse;
import com.pribenix.android.models.tds.TDSValidationRequest;
import com.pribenix.android.models.tds.TDSValidationResponse;
import com.pribenix.android.models.tds.TDSValidationResultResponse;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface BookingService {
    /**
     * Takes nothing but the session, so every input to the SSR availability query has to come from
     * the session itself.
     */
    public SSRAvailabilityForBookingResponse getSSRAvailabilityForBooking (BookingSession session)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    /**
     * Reports the outcome as a bare boolean rather than a response object, and SOAP faults still
     * arrive as exceptions, so callers must handle both a false result and a thrown fault.
     */
    public boolean assignSeatForSegment (BookingSession booking,SellSeatRequest request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    /**
     * Uses the same SellSeatRequest type and boolean result as assignSeatForSegment, so one
     * request type describes a seat either to take or to release.
     */
    public boolean unassignSeatsForSegment (BookingSession booking,SellSeatRequest request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    /**
     * Unlike sell, which returns nothing, this returns a SellResponse that the caller can inspect
     * after the SSR sale.
     */
    public SellResponse sellSSRs (BookingSession booking,SSRRequest request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    /**
     * Passengers arrive in three lists, and infants are typed as PassengersForm.FormInfant instead
     * of LocPax, so infant details keep the shape of the form type.
     */
    public void updatePassengers(BookingSession session, List<LocPax> adultPassengers, List<LocPax> children, List<PassengersForm.FormInfant> infants)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    /**
     * This overload takes only counts and the session signature, not a session, so it works on
     * passenger numbers without names.
     */
    public void updatePassengers (String signature,int adults,int children,int infants)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    /**
     * Returns nothing, so a thrown exception is the only failure signal this signature offers.
     */
    public void updateContact (BookingSession session, LocContact contact)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    /**
     * The varargs parameter lets one call carry zero, one or several AvailabilityRequest values,
     * or an existing array, all answered by a single AvailabilityResponse.
     */
    public AvailabilityResponse getAvailability (String signature, AvailabilityRequest... request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    public void sell (BookingSession booking,SellRequest sellRequest)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    public SellResponse sellInsuranceFee (BookingSession booking)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    public void sellAddons (BookingSession booking)
            throws SoapFaultException,IOException, ParserConfigurationException, SAXException ;

    /**
     * Takes no segment or passenger, in contrast to assignSeatsAtCheckin, which works on one
     * segment and one passenger per call.
     */
    public void autoAssignSeats(BookingSession booking)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    public void assignSeatsAtCheckin (BookingSession booking,Segment segment,Passenger passenger)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    /**
     * Scoped to a single Segment, so a booking with several segments needs one call per segment to
     * cover them all.
     */
    public SeatAvailabilityResponse getSeatAvailability (BookingSession booking,Segment segment)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    public Payment[] getPayments(BookingSession booking)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    /**
     * One call covers every payment method code in the array, and the fees come back as
     * BookingServiceCharge lists grouped under String keys in the returned map.
     */
    public Map<String,List<BookingServiceCharge>> getPaymentFees (BookingSession booking,String[] paymentMethodCodes)
            throws SoapFaultException,IOException, ParserConfigurationException, SAXException ;
    /**
     * All three commit forms return a CommitResponse; they differ only in adding nothing, a
     * promotion code, or a BookingHold.
     */
    public CommitResponse commit(BookingSession booking)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException ;
    public CommitResponse commit(BookingSession bookingSession, String promoCode)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException ;
    public CommitResponse commitWithHoldDate(BookingSession booking,BookingHold bookingHold)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException ;
    /**
     * Polls the results of the last commit for at most timeoutMillis, so it belongs after commit
     * succeeds.
     */
    public void doPostCommitPolling (BookingSession booking,int timeoutMillis)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException ;
    /**
     * Accepts a SellInsuranceResponse, the type sellInsurance returns, so the result of that call
     * can be passed straight in here.
     */
    public CommitResponse commitInsurance (BookingSession bookingSession, SellInsuranceResponse sellInsuranceResponse)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException ;

    public Booking getBookingFromState (BookingSession session)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException ;
    /**
     * Besides the session, this needs first name, last name and record locator, and unlike
     * getBookingFromState it also declares MiddlewareException.
     */
    public Booking getBookingByRecordLocator (BookingSession bookingSession, String firstName, String lastName, String recordLocator)
            throws SoapFaultException, MiddlewareException, IOException, ParserConfigurationException, SAXException ;
    /**
     * Works from the signature string alone, with request and response types taken from the
     * operation service contracts rather than the booking types.
     */
    public CheckInPassengerResponse checkInPassenger (String signature, CheckInPassengerRequest request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
    public void clear (String sessionID) throws SoapFaultException, IOException, ParserConfigurationException, SAXException ;
    /**
     * logonWithAccount and logon declare MiddlewareException on top of the SOAP exceptions, while
     * logout does not.
     */
    public void logonWithAccount(BookingSession booking, String user, String password)
            throws SoapFaultException, MiddlewareException, IOException, ParserConfigurationException, SAXException;
    public void logon (BookingSession booking)
            throws SoapFaultException, MiddlewareException, IOException, ParserConfigurationException, SAXException ;
    public void logout (BookingSession booking)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException ;
    /**
     * passengerNumber selects the passenger the fee is sold for; overrideGroup is sent as the fee's
     * originating station and note as its note.
     */
    public void sellFee (BookingSession booking,String feeCode,int passengerNumber,String overrideGroup,String note)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException ;
    /**
     * Takes only the session, as cancelTransferFees does, so no argument narrows which transfer
     * fees are sold.
     */
    public void sellTransferFees (BookingSession booking)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException ;
    public void cancelJourneys (String sessionID,List<Journey> journeyList)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException ;
    /**
     * Declares MiddlewareException besides the SOAP exceptions and takes the record locator as its
     * own argument alongside the session.
     */
    public void SendItinerary (BookingSession booking,String recordLocator)
            throws SoapFaultException, MiddlewareException, IOException, ParserConfigurationException, SAXException ;
    public void cancelTransferFees (BookingSession booking)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException ;
    public GetBarCodedBoardingPassesResponse getBarCodedBoardingPasses (String sessionID, GetBarCodedBoardingPassesRequest bookingPassesRequest)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException ;
    /**
     * Needs no session or signature and declares IOException alone; bwidth and bheight are ints,
     * and nothing is returned to the caller.
     */
    public void writeBarCodeImage (BarCodedBoardingPass barCodedBoardingPass,int bwidth,int bheight)
            throws IOException;
    public void sellInfantSSRs (BookingSession booking)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException ;
    /**
     * feeNumber and passengerNumber address one fee of one passenger; creditAmount is a
     * BigDecimal to keep currency values exact.
     */
    public OverrideFeeResponse overrideFee (BookingSession booking, int feeNumber, int passengerNumber, BigDecimal creditAmount)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException ;
    /**
     * Addresses the fee with the same feeNumber and passengerNumber pair as overrideFee, but
     * returns nothing.
     */
    public void cancelFee (BookingSession booking, int feeNumber, int passengerNumber)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException ;

    /**
     * The DCC methods take only the session signature or a payment, not a session, and add
     * PaymentValidationException for rejected payment data.
     */
    public Payment rejectDCCOffer(String signature)
            throws SoapFaultException, PaymentValidationException, IOException, ParserConfigurationException, SAXException ;
    /**
     * Same shape as rejectDCCOffer: the signature goes in and the resulting Payment comes out.
     */
    public Payment acceptDCCOffer(String signature)
            throws SoapFaultException, PaymentValidationException, IOException, ParserConfigurationException, SAXException ;
    public Payment addInProcessPaymentToBooking(String signature, Payment payment)
            throws SoapFaultException, PaymentValidationException, IOException, ParserConfigurationException, SAXException ;
    /**
     * Takes a TDSValidationResultResponse, the type requestTDS returns, so that result can be
     * handed straight to this call.
     */
    public AddPaymentToBookingResponse addPaymentToBooking (BookingSession session,TDSValidationResultResponse result)
            throws SoapFaultException, PaymentValidationException, IOException, ParserConfigurationException, SAXException ;
    /**
     * Returns a whole Booking rather than a dedicated price type; its promotion code is a plain
     * argument, separate from the one given to commit or applyPromotionCode.
     */
    public Booking GetItineraryPrice (BookingSession session,List<Journey> journeyList, String currencyCode,List<PaxPriceType> paxPriceTypeList,String promotionCode,String residentCountry)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException ;
    /**
     * The compiler forces no failure handling on callers of this or any later method, and this one
     * needs no session either.
     */
    public InsuranceAvailability getInsuranceAvailability (GetInsuranceAvailability getInsuranceAvailability);
    /**
     * Takes only the session and returns the SellInsuranceResponse that commitInsurance accepts.
     */
    public SellInsuranceResponse sellInsurance (BookingSession session);


    /**
     * isChangeFlight is passed through unchanged to both the pre- and post-transaction calls. The
     * postTransaction overloads differ only in whether a Payment, a payment method or a
     * transaction id plus locator identifies the transaction.
     */
    public void preTransaction (BookingSession session,Location location,String recordLocator,boolean isChangeFlight);
    public void postTransaction (BookingSession session,Payment payment,Location location,boolean isChangeFlight);
    public void postTransaction (BookingSession session,String paymentMethod,Location location,boolean isChangeFlight);
    public void postTransaction (BookingSession session,String transactionId,String recordLocator,Location location,boolean isChangeFlight);
    /**
     * Needs no session and returns a TDSValidationResponse, a different type from the
     * TDSValidationResultResponse of requestTDS.
     */
    public TDSValidationResponse requestTDSBackend(TDSValidationRequest tdsRequest);

    public void newCartBookingAndCartHelper(BookingSession session);
    /**
     * Reports a boolean for the given session ID and promotion code, unlike commit(session,
     * promoCode), which returns a CommitResponse.
     */
    public boolean applyPromotionCode(String sessionId, String promotionCode);

    /**
     * paRes and md are plain Strings, and the TDSValidationResultResponse returned is the type
     * addPaymentToBooking accepts.
     */
    public TDSValidationResultResponse requestTDS(String paRes, String md);

}
