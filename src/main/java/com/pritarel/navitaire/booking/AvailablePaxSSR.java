/*
 * Holds one special service request entry read from a response: its code, an available count, four
 * inventory and seat flags, and lists of passenger numbers, prices and legs. loadFrom returns null
 * for a null element and otherwise runs load on a new instance. load fills the scalars through
 * WSHelper and appends each repeated child to the lists. Getters and setters give direct access to
 * the fields, including the live lists, and nothing here writes XML.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AvailablePaxSSR {

  private String mSSRCode;
  private int mAvailabile;

  private boolean mInventoryControlled;
  private boolean mNonInventoryControlled;
  private boolean mSeatDependent;
  private boolean mNonSeatDependent;

  /**
   * The lists start empty so that load can append to them. A setter may replace one with null,
   * after which load throws NullPointerException if the matching wrapper has children.
   */
  private List<Integer> mPassengerNumberList = new ArrayList<>();
  private List<PaxSSRPrice> mPaxSSRPriceList = new ArrayList<>();
  private List<SSRLeg> mSSRLegList = new ArrayList<>();

  public AvailablePaxSSR() {
  }

  public static AvailablePaxSSR loadFrom(Element rootElement) {
    if(rootElement == null) return null;
    AvailablePaxSSR _newInstance = new AvailablePaxSSR();
    _newInstance.load(rootElement);
    return _newInstance;
  }

  /**
   * Reads the scalars first, then three wrapper elements. PassengerNumberList children are read as
   * integers, while price and leg children are parsed by PaxSSRPrice.loadFrom and SSRLeg.loadFrom.
   * Because it appends, a second call on the same instance duplicates list entries; for example, a
   * PassengerNumberList with two children adds two more numbers each time.
   */
  protected void load(Element rootElement) {
    mSSRCode = WSHelper.getString(rootElement, "SSRCode", false);
    mInventoryControlled = WSHelper.getBoolean(rootElement, "InventoryControlled", false);
    mNonInventoryControlled = WSHelper.getBoolean(rootElement, "NonInventoryControlled", false);
    mSeatDependent = WSHelper.getBoolean(rootElement, "SeatDependent", false);
    mNonSeatDependent = WSHelper.getBoolean(rootElement, "NonSeatDependent", false);
    mAvailabile = WSHelper.getInteger(rootElement, "Available", false);

    // A null result from getElementChildren leaves the list unchanged rather than clearing it, and
    // the same holds for the price and leg lists below.
    NodeList _PassengerNumberList = WSHelper.getElementChildren(rootElement, "PassengerNumberList");
    if(_PassengerNumberList != null) {
      for(int _i = 0; _i < _PassengerNumberList.getLength(); _i++) {
        Element _dPassengerNumberList = (Element)_PassengerNumberList.item(_i);
        mPassengerNumberList.add(WSHelper.getInteger(_dPassengerNumberList, null, false));
      }
    }

    NodeList _PaxSSRPriceList = WSHelper.getElementChildren(rootElement, "PaxSSRPriceList");
    if(_PaxSSRPriceList != null) {
      for(int _i = 0; _i < _PaxSSRPriceList.getLength(); _i++) {
        Element _dPaxSSRPriceList = (Element)_PaxSSRPriceList.item(_i);
        mPaxSSRPriceList.add(PaxSSRPrice.loadFrom(_dPaxSSRPriceList));
      }
    }

    NodeList _SSRLegList = WSHelper.getElementChildren(rootElement, "SSRLegList");
    if(_SSRLegList != null) {
      for(int _i = 0; _i < _SSRLegList.getLength(); _i++) {
        Element _dSSRLegList = (Element)_SSRLegList.item(_i);
        mSSRLegList.add(SSRLeg.loadFrom(_dSSRLegList));
      }
    }
  }

  public int getAvailabile() {
    return mAvailabile;
  }

  public void setAvailabile(int mAvailabile) {
    this.mAvailabile = mAvailabile;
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

  public String getSSRCode() {
    return mSSRCode;
  }

  public void setSSRCode(String mSSRCode) {
    this.mSSRCode = mSSRCode;
  }

  /**
   * Returns the stored list, so a caller's changes are seen by every later reader of this object;
   * the other list getters behave the same way.
   */
  public List<Integer> getPassengerNumberList() {
    return mPassengerNumberList;
  }

  public void setPassengerNumberList(List<Integer> mPassengerNumberList) {
    this.mPassengerNumberList = mPassengerNumberList;
  }

  public List<PaxSSRPrice> getPaxSSRPriceList() {
    return mPaxSSRPriceList;
  }

  public void setPaxSSRPriceList(List<PaxSSRPrice> mPaxSSRPriceList) {
    this.mPaxSSRPriceList = mPaxSSRPriceList;
  }

  public List<SSRLeg> getSSRLegList() {
    return mSSRLegList;
  }

  public void setSSRLegList(List<SSRLeg> mSSRLegList) {
    this.mSSRLegList = mSSRLegList;
  }

}
