/*
 * Holds the search criteria for a flight availability query and converts them in both directions
 * between Java fields and a DOM element. The static loadFrom builds a fresh instance and calls
 * load. load reads each scalar child through WSHelper and appends each repeated child into list
 * fields that start out empty. toXMLElement creates the ns9:AvailabilityRequest element and hands
 * it to fillXML, which always writes every scalar but writes the Boolean, Time and list values
 * only when they are non-null. Getters and setters are plain field access with no validation or
 * copying, so callers share the stored lists.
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

/**
 * A mutable request bean in which every field starts null except the eight lists. Nothing checks
 * that related fields agree, such as BeginDate and EndDate or MinimumFarePrice and
 * MaximumFarePrice.
 */
public class AvailabilityRequest extends WSObject {

  /**
   * Boxed so that null can mean not set: fillXML leaves the IncludeAllotments element out when
   * this is null and otherwise writes the literal true or false.
   */
  private Boolean _IncludeAllotments;

  private String _DepartureStation;
  private String _ArrivalStation;
  private String _CarrierCode;
  private String _FlightNumber;
  private String _FlightType;
  private String _Dow;
  private String _CurrencyCode;
  private String _DisplayCurrencyCode;
  private String _DiscountCode;
  private String _PromotionCode;
  private String _PaxResidentCountry;
  private String _AvailabilityType;
  private String _SourceOrganization;
  private String _AvailabilityFilter;
  private String _FareClassControl;
  private String _ProductClassCode;
  private String _SSRCollectionsMode;
  private String _InboundOutbound;
  private String _FareRuleFilter;

  private Date _BeginDate;
  private Date _EndDate;

  /**
   * Both times are read from and written as nested elements rather than as text, and a null value
   * keeps the element out of the output.
   */
  private Time _BeginTime;
  private Time _EndTime;

  private Integer _PaxCount;
  private Integer _MaximumConnectingFlights;
  private Integer _NightsStay;

  private BigDecimal _MinimumFarePrice;
  private BigDecimal _MaximumFarePrice;

  /**
   * The lists start empty rather than null. load relies on this when it appends children, and
   * fillXML therefore passes them to addChildArray even when nothing was added.
   */
  private List<String> _DepartureStations = new ArrayList<>();
  private List<String> _ArrivalStations = new ArrayList<>();
  private List<String> _FareTypes = new ArrayList<>();
  private List<String> _ProductClasses = new ArrayList<>();
  private List<String> _FareClasses = new ArrayList<>();
  private List<PaxPriceType> _PaxPriceTypes = new ArrayList<>();
  private List<String> _JourneySortKeys = new ArrayList<>();
  private List<Integer> _TravelClassCodes = new ArrayList<>();

  private Boolean _IncludeTaxesAndFees;

  public AvailabilityRequest() {
  }

  public String getDepartureStation() {
    return _DepartureStation;
  }

  public void setDepartureStation(String value) {
    _DepartureStation = value;
  }

  public String getArrivalStation() {
    return _ArrivalStation;
  }

  public void setArrivalStation(String value) {
    _ArrivalStation = value;
  }

  public Date getBeginDate() {
    return _BeginDate;
  }

  public void setBeginDate(Date value) {
    _BeginDate = value;
  }

  public Date getEndDate() {
    return _EndDate;
  }

  public void setEndDate(Date value) {
    _EndDate = value;
  }

  public String getCarrierCode() {
    return _CarrierCode;
  }

  public void setCarrierCode(String value) {
    _CarrierCode = value;
  }

  public String getFlightNumber() {
    return _FlightNumber;
  }

  public void setFlightNumber(String value) {
    _FlightNumber = value;
  }

  public String getFlightType() {
    return _FlightType;
  }

  public void setFlightType(String value) {
    _FlightType = value;
  }

  public Integer getPaxCount() {
    return _PaxCount;
  }

