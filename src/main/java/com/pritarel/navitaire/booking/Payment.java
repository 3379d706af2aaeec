/*
 * Maps one payment record between a DOM element from a web-service response and Java fields, and
 * back again. Parsing starts at loadFrom, which builds a new instance and calls load. load first
 * lets StateMessage read its own part, then reads each value by child name through WSHelper.
 * Nested objects and the two lists are handed to the matching types' own loadFrom methods. For
 * output, toXMLElement creates an ns9:Payment element and fills it through fillXML. fillXML writes
 * the superclass part first, then every field here in a fixed order under the ns9 prefix.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Extends StateMessage, and both load and fillXML call the superclass version before touching
 * anything declared here. Inherited values are therefore read first and written as the first
 * children of the element.
 */
public class Payment extends StateMessage {
    /**
     * Like the other Boolean wrappers in this class, null means unset. fillXML writes no
     * PaymentAddedToState child while it is null, and otherwise writes the literal text true or
     * false.
     */
    private Boolean _PaymentAddedToState;
    private String _Password;
    private String _AccountName;
    private String _ChannelType;
    private Date _ApprovalDate;
    /**
     * A null value here makes fillXML skip the OverrideAmount child entirely; Boolean.FALSE still
     * produces a child with the text false.
     */
    private Boolean _OverrideAmount;
    private Integer _Installments;
    private Long _CreatedAgentID;
    /**
     * Nested object built by ThreeDSecure.loadFrom during load, and written back as a child node
     * only when it is non-null.
     */
    private ThreeDSecure _ThreeDSecure;
    private Long _ReconcilliationID;
    private String _ReferenceType;
    private Long _ParentPaymentID;
    /**
     * Filled by DCC.loadFrom during load; fillXML emits a DCC child node only while this is
     * non-null.
     */
    private DCC _DCC;
    private PointOfSale _SourcePointOfSale;
    private String _AuthorizationCode;
    private String _PaymentText;
    private Date _Expiration;
    private Boolean _Transferred;
    private Integer _PaymentNumber;
    private Long _VoucherTransactionID;
    private Long _ModifiedAgentID;
    private Boolean _OverrideVoucherRestrictions;
    private Date _ModifiedDate;
    private String _QuotedCurrencyCode;
    private String _AccountNumber;
    /**
     * The three amounts are BigDecimal, so written text keeps the scale that was read. For
     * example, 12.50 goes out as 12.50, not 12.5, because String.valueOf uses BigDecimal.toString.
     */
    private BigDecimal _PaymentAmount;
    private String _CurrencyCode;
    private Boolean _Deposit;
    private Long _AccountNumberID;
    private Long _VoucherID;
    private String _PaymentMethodType;
    private Date _FundedDate;
    private BigDecimal _QuotedAmount;
    private Long _ReferenceID;
    private Date _CreatedDate;
    /**
     * Both lists start empty so load can append to them without a null check. Because load appends
     * rather than replaces, a fresh instance from loadFrom ends up holding exactly the parsed
     * entries.
     */
    private List<PaymentField> _PaymentFields = new ArrayList<PaymentField>();
    private List<PaymentAddress> _PaymentAddresses = new ArrayList<PaymentAddress>();
    private Integer _BinRange;
    private String _PaymentMethodCode;
    private String _CollectedCurrencyCode;
    private String _AccountTransactionCode;
    private Long _AccountID;
    private String _RecordLocator;
    private BigDecimal _CollectedAmount;
    private Long _PaymentID;
    private PointOfSale _PointOfSale;
    /**
     * Read with Enum.valueOf, so the Status text must match a constant name exactly, including
     * case. It is written back with name(), so a value read in is written out as the same text.
     */
    private NavitaireEnums.BookingPaymentStatus _Status;
    /**
     * Read with Enum.valueOf like Status. It is written with String.valueOf, which calls
     * toString(); that gives the same text as name() unless the enum overrides toString.
     */
    private NavitaireEnums.AuthorizationStatus _AuthorizationStatus;

    
    public String getReferenceType() {
        return this._ReferenceType;
    }

