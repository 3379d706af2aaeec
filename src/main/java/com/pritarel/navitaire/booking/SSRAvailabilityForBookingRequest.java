/*
 * Holds request settings and writes them as ns9 children of a request element: segment keys,
 * passenger numbers, four flags and a currency code. It only serializes; there is no loadFrom or
 * load, so every value comes from the setters. toXMLElement creates the wrapper and delegates to
 * fillXML. fillXML writes the two lists first when they are set, then the flags and the currency
 * code.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.List;

import org.w3c.dom.Element;

public class SSRAvailabilityForBookingRequest extends WSObject {

   /**
    * Both lists start null, unlike the empty lists in the sibling classes, so nothing is written
    * for them until a setter supplies one.
    */
   private List<LegKey> mSegmentKeyList;

   private List<Integer> mPassengerNumberList;

   /**
    * The four flags are primitives and default to false, so an unset flag is still written as
    * false.
    */
   private boolean mInventoryControlled;

   private boolean mNonInventoryControlled;

   private boolean mSeatDependent;

   private boolean mNonSeatDependent;

   private String mCurrencyCode;

   @Override
   public void fillXML(WSHelper h, Element e) {
      // Lists are written only when non-null; an empty list still reaches addChildArray.
      if (mSegmentKeyList != null) h.addChildArray(e, "ns9:SegmentKeyList", mSegmentKeyList);
      // Passenger numbers are held as Integers, but each is written under the item name ns4:short
      // given as the third argument.
      if (mPassengerNumberList != null) h.addChildArray(e, "ns9:PassengerNumberList", "ns4:short", mPassengerNumberList);
      h.addChild(e, "ns9:InventoryControlled", String.valueOf(mInventoryControlled), false);
      h.addChild(e, "ns9:NonInventoryControlled", String.valueOf(mNonInventoryControlled), false);
      h.addChild(e, "ns9:SeatDependent", String.valueOf(mSeatDependent), false);
      h.addChild(e, "ns9:NonSeatDependent", String.valueOf(mNonSeatDependent), false);
      h.addChild(e, "ns9:CurrencyCode", String.valueOf(mCurrencyCode), false);
   }

   @Override
   public Element toXMLElement(WSHelper h, Element e) {
      // The incoming element argument is not used. The request element is created fresh and
      // returned for the caller to attach.
      Element parentElem = h.createElement("ns9:SSRAvailabilityForBookingRequest");
      fillXML(h, parentElem);
      return parentElem;
   }

   public String getCurrencyCode() {
      return mCurrencyCode;
   }

   public void setCurrencyCode(String mCurrencyCode) {
      this.mCurrencyCode = mCurrencyCode;
   }

   public boolean isInventoryControlled() {
      return mInventoryControlled;
   }

   public void setInventoryControlled(boolean mInventoryControlled) {
      this.mInventoryControlled = mInventoryControlled;
   }

   public boolean isNonInventoryControlled() {
      return mNonInventoryControlled;
   }

   public void setNonInventoryControlled(boolean mNonInventoryControlled) {
      this.mNonInventoryControlled = mNonInventoryControlled;
   }

   public boolean isSeatDependent() {
      return mSeatDependent;
   }

   public void setSeatDependent(boolean mSeatDependent) {
      this.mSeatDependent = mSeatDependent;
   }

   public boolean isNonSeatDependent() {
      return mNonSeatDependent;
   }

   public void setNonSeatDependent(boolean mNonSeatDependent) {
      this.mNonSeatDependent = mNonSeatDependent;
   }

   public List<LegKey> getSegmentKeyList() {
      return mSegmentKeyList;
   }

   public void setSegmentKeyList(List<LegKey> mSegmentKeyList) {
      this.mSegmentKeyList = mSegmentKeyList;
   }

   public List<Integer> getPassengerNumberList() {
      return mPassengerNumberList;
   }

   public void setPassengerNumberList(List<Integer> mPassengerNumberList) {
      this.mPassengerNumberList = mPassengerNumberList;
   }
}
