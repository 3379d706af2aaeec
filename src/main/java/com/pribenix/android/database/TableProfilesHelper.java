package com.pribenix.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerInfant;
import com.pritarel.navitaire.booking.PassengerTravelDocument;
import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.dao.HonorificDAO;
import com.pribenix.android.models.json.Honorific;
import com.pribenix.android.models.profiles.Profile;

import java.util.Date;

public class TableProfilesHelper {

    /**
     * Construct a profile from a cursor by reading data from
     * the current cursor row.
     *
     * @param cursor Cursor to be read
     * @return Profile A profile populated from the cursor data
     */
    public Profile getProfileFromCursor(Cursor cursor) {
        Profile profile = new Profile();

        profile.id = cursor.getLong(cursor.getColumnIndex(Tables.Profiles._ID));
        String title = cursor.getString(cursor.getColumnIndex(Tables.Profiles.TITLE));
        // The title column defaults to '', so honorific stays null for rows that never had one.
        if (!TextUtils.isEmpty(title)) {
            profile.honorific = HonorificDAO.getHonorificForCode(title);
        }
        profile.firstName = cursor.getString(cursor.getColumnIndex(Tables.Profiles.FIRSTNAME));
        profile.lastName = cursor.getString(cursor.getColumnIndex(Tables.Profiles.LASTNAME));
        long birthday = cursor.getLong(cursor.getColumnIndex(Tables.Profiles.DOB));
        // DOB column defaults to -1, so -1 marks a birthday that was never stored; 0 is a real
        // date at the epoch and is kept.
        if (birthday != -1) {
            profile.dateOfBirth = new Date(birthday);
        }
        // Unlike the address country, the issuing country is looked up even when the column holds
        // its '' default.
        profile.passportIssuingCountry = CountryDAO.getCountry(cursor.getString(cursor.getColumnIndex(Tables.Profiles.ISSUE_COUNTRY)));
        long issuedate = cursor.getLong(cursor.getColumnIndex(Tables.Profiles.ISSUE_DATE));
        // The passport expiry date lives in the issuedate column, which also defaults to -1; this
        // test treats both -1 and 0 as unset.
        if (issuedate > 0) {
            profile.passportExpirationDate = new Date(issuedate);
        }
        profile.passportNumber = cursor.getString(cursor.getColumnIndex(Tables.Profiles.PASSPORT_NUMBER));
        profile.street1 = cursor.getString(cursor.getColumnIndex(Tables.Profiles.STREET1));
        profile.street2 = cursor.getString(cursor.getColumnIndex(Tables.Profiles.STREET2));
        profile.street3 = cursor.getString(cursor.getColumnIndex(Tables.Profiles.STREET3));
        profile.areaCode = cursor.getString(cursor.getColumnIndex(Tables.Profiles.AREACODE));
        profile.city = cursor.getString(cursor.getColumnIndex(Tables.Profiles.CITY));
        profile.state = cursor.getString(cursor.getColumnIndex(Tables.Profiles.STATE));
        String countryCode = cursor.getString(cursor.getColumnIndex(Tables.Profiles.COUNTRY));
        // The address country is looked up only for a non-empty code, so the '' default leaves
        // profile.country null.
        if(!TextUtils.isEmpty(countryCode)) {
            profile.country = CountryDAO.getCountry(countryCode);
        }
        profile.email = cursor.getString(cursor.getColumnIndex(Tables.Profiles.EMAIL));
        profile.phone = cursor.getString(cursor.getColumnIndex(Tables.Profiles.PHONE));

        return profile;
    }