    public void setReferenceType(String _ReferenceType) {
        this._ReferenceType = _ReferenceType;
    }


    public Long getReferenceID() {
        return this._ReferenceID;
    }

    public void setReferenceID(Long _ReferenceID) {
        this._ReferenceID = _ReferenceID;
    }
    
    public String getPaymentMethodType() {
        return this._PaymentMethodType;
    }

    public void setPaymentMethodType(String _PaymentMethodType) {
        this._PaymentMethodType = _PaymentMethodType;
    }


    public String getPaymentMethodCode() {
        return this._PaymentMethodCode;
    }

    public void setPaymentMethodCode(String _PaymentMethodCode) {
        this._PaymentMethodCode = _PaymentMethodCode;
    }


    public String getCurrencyCode() {
        return this._CurrencyCode;
    }

    public void setCurrencyCode(String _CurrencyCode) {
        this._CurrencyCode = _CurrencyCode;
    }


    public BigDecimal getPaymentAmount() {
        return this._PaymentAmount;
    }

    public void setPaymentAmount(BigDecimal _PaymentAmount) {
        this._PaymentAmount = _PaymentAmount;
    }


    public String getCollectedCurrencyCode() {
        return this._CollectedCurrencyCode;
    }

    public void setCollectedCurrencyCode(String _CollectedCurrencyCode) {
        this._CollectedCurrencyCode = _CollectedCurrencyCode;
    }


    public BigDecimal getCollectedAmount() {
        return this._CollectedAmount;
    }

    public void setCollectedAmount(BigDecimal _CollectedAmount) {
        this._CollectedAmount = _CollectedAmount;
    }


    public String getQuotedCurrencyCode() {
        return this._QuotedCurrencyCode;
    }

    public void setQuotedCurrencyCode(String _QuotedCurrencyCode) {
        this._QuotedCurrencyCode = _QuotedCurrencyCode;
    }


    public BigDecimal getQuotedAmount() {
        return this._QuotedAmount;
    }

    public void setQuotedAmount(BigDecimal _QuotedAmount) {
        this._QuotedAmount = _QuotedAmount;
    }


    public NavitaireEnums.BookingPaymentStatus getStatus() {
        return this._Status;
    }

    public void setStatus(NavitaireEnums.BookingPaymentStatus _Status) {
        this._Status = _Status;
    }


    public String getAccountNumber() {
        return this._AccountNumber;
    }

    public void setAccountNumber(String _AccountNumber) {
        this._AccountNumber = _AccountNumber;
    }


    public Long getAccountNumberID() {
        return this._AccountNumberID;
    }

    public void setAccountNumberID(Long _AccountNumberID) {
        this._AccountNumberID = _AccountNumberID;
    }


    public Date getExpiration() {
        return this._Expiration;
    }

    public void setExpiration(Date _Expiration) {
        this._Expiration = _Expiration;
    }


    public String getAuthorizationCode() {
        return this._AuthorizationCode;
    }

    public void setAuthorizationCode(String _AuthorizationCode) {
        this._AuthorizationCode = _AuthorizationCode;
    }


    public NavitaireEnums.AuthorizationStatus getAuthorizationStatus() {
        return this._AuthorizationStatus;
    }

    public void setAuthorizationStatus(NavitaireEnums.AuthorizationStatus _AuthorizationStatus) {
        this._AuthorizationStatus = _AuthorizationStatus;
    }


    public Long getParentPaymentID() {
        return this._ParentPaymentID;
    }

    public void setParentPaymentID(Long _ParentPaymentID) {
        this._ParentPaymentID = _ParentPaymentID;
    }


    public Boolean getTransferred() {
        return this._Transferred;
    }

    public void setTransferred(Boolean _Transferred) {
        this._Transferred = _Transferred;
    }


    public Long getReconcilliationID() {
        return this._ReconcilliationID;
    }

    public void setReconcilliationID(Long _ReconcilliationID) {
        this._ReconcilliationID = _ReconcilliationID;
    }


