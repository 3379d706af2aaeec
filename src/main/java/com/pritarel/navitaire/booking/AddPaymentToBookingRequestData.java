/*
 * Holds one add-payment request and converts it to and from XML. loadFrom and load read each named
 * child of a source element into the fields, and toXMLElement and fillXML write them back as
 * ns9-prefixed children in a fixed order. Scalars are Strings or boxed types, so each can be null,
 * and the two lists start empty and gain one entry per child element read. The nested CreditShell,
 * CreditFile, PaymentVoucher and ThreeDSecureRequest objects are read by their own loadFrom and
 * written through addChildNode.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AddPaymentToBookingRequestData extends WSObject {

    /**
     * Both lists start empty, not null. load appends to them, and fillXML skips a list only if a
     * setter has replaced it with null.
     */
    private List<PaymentField> _PaymentFields = new ArrayList<>();
    private List<PaymentAddress> _PaymentAddresses = new ArrayList<>();
    private String _MessageState;
    private String _ReferenceType;
    private String _PaymentMethodType;
    private String _PaymentMethodCode;
    private String _QuotedCurrencyCode;
    private BigDecimal _QuotedAmount;
    private String _Status;
    private Long _AccountNumberID;
    private String _AccountNumber;
    private Date _Expiration;
    private Long _ParentPaymentID;
    private Integer _Installments;
    private String _PaymentText;
    private Boolean _Deposit;
    private Boolean _WaiveFee;
    private CreditShell _CreditShell;
    private ThreeDSecureRequest _ThreeDSecureRequest;
    private CreditFile _CreditFile;
    private PaymentVoucher _PaymentVoucher;

    public String getMessageState() {
        return _MessageState;
    }

    public void setMessageState(String value) {
        _MessageState = value;
    }

    public Boolean getWaiveFee() {
        return _WaiveFee;
    }

    public void setWaiveFee(Boolean value) {
        _WaiveFee = value;
    }

    public String getReferenceType() {
        return _ReferenceType;
    }

    public void setReferenceType(String value) {
        _ReferenceType = value;
    }

    public String getPaymentMethodType() {
        return _PaymentMethodType;
    }

    public void setPaymentMethodType(String value) {
        _PaymentMethodType = value;
    }

    public String getPaymentMethodCode() {
        return _PaymentMethodCode;
    }

    public void setPaymentMethodCode(String value) {
        _PaymentMethodCode = value;
    }

    public String getQuotedCurrencyCode() {
        return _QuotedCurrencyCode;
    }

    public void setQuotedCurrencyCode(String value) {
        _QuotedCurrencyCode = value;
    }

    public BigDecimal getQuotedAmount() {
        return _QuotedAmount;
    }

    public void setQuotedAmount(BigDecimal value) {
        _QuotedAmount = value;
    }

    public String getStatus() {
        return _Status;
    }

    public void setStatus(String value) {
        _Status = value;
    }

    public Long getAccountNumberID() {
        return _AccountNumberID;
    }

    public void setAccountNumberID(Long value) {
        _AccountNumberID = value;
    }

    public String getAccountNumber() {
        return _AccountNumber;
    }

    public void setAccountNumber(String value) {
        _AccountNumber = value;
    }

    public Date getExpiration() {
        return _Expiration;
    }

    public void setExpiration(Date value) {
        _Expiration = value;
    }

    public Long getParentPaymentID() {
        return _ParentPaymentID;
    }

    public void setParentPaymentID(Long value) {
        _ParentPaymentID = value;
    }

    public Integer getInstallments() {
        return _Installments;
    }

    public void setInstallments(Integer value) {
        _Installments = value;
    }

    public String getPaymentText() {
        return _PaymentText;
    }

    public void setPaymentText(String value) {
        _PaymentText = value;
    }

    public Boolean getDeposit() {
        return _Deposit;
    }

    public void setDeposit(Boolean value) {
        _Deposit = value;
    }

    /**
     * Returns the list held by this object, not a copy, so entries added through it are written by
     * fillXML.
     */
    public List<PaymentField> getPaymentFields() {
        return _PaymentFields;
    }

    /**
     * Stores the caller's list itself. Passing null makes fillXML leave out the PaymentFields
     * element.
     */
    public void setPaymentFields(List<PaymentField> value) {
        _PaymentFields = value;
    }

    public List<PaymentAddress> getPaymentAddresses() {
        return _PaymentAddresses;
    }

    public void setPaymentAddresses(List<PaymentAddress> value) {
        _PaymentAddresses = value;
    }

    public void setThreeDSecureRequest(ThreeDSecureRequest value) {
        _ThreeDSecureRequest = value;
    }

    public ThreeDSecureRequest getThreeDSecureRequest() {
        return _ThreeDSecureRequest;
    }

    public CreditShell getCreditShell() {
        return _CreditShell;
    }

    public void setCreditShell(CreditShell value) {
        _CreditShell = value;
    }

    public CreditFile getCreditFile() {
        return _CreditFile;
    }

    public void setCreditFile(CreditFile value) {
        _CreditFile = value;
    }

    public PaymentVoucher getPaymentVoucher() {
        return _PaymentVoucher;
    }

    public void setPaymentVoucher(PaymentVoucher value) {
        _PaymentVoucher = value;
    }

    /**
     * Returns null for a null element, so an optional lookup result can be passed straight in.
     * Otherwise it builds a fresh object, so the lists hold only this element's entries.
     */
    public static AddPaymentToBookingRequestData loadFrom(Element documentElement) {
        if (documentElement == null) {
            return null;
        }
        AddPaymentToBookingRequestData message = new AddPaymentToBookingRequestData();
        message.load(documentElement);
        return message;
    }

    /**
     * Each scalar is read with the third argument false, the same flag fillXML passes to addChild.
     * The lists are appended to without being cleared, so calling load twice on one object
     * duplicates every payment field and address.
     */
    protected void load(Element documentElement) {
        setMessageState(WSHelper.getString(documentElement, "MessageState", false));
        setWaiveFee(WSHelper.getBoolean(documentElement, "WaiveFee", false));
        setReferenceType(WSHelper.getString(documentElement, "ReferenceType", false));
        setPaymentMethodType(WSHelper.getString(documentElement, "PaymentMethodType", false));
        setPaymentMethodCode(WSHelper.getString(documentElement, "PaymentMethodCode", false));
        setQuotedCurrencyCode(WSHelper.getString(documentElement, "QuotedCurrencyCode", false));
        setQuotedAmount(WSHelper.getBigDecimal(documentElement, "QuotedAmount", false));
        setStatus(WSHelper.getString(documentElement, "Status", false));
        setAccountNumberID(WSHelper.getLong(documentElement, "AccountNumberID", false));
        setAccountNumber(WSHelper.getString(documentElement, "AccountNumber", false));
        setExpiration(WSHelper.getDate(documentElement, "Expiration", false));
        setParentPaymentID(WSHelper.getLong(documentElement, "ParentPaymentID", false));
        setInstallments(WSHelper.getInteger(documentElement, "Installments", false));
        setPaymentText(WSHelper.getString(documentElement, "PaymentText", false));
        setDeposit(WSHelper.getBoolean(documentElement, "Deposit", false));

        // PaymentFields
        NodeList nl = WSHelper.getElementChildren(documentElement, "PaymentFields");
        // Each node is cast to Element, so a non-element node would throw ClassCastException. For
        // three PaymentField children, three entries are appended in document order.
        if (nl != null) {
            for (int i = 0; i < nl.getLength(); i++) {
                Element element = (Element) nl.item(i);
                _PaymentFields.add(PaymentField.loadFrom(element));
            }
        }

        // PaymentAddresses
        NodeList nl2 = WSHelper.getElementChildren(documentElement, "PaymentAddresses");
        if (nl2 != null) {
            for (int i = 0; i < nl2.getLength(); i++) {
                Element element = (Element) nl2.item(i);
                _PaymentAddresses.add(PaymentAddress.loadFrom(element));
            }
        }

        // Each nested object is built by its own type's loadFrom from the named child.
        // PaymentVoucher is read before ThreeDSecureRequest here, while fillXML writes them in the
        // opposite order.
        setCreditShell(CreditShell.loadFrom(WSHelper.getElement(documentElement, "CreditShell")));
        setCreditFile(CreditFile.loadFrom(WSHelper.getElement(documentElement, "CreditFile")));
        setPaymentVoucher(PaymentVoucher.loadFrom(WSHelper.getElement(documentElement, "PaymentVoucher")));
        setThreeDSecureRequest(ThreeDSecureRequest.loadFrom(WSHelper.getElement(documentElement, "ThreeDSecureRequest")));

    }

    /**
     * Creates the ns9:addPaymentToBookingReqData wrapper and fills it. parent is not used, so the
     * returned element is still detached and the caller must append it.
     */
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element el = helper.createElement("ns9:addPaymentToBookingReqData");
        fillXML(helper, el);
        return el;
    }

    /**
     * Children are appended to parent in the order of these calls, so moving a call changes the
     * element order of the request.
     */
    public void fillXML(WSHelper helper, Element parent) {

        // String.valueOf turns each unset scalar in this run into the text "null" before addChild
        // receives it. The Boolean, list and object fields below are skipped instead when null.
        helper.addChild(parent, "ns9:MessageState", String.valueOf(_MessageState), false);
        // Booleans are written only when set.
        if (_WaiveFee != null) {
            // The null check guards the unboxing in the conditional, which would otherwise throw
            // NullPointerException. Boolean.TRUE writes the text true.
            helper.addChild(parent, "ns9:WaiveFee", _WaiveFee ? "true" : "false", false);
        }
        helper.addChild(parent, "ns9:ReferenceType", String.valueOf(_ReferenceType), false);
        helper.addChild(parent, "ns9:PaymentMethodType", String.valueOf(_PaymentMethodType), false);
        helper.addChild(parent, "ns9:PaymentMethodCode", String.valueOf(_PaymentMethodCode), false);
        helper.addChild(parent, "ns9:QuotedCurrencyCode", String.valueOf(_QuotedCurrencyCode), false);
        // String.valueOf uses BigDecimal.toString, which keeps the scale, so 10.50 stays 10.50. It
        // can give exponent form such as 1E+3 for a value with a negative scale.
        helper.addChild(parent, "ns9:QuotedAmount", String.valueOf(_QuotedAmount), false);
        helper.addChild(parent, "ns9:Status", String.valueOf(_Status), false);
        helper.addChild(parent, "ns9:AccountNumberID", String.valueOf(_AccountNumberID), false);
        helper.addChild(parent, "ns9:AccountNumber", String.valueOf(_AccountNumber), false);
        // Only Expiration goes through helper.stringValueOf, so WSHelper decides the Date's text
        // form and what a null Expiration becomes.
        helper.addChild(parent, "ns9:Expiration", helper.stringValueOf(_Expiration), false);
        helper.addChild(parent, "ns9:ParentPaymentID", String.valueOf(_ParentPaymentID), false);
        helper.addChild(parent, "ns9:Installments", String.valueOf(_Installments), false);
        helper.addChild(parent, "ns9:PaymentText", String.valueOf(_PaymentText), false);
        if (_Deposit != null) {
            helper.addChild(parent, "ns9:Deposit", _Deposit ? "true" : "false", false);
        }
        // An empty list still reaches addChildArray, which decides how zero entries are rendered.
        if (_PaymentFields != null) {
            helper.addChildArray(parent, "ns9:PaymentFields", _PaymentFields);
        }
        if (_PaymentAddresses != null) {
            helper.addChildArray(parent, "ns9:PaymentAddresses", _PaymentAddresses);
        }

        // Optional child objects are written only when set.
        if (_CreditShell != null) {
            helper.addChildNode(parent, "ns9:CreditShell", null, _CreditShell);
        }
        if (_CreditFile != null) {
            helper.addChildNode(parent, "ns9:CreditFile", null, _CreditFile);
        }
        if (_ThreeDSecureRequest != null) {
            helper.addChildNode(parent, "ns9:ThreeDSecureRequest", null, _ThreeDSecureRequest);
        }
        if (_PaymentVoucher != null) {
            helper.addChildNode(parent, "ns9:PaymentVoucher", null, _PaymentVoucher);
        }
    }

}
