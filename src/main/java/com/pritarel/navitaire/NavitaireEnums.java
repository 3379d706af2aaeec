/*
 * Collects fixed value sets as nested public enums: vouchers, flight legs with departure and
 * arrival status, fees and charges, baggage and weight, bar codes, booking lookup, payments with
 * their authorization and validation results, seats, and message state. None of them declares
 * fields, constructors or methods, so a constant carries only its name and its declaration-order
 * ordinal. FindBookingBy, GetBookingBy, PaxType, CancelBy and SellBy have no Unmapped constant.
 * Every other enum here ends with Unmapped.
 */
package com.pritarel.navitaire;

public class NavitaireEnums {
    /**
     * Credit here is a different constant from VoucherType.Credit, and each enum's valueOf
     * resolves only its own names.
     */
    public enum VoucherTransactionType {
        Debit,
        Credit,
        Void,
        Reinstate,
        Adjustment,
        Unmapped,
    }

    public enum VoucherType {
        Credit,
        SingleUseCredit,
        Service,
        SingleUse,
        MultiUse,
        Unmapped,
    }

    public enum VoucherStatus {
        Available,
        Redeemed,
        Void,
        Expired,
        Unmapped,
    }

    public enum VoucherNameRestriction {
        None,
        MustBePassenger,
        MustBePassengerOrContact,
        Unmapped,
    }

    public enum LowFareFlightFilter {
        NoFlights,
        AllFlights,
        SelectedFlight,
        Unmapped,
    }

    public enum LoyaltyFilter {
        MonetaryOnly,
        PointsOnly,
        PointsAndMonetary,
        PreserveCurrent,
        Unmapped,
    }

    /**
     * This enum spells Canceled, while DepartureStatus and ArrivalStatus spell Cancelled, so a
     * lookup by name must use the exact spelling of the enum in question.
     */
    public enum LegStatus {
        Normal,
        Closed,
        Canceled,
        Suspended,
        ClosedPending,
        BlockAllActivities,
        Unmapped,
    }

    /**
     * With no explicit values, ordinals follow declaration order: Default is 0 and Unmapped is 6.
     * Inserting a constant before Unmapped shifts Unmapped's ordinal.
     */
    public enum DepartureStatus {
        Default,
        Cancelled,
        Boarding,
        SeeAgent,
        Delayed,
        Departed,
        Unmapped,
    }

    /**
     * Shares Default, Cancelled, SeeAgent and Delayed with DepartureStatus, but has Arrived where
     * DepartureStatus has Boarding and Departed. Converting between the two by name therefore
     * fails for those values.
     */
    public enum ArrivalStatus {
        Default,
        Cancelled,
        Arrived,
        SeeAgent,
        Delayed,
        Unmapped,
    }

    /**
     * All comes first, at ordinal 0. FareSurcharge and PromotionDiscount also appear in
     * ChargeType, but there they are separate constants of a different type.
     */
    public enum FeeType {
        All,
        Tax,
        TravelFee,
        ServiceFee,
        PaymentFee,
        PenaltyFee,
        SSRFee,
        NonFlightServiceFee,
        UpgradeFee,
        SeatFee,
        BaseFare,
        SpoilageFee,
        NameChangeFee,
        ConvenienceFee,
        BaggageFee,
        FareSurcharge,
        PromotionDiscount,
        Unmapped,
    }

    public enum BaggageStatus {
        Default,
        Checked,
        Removed,
        Added,
        Unmapped,
    }

    public enum WeightType {
        Default,
        Pounds,
        Kilograms,
        Unmapped,
    }

    /**
     * Names keep their underscores and case, such as Type3_1D_Plus_Space, and valueOf matches them
     * exactly.
     */
    public enum BarCodeType {
        Default,
        Airport,
        M2D,
        S2D,
        Type1_1D,
        Type2_1D,
        Type3_1D,
        Type4_1D,
        BothType1,
        BothType2,
        BothType3,
        BothType4,
        Type3_1D_Plus_Space,
        Type3_1D_Date,
        BothType3_Plus_Space,
        BothType3_Date,
        Type5_1D,
        BothType5,
        Unmapped,
    }