    public Date getFundedDate() {
        return this._FundedDate;
    }

    public void setFundedDate(Date _FundedDate) {
        this._FundedDate = _FundedDate;
    }


    public Integer getInstallments() {
        return this._Installments;
    }

    public void setInstallments(Integer _Installments) {
        this._Installments = _Installments;
    }


    public String getPaymentText() {
        return this._PaymentText;
    }

    public void setPaymentText(String _PaymentText) {
        this._PaymentText = _PaymentText;
    }


    public String getChannelType() {
        return this._ChannelType;
    }

    public void setChannelType(String _ChannelType) {
        this._ChannelType = _ChannelType;
    }


    public Integer getPaymentNumber() {
        return this._PaymentNumber;
    }

    public void setPaymentNumber(Integer _PaymentNumber) {
        this._PaymentNumber = _PaymentNumber;
    }


    public String getAccountName() {
        return this._AccountName;
    }

    public void setAccountName(String _AccountName) {
        this._AccountName = _AccountName;
    }


    public PointOfSale getSourcePointOfSale() {
        return this._SourcePointOfSale;
    }

    public void setSourcePointOfSale(PointOfSale _SourcePointOfSale) {
        this._SourcePointOfSale = _SourcePointOfSale;
    }


    public PointOfSale getPointOfSale() {
        return this._PointOfSale;
    }

    public void setPointOfSale(PointOfSale _PointOfSale) {
        this._PointOfSale = _PointOfSale;
    }


    public Long getPaymentID() {
        return this._PaymentID;
    }

    public void setPaymentID(Long _PaymentID) {
        this._PaymentID = _PaymentID;
    }


    public Boolean getDeposit() {
        return this._Deposit;
    }

    public void setDeposit(Boolean _Deposit) {
        this._Deposit = _Deposit;
    }


    public Long getAccountID() {
        return this._AccountID;
    }

    public void setAccountID(Long _AccountID) {
        this._AccountID = _AccountID;
    }


    public String getPassword() {
        return this._Password;
    }

    public void setPassword(String _Password) {
        this._Password = _Password;
    }


    public String getAccountTransactionCode() {
        return this._AccountTransactionCode;
    }

    public void setAccountTransactionCode(String _AccountTransactionCode) {
        this._AccountTransactionCode = _AccountTransactionCode;
    }


    public Long getVoucherID() {
        return this._VoucherID;
    }

    public void setVoucherID(Long _VoucherID) {
        this._VoucherID = _VoucherID;
    }


    public Long getVoucherTransactionID() {
        return this._VoucherTransactionID;
    }

    public void setVoucherTransactionID(Long _VoucherTransactionID) {
        this._VoucherTransactionID = _VoucherTransactionID;
    }


    public Boolean getOverrideVoucherRestrictions() {
        return this._OverrideVoucherRestrictions;
    }

    public void setOverrideVoucherRestrictions(Boolean _OverrideVoucherRestrictions) {
        this._OverrideVoucherRestrictions = _OverrideVoucherRestrictions;
    }


    public Boolean getOverrideAmount() {
        return this._OverrideAmount;
    }

    public void setOverrideAmount(Boolean _OverrideAmount) {
        this._OverrideAmount = _OverrideAmount;
    }


    public String getRecordLocator() {
        return this._RecordLocator;
    }

    public void setRecordLocator(String _RecordLocator) {
        this._RecordLocator = _RecordLocator;
    }
    
    public Boolean getPaymentAddedToState() {
        return this._PaymentAddedToState;
    }

    public void setPaymentAddedToState(Boolean _PaymentAddedToState) {
        this._PaymentAddedToState = _PaymentAddedToState;
    }


    public DCC getDCC() {
        return this._DCC;
    }

    public void setDCC(DCC _DCC) {
        this._DCC = _DCC;
    }


    public ThreeDSecure getThreeDSecure() {
        return this._ThreeDSecure;
    }

    public void setThreeDSecure(ThreeDSecure _ThreeDSecure) {
        this._ThreeDSecure = _ThreeDSecure;
    }


