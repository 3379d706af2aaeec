/*
 * Describes a passenger's seat assignment on one leg between two stations, built on StateMessage.
 * loadFrom builds an instance from a DOM element through load, which reads the superclass part
 * before the seat fields. toXMLElement creates an ns9:PaxSeat element whose children come from
 * fillXML, again with the superclass first.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class PaxSeat extends StateMessage
{
    private String mArrivalStation;
    private String mCompartmentDesignator;
    private String mDepartureStation;
    /**
     * Held as a primitive int, unlike the string fields, so it is 0 on a new instance and is still
     * written out when never set.
     */
    private int mPassengerNumber;
    private String mUnitDesignator;
    
    public String getArrivalStation()
    {
        return this.mArrivalStation;
    }
    
    public String getCompartmentDesignator()
    {
        return this.mCompartmentDesignator;
    }
    
    public String getDepartureStation()
    {
        return this.mDepartureStation;
    }
    
    public int getPassengerNumber()
    {
        return this.mPassengerNumber;
    }
    
    public String getUnitDesignator()
    {
        return this.mUnitDesignator;
    }
    
    public void setArrivalStation(String arrivalStation)
    {
        this.mArrivalStation = arrivalStation;
    }
    
    public void setCompartmentDesignator(String compartmentDesignator)
    {
        this.mCompartmentDesignator = compartmentDesignator;
    }
    
    public void setDepartureStation(String departureStation)
    {
        this.mDepartureStation = departureStation;
    }
    
    public void setPassengerNumber(int passengerNumber)
    {
        this.mPassengerNumber = passengerNumber;
    }
    
    public void setUnitDesignator(String unitDesignator)
    {
        this.mUnitDesignator = unitDesignator;
    }
    
    /**
     * Null in gives null out; otherwise a new seat is filled by load.
     */
    public static PaxSeat loadFrom(Element element)
    {
		PaxSeat seat;
        if (element == null)
        {
            return null;
        }
        seat = new PaxSeat();
        seat.load(element);
        return seat;
    }
    
    protected void load(Element element)
    {
        super.load(element);
        // The Integer from getInteger is unboxed with intValue into the primitive field.
        this.mPassengerNumber = WSHelper.getInteger(element, "PassengerNumber", false).intValue();
        this.mArrivalStation = WSHelper.getString(element, "ArrivalStation", false);
        this.mDepartureStation = WSHelper.getString(element, "DepartureStation", false);
        this.mUnitDesignator = WSHelper.getString(element, "UnitDesignator", false);
        this.mCompartmentDesignator = WSHelper.getString(element, "CompartmentDesignator", false);
    }
    
    /**
     * The parent argument is not used; the element is returned for the caller to attach.
     */
    public Element toXMLElement(WSHelper helper, Element parent)
    {
        Element seatElement = helper.createElement("ns9:PaxSeat");
        fillXML(helper, seatElement);
        return seatElement;
    }
    
    public void fillXML(WSHelper helper, Element element)
    {
        // Children are added in a fixed order after the superclass ones: PassengerNumber,
        // ArrivalStation, DepartureStation, UnitDesignator, then CompartmentDesignator. The number
        // becomes text through String.valueOf, so 3 is written as "3", while the string fields are
        // passed as they are, with no null check.
        super.fillXML(helper, element);
        helper.addChild(element, "ns9:PassengerNumber", String.valueOf(this.mPassengerNumber), false);
        helper.addChild(element, "ns9:ArrivalStation", this.mArrivalStation, false);
        helper.addChild(element, "ns9:DepartureStation", this.mDepartureStation, false);
        helper.addChild(element, "ns9:UnitDesignator", this.mUnitDesignator, false);
        helper.addChild(element, "ns9:CompartmentDesignator", this.mCompartmentDesignator, false);
    }
}