    public enum LiftStatus {
        Default,
        CheckedIn,
        Boarded,
        NoShow,
        Unmapped,
    }

    public enum CollectType {
        SellerChargeable,
        ExternalChargeable,
        SellerNonChargeable,
        ExternalNonChargeable,
        ExternalChargeableImmediate,
        Unmapped,
    }

    public enum ItemQuoteSearchType {
        ByDateRangeLocationCode,
        BySkuInventoryIdList,
        BySlotId,
        Unmapped,
    }

    public enum ContentDataType {
        Default,
        Text,
        RichTextFormat,
        ImageJPG,
        ImageGIF,
        ImageBMP,
        ImagePNG,
        WordDoc,
        HTML,
        PDF,
        URI,
        Unmapped,
    }

    public enum InboundOutbound {
        None,
        Inbound,
        Outbound,
        Both,
        RoundFrom,
        RoundTo,
        Unmapped,
    }

    public enum FindBookingBy {
        RecordLocator,
        Contact,
        ThirdPartyRecordLocator,
        Name,
        AgentID,
        AgentName,
        AgencyNumber,
        EmailAddress,
        PhoneNumber,
        CreditCardNumber,
        CustomerNumber,
        ContactCustomerNumber,
        Customer,
        OSTag,
        TravelDocument,
        BookingDate,
    }

    public enum CommentType {
        Default,
        Itinerary,
        Manifest,
        Alert,
        Archive,
        Unmapped,
    }

    /**
     * RecordLocator and ThirdPartyRecordLocator repeat names from FindBookingBy, but the constants
     * of the two types are never equal to each other.
     */
    public enum GetBookingBy {
        RecordLocator,
        ThirdPartyRecordLocator,
        ID,
    }


    /**
     * Has 21 constants, with Unmapped last at ordinal 20. TravelFee and Tax each have a separate
     * Included constant as well.
     */
    public enum ChargeType {
        FarePrice,
        Discount,
        IncludedTravelFee,
        IncludedTax,
        TravelFee,
        Tax,
        ServiceCharge,
        PromotionDiscount,
        ConnectionAdjustmentAmount,
        AddOnServicePrice,
        IncludedAddOnServiceFee,
        AddOnServiceFee,
        Calculated,
        Note,
        AddOnServiceMarkup,
        FareSurcharge,
        Loyalty,
        FarePoints,
        DiscountPoints,
        AddOnServiceCancelFee,
        Unmapped,
    }

    public enum CancelBy {
        Journey,
        Fee,
        SSR,
        All,
    }

    /**
     * The last constant has no trailing comma, unlike most enums here; both forms compile the
     * same.
     */
    public enum AuthorizationStatus {
        Unknown,
        Acknowledged,
        Pending,
        InProcess,
        Approved,
        Declined,
        Referral,
        PickUpCard,
        HotCard,
        Voided,
        Retrieval,
        ChargedBack,
        Error,
        ValidationFailed,
        Address,
        VerificationCode,
        FraudPrevention,
        Unmapped
    }

    public enum DCCStatus {
        DCCNotOffered,
        DCCOfferRejected,
        DCCOfferAccepted,
        DCCInitialValue,
        MCCInUse,
        Unmapped
    }

    /**
     * Holds Gender's Male and Female plus Child, so Gender.valueOf("Child") throws
     * IllegalArgumentException when converting by name.
     */
    public enum WeightCategory {
        Male,
        Female,
        Child,
        Unmapped
    }

    public enum Gender {
        Male,
        Female,
        Unmapped
    }

    /**
     * The constants are upper-case three-letter codes, unlike the mixed-case names in the other
     * enums.
     */
    public enum PaxType {
        ADT,
        CHD,
        INF,
    }

    public enum FareApplicationType {
        Route,
        Sector,
        Governing,
        Unmapped,
    }

    public enum PaymentReferenceType {
        Default,
        Booking,
        Session,
        Unmapped,
    }

    /**
     * Shares PrePaid, ExternalAccount, AgencyAccount and Voucher with PaymentMethodType. It adds
     * CreditShell and CreditFile and lacks CustomerAccount and Loyalty.
     */
    public enum RequestPaymentMethodType {
        PrePaid,
        ExternalAccount,
        AgencyAccount,
        CreditShell,
        CreditFile,
        Voucher,
        Unmapped,
    }