    /**
     * Returns the stored list itself, not a copy. Entries a caller adds here are written by the
     * next fillXML.
     */
    public List<PaymentField> getPaymentFields() {
        return this._PaymentFields;
    }

    /**
     * Keeps the given reference. A later load appends parsed entries into this same list.
     */
    public void setPaymentFields(List<PaymentField> _PaymentFields) {
        this._PaymentFields = _PaymentFields;
    }


    public List<PaymentAddress> getPaymentAddresses() {
        return this._PaymentAddresses;
    }

    /**
     * Keeps the given reference. load appends any parsed addresses to whatever list is stored
     * here.
     */
    public void setPaymentAddresses(List<PaymentAddress> _PaymentAddresses) {
        this._PaymentAddresses = _PaymentAddresses;
    }


    public Date getCreatedDate() {
        return this._CreatedDate;
    }

    public void setCreatedDate(Date _CreatedDate) {
        this._CreatedDate = _CreatedDate;
    }


    public Long getCreatedAgentID() {
        return this._CreatedAgentID;
    }

    public void setCreatedAgentID(Long _CreatedAgentID) {
        this._CreatedAgentID = _CreatedAgentID;
    }


    public Date getModifiedDate() {
        return this._ModifiedDate;
    }

    public void setModifiedDate(Date _ModifiedDate) {
        this._ModifiedDate = _ModifiedDate;
    }


    public Long getModifiedAgentID() {
        return this._ModifiedAgentID;
    }

    public void setModifiedAgentID(Long _ModifiedAgentID) {
        this._ModifiedAgentID = _ModifiedAgentID;
    }


    public Integer getBinRange() {
        return this._BinRange;
    }

    public void setBinRange(Integer _BinRange) {
        this._BinRange = _BinRange;
    }


    public Date getApprovalDate() {
        return this._ApprovalDate;
    }

    public void setApprovalDate(Date _ApprovalDate) {
        this._ApprovalDate = _ApprovalDate;
    }


    /**
     * Returns null when no element is given or when WSHelper.getBoolean reports the element's nil
     * flag as true. Otherwise it returns a new Payment filled by load. For example, a nil
     * PaymentAddresses entry read by a parent would come back as null instead of as an empty
     * Payment.
     */
    public static Payment loadFrom(Element el) {
        Payment c = null;

        if (el != null && !WSHelper.getBoolean(el, "nil", true)) {
            c = new Payment();
            c.load(el);
        }

        return c;
    }