  public void setPaxCount(Integer value) {
    _PaxCount = value;
  }

  public String getDow() {
    return _Dow;
  }

  public void setDow(String value) {
    _Dow = value;
  }

  public String getCurrencyCode() {
    return _CurrencyCode;
  }

  public void setCurrencyCode(String value) {
    _CurrencyCode = value;
  }

  public String getDisplayCurrencyCode() {
    return _DisplayCurrencyCode;
  }

  public void setDisplayCurrencyCode(String value) {
    _DisplayCurrencyCode = value;
  }

  public String getDiscountCode() {
    return _DiscountCode;
  }

  public void setDiscountCode(String value) {
    _DiscountCode = value;
  }

  public String getPromotionCode() {
    return _PromotionCode;
  }

  public void setPromotionCode(String value) {
    _PromotionCode = value;
  }

  public String getPaxResidentCountry() {
    return _PaxResidentCountry;
  }

  public void setPaxResidentCountry(String value) {
    _PaxResidentCountry = value;
  }

  public String getAvailabilityType() {
    return _AvailabilityType;
  }

  public void setAvailabilityType(String value) {
    _AvailabilityType = value;
  }

  public String getSourceOrganization() {
    return _SourceOrganization;
  }

  public void setSourceOrganization(String value) {
    _SourceOrganization = value;
  }

  public Integer getMaximumConnectingFlights() {
    return _MaximumConnectingFlights;
  }

  public void setMaximumConnectingFlights(Integer value) {
    _MaximumConnectingFlights = value;
  }

  public String getAvailabilityFilter() {
    return _AvailabilityFilter;
  }

  public void setAvailabilityFilter(String value) {
    _AvailabilityFilter = value;
  }

  public String getFareClassControl() {
    return _FareClassControl;
  }

  public void setFareClassControl(String value) {
    _FareClassControl = value;
  }

  public BigDecimal getMinimumFarePrice() {
    return _MinimumFarePrice;
  }

  public void setMinimumFarePrice(BigDecimal value) {
    _MinimumFarePrice = value;
  }

  public BigDecimal getMaximumFarePrice() {
    return _MaximumFarePrice;
  }

  public void setMaximumFarePrice(BigDecimal value) {
    _MaximumFarePrice = value;
  }

  public String getProductClassCode() {
    return _ProductClassCode;
  }

  public void setProductClassCode(String value) {
    _ProductClassCode = value;
  }

  public String getSSRCollectionsMode() {
    return _SSRCollectionsMode;
  }

  public void setSSRCollectionsMode(String value) {
    _SSRCollectionsMode = value;
  }

  public String getInboundOutbound() {
    return _InboundOutbound;
  }

  public void setInboundOutbound(String value) {
    _InboundOutbound = value;
  }

  public Integer getNightsStay() {
    return _NightsStay;
  }

  public void setNightsStay(Integer value) {
    _NightsStay = value;
  }

  public Boolean getIncludeAllotments() {
    return _IncludeAllotments;
  }

  public void setIncludeAllotments(Boolean value) {
    _IncludeAllotments = value;
  }

  public Time getBeginTime() {
    return _BeginTime;
  }

  public void setBeginTime(Time value) {
    _BeginTime = value;
  }

  public Time getEndTime() {
    return _EndTime;
  }

  public void setEndTime(Time value) {
    _EndTime = value;
  }

  /**
   * Returns the stored list itself, so adding to it changes what fillXML later writes; the same
   * holds for every other list getter below.
   */
  public List<String> getDepartureStations() {
    return _DepartureStations;
  }

  /**
   * Stores the reference as given. Passing null makes fillXML skip this array, and a later load
   * throws NullPointerException if the DepartureStations wrapper has any children to append.
   */
  public void setDepartureStations(List<String> value) {
    _DepartureStations = value;
  }

  public List<String> getArrivalStations() {
    return _ArrivalStations;
  }