    /**
     * Insert or update a single profile record. A new profile that matches an
     * existing record by first and last name updates that record instead.
     *
     * @param context Current activity context
     * @param profile Profile to be inserted or updated
     * @return The URI of the updated or inserted profile record
     */
    public Uri insertOrUpdateProfile(Context context, Profile profile) {
        Uri ret = null;
        // A profile with id -10 is never saved
        if (profile.id == -10) {
            return ret;
        }

        // Built before the branch, so an insert and an update write the same set of columns; unset
        // fields are left out and keep their old values on update.
        ContentValues contentValues = getContentValues(profile);

        // A new profile is matched to an existing row by exact first and last name, so two people
        // sharing a name share one row.
        if (profile.id == -1) {
            // We are adding a new profile, so first check that it doesn't exist
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(Tables.Profiles.CONTENT_URI, new String[]{Tables.Profiles._ID}, Tables.Profiles.FIRSTNAME + "=? AND " + Tables.Profiles.LASTNAME + "=?", new String[]{profile.firstName, profile.lastName}, null);
                // A null cursor from the resolver is treated as no match and leads to an insert.
                if (cursor == null || cursor.getCount() == 0) {
                    ret = context.getContentResolver().insert(Tables.Profiles.CONTENT_URI, contentValues);
                } else if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                    // This profile already exists, so update the old profile
                    long id = cursor.getLong(cursor.getColumnIndex(Tables.Profiles._ID));
                    ret = Uri.withAppendedPath(Tables.Profiles.CONTENT_URI, String.valueOf(id));
                    context.getContentResolver().update(ret, contentValues, null, null);
                } else {
                    // This is an odd case where there are multiple matches. Just insert this
                    // as a new one.
                    ret = context.getContentResolver().insert(Tables.Profiles.CONTENT_URI, contentValues);
                }
            } finally {
                // Closed in finally so the cursor is released even when insert or update throws.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } else {
            ret = Uri.withAppendedPath(Tables.Profiles.CONTENT_URI, String.valueOf(profile.id));
            context.getContentResolver().update(ret, contentValues, null, null);
        }