    public enum BookingPaymentStatus {
        New,
        Received,
        Pending,
        Approved,
        Declined,
        Unknown,
        PendingCustomerAction,
        Unmapped,
    }

    public enum DistributionOption {
        None,
        Mail,
        Email,
        Fax,
        MailFax,
        Airport,
        Hold,
        Print,
        Unmapped,
    }

    /**
     * The longest enum here, with 54 constants and Unmapped at ordinal 53. Adding a code before
     * Unmapped moves that ordinal.
     */
    public enum PaymentValidationErrorType {
        Unknown,
        Other,
        AccountNumber,
        Amount,
        ExpirationDate,
        RestrictionHours,
        MissingAccountNumber,
        MissingExpirationDate,
        PaymentSystemUnavailable,
        MissingParentPaymentID,
        InProcessPaymentChanged,
        InvalidNumberOfInstallments,
        CreditShellCommentRequired,
        NoQuotedCurrencyProvided,
        NoBaseCurrencyForBooking,
        QuotedCurrencyDoesNotMatchBaseCurrency,
        QuotedRefundAmountNotLessThanZero,
        QuotedPaymentAmountIsLessThanZero,
        RoleCodeNotFound,
        UnknownOrInactivePaymentMethod,
        DepositPaymentsNotAllowedForPaymentMethod,
        UnableToRetrieveRoleCodeSettings,
        DepositPaymentsNotAllowedForRole,
        PaymentMethodNotAllowedForRole,
        InvalidAccountNumberLength,
        PaymentTextIsRequired,
        InvalidPaymentTextLength,
        InvalidMiscPaymentFieldLength,
        MiscPaymentFieldRequired,
        BookingCurrencyIsInvalidForSkyPay,
        SkyPayExceptionThrown,
        InvalidAccountNumberForPaymentMethod,
        InvalidELVTransaction,
        BlackListedCard,
        InvalidPaymentAddress,
        InvalidSecurityCode,
        InvalidCurrencyCode,
        InvalidAmount,
        PossibleFraud,
        InvalidCustomerAccount,
        AccountHolderIsNotAnAgency,
        InvalidStartDate,
        InvalidInitialPaymentStatus,
        PaymentCurrencyMustMatchBookingCurrency,
        CollectedAmountMustMatchPaymentAmount,
        RefundsNotAllowedUsingThisPaymentMethod,
        CreditShellAmountGreaterThanOrEqualToZero,
        CreditFileAmountLessThanOrEqualToZero,
        InvalidPrepaidApprovalCodeLength,
        AccountNumberFailedModulousCheck,
        NoExternalRatesAvailable,
        ExternalCurrencyConversion,
        StoredCardSecurityViolation,
        Unmapped,
    }

    /**
     * Blocked and Broken are unequal to the same-named constants in UnitHoldType.
     * HeldForAnotherSession and HeldForThisSession are two distinct values.
     */
    public enum SeatAvailability {
        Unknown,
        Reserved,
        Blocked,
        HeldForAnotherSession,
        HeldForThisSession,
        Open,
        Missing,
        NotVisible,
        CheckedIn,
        FleetBlocked,
        Restricted,
        Broken,
        ReservedForPNR,
        Unmapped,
    }

    public enum PaymentMethodType {
        PrePaid,
        ExternalAccount,
        AgencyAccount,
        CustomerAccount,
        Voucher,
        Loyalty,
        Unmapped,
    }

    public enum UnitHoldType {
        Session,
        Blocked,
        Broken,
        None,
        Unmapped,
    }

    public enum SellBy {
        JourneyBySellKey,
        Journey,
        SSR,
        Fee,
    }

    public enum SeatAssignmentMode {
        AutoDetermine,
        PreSeatAssignment,
        WebCheckIn,
        Unmapped,
    }

    /**
     * AddPaymentToBookingRequestData holds its MessageState as a plain String, so nothing in that
     * class limits it to these six names.
     */
    public enum MessageState {
        New,
        Clean,
        Modified,
        Deleted,
        Confirmed,
        Unmapped,
    }

}
