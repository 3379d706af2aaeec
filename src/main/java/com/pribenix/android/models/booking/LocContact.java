package com.pribenix.android.models.booking;

import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.models.json.Honorific;
import com.pribenix.android.models.profiles.Profile;

/**
 * The booking contact as edited in the passengers step; country is a country code.
 */
public class LocContact {
    /**
     * Row id of the stored profile this contact came from, -1 when none.
     */
    public long id = -1;
    public Honorific title;
    public String firstName;
    public String middleName;
    public String lastName;
    public String email;
    public String homePhone;
    public String street1;
    public String street2;
    public String street3;
    public String city;
    public String state;
    public String postalCode;
    public String country;

    /**
     * The profile keeps the postal code in its areaCode column.
     */
    public Profile toProfile() {
        // middleName is not carried into the profile. The country code is turned into a Country
        // through CountryDAO. id keeps -1 when the contact came from no stored profile.
        Profile profile = new Profile();
        profile.id = id;
        profile.honorific = title;
        profile.firstName = firstName;
        profile.lastName = lastName;
        profile.email = email;
        profile.phone = homePhone;
        profile.street1 = street1;
        profile.street2 = street2;
        profile.street3 = street3;
        profile.city = city;
        profile.state = state;
        profile.areaCode = postalCode;
        profile.country = CountryDAO.getCountry(country);
        return profile;
    }
}
