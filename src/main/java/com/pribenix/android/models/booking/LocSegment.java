package com.pribenix.android.models.booking;

import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Segment;
import com.pribenix.android.booking.model.FlowType;
import com.pribenix.android.eventbus.BusProvider;
import com.pribenix.android.eventbus.cart.CartBookingAddEvent;
import com.pribenix.android.eventbus.cart.CartBookingRemoveEvent;
import com.pribenix.android.models.json.Carrier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The add-on state of one segment: the SSRs offered per category, the selections per passenger and
 * category, and the seats changed in the seat picker.
 */
public class LocSegment {
    public Segment segment;
    public List<Passenger> passengers;
    public Carrier carrier;
    public FlowType flowType;
    public int segmentIndex;

    public boolean allowSeatAssignment;
    public boolean allowAutosellAddons;
    public boolean isThruApplicable;
    public boolean isThruMandatory;

    public List<PaxSeat> changedPaxSeats = new ArrayList<PaxSeat>();

    /**
     * Selected SSRs by {@link #getHashMapKey(String, Passenger)}: category, departure station,
     * arrival station and passenger number, e.g. "MEALSINTPE1".
     */
    public Map<String, LocSSR> selectedSSRs = new HashMap<String, LocSSR>();

    public List<LocSSR> baggageList = new ArrayList<LocSSR>();
    public List<LocSSR> mealList = new ArrayList<LocSSR>();
    public List<LocSSR> boardMeFirstList = new ArrayList<LocSSR>();
    public List<LocSSR> tigerPlusList = new ArrayList<LocSSR>();
    public List<LocSSR> queueJumpList = new ArrayList<LocSSR>();
    public List<LocSSR> tigerConnectList = new ArrayList<LocSSR>();

    public String getHashMapKey(String category, Passenger passenger) {
        // Each LocSegment holds its own map, so keys only have to be unique within one segment.
        return category + segment.DepartureStation + segment.ArrivalStation + passenger.getPassengerNumber();
    }

    public String getHashMapKey(AddonCategory category, Passenger passenger) {
        // Uses the enum name, so it builds the same key as the String overload with that name.
        return getHashMapKey(category.name(), passenger);
    }

    public LocSSR getSelectedLocSSR(Passenger passenger, AddonCategory category) {
        return selectedSSRs.get(getHashMapKey(category, passenger));
    }

    /**
     * Selects the SSR and posts the events that take the replaced one out of the cart and put the
     * new one in.
     */
    public void putSelectedLocSSR(Passenger passenger, AddonCategory category, LocSSR ssr) {
        // put returns the replaced SSR. The remove event goes out before the add event, so the
        // cart never holds both. A null ssr keeps the key with a null value and posts only the
        // remove.
        LocSSR previous = selectedSSRs.put(getHashMapKey(category, passenger), ssr);
        if (previous != null) {
            BusProvider.getInstance().post(new CartBookingRemoveEvent(previous));
        }
        if (ssr != null) {
            BusProvider.getInstance().post(new CartBookingAddEvent(ssr));
        }
    }

    /**
     * Selects the SSR without touching the cart, for preselection off the main thread.
     */
    public void putSelectedLocSSRWithoutEvent(Passenger passenger, AddonCategory category, LocSSR ssr) {
        // The replaced SSR gets no remove event either, so the cart does not follow this change.
        selectedSSRs.put(getHashMapKey(category, passenger), ssr);
    }

    public void removeSelectedLocSSR(Passenger passenger, AddonCategory category) {
        // No event when nothing was selected under this key.
        LocSSR previous = selectedSSRs.remove(getHashMapKey(category, passenger));
        if (previous != null) {
            BusProvider.getInstance().post(new CartBookingRemoveEvent(previous));
        }
    }
}
