/*
 * Carries one traveller's name, birth date, passenger type, relationship and passport number,
 * filled only through setters and read by Jackson from the private fields, with the birth date
 * written as a plain date string.
 */
package com.pribenix.android.models.insurance;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

/**
 * One insured traveller of an insurance availability or sell request. Jackson writes the fields.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Insured {

    private String title;
    private String givenName;
    private String surname;

    /**
     * Writes the date as text such as "1980-05-17" instead of epoch milliseconds. The time of day
     * is dropped, and the day is taken in the mapper's time zone, which is UTC unless the mapper
     * sets another.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    private Date dateOfBirth;

    /**
     * Passenger type code, e.g. ADT, CHD or INFT.
     */
    private String pax;
    private String relationshipDescription;
    private String passportNumber;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setPax(String pax) {
        this.pax = pax;
    }

    public void setRelationshipDescription(String relationshipDescription) {
        this.relationshipDescription = relationshipDescription;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }
}