    /**
     * Reads every value by child name from the given element. The superclass part comes first,
     * then the scalar fields, nested objects, lists and audit values. Each setter receives
     * whatever WSHelper returns for its name.
     */
    @Override
    protected void load(Element element) {
        super.load(element);

        setReferenceType(WSHelper.getString(element, "ReferenceType", false));
        setReferenceID(WSHelper.getLong(element, "ReferenceID", false));
        setPaymentMethodType(WSHelper.getString(element, "PaymentMethodType", false));
        setPaymentMethodCode(WSHelper.getString(element, "PaymentMethodCode", false));
        setCurrencyCode(WSHelper.getString(element, "CurrencyCode", false));
        setPaymentAmount(WSHelper.getBigDecimal(element, "PaymentAmount", false));
        setCollectedCurrencyCode(WSHelper.getString(element, "CollectedCurrencyCode", false));
        setCollectedAmount(WSHelper.getBigDecimal(element, "CollectedAmount", false));
        setQuotedCurrencyCode(WSHelper.getString(element, "QuotedCurrencyCode", false));
        setQuotedAmount(WSHelper.getBigDecimal(element, "QuotedAmount", false));
        // Enum.valueOf needs a non-null name that matches one constant exactly. A Status element
        // must therefore be present and hold a valid constant name for load to finish.
        setStatus(NavitaireEnums.BookingPaymentStatus.valueOf(WSHelper.getString(element, "Status", false)));
        setAccountNumber(WSHelper.getString(element, "AccountNumber", false));
        setAccountNumberID(WSHelper.getLong(element, "AccountNumberID", false));
        setExpiration(WSHelper.getDate(element, "Expiration", false));
        setAuthorizationCode(WSHelper.getString(element, "AuthorizationCode", false));
        // Uses the same exact-name lookup as Status, so AuthorizationStatus has the same
        // precondition.
        setAuthorizationStatus(NavitaireEnums.AuthorizationStatus.valueOf(WSHelper.getString(element, "AuthorizationStatus", false)));
        setParentPaymentID(WSHelper.getLong(element, "ParentPaymentID", false));
        setTransferred(WSHelper.getBoolean(element, "Transferred", false));
        setReconcilliationID(WSHelper.getLong(element, "ReconcilliationID", false));
        setFundedDate(WSHelper.getDate(element, "FundedDate", false));
        setInstallments(WSHelper.getInteger(element, "Installments", false));
        setPaymentText(WSHelper.getString(element, "PaymentText", false));
        setChannelType(WSHelper.getString(element, "ChannelType", false));
        setPaymentNumber(WSHelper.getInteger(element, "PaymentNumber", false));
        setAccountName(WSHelper.getString(element, "AccountName", false));
        // Each nested object gets whatever WSHelper.getElement finds for its child name. The
        // result of that type's loadFrom is stored as it is.
        setSourcePointOfSale(PointOfSale.loadFrom(WSHelper.getElement(element, "SourcePointOfSale")));
        setPointOfSale(PointOfSale.loadFrom(WSHelper.getElement(element, "PointOfSale")));
        setPaymentID(WSHelper.getLong(element, "PaymentID", false));
        setDeposit(WSHelper.getBoolean(element, "Deposit", false));
        setAccountID(WSHelper.getLong(element, "AccountID", false));
        setPassword(WSHelper.getString(element, "Password", false));
        setAccountTransactionCode(WSHelper.getString(element, "AccountTransactionCode", false));
        setVoucherID(WSHelper.getLong(element, "VoucherID", false));
        setVoucherTransactionID(WSHelper.getLong(element, "VoucherTransactionID", false));
        setOverrideVoucherRestrictions(WSHelper.getBoolean(element, "OverrideVoucherRestrictions", false));
        setOverrideAmount(WSHelper.getBoolean(element, "OverrideAmount", false));
        setRecordLocator(WSHelper.getString(element, "RecordLocator", false));
        setPaymentAddedToState(WSHelper.getBoolean(element, "PaymentAddedToState", false));
        setDCC(DCC.loadFrom(WSHelper.getElement(element, "DCC")));
        setThreeDSecure(ThreeDSecure.loadFrom(WSHelper.getElement(element, "ThreeDSecure")));
        
        // Each child of PaymentFields becomes one PaymentField, appended in document order. For
        // example, two children run the loop for j = 0 and j = 1 and add two entries. When
        // WSHelper returns null, the list is left as it was.
        NodeList PaymentFields = WSHelper.getElementChildren(element, "PaymentFields");
        if (PaymentFields != null) 
        {
	     	for (int j = 0; j < PaymentFields.getLength(); j++) 
	     	{
	     		// The cast requires every item in the NodeList to be an Element node; any other
	     		// node type would throw ClassCastException here.
	     		Element s = (Element)PaymentFields.item(j);
	     		_PaymentFields.add(PaymentField.loadFrom(s));
	     	}
        }
        
        // Handled the same way as PaymentFields: each child element becomes one PaymentAddress
        // appended to _PaymentAddresses, and a null NodeList leaves the list unchanged.
        NodeList PaymentAddresses = WSHelper.getElementChildren(element, "PaymentAddresses");
		if (PaymentAddresses != null) {
			for (int j = 0; j < PaymentAddresses.getLength(); j++) {
				Element s = (Element) PaymentAddresses.item(j);
				_PaymentAddresses.add(PaymentAddress.loadFrom(s));
			}
		}
        
        // The audit and approval values are read after the lists. They use the same per-name
        // lookups as the scalar fields above.
        setCreatedDate(WSHelper.getDate(element, "CreatedDate", false));
        setCreatedAgentID(WSHelper.getLong(element, "CreatedAgentID", false));
        setModifiedDate(WSHelper.getDate(element, "ModifiedDate", false));
        setModifiedAgentID(WSHelper.getLong(element, "ModifiedAgentID", false));
        setBinRange(WSHelper.getInteger(element, "BinRange", false));
        setApprovalDate(WSHelper.getDate(element, "ApprovalDate", false));
    }

