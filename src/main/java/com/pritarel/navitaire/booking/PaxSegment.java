/*
 * Records a passenger's state on one flight segment, covering boarding sequence, several dates,
 * trip type and baggage allowance, on top of StateMessage. load reads thirteen fields after the
 * superclass part. fillXML writes back only the StateMessage children plus LiftStatus and
 * PassengerNumber, so the other values exist only on the read side. The class has getters and no
 * setters, so only load assigns the fields.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class PaxSegment extends StateMessage
{

    public PaxSegment()
    {
    }

    /**
     * Dates, flags and numbers are read with the typed helpers getDate, getBoolean and getInteger,
     * matching the Date, Boolean and Integer field types.
     */
    protected void load(Element element)
    {
        super.load(element);
        _BoardingSequence = WSHelper.getString(element, "BoardingSequence", false);
        _CreatedDate = WSHelper.getDate(element, "CreatedDate", false);
        _LiftStatus = WSHelper.getString(element, "LiftStatus", false);
        _OverBookingIndicator = WSHelper.getString(element, "OverBookingIndicator", false);
        _PassengerNumber = WSHelper.getInteger(element, "PassengerNumber", false);
        _PriorityDate = WSHelper.getDate(element, "PriorityDate", false);
        _TripType = WSHelper.getString(element, "TripType", false);
        _TimeChanged = WSHelper.getBoolean(element, "TimeChanged", false);
        _ModifiedDate = WSHelper.getDate(element, "ModifiedDate", false);
        _ActivityDate = WSHelper.getDate(element, "ActivityDate", false);
        _BaggageAllowanceWeight = WSHelper.getInteger(element, "BaggageAllowanceWeight", false);
        _BaggageAllowanceWeightType = WSHelper.getString(element, "BaggageAllowanceWeightType", false);
        _BaggageAllowanceUsed = WSHelper.getBoolean(element, "BaggageAllowanceUsed", false);
    }

    /**
     * The element created here is named ns9:PaxSegments, in the plural; the parent argument is not
     * used.
     */
    public Element toXMLElement(WSHelper h, Element parent)
    {
        Element e = h.createElement("ns9:PaxSegments");
        fillXML(h, e);
        return e;
    }

    /**
     * Writes only the superclass children and then LiftStatus and PassengerNumber when each is
     * non-null. For example, a segment loaded with PassengerNumber 0 and no LiftStatus gets a
     * single PassengerNumber child with text 0 after the state children.
     */
    public void fillXML(WSHelper h, Element e)
    {
        super.fillXML(h, e);
        if (_LiftStatus != null)
            h.addChild(e, "ns9:LiftStatus", String.valueOf(_LiftStatus), false);
        if (_PassengerNumber != null)
            h.addChild(e, "ns9:PassengerNumber", String.valueOf(_PassengerNumber), false);
    }

    /**
     * Null in gives null out; otherwise a new segment is populated by load.
     */
    public static PaxSegment loadFrom(Element element)
    {
        if (element == null)
        {
            return null;
        } else
        {
            PaxSegment e = new PaxSegment();
            e.load(element);
            return e;
        }
    }

    public String getBoardingSequence()
    {
        return _BoardingSequence;
    }

    public Date getCreatedDate()
    {
        return _CreatedDate;
    }

    public String getLiftStatus()
    {
        return _LiftStatus;
    }

    public String getOverBookingIndicator()
    {
        return _OverBookingIndicator;
    }

    public Integer getPassengerNumber()
    {
        return _PassengerNumber;
    }

    public Date getPriorityDate()
    {
        return _PriorityDate;
    }

    public String getTripType()
    {
        return _TripType;
    }

    public Boolean getTimeChanged()
    {
        return _TimeChanged;
    }

    public Date getModifiedDate()
    {
        return _ModifiedDate;
    }

    public Date getActivityDate()
    {
        return _ActivityDate;
    }

    public Boolean getBaggageAllowanceUsed()
    {
        return _BaggageAllowanceUsed;
    }

    public Integer getBaggageAllowanceWeight()
    {
        return _BaggageAllowanceWeight;
    }

    public String getBaggageAllowanceWeightType()
    {
        return _BaggageAllowanceWeightType;
    }

    /**
     * Declared after the methods; every field is a reference type and is assigned only in load.
     */
    private String _BoardingSequence;
    private Date _CreatedDate;
    private String _LiftStatus;
    private String _OverBookingIndicator;
    private Integer _PassengerNumber;
    private Date _PriorityDate;
    private String _TripType;
    private Boolean _TimeChanged;
	private Date _ModifiedDate;
	private Date _ActivityDate;
	private Integer _BaggageAllowanceWeight;
	private String _BaggageAllowanceWeightType;
	private Boolean _BaggageAllowanceUsed;
}
