/*
 * Reads display values from a Passenger or a PassengerInfant and fills in a passenger's gender and
 * weight category. Names and titles come from the first BookingName through private helpers shared
 * by both overload families. Type and date of birth come from the passenger type info. Missing
 * data falls back to an empty string, the current date or Male instead of null, except for a DOB
 * missing inside existing type info. setWeightCategory chains getTitle, getGenderFromTitle and
 * getPaxType, and it writes its result into the passenger.
 */
package com.pritarel.tma.navitaire.helper;

import android.text.TextUtils;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerInfant;
import com.pritarel.navitaire.booking.PassengerInfo;
import com.pritarel.navitaire.booking.PassengerTypeInfo;
import com.pritarel.tma.navitaire.models.NVHonorifics;

import java.util.Date;

public class NVPassengerHelper {
    
    private static BookingName getBookingName(Passenger passenger) {
        // Returns the first BookingName, or null when the passenger, its name list or the list's
        // entries are missing. Every name and title accessor below goes through this.
        return passenger == null || passenger.getNames() == null || passenger.getNames().size() <= 0 ? null : passenger.getNames().get(0);
    }
    
    private static BookingName getBookingName(PassengerInfant infant) {
        return infant == null || infant.getNames() == null || infant.getNames().size() <= 0 ? null : infant.getNames().get(0);
    }

