/*
 * Holds equipment details (stations, type and suffix, available units, compartments, category,
 * several integer property lists, marketing code, name and a property timestamp) behind getters
 * and setters, and converts them to and from DOM elements. loadFrom builds an instance for any
 * non-null element, and load fills every property, appending CompartmentInfo objects and Integer
 * values to the lists the instance starts with. toXMLElement creates ns9:EquipmentInfo, and
 * fillXML writes each property as an ns9 child, with lists going through addChildArray and the
 * integer lists also given an item type name. State lives in private fields, so callers go through
 * the accessors.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Every list property starts as an empty ArrayList, so load can append without creating it, and
 * getters return a non-null list until a setter replaces it.
 */
public class EquipmentInfo extends WSObject 
{
//Constructors & Property getters and setters.
  public EquipmentInfo() {}

  /**
   * ArrivalStation accessor for _ArrivalStation
   * @return string
   */
  public String getArrivalStation()
  {
    return _ArrivalStation;
  }
  /**
   * Setters store the value as given, with no check and no copy.
   */
  public void setArrivalStation(String value)
  {
    _ArrivalStation = value;
  }
  private String _ArrivalStation;

  /**
   * DepartureStation accessor for _DepartureStation
   * @return string
   */
  public String getDepartureStation()
  {
    return _DepartureStation;
  }
  public void setDepartureStation(String value)
  {
    _DepartureStation = value;
  }
  private String _DepartureStation;

  /**
   * EquipmentType accessor for _EquipmentType
   * @return string
   */
  public String getEquipmentType()
  {
    return _EquipmentType;
  }
  public void setEquipmentType(String value)
  {
    _EquipmentType = value;
  }
  private String _EquipmentType;

  /**
   * EquipmentTypeSuffix accessor for _EquipmentTypeSuffix
   * @return string
   */
  public String getEquipmentTypeSuffix()
  {
    return _EquipmentTypeSuffix;
  }
  public void setEquipmentTypeSuffix(String value)
  {
    _EquipmentTypeSuffix = value;
  }
  private String _EquipmentTypeSuffix;

  /**
   * AvailableUnits accessor for _AvailableUnits
   * @return int
   */
  public Integer getAvailableUnits()
  {
    return _AvailableUnits;
  }
  public void setAvailableUnits(Integer value)
  {
    _AvailableUnits = value;
  }
  /**
   * Boxed Integer: a missing value can stay null and is then written as the text "null".
   */
  private Integer _AvailableUnits;

  /**
   * Compartments accessor for _Compartments
   * @return CompartmentInfo[]
   */
  public List<CompartmentInfo>  getCompartments()
  {
    // Returns the live list rather than a copy, so adding to the result changes what fillXML
    // writes.
    return _Compartments;
  }
  public void setCompartments( List<CompartmentInfo>  value)
  {
    // Accepts null, in which case fillXML skips the Compartments element; load appends to this
    // field directly, so it must not be null when load runs.
    _Compartments = value;
  }
  private List<CompartmentInfo>  _Compartments = new ArrayList<CompartmentInfo> ();

  /**
   * EquipmentCategory accessor for _EquipmentCategory
   * @return string
   */
  public String getEquipmentCategory()
  {
    return _EquipmentCategory;
  }
  public void setEquipmentCategory(String value)
  {
    _EquipmentCategory = value;
  }
  private String _EquipmentCategory;

  /**
   * PropertyBits accessor for _PropertyBits
   * @return unsignedInt[]
   */
  public List<Integer>  getPropertyBits()
  {
    return _PropertyBits;
  }
  public void setPropertyBits( List<Integer>  value)
  {
    _PropertyBits = value;
  }
  /**
   * Stored as Java Integer values; fillXML tags each item as ns4:unsignedInt.
   */
  private List<Integer>  _PropertyBits = new ArrayList<Integer> ();

  /**
   * PropertyInts accessor for _PropertyInts
   * @return int[]
   */
  public List<Integer>  getPropertyInts()
  {
    return _PropertyInts;
  }
  public void setPropertyInts( List<Integer>  value)
  {
    _PropertyInts = value;
  }
  /**
   * PropertyInts is the only integer list that fillXML writes with the ns4:int item type.
   */
  private List<Integer>  _PropertyInts = new ArrayList<Integer> ();

