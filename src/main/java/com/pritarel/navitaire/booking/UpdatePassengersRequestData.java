/*
 * Carries the passenger list and an optional fee-waiver flag for a passenger update. fillXML
 * writes whichever of them is set, and toXMLElement wraps the result in
 * ns9:UpdatePassengersRequestData.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.List;

import org.w3c.dom.Element;

public class UpdatePassengersRequestData extends WSObject {
    private List<Passenger> passengers;
    /**
     * Boxed so that null can mean "not specified": a null value writes no element at all instead
     * of false.
     */
    private Boolean waiveNameChangeFee;

    @Override
    public void fillXML(WSHelper ws, Element e) {
        if (passengers != null) ws.addChildArray(e, "ns9:Passengers", passengers);
        // String.valueOf on the Boolean yields the text true or false; for example, Boolean.TRUE
        // gives WaiveNameChangeFee the content "true".
        if (waiveNameChangeFee != null) ws.addChild(e, "ns9:WaiveNameChangeFee", String.valueOf(waiveNameChangeFee), false);
    }

    public void setWaiveNameChangeFee(Boolean waiveNameChangeFee) {
        this.waiveNameChangeFee = waiveNameChangeFee;
    }

    public void setPassengers(List<Passenger> passengers) {
        this.passengers = passengers;
    }

    public List<Passenger> getPassengers() {
        return this.passengers;
    }

    public Boolean getWaiveNameChangeFee() {
        return waiveNameChangeFee;
    }

    @Override
    public Element toXMLElement(WSHelper ws, Element parent) {
        Element e = ws.createElement("ns9:UpdatePassengersRequestData");
        fillXML(ws, e);
        return e;
    }
}
