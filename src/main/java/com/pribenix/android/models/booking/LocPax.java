/*
 * Holds one passenger's fields while they are being edited and converts them into a Profile for
 * storage, carrying the row id across unchanged (-1 for a passenger that did not come from a
 * stored profile).
 */
package com.pribenix.android.models.booking;

import com.pribenix.android.models.json.Country;
import com.pribenix.android.models.json.Honorific;
import com.pribenix.android.models.profiles.Profile;

import java.util.Date;

/**
 * A passenger as edited in the passengers step.
 */
public class LocPax {
    /**
     * Row id of the stored profile this passenger came from, -1 when none.
     */
    public long id = -1;
    public int passengerNumber;
    public String type;
    public Honorific title;
    public String firstName;
    public String middleName;
    public String lastName;
    public String gender;
    public Date dateOfBirth;
    public String nationality;
    public String passportNumber;
    public Date passportExpirationDate;
    public Country passportIssuingCountry;

    /**
     * Copies the row id, title, first and last name, birth date and passport fields; middle name,
     * gender, nationality, type and passenger number do not reach the profile.
     */
    public Profile toProfile() {
        Profile profile = new Profile();
        profile.id = id;
        profile.honorific = title;
        profile.firstName = firstName;
        profile.lastName = lastName;
        profile.dateOfBirth = dateOfBirth;
        profile.passportNumber = passportNumber;
        profile.passportIssuingCountry = passportIssuingCountry;
        profile.passportExpirationDate = passportExpirationDate;
        return profile;
    }
}