  public void setArrivalStations(List<String> value) {
    _ArrivalStations = value;
  }

  public List<String> getFareTypes() {
    return _FareTypes;
  }

  public void setFareTypes(List<String> value) {
    _FareTypes = value;
  }

  public List<String> getProductClasses() {
    return _ProductClasses;
  }

  public void setProductClasses(List<String> value) {
    _ProductClasses = value;
  }

  public List<String> getFareClasses() {
    return _FareClasses;
  }

  public void setFareClasses(List<String> value) {
    _FareClasses = value;
  }

  public List<PaxPriceType> getPaxPriceTypes() {
    return _PaxPriceTypes;
  }

  public void setPaxPriceTypes(List<PaxPriceType> value) {
    _PaxPriceTypes = value;
  }

  public List<String> getJourneySortKeys() {
    return _JourneySortKeys;
  }

  public void setJourneySortKeys(List<String> value) {
    _JourneySortKeys = value;
  }

  public List<Integer> getTravelClassCodes() {
    return _TravelClassCodes;
  }

  public void setTravelClassCodes(List<Integer> value) {
    _TravelClassCodes = value;
  }

  public Boolean getIncludeTaxesAndFees() {
    return _IncludeTaxesAndFees;
  }

  public void setIncludeTaxesAndFees(Boolean value) {
    _IncludeTaxesAndFees = value;
  }

  public String getFareRuleFilter() {
    return _FareRuleFilter;
  }

  public void setFareRuleFilter(String value) {
    _FareRuleFilter = value;
  }

  /**
   * A null element yields null rather than an empty request. Otherwise the result is a new
   * instance filled by load, so no list holds earlier entries.
   */
  public static AvailabilityRequest loadFrom(Element rootElement) {
    if(rootElement == null) return null;
    AvailabilityRequest _newInstance = new AvailabilityRequest();
    _newInstance.load(rootElement);
    return _newInstance;
  }