    /**
     * Writes the first name, then a space and the last name, skipping empty parts. A name with
     * only a last name gives that name preceded by a space, and a null BookingName gives an empty
     * string.
     */
    private static String getPassengerDisplayNames(BookingName bookingName) {
        String name = "";
        if (bookingName != null) {
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(bookingName.getFirstName())) {
                builder.append(bookingName.getFirstName());
            }
            if (!TextUtils.isEmpty(bookingName.getLastName())) {
                builder.append(" ").append(bookingName.getLastName());
            }
            name = builder.toString();
        }
        return name;
    }
    
    public static String getPassengerDisplayNames(Passenger passenger) {
        return getPassengerDisplayNames(getBookingName(passenger));
    }
    
    public static String getPassengerDisplayNames(PassengerInfant infant) {
        return getPassengerDisplayNames(getBookingName(infant));
    }

    private static String getFirstName(BookingName bookingName) {
        String firstName = "";
        // Returns an empty string rather than null when there is no name or no first name, so
        // callers can use the result directly.
        if (bookingName != null && !TextUtils.isEmpty(bookingName.getFirstName())) {
            firstName = bookingName.getFirstName();
        }
        return firstName;
    }
    
    public static String getFirstName(Passenger passenger) {
        return getFirstName(getBookingName(passenger));
    }

    public static String getFirstName(PassengerInfant infant) {
        BookingName bookingName = getBookingName(infant);
        String firstName = "";
        if (bookingName != null && !TextUtils.isEmpty(bookingName.getFirstName())) {
            firstName = bookingName.getFirstName();
        }
        return firstName;
    }

    private static String getLastName(BookingName bookingName) {
        String lastName = "";
        if (bookingName != null && !TextUtils.isEmpty(bookingName.getLastName())) {
            lastName = bookingName.getLastName();
        }
        return lastName;
    }

    public static String getLastName(Passenger passenger) {
        return getLastName(getBookingName(passenger));
    }

    public static String getLastName(PassengerInfant infant) {
        return getLastName(getBookingName(infant));
    }

    /**
     * Prefers the single PassengerTypeInfo and falls back to the first entry of the type-info
     * list, giving null when neither exists. The passenger itself must be non-null because it is
     * dereferenced at once.
     */
    public static PassengerTypeInfo getPassengerTypeInfo(Passenger passenger) {
        PassengerTypeInfo typeInfo = null;
        if (passenger.getPassengerTypeInfo() != null) {
            typeInfo = passenger.getPassengerTypeInfo();
        } else if (passenger.getPassengerTypeInfos() != null && passenger.getPassengerTypeInfos().size() > 0) {
            typeInfo = passenger.getPassengerTypeInfos().get(0);
        }
        return typeInfo;
    }

    public static String getPaxType(Passenger passenger) {
        PassengerTypeInfo typeInfo = getPassengerTypeInfo(passenger);
        return typeInfo != null ? typeInfo.getPaxType() : "";
    }

    public static Date getDOB(Passenger passenger) {
        PassengerTypeInfo typeInfo = getPassengerTypeInfo(passenger);
        // Without type info this returns the current date and time. With type info it returns that
        // info's DOB unchanged, even when that DOB is null.
        return typeInfo != null ? typeInfo.getDOB() : new Date();
    }

    public static Date getDOB(PassengerInfant infant) {
        // Falls back to the current date when the infant or its DOB is missing.
        return infant == null || infant.getDOB() == null ? new Date() : infant.getDOB();
    }

    public static String getTitle(Passenger passenger) {
        BookingName currentName = getBookingName(passenger);
        return (currentName == null || currentName.getTitle() == null) ? "" : currentName.getTitle();
    }

    public static String getTitle(PassengerInfant infant) {
        BookingName currentName = getBookingName(infant);
        return (currentName == null || currentName.getTitle() == null) ? "" : currentName.getTitle();
    }

    public static NavitaireEnums.Gender getGender(Passenger passenger) {
        String title = getTitle(passenger);
        return getGenderFromTitle(title);
    }

    public static NavitaireEnums.Gender getGender(PassengerInfant infant) {
        String title = getTitle(infant);
        return getGenderFromTitle(title);
    }

    /**
     * Compares the title case-insensitively with NVHonorifics names: MR and MSTR give Male; MS,
     * MISS and MRS give Female. Null, an empty title from getTitle and any other title also give
     * Male, so the result is never null.
     */
    private static NavitaireEnums.Gender getGenderFromTitle(String title) {
        if(title == null)
            return NavitaireEnums.Gender.Male;
        
        NavitaireEnums.Gender gender;
        if (NVHonorifics.MR.name().equalsIgnoreCase(title) || NVHonorifics.MSTR.name().equalsIgnoreCase(title)) {
            gender = NavitaireEnums.Gender.Male;
        } else if (NVHonorifics.MS.name().equalsIgnoreCase(title) || NVHonorifics.MISS.name().equalsIgnoreCase(title) || NVHonorifics.MRS.name().equalsIgnoreCase(title)) {
            gender = NavitaireEnums.Gender.Female;
        } else {
            gender = NavitaireEnums.Gender.Male;
        }
        return gender;
    }

    /**
     * Changes the passenger: a PassengerInfo is created and attached if absent, then the gender
     * from the title and a weight category are written into it. For example, a CHD passenger
     * titled MISS gets gender Female and category Child.
     */
    public static void setWeightCategory(Passenger passenger) {
        PassengerInfo info = passenger.getPassengerInfo();
        if (info == null) {
            info = new PassengerInfo();
            passenger.setPassengerInfo(info);
        }
        NavitaireEnums.Gender gender = getGender(passenger);
        info.setGender(gender.name());
        // getPaxType returns an empty string when type info is missing, so such a passenger takes
        // the gender switch.
        if (getPaxType(passenger).equals("CHD")) {
            info.setWeightCategory(NavitaireEnums.WeightCategory.Child.name());
        } else {
            switch (gender) {
                case Male:
                    info.setWeightCategory(NavitaireEnums.WeightCategory.Male.name());
                    break;
                case Female:
                    info.setWeightCategory(NavitaireEnums.WeightCategory.Female.name());
                    break;
                // getGenderFromTitle returns only Male or Female, so this branch is reached only
                // if that changes.
                default:
                    info.setWeightCategory(NavitaireEnums.WeightCategory.Male.name());
                    break;
            }
        }
    }
}