    /**
     * Builds a new ns9:Payment element and hands it to fillXML for all its children, then returns
     * it to the caller.
     */
    @Override
    public Element toXMLElement(WSHelper w, Element addToParent) {

        Element el = w.createElement("ns9:Payment");

        // All content comes from fillXML, so subclasses or callers that already have an element
        // can call fillXML directly and get the same children.
        fillXML(w,el);

        return el;
    }

    @Override
    public void fillXML(WSHelper w, Element el) {
        // Runs first so the StateMessage children come before the Payment children in the output.
        super.fillXML(w,el);

        // Plain values are turned into text with String.valueOf before they go to addChildOrEmpty.
        // Strings pass through unchanged and numbers use their usual toString form; for example, a
        // ReferenceID of 42 becomes 42.
        w.addChildOrEmpty(el, "ns9:ReferenceType", String.valueOf(_ReferenceType), false);
        w.addChildOrEmpty(el, "ns9:ReferenceID", String.valueOf(_ReferenceID), false);
        w.addChildOrEmpty(el, "ns9:PaymentMethodType", String.valueOf(_PaymentMethodType), false);
        w.addChildOrEmpty(el, "ns9:PaymentMethodCode", String.valueOf(_PaymentMethodCode), false);
        w.addChildOrEmpty(el, "ns9:CurrencyCode", String.valueOf(_CurrencyCode), false);
        w.addChildOrEmpty(el, "ns9:PaymentAmount", String.valueOf(_PaymentAmount), false);
        w.addChildOrEmpty(el, "ns9:CollectedCurrencyCode", String.valueOf(_CollectedCurrencyCode), false);
        w.addChildOrEmpty(el, "ns9:CollectedAmount", String.valueOf(_CollectedAmount), false);
        w.addChildOrEmpty(el, "ns9:QuotedCurrencyCode", String.valueOf(_QuotedCurrencyCode), false);
        w.addChildOrEmpty(el, "ns9:QuotedAmount", String.valueOf(_QuotedAmount), false);
        // Status is added with addChild only when set, using name(), so an unset status produces
        // no Status child at all.
        if (_Status != null) w.addChild(el, "ns9:Status", _Status.name(), false);

        w.addChildOrEmpty(el, "ns9:AccountNumber", String.valueOf(_AccountNumber), false);
        w.addChildOrEmpty(el, "ns9:AccountNumberID", String.valueOf(_AccountNumberID), false);
        // Dates are formatted through WSHelper.stringValueOf instead of String.valueOf, so their
        // text comes from WSHelper's own date handling and not from Date.toString.
        w.addChildOrEmpty(el, "ns9:Expiration", w.stringValueOf(_Expiration), false);
        w.addChildOrEmpty(el, "ns9:AuthorizationCode", String.valueOf(_AuthorizationCode), false);
        w.addChildOrEmpty(el, "ns9:AuthorizationStatus", String.valueOf(_AuthorizationStatus), false);

        w.addChildOrEmpty(el, "ns9:ParentPaymentID", String.valueOf(_ParentPaymentID), false);
        // Transferred, Deposit, OverrideAmount and PaymentAddedToState are left out while unset.
        if (_Transferred != null) w.addChildOrEmpty(el, "ns9:Transferred", _Transferred ? "true" : "false", false);
        // Written with addChildOrEmpty and no null guard, like the other Long and Integer fields.
        w.addChildOrEmpty(el, "ns9:ReconcilliationID", String.valueOf(_ReconcilliationID), false);
        w.addChildOrEmpty(el, "ns9:FundedDate", w.stringValueOf(_FundedDate), false);
        w.addChildOrEmpty(el, "ns9:Installments", String.valueOf(_Installments), false);


        w.addChildOrEmpty(el, "ns9:PaymentText", String.valueOf(_PaymentText), false);
        w.addChildOrEmpty(el, "ns9:ChannelType", String.valueOf(_ChannelType), false);
        w.addChildOrEmpty(el, "ns9:PaymentNumber", String.valueOf(_PaymentNumber), false);
        w.addChildOrEmpty(el, "ns9:AccountName", String.valueOf(_AccountName), false);

        // The point of sale is added as a nested node through addChildNode, and only when it is
        // non-null.
        if (_PointOfSale != null) w.addChildNode(el, "ns9:PointOfSale",null, _PointOfSale);

        w.addChildOrEmpty(el, "ns9:PaymentID", String.valueOf(_PaymentID), false);
        // Same pattern as Transferred: Boolean.TRUE writes true, Boolean.FALSE writes false, and
        // null writes no Deposit child.
        if (_Deposit != null) w.addChildOrEmpty(el, "ns9:Deposit", _Deposit ? "true" : "false", false);
        w.addChildOrEmpty(el, "ns9:AccountID", String.valueOf(_AccountID), false);
        w.addChildOrEmpty(el, "ns9:Password", String.valueOf(_Password), false);
        w.addChildOrEmpty(el, "ns9:AccountTransactionCode", String.valueOf(_AccountTransactionCode), false);

        w.addChildOrEmpty(el, "ns9:VoucherID", String.valueOf(_VoucherID), false);
        w.addChildOrEmpty(el, "ns9:VoucherTransactionID", String.valueOf(_VoucherTransactionID), false);

        // OverrideVoucherRestrictions follows the same skip-when-null rule as the Boolean fields
        // named in the note above.
        if (_OverrideVoucherRestrictions != null) w.addChildOrEmpty(el, "ns9:OverrideVoucherRestrictions", _OverrideVoucherRestrictions ? "true" : "false", false);

        if (_OverrideAmount != null) w.addChildOrEmpty(el, "ns9:OverrideAmount", _OverrideAmount ? "true" : "false", false);
        w.addChildOrEmpty(el, "ns9:RecordLocator", String.valueOf(_RecordLocator), false);

        // Uses addChild rather than addChildOrEmpty, as Status does, and only when the flag is
        // non-null.
        if (_PaymentAddedToState != null) w.addChild(el, "ns9:PaymentAddedToState", _PaymentAddedToState ? "true" : "false", false);
        // DCC and ThreeDSecure are written as nested nodes in this order, each only when it is
        // set.
        if (_DCC != null) w.addChildNode(el, "ns9:DCC",null, _DCC);
        if (_ThreeDSecure != null) w.addChildNode(el, "ns9:ThreeDSecure",null, _ThreeDSecure);

        // An empty list still passes these null checks, so addChildArray is called with zero
        // entries; only a list replaced by null through a setter is skipped.
        if (_PaymentFields != null) w.addChildArray(el, "ns9:PaymentFields", _PaymentFields);
        if (_PaymentAddresses != null) w.addChildArray(el, "ns9:PaymentAddresses", _PaymentAddresses);

        // The audit and approval values are written last, each date through WSHelper.stringValueOf
        // and each number through String.valueOf.
        w.addChildOrEmpty(el, "ns9:CreatedDate", w.stringValueOf(_CreatedDate), false);
        w.addChildOrEmpty(el, "ns9:CreatedAgentID", String.valueOf(_CreatedAgentID), false);
        w.addChildOrEmpty(el, "ns9:ModifiedDate", w.stringValueOf(_ModifiedDate), false);
        w.addChildOrEmpty(el, "ns9:ModifiedAgentID", String.valueOf(_ModifiedAgentID), false);
        w.addChildOrEmpty(el, "ns9:BinRange", String.valueOf(_BinRange), false);
        w.addChildOrEmpty(el, "ns9:ApprovalDate", w.stringValueOf(_ApprovalDate), false);
    }
}