  /**
   * PropertyBitsInUse accessor for _PropertyBitsInUse
   * @return unsignedInt[]
   */
  public List<Integer>  getPropertyBitsInUse()
  {
    return _PropertyBitsInUse;
  }
  public void setPropertyBitsInUse( List<Integer>  value)
  {
    _PropertyBitsInUse = value;
  }
  private List<Integer>  _PropertyBitsInUse = new ArrayList<Integer> ();

  /**
   * PropertyIntsInUse accessor for _PropertyIntsInUse
   * @return unsignedInt[]
   */
  public List<Integer>  getPropertyIntsInUse()
  {
    return _PropertyIntsInUse;
  }
  public void setPropertyIntsInUse( List<Integer>  value)
  {
    _PropertyIntsInUse = value;
  }
  private List<Integer>  _PropertyIntsInUse = new ArrayList<Integer> ();

  /**
   * SSRBitsInUse accessor for _SSRBitsInUse
   * @return unsignedInt[]
   */
  public List<Integer>  getSSRBitsInUse()
  {
    return _SSRBitsInUse;
  }
  public void setSSRBitsInUse( List<Integer>  value)
  {
    _SSRBitsInUse = value;
  }
  private List<Integer>  _SSRBitsInUse = new ArrayList<Integer> ();

  /**
   * MarketingCode accessor for _MarketingCode
   * @return string
   */
  public String getMarketingCode()
  {
    return _MarketingCode;
  }
  public void setMarketingCode(String value)
  {
    _MarketingCode = value;
  }
  private String _MarketingCode;

  /**
   * Name accessor for _Name
   * @return string
   */
  public String getName()
  {
    return _Name;
  }
  public void setName(String value)
  {
    _Name = value;
  }
  private String _Name;

  /**
   * PropertyTimestamp accessor for _PropertyTimestamp
   * @return dateTime
   */
  public Date getPropertyTimestamp()
  {
    return _PropertyTimestamp;
  }
  public void setPropertyTimestamp(Date value)
  {
    _PropertyTimestamp = value;
  }
  /**
   * Written through helper.stringValueOf, so its text form is set by WSHelper.
   */
  private Date _PropertyTimestamp;


//Load Functions

  public static EquipmentInfo loadFrom(Element element)
  {
    EquipmentInfo tempObject;

    // Only a null element yields null here; unlike the booking classes there is no nil check, so a
    // nil element still produces an instance holding whatever load reads.
    if (element == null)
      tempObject = null;
    else
    {
      tempObject = new EquipmentInfo();
      // load runs on a fresh instance, so the lists it appends to are empty beforehand.
      tempObject.load(element);
    }

    return tempObject;
  }

