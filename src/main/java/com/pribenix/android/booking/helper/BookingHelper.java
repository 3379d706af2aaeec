/*
 * Builds and fills Navitaire booking objects for the app: logon credentials chosen by environment,
 * currency strings from amounts, station-local date conversion, and contact, passenger and hold
 * data attached to a Booking. addToBooking chains the three attach methods in the order hold,
 * contact, passengers. Each attach method changes the passed Booking in place and returns the same
 * object. getJourneyDepatureDates reads the first segment of up to two journeys and shifts each
 * departure time by its station's time-zone offset, using StationDAO lookups.
 */
package com.pribenix.android.booking.helper;

import android.util.Log;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.BookingHold;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerInfo;
import com.pritarel.navitaire.session.LogonRequestData;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.dao.StationDAO;
import com.pritarel.tma.android.shared.lib.models.Amount;
import com.pribenix.android.models.json.Station;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class BookingHelper {
	
    public static LogonRequestData buildLogonRequestData()
	{		
		LogonRequestData ret = new LogonRequestData();
		// The TEST branch sets a role code and an empty location code; the other branch sets a
		// location code and leaves the role code unset.
		if(TigerApplication.ENV == TigerApplication.Environment.TEST)
		{
			ret.setAgentName("APP_AGENT_TEST");
			ret.setPassword("<TEST_AGENT_PASSWORD>");
			ret.setDomainCode("WWW");
			ret.setLocationCode("");
			ret.setRoleCode("ATML");
			
		}
		else {
			ret.setAgentName("APP_AGENT");
			ret.setPassword("<AGENT_PASSWORD>");
			ret.setDomainCode("WWW");
			ret.setLocationCode("TRWWW");
		}
		return ret;
	}

    public static String getFormattedPrice(Amount amount)
	{
		// Negative amounts put the minus sign before the currency code, so -12.345 in SGD rounds
		// half-even to -12.34, is negated, and prints as "-SGD12.34"; a positive 5 prints as
		// "SGD5.00".
		if(amount.getAmount().compareTo(BigDecimal.ZERO) < 0) {
			return "-" + amount.getCurrencyCode()  + amount.getAmount().setScale(2, RoundingMode.HALF_EVEN).negate();
		}
		return amount.getCurrencyCode()  + amount.getAmount().setScale(2, RoundingMode.HALF_EVEN);
	}
    
	public static String getFormattedPrice(BigDecimal bigDecimal, String currencyCode)
	{
		if(bigDecimal.compareTo(BigDecimal.ZERO) < 0) {
			return "-" + currencyCode  + bigDecimal.setScale(2, RoundingMode.HALF_EVEN).negate();
		}
		return currencyCode  + bigDecimal.setScale(2, RoundingMode.HALF_EVEN);
	}
	
	/**
	 * Rounds to whole units half-even, so 12.50 becomes 12 and 13.50 becomes 14; toPlainString
	 * keeps 100 from printing as 1E+2 after stripTrailingZeros.
	 */
	public static String getFormattedPriceStripZero(BigDecimal bigDecimal, String currencyCode) 
	{
		if(bigDecimal.compareTo(BigDecimal.ZERO) < 0) {
			return "-" + currencyCode  + bigDecimal.setScale(0, RoundingMode.HALF_EVEN).negate().stripTrailingZeros().toPlainString();
		}
		return currencyCode  + bigDecimal.setScale(0, RoundingMode.HALF_EVEN).stripTrailingZeros().toPlainString();
	}
	
	/**
	 * Subtracts the zone offset in force at that instant. Asia/Singapore (UTC+8) is used when the
	 * station has no time-zone id, so in that case the date moves eight hours earlier; a null
	 * station throws.
	 */
	public static Date getTimeZoneAdjustedDateForStation(Date date, Station station) {
		TimeZone timeZone = (station.timeZoneId !=null ?
				TimeZone.getTimeZone(station.timeZoneId) : TimeZone.getTimeZone("Asia/Singapore"));
		int locationOffset = timeZone.getOffset(date.getTime());
		return new Date(date.getTime() - locationOffset);
	}

    public static Booking addContactToBooking(Booking book, BookingContact bc) {
        // Replaces any existing contacts with a single-entry list and forces email distribution on
        // the given contact.
        List<BookingContact> l = new ArrayList<BookingContact>(1);
        l.add(bc);
        bc.setDistributionOption(NavitaireEnums.DistributionOption.Email.name());
        book.setBookingContacts(l);
        return book;
    }

    /**
     * Only passengers whose PassengerInfo is null are filled; others keep their data. A "CHD" type
     * in the first passenger type entry gives the Child weight category; otherwise the category
     * follows the title-derived gender, with Male for any gender other than Female. The first
     * travel document, if present, takes the same gender. The whole list is set on the booking
     * even when nothing changed, and each filled passenger needs at least one type entry.
     */
    public static Booking addPassengersToBooking(Booking b, List<Passenger> passengers) {
        // --- gender ---
        NavitaireEnums.Gender gender;

        for (Passenger pax : passengers) {

            if (pax.getPassengerInfo() == null) {
                PassengerInfo bpi = new PassengerInfo();
                gender = BookingHelper.genderFromTitle(pax);
                bpi.setGender(gender.name());
                if(pax.getPassengerTypeInfos().get(0).getPaxType().equals("CHD")) {
                    bpi.setWeightCategory(NavitaireEnums.WeightCategory.Child.name());
                } else {
                    switch(gender) {
                        case Male:
                            bpi.setWeightCategory(NavitaireEnums.WeightCategory.Male.name());
                            break;
                        case Female:
                            bpi.setWeightCategory(NavitaireEnums.WeightCategory.Female.name());
                            break;
                        default:
                            bpi.setWeightCategory(NavitaireEnums.WeightCategory.Male.name());
                            break;
                    }
                }
                pax.setPassengerInfo(bpi);
                if(pax.getPassengerTravelDocuments() != null && pax.getPassengerTravelDocuments().size() >0) {
                    pax.getPassengerTravelDocuments().get(0).setGender(gender.name());
                }
            }
        }

        b.setPassengers(passengers);
        return b;
    }

    /**
     * Sets a hold in the New state that expires the given number of hours after the current
     * moment; a negative count gives a time in the past.
     */
    public static Booking addBookingHoldToBooking(Booking b, int hours) {
        BookingHold bh = new BookingHold();
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Log.v("addBookingHoldToBooking", "adding " + hours + " hours");
        cal.add(Calendar.HOUR_OF_DAY, hours);
        bh.setHoldDateTime(cal.getTime());
        bh.setState(NavitaireEnums.MessageState.New);
        b.setBookingHold(bh);

        return b;
    }

    /**
     * Same as the hours overload, with a fixed eight-hour hold.
     */
    public static Booking addBookingHoldToBooking(Booking b) {
        BookingHold bh = new BookingHold();
        Calendar cal = new GregorianCalendar(TigerApplication.TIMEZONE_UTC);
        cal.add(Calendar.HOUR_OF_DAY, 8);
        bh.setHoldDateTime(cal.getTime());
        bh.setState(NavitaireEnums.MessageState.New);
        b.setBookingHold(bh);

        return b;
    }

    /**
     * Adds hold, contact and passengers to the Booking object if it has a record locator
     */
    public static Booking addToBooking(Booking b, BookingContact bc, List<Passenger> passengers) {
        // A null or empty record locator returns the booking untouched, so none of the three steps
        // run.
        if(b.getRecordLocator() == null || b.getRecordLocator().length() <= 0)
            return b;
        // --- add things to the booking object ---
        addBookingHoldToBooking(b);
        addContactToBooking(b, bc);
        addPassengersToBooking(b, passengers);

        return b;
    }

    /**
     * Falls back to Male when the passenger, the names, the first name or its title is missing, or
     * when the upper-cased title matches no listed title; "DR" counts as Male and "DR (F)" as
     * Female.
     */
    private static NavitaireEnums.Gender genderFromTitle(Passenger pax) {
        NavitaireEnums.Gender gender = NavitaireEnums.Gender.Male;
        if(pax != null && pax.getNames() != null && pax.getNames().size() > 0) {
            BookingName bn = pax.getNames().get(0);
            if(bn != null && bn.getTitle() != null) {
                String title = bn.getTitle().toUpperCase();
                if("DR".equals(title) || "MR".equals(title) || "MSTR".equals(title)) {
                    gender = NavitaireEnums.Gender.Male;
                } else if("MS".equals(title) || "MISS".equals(title) || "MRS".equals(title) || "DR (F)".equals(title) || "MSTR".equals(title)) {
                    gender = NavitaireEnums.Gender.Female;
                }
            }
        }
        return gender;
    }

    /**
     * Returns the list of departure dates
     */
    public static List<Date> getJourneyDepatureDates(Booking b) {
        // Always starts with the outbound date; a second date is added only when there are exactly
        // two journeys, so three journeys still give one date. Each date uses the first segment's
        // STD and its departure station; an empty journey list throws.
        List<Date> dateArray = new ArrayList<>();
        List<Journey> journeyArray = b.getJourneys();
        Journey journeyOut = journeyArray.get(0);
        Station destStationOut = StationDAO.getStation(journeyOut.Segments[0].DepartureStation);
        dateArray.add(getTimeZoneAdjustedDateForStation(journeyOut.Segments[0].STD, destStationOut));
        if (journeyArray.size() == 2) {
            Journey journeyIn = journeyArray.get(1);
            Station destStationIn = StationDAO.getStation(journeyIn.Segments[0].DepartureStation);
            dateArray.add(getTimeZoneAdjustedDateForStation(journeyIn.Segments[0].STD, destStationIn));
        }
        return dateArray;
    }
}