  /**
   * Overwrites every scalar field with the helper's result, then appends repeated children to the
   * current lists. Calling it a second time on the same instance therefore replaces the scalars
   * but doubles the list contents.
   */
  protected void load(Element rootElement) {
    this.setDepartureStation(WSHelper.getString(rootElement, "DepartureStation", false));
    this.setArrivalStation(WSHelper.getString(rootElement, "ArrivalStation", false));
    this.setBeginDate(WSHelper.getDate(rootElement, "BeginDate", false));
    this.setEndDate(WSHelper.getDate(rootElement, "EndDate", false));
    this.setCarrierCode(WSHelper.getString(rootElement, "CarrierCode", false));
    this.setFlightNumber(WSHelper.getString(rootElement, "FlightNumber", false));
    this.setFlightType(WSHelper.getString(rootElement, "FlightType", false));
    this.setPaxCount(WSHelper.getInteger(rootElement, "PaxCount", false));
    this.setDow(WSHelper.getString(rootElement, "Dow", false));
    this.setCurrencyCode(WSHelper.getString(rootElement, "CurrencyCode", false));
    this.setDisplayCurrencyCode(WSHelper.getString(rootElement, "DisplayCurrencyCode", false));
    this.setDiscountCode(WSHelper.getString(rootElement, "DiscountCode", false));
    this.setPromotionCode(WSHelper.getString(rootElement, "PromotionCode", false));
    this.setAvailabilityType(WSHelper.getString(rootElement, "AvailabilityType", false));
    this.setSourceOrganization(WSHelper.getString(rootElement, "SourceOrganization", false));
    this.setMaximumConnectingFlights(WSHelper.getInteger(rootElement, "MaximumConnectingFlights", false));
    this.setAvailabilityFilter(WSHelper.getString(rootElement, "AvailabilityFilter", false));
    this.setFareClassControl(WSHelper.getString(rootElement, "FareClassControl", false));
    this.setMinimumFarePrice(WSHelper.getBigDecimal(rootElement, "MinimumFarePrice", false));
    this.setMaximumFarePrice(WSHelper.getBigDecimal(rootElement, "MaximumFarePrice", false));
    this.setProductClassCode(WSHelper.getString(rootElement, "ProductClassCode", false));
    this.setPaxResidentCountry(WSHelper.getString(rootElement, "PaxResidentCountry", false));
    this.setSSRCollectionsMode(WSHelper.getString(rootElement, "SSRCollectionsMode", false));
    this.setInboundOutbound(WSHelper.getString(rootElement, "InboundOutbound", false));
    this.setNightsStay(WSHelper.getInteger(rootElement, "NightsStay", false));
    this.setIncludeAllotments(WSHelper.getBoolean(rootElement, "IncludeAllotments", false));
    // Each Time is built by Time.loadFrom from the child element fetched with WSHelper.getElement,
    // rather than by one of the scalar getters.
    this.setBeginTime(Time.loadFrom(WSHelper.getElement(rootElement, "BeginTime")));
    this.setEndTime(Time.loadFrom(WSHelper.getElement(rootElement, "EndTime")));
    // Every list is filled the same way. A null result from getElementChildren leaves the list
    // unchanged, and each child's own text is read by passing a null name to the helper. For
    // example, a DepartureStations wrapper with two item children appends two strings in document
    // order.
    NodeList _DepartureStationslist = WSHelper.getElementChildren(rootElement, "DepartureStations");
    if(_DepartureStationslist != null) {
      for(int _i = 0; _i < _DepartureStationslist.getLength(); _i++) {
        Element _DepartureStationschild = (Element)_DepartureStationslist.item(_i);
        _DepartureStations.add(WSHelper.getString(_DepartureStationschild, null, false));
      }
    }
    NodeList _ArrivalStationslist = WSHelper.getElementChildren(rootElement, "ArrivalStations");
    if(_ArrivalStationslist != null) {
      for(int _i = 0; _i < _ArrivalStationslist.getLength(); _i++) {
        Element _ArrivalStationschild = (Element)_ArrivalStationslist.item(_i);
        _ArrivalStations.add(WSHelper.getString(_ArrivalStationschild, null, false));
      }
    }
    NodeList _FareTypeslist = WSHelper.getElementChildren(rootElement, "FareTypes");
    if(_FareTypeslist != null) {
      for(int _i = 0; _i < _FareTypeslist.getLength(); _i++) {
        Element _FareTypeschild = (Element)_FareTypeslist.item(_i);
        _FareTypes.add(WSHelper.getString(_FareTypeschild, null, false));
      }
    }
    NodeList _ProductClasseslist = WSHelper.getElementChildren(rootElement, "ProductClasses");
    if(_ProductClasseslist != null) {
      for(int _i = 0; _i < _ProductClasseslist.getLength(); _i++) {
        Element _ProductClasseschild = (Element)_ProductClasseslist.item(_i);
        _ProductClasses.add(WSHelper.getString(_ProductClasseschild, null, false));
      }
    }
    NodeList _FareClasseslist = WSHelper.getElementChildren(rootElement, "FareClasses");
    if(_FareClasseslist != null) {
      for(int _i = 0; _i < _FareClasseslist.getLength(); _i++) {
        Element _FareClasseschild = (Element)_FareClasseslist.item(_i);
        _FareClasses.add(WSHelper.getString(_FareClasseschild, null, false));
      }
    }
    NodeList _PaxPriceTypeslist = WSHelper.getElementChildren(rootElement, "PaxPriceTypes");
    if(_PaxPriceTypeslist != null) {
      for(int _i = 0; _i < _PaxPriceTypeslist.getLength(); _i++) {
        Element _PaxPriceTypeschild = (Element)_PaxPriceTypeslist.item(_i);
        // Unlike the string lists, each PaxPriceType child is parsed as a whole object by
        // PaxPriceType.loadFrom.
        _PaxPriceTypes.add(PaxPriceType.loadFrom(_PaxPriceTypeschild));
      }
    }
    NodeList _JourneySortKeyslist = WSHelper.getElementChildren(rootElement, "JourneySortKeys");
    if(_JourneySortKeyslist != null) {
      for(int _i = 0; _i < _JourneySortKeyslist.getLength(); _i++) {
        Element _JourneySortKeyschild = (Element)_JourneySortKeyslist.item(_i);
        _JourneySortKeys.add(WSHelper.getString(_JourneySortKeyschild, null, false));
      }
    }
    NodeList _TravelClassCodeslist = WSHelper.getElementChildren(rootElement, "TravelClassCodes");
    if(_TravelClassCodeslist != null) {
      for(int _i = 0; _i < _TravelClassCodeslist.getLength(); _i++) {
        Element _TravelClassCodeschild = (Element)_TravelClassCodeslist.item(_i);
        // Items are read with getInteger, which matches the ns4:int item name used when fillXML
        // writes this list back out.
        _TravelClassCodes.add(WSHelper.getInteger(_TravelClassCodeschild, null, false));
      }
    }
    this.setIncludeTaxesAndFees(WSHelper.getBoolean(rootElement, "IncludeTaxesAndFees", false));
    this.setFareRuleFilter(WSHelper.getString(rootElement, "FareRuleFilter", false));
  }