  protected void load(Element element)
  {
    // Scalars are set through the setters, while the lists below are appended to their fields
    // directly.
    setArrivalStation(WSHelper.getString(element, "ArrivalStation", false));
    setDepartureStation(WSHelper.getString(element, "DepartureStation", false));
    setEquipmentType(WSHelper.getString(element, "EquipmentType", false));
    setEquipmentTypeSuffix(WSHelper.getString(element, "EquipmentTypeSuffix", false));
    setAvailableUnits(WSHelper.getInteger(element, "AvailableUnits", false));
    {
      // Each block scopes its own children variable; one CompartmentInfo.loadFrom result, possibly
      // null, is added per child.
      org.w3c.dom.NodeList children = WSHelper.getElementChildren(element, "Compartments");
      if (children != null)
      {
        for (int i = 0; i < children.getLength(); i++)
        {
          Element child = (Element)children.item(i);
          _Compartments.add(CompartmentInfo.loadFrom(child));
        }
      }
    }
    setEquipmentCategory(WSHelper.getString(element, "EquipmentCategory", false));
    {
      org.w3c.dom.NodeList children = WSHelper.getElementChildren(element, "PropertyBits");
      if (children != null)
      {
        for (int i = 0; i < children.getLength(); i++)
        {
          Element child = (Element)children.item(i);
          // The child element itself is passed with a null name, so each child adds exactly one
          // Integer entry, in document order.
          _PropertyBits.add(WSHelper.getInteger(child, null, false));
        }
      }
    }
    {
      org.w3c.dom.NodeList children = WSHelper.getElementChildren(element, "PropertyInts");
      if (children != null)
      {
        for (int i = 0; i < children.getLength(); i++)
        {
          Element child = (Element)children.item(i);
          _PropertyInts.add(WSHelper.getInteger(child, null, false));
        }
      }
    }
    {
      org.w3c.dom.NodeList children = WSHelper.getElementChildren(element, "PropertyBitsInUse");
      if (children != null)
      {
        for (int i = 0; i < children.getLength(); i++)
        {
          Element child = (Element)children.item(i);
          _PropertyBitsInUse.add(WSHelper.getInteger(child, null, false));
        }
      }
    }
    {
      org.w3c.dom.NodeList children = WSHelper.getElementChildren(element, "PropertyIntsInUse");
      if (children != null)
      {
        for (int i = 0; i < children.getLength(); i++)
        {
          Element child = (Element)children.item(i);
          _PropertyIntsInUse.add(WSHelper.getInteger(child, null, false));
        }
      }
    }
    {
      org.w3c.dom.NodeList children = WSHelper.getElementChildren(element, "SSRBitsInUse");
      if (children != null)
      {
        for (int i = 0; i < children.getLength(); i++)
        {
          Element child = (Element)children.item(i);
          _SSRBitsInUse.add(WSHelper.getInteger(child, null, false));
        }
      }
    }
    // The remaining scalars come after the lists, matching the order in which fillXML writes them.
    setMarketingCode(WSHelper.getString(element, "MarketingCode", false));
    setName(WSHelper.getString(element, "Name", false));
    setPropertyTimestamp(WSHelper.getDate(element, "PropertyTimestamp", false));
  }

// Create/Fill XML Functions

  public Element toXMLElement(WSHelper helper, Element parent)
  {
    Element root = helper.createElement("ns9:EquipmentInfo");

    fillXML(helper, root);

    return root;
  }

  /**
   * Writes children in the order load reads them; a null String or Integer becomes the text "null"
   * through String.valueOf.
   */
  public void fillXML(WSHelper helper, Element root)
  {
    helper.addChild(root, "ns9:ArrivalStation", String.valueOf(_ArrivalStation), false);
    helper.addChild(root, "ns9:DepartureStation", String.valueOf(_DepartureStation), false);
    helper.addChild(root, "ns9:EquipmentType", String.valueOf(_EquipmentType), false);
    helper.addChild(root, "ns9:EquipmentTypeSuffix", String.valueOf(_EquipmentTypeSuffix), false);
    helper.addChild(root, "ns9:AvailableUnits", String.valueOf(_AvailableUnits), false);
    // Uses the addChildArray overload without an item type name, as the booking lists do.
    if (_Compartments != null) { helper.addChildArray(root, "ns9:Compartments", _Compartments); }
    helper.addChild(root, "ns9:EquipmentCategory", String.valueOf(_EquipmentCategory), false);
    // The third argument is the ns4 type name for each item: ns4:unsignedInt for PropertyBits and
    // the three in-use lists, ns4:int for PropertyInts.
    if (_PropertyBits != null) { helper.addChildArray(root, "ns9:PropertyBits", "ns4:unsignedInt", _PropertyBits); }
    if (_PropertyInts != null) { helper.addChildArray(root, "ns9:PropertyInts", "ns4:int", _PropertyInts); }
    if (_PropertyBitsInUse != null) { helper.addChildArray(root, "ns9:PropertyBitsInUse", "ns4:unsignedInt", _PropertyBitsInUse); }
    if (_PropertyIntsInUse != null) { helper.addChildArray(root, "ns9:PropertyIntsInUse", "ns4:unsignedInt", _PropertyIntsInUse); }
    if (_SSRBitsInUse != null) { helper.addChildArray(root, "ns9:SSRBitsInUse", "ns4:unsignedInt", _SSRBitsInUse); }
    helper.addChild(root, "ns9:MarketingCode", String.valueOf(_MarketingCode), false);
    helper.addChild(root, "ns9:Name", String.valueOf(_Name), false);
    // The timestamp goes through helper.stringValueOf like the other dates.
    helper.addChild(root, "ns9:PropertyTimestamp", helper.stringValueOf(_PropertyTimestamp), false);
  }

}
