/*
 * Holds a person's name, honorific, birth date, address, contact details and passport details,
 * reusing Country for both address and passport country. All fields are public and mutable; id
 * starts at -1, while every other field starts null.
 */
package com.pribenix.android.models.profiles;

import com.pribenix.android.models.json.Country;
import com.pribenix.android.models.json.Honorific;

import java.util.Date;

public class Profile {
	public long id = -1;

	public String firstName;
	public String lastName;

	public Honorific honorific;

	public Date dateOfBirth;
	
	public String street1;
	public String street2;
	public String street3;
	
	public String areaCode;
	public String city;
	public String state;
	public Country country;

	public String email;
	public String phone;
	
	public String passportNumber;
	public Country passportIssuingCountry;
	public Date passportExpirationDate;
}