  /**
   * Creates the ns9:AvailabilityRequest element through the helper, leaves all child content to
   * fillXML, and returns the filled element.
   */
  @Override
  public Element toXMLElement(WSHelper helper, Element parent) {
    Element _self = helper.createElement("ns9:AvailabilityRequest");
    fillXML(helper, _self);
    return _self;
  }

  /**
   * Children are appended in the order of these calls, which differs from the load order:
   * PaxResidentCountry and FareRuleFilter come last, after IncludeTaxesAndFees. Moving a call
   * therefore changes the element sequence in the output.
   */
  @Override
  public void fillXML(WSHelper helper, Element _self) {
    // Only the Boolean, Time and list fields below have null guards.
    helper.addChild(_self, "ns9:DepartureStation", String.valueOf(this._DepartureStation), false);
    helper.addChild(_self, "ns9:ArrivalStation", String.valueOf(this._ArrivalStation), false);
    // Dates go through helper.stringValueOf rather than String.valueOf, so the helper decides
    // their text format.
    helper.addChild(_self, "ns9:BeginDate", helper.stringValueOf(this._BeginDate), false);
    helper.addChild(_self, "ns9:EndDate", helper.stringValueOf(this._EndDate), false);
    helper.addChild(_self, "ns9:CarrierCode", String.valueOf(this._CarrierCode), false);
    helper.addChild(_self, "ns9:FlightNumber", String.valueOf(this._FlightNumber), false);
    helper.addChild(_self, "ns9:FlightType", String.valueOf(this._FlightType), false);
    helper.addChild(_self, "ns9:PaxCount", String.valueOf(this._PaxCount), false);
    helper.addChild(_self, "ns9:Dow", String.valueOf(this._Dow), false);
    helper.addChild(_self, "ns9:CurrencyCode", String.valueOf(this._CurrencyCode), false);
    helper.addChild(_self, "ns9:DisplayCurrencyCode", String.valueOf(this._DisplayCurrencyCode), false);
    helper.addChild(_self, "ns9:DiscountCode", String.valueOf(this._DiscountCode), false);
    helper.addChild(_self, "ns9:PromotionCode", String.valueOf(this._PromotionCode), false);
    helper.addChild(_self, "ns9:AvailabilityType", String.valueOf(this._AvailabilityType), false);
    helper.addChild(_self, "ns9:SourceOrganization", String.valueOf(this._SourceOrganization), false);
    helper.addChild(_self, "ns9:MaximumConnectingFlights", String.valueOf(this._MaximumConnectingFlights), false);
    helper.addChild(_self, "ns9:AvailabilityFilter", String.valueOf(this._AvailabilityFilter), false);
    helper.addChild(_self, "ns9:FareClassControl", String.valueOf(this._FareClassControl), false);
    // A non-null BigDecimal is written with its toString form. For example, new BigDecimal("1E+3")
    // is written as 1E+3, and 10.50 keeps its trailing zero.
    helper.addChild(_self, "ns9:MinimumFarePrice", String.valueOf(this._MinimumFarePrice), false);
    helper.addChild(_self, "ns9:MaximumFarePrice", String.valueOf(this._MaximumFarePrice), false);
    helper.addChild(_self, "ns9:ProductClassCode", String.valueOf(this._ProductClassCode), false);
    helper.addChild(_self, "ns9:SSRCollectionsMode", String.valueOf(this._SSRCollectionsMode), false);
    helper.addChild(_self, "ns9:InboundOutbound", String.valueOf(this._InboundOutbound), false);
    helper.addChild(_self, "ns9:NightsStay", String.valueOf(this._NightsStay), false);
    // Written as a literal true or false only when set; unlike the scalars above, a null Boolean
    // leaves the element out entirely.
    if(this._IncludeAllotments != null) {
      helper.addChild(_self, "ns9:IncludeAllotments", this._IncludeAllotments ? "true" : "false", false);
    }
    if(this._BeginTime != null) {
      // Time values are nested objects, so they go through addChildNode with a null third argument
      // instead of a text value.
      helper.addChildNode(_self, "ns9:BeginTime", null, _BeginTime);
    }
    if(this._EndTime != null) {
      helper.addChildNode(_self, "ns9:EndTime", null, _EndTime);
    }
    if(this._DepartureStations != null) {
      // Each list becomes a wrapper element whose items carry the given item name. An empty list
      // still reaches the helper because only null is checked. With two codes in
      // DepartureStations, two ns4:string items go under ns9:DepartureStations.
      helper.addChildArray(_self, "ns9:DepartureStations", "ns4:string", _DepartureStations);
    }
    if(this._ArrivalStations != null) {
      helper.addChildArray(_self, "ns9:ArrivalStations", "ns4:string", _ArrivalStations);
    }
    if(this._FareTypes != null) {
      helper.addChildArray(_self, "ns9:FareTypes", "ns4:string", _FareTypes);
    }
    if(this._ProductClasses != null) {
      helper.addChildArray(_self, "ns9:ProductClasses", "ns4:string", _ProductClasses);
    }
    if(this._FareClasses != null) {
      helper.addChildArray(_self, "ns9:FareClasses", "ns4:string", _FareClasses);
    }
    if(this._PaxPriceTypes != null) {
      // No item name is passed for PaxPriceTypes because its entries are objects rather than plain
      // values.
      helper.addChildArray(_self, "ns9:PaxPriceTypes", _PaxPriceTypes);
    }
    if(this._JourneySortKeys != null) {
      // JourneySortKeys items use the ns7 prefix while the other string lists use ns4, so any
      // change to prefixes must keep the two apart.
      helper.addChildArray(_self, "ns9:JourneySortKeys", "ns7:string", _JourneySortKeys);
    }
    if(this._TravelClassCodes != null) {
      // Integer codes are written as ns4:int items.
      helper.addChildArray(_self, "ns9:TravelClassCodes", "ns4:int", _TravelClassCodes);
    }
    if(this._IncludeTaxesAndFees != null) {
      helper.addChild(_self, "ns9:IncludeTaxesAndFees", this._IncludeTaxesAndFees ? "true" : "false", false);
    }
    helper.addChild(_self, "ns9:PaxResidentCountry", String.valueOf(this._PaxResidentCountry), false);
    helper.addChild(_self, "ns9:FareRuleFilter", String.valueOf(this._FareRuleFilter), false);
  }
}