        return ret;
    }

    /**
     * Insert a single profile record.
     *
     * @param context Current activity context
     * @param profile Profile to be inserted or updated
     * @return The URI of the inserted profile record
     */
    public Uri insert(Context context, Profile profile) {
        // Inserts without any duplicate check by name, unlike insertOrUpdateProfile.
        ContentValues contentValues = getContentValues(profile);
        return context.getContentResolver().insert(Tables.Profiles.CONTENT_URI, contentValues);
    }

    /**
     * Update a single profile record based on the row id passed.
     *
     * @param context Current activity context
     * @param profile Profile to be inserted or updated
     * @param id Row to be updated
     * @return The number of rows affected
     */
    public int update(Context context, Profile profile, long id) {
        ContentValues contentValues = getContentValues(profile);
        // The row is addressed by appending its id to the table URI, e.g. id 42 gives
        // .../profiles/42.
        Uri uri = Uri.withAppendedPath(Tables.Profiles.CONTENT_URI, String.valueOf(id));
        return context.getContentResolver().update(uri, contentValues, null, null);
    }


    /**
     * Insert (or update if already exists) a single profile record.
     *
     * @param context Current activity context
     * @param passenger Interface object containing the passenger info
     * @return The URI of the updated or inserted profile record
     */
    public Uri insertOrUpdate(Context context, Passenger passenger) {
        Uri ret = null;

        BookingName name;
        PassengerInfant infant = null;
        // If this is the infant, use the infant object, not the passenger
        if(!passenger.getPassengerTypeInfos().get(0).getPaxType().equals("INFT")) {
            name = passenger.getNames().get(0);
        } else {
            infant = passenger.getInfant();
            name = infant.getNames().get(0);
        }
        Cursor cursor = null;

        try {
            // Does this profile already exist?
            cursor = context.getContentResolver().query(Tables.Profiles.CONTENT_URI, new String[]{Tables.Profiles._ID}, Tables.Profiles.FIRSTNAME + "=? AND " + Tables.Profiles.LASTNAME + "=?", new String[]{name.getFirstName(), name.getLastName()}, null);

            // Set up the values that will need to be saved
            ContentValues contentValues = new ContentValues();
            // A title with no known honorific puts no title; an infant without a title gets MS or
            // MR from its gender, and any other gender leaves the title unset.
            if(name.getTitle() != null) {
                Honorific honorific = HonorificDAO.getHonorificForCode(name.getTitle());
                if(honorific != null) {
                    contentValues.put(Tables.Profiles.TITLE, honorific.code);
                }
            } else if(infant != null) {
                String gender = infant.getGender();
                if(gender != null) {
                    if(gender.equals(NavitaireEnums.Gender.Female.toString())) {
                        contentValues.put(Tables.Profiles.TITLE, HonorificDAO.getHonorificForCode("MS").code);
                    } else if(gender.equals(NavitaireEnums.Gender.Male.toString())) {
                        contentValues.put(Tables.Profiles.TITLE, HonorificDAO.getHonorificForCode("MR").code);
                    }
                }
            }
            contentValues.put(Tables.Profiles.FIRSTNAME, name.getFirstName());
            contentValues.put(Tables.Profiles.LASTNAME, name.getLastName());
            // The date of birth always comes from the passenger's first type info, even when the
            // name came from the infant.
            contentValues.put(Tables.Profiles.DOB, passenger.getPassengerTypeInfos().get(0).getDOB().getTime());
            // Only the first travel document is stored; its expiration date goes into the
            // issuedate column, as in getProfileFromCursor.
            if(passenger.getPassengerTravelDocuments() != null && passenger.getPassengerTravelDocuments().size() > 0) {
                PassengerTravelDocument passport = passenger.getPassengerTravelDocuments().get(0);
                contentValues.put(Tables.Profiles.ISSUE_COUNTRY, passport.getIssuedByCode());
                contentValues.put(Tables.Profiles.ISSUE_DATE, passport.getExpirationDate().getTime());
                contentValues.put(Tables.Profiles.PASSPORT_NUMBER, passport.getDocNumber());
            }

            // Unlike insertOrUpdateProfile, more than one name match writes nothing and returns
            // null.
            if (cursor == null || cursor.getCount() == 0) {
                // New profile, so just save the passenger details
                ret = context.getContentResolver().insert(Tables.Profiles.CONTENT_URI, contentValues);
            } else if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(Tables.Profiles._ID));
                ret = Uri.withAppendedPath(Tables.Profiles.CONTENT_URI, String.valueOf(id));
                context.getContentResolver().update(ret, contentValues, null, null);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return ret;
    }

    /**
     * Insert (or update if already exists) a single profile record.
     *
     * Name and title are only written when a new profile is inserted.
     *
     * @param context Current activity context
     * @param contact Interface object containing the contact info
     * @return The URI of the updated or inserted profile record
     */
    public Uri insertOrUpdateContact(Context context, BookingContact contact) {
        Uri ret = null;

        BookingName name = contact.getNames().get(0);
        Cursor cursor = null;

        try {
            // Does this profile already exist?
            cursor = context.getContentResolver().query(Tables.Profiles.CONTENT_URI, new String[]{Tables.Profiles._ID}, Tables.Profiles.FIRSTNAME + "=? AND " + Tables.Profiles.LASTNAME + "=?", new String[]{name.getFirstName(), name.getLastName()}, null);

            // Set up the values that will need to be saved
            ContentValues contentValues = new ContentValues();
            contentValues.put(Tables.Profiles.STREET1, contact.getAddressLine1());
            contentValues.put(Tables.Profiles.STREET2, contact.getAddressLine2());
            contentValues.put(Tables.Profiles.STREET3, contact.getAddressLine3());
            contentValues.put(Tables.Profiles.AREACODE, contact.getPostalCode());
            contentValues.put(Tables.Profiles.CITY, contact.getCity());
            contentValues.put(Tables.Profiles.STATE, contact.getProvinceState());
            // A missing country code is written as '' so an update clears any earlier country
            // instead of keeping it.
            if(contact.getCountryCode() != null) {
                contentValues.put(Tables.Profiles.COUNTRY, contact.getCountryCode());
            } else {
                contentValues.put(Tables.Profiles.COUNTRY, "");
            }
            contentValues.put(Tables.Profiles.EMAIL, contact.getEmailAddress());
            contentValues.put(Tables.Profiles.PHONE, contact.getHomePhone());


            // The name and title are added only on insert, so updating a matched row leaves its
            // stored title untouched.
            if (cursor == null || cursor.getCount() == 0) {
                // New profile, so also save the title and name
                Honorific honorific = HonorificDAO.getHonorificForCode(name.getTitle());
                if (honorific != null) {
                    contentValues.put(Tables.Profiles.TITLE, honorific.code);
                }
                contentValues.put(Tables.Profiles.FIRSTNAME, name.getFirstName());
                contentValues.put(Tables.Profiles.LASTNAME, name.getLastName());
                ret = context.getContentResolver().insert(Tables.Profiles.CONTENT_URI, contentValues);
            } else if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                // We won't touch the title as this has already been set associated with this person
                long id = cursor.getLong(cursor.getColumnIndex(Tables.Profiles._ID));
                ret = Uri.withAppendedPath(Tables.Profiles.CONTENT_URI, String.valueOf(id));
                context.getContentResolver().update(ret, contentValues, null, null);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return ret;
    }

    /**
     * Construct a ContentValues object for the provided profile profile.
     * Most values are only added when they are set.
     *
     * @param profile Profile to be inserted or updated
     * @return ContentValues ready to insert or update
     */
    private ContentValues getContentValues(Profile profile) {
        // Values that are left out are not written, so an update keeps the stored value and an
        // insert gets the column default.
        ContentValues contentValues = new ContentValues();

        if(profile != null) {
            if (profile.honorific != null) {
                contentValues.put(Tables.Profiles.TITLE, profile.honorific.code);
            }

            if (!TextUtils.isEmpty(profile.firstName)) {
                contentValues.put(Tables.Profiles.FIRSTNAME, profile.firstName);
            }

            if (!TextUtils.isEmpty(profile.lastName)) {
                contentValues.put(Tables.Profiles.LASTNAME, profile.lastName);
            }

            if (profile.dateOfBirth != null) {
                contentValues.put(Tables.Profiles.DOB, profile.dateOfBirth.getTime());
            }

            if(profile.passportIssuingCountry != null) {
                contentValues.put(Tables.Profiles.ISSUE_COUNTRY, profile.passportIssuingCountry.code);
            }

            if(profile.passportExpirationDate != null) {
                contentValues.put(Tables.Profiles.ISSUE_DATE, profile.passportExpirationDate.getTime());
            }

            if (!TextUtils.isEmpty(profile.passportNumber)) {
                contentValues.put(Tables.Profiles.PASSPORT_NUMBER, profile.passportNumber);
            }

            if (!TextUtils.isEmpty(profile.street1)) {
                contentValues.put(Tables.Profiles.STREET1, profile.street1);
            }

            // Street 2 and 3 are always put, even when null or empty, so saving a profile can
            // clear them.
            contentValues.put(Tables.Profiles.STREET2, profile.street2);

            contentValues.put(Tables.Profiles.STREET3, profile.street3);

            if (!TextUtils.isEmpty(profile.areaCode)) {
                contentValues.put(Tables.Profiles.AREACODE, profile.areaCode);
            }

            if (!TextUtils.isEmpty(profile.city)) {
                contentValues.put(Tables.Profiles.CITY, profile.city);
            }

            if (!TextUtils.isEmpty(profile.state)) {
                contentValues.put(Tables.Profiles.STATE, profile.state);
            }

            if (profile.country != null) {
                contentValues.put(Tables.Profiles.COUNTRY, profile.country.code);
            }

            if (!TextUtils.isEmpty(profile.email)) {
                contentValues.put(Tables.Profiles.EMAIL, profile.email);
            }

            if (!TextUtils.isEmpty(profile.phone)) {
                contentValues.put(Tables.Profiles.PHONE, profile.phone);
            }
        } else {
            // A null profile only clears the title
            contentValues.put(Tables.Profiles.TITLE, "");
        }

        return contentValues;
    }
}
