package com.pribenix.android.fragments.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.pritarel.tma.middleware.account.Fop;
import com.pritarel.tma.middleware.account.TMAProfile;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.booking.AccountSession;
import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.dao.HonorificDAO;
import com.pribenix.android.models.profiles.Profile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Account and session helper class
 */
public class AccountHelper {
    public static final String KEY_ACCOUNT_EMAIL = "account.email";
    public static final String KEY_ACCOUNT_PASSWORD = "account.password";

    /**
     * One shared yyyy-MM-dd formatter in UTC, so dates round-trip without a timezone shift. For
     * example, "2020-03-15" parses to midnight UTC.
     */
    private static final SimpleDateFormat sdf;

    static {
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        sdf.setTimeZone(TigerApplication.TIMEZONE_UTC);
    }

    /**
     * @return True if logged in
     */
    public static boolean isUserLoggedIn() {
        // All three session values must be set. Any null means logged out.
        return (AccountSession.user != null && AccountSession.email != null && AccountSession.password != null);
    }

    /**
     * @return TMA TMAProfile for current logged in user
     */
    public static TMAProfile getTMAProfile() {
        // Only the first profile is used. A null or empty list gives null.
        if (isUserLoggedIn() && AccountSession.user.profiles != null && AccountSession.user.profiles.size() > 0) {
            return AccountSession.user.profiles.get(0);
        } else {
            return null;
        }
    }

    /**
     * @return Fop, form of payment (first one of the account)
     */
    public static Fop getFOP() {
        if (isUserLoggedIn() && AccountSession.user.fop != null && AccountSession.user.fop.size() > 0) {
            return AccountSession.user.fop.get(0);
        } else {
            return null;
        }
    }

    /**
     * Don't show titles, so return only firstname and lastname
     *
     * @param profile TMA Profile
     * @return firstname + lastname
     */
    public static String getProfileName(TMAProfile profile) {
        // profile must be non-null. A null name part prints as "null".
        return profile.firstName + " " + profile.lastName;
    }

    /**
     * Get String description of cardtype (Master, Visa)
     */
    public static String getPaymentCardType(Context context, String cardType) {
        // Matching ignores case. Any other code, including null, yields "".
        if ("MT".equalsIgnoreCase(cardType)) {
            return context.getString(R.string.payment_card_mastercard_credit);
        } else if ("VT".equalsIgnoreCase(cardType)) {
            return context.getString(R.string.payment_card_visa);
        }
        return "";
    }

    /**
     * Remove saved login
     */
    public static void clearAccountCredentials() {
        //Saves shared preference
        SharedPreferences.Editor prefs = TigerApplication.getApplicationPreferences().edit();
        prefs.remove(KEY_ACCOUNT_EMAIL);
        prefs.remove(KEY_ACCOUNT_PASSWORD);
        // apply writes to disk asynchronously; the in-memory preferences change at once.
        prefs.apply();
    }

    /**
     * Save login credentials
     */
    public static void saveAccountCredentials(String email, String password) {
        //Saves shared preference
        SharedPreferences.Editor prefs = TigerApplication.getApplicationPreferences().edit();
        prefs.putString(KEY_ACCOUNT_EMAIL, email);
        // Stored Base64-encoded; getAccountCredentials reverses this with decodeString.
        prefs.putString(KEY_ACCOUNT_PASSWORD, encodeString(password));
        prefs.apply();
    }

    /**
     * Load and parse login credentials (or null)
     */
    public static AccountCredentials getAccountCredentials() {
        //Read shared preference
        SharedPreferences prefs = TigerApplication.getApplicationPreferences();
        String email = prefs.getString(KEY_ACCOUNT_EMAIL, "");
        // A missing password decodes to "" and undecodable text to null. Either way the method
        // returns null.
        String password = AccountHelper.decodeString(prefs.getString(KEY_ACCOUNT_PASSWORD, ""));
        AccountCredentials credentials = null;
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            credentials = new AccountCredentials();
            credentials.email = email;
            credentials.password = password;
        }

        return credentials;
    }

    /**
     * Helper function to encode Strings
     *
     * @return Base64 encoded String
     */
    public static String encodeString(String text) {
        String encodedString = null;
        try {
            // Any failure, including null input, is logged and returns null.
            byte[] data = text.getBytes("UTF-8");
            // DEFAULT adds line breaks; for example "abc" becomes "YWJj\n". decode ignores them.
            encodedString = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception ex) {
            Log.e("Encoding", "Could not encode password");
        }
        return encodedString;
    }

    /**
     * Helper function to decode Strings
     *
     * @return Base64 decoded String
     */
    public static String decodeString(String encoded) {
        String decodedString = null;
        try {
            // Null or non-Base64 input throws here and returns null.
            byte[] data = Base64.decode(encoded, Base64.DEFAULT);
            decodedString = new String(data, "UTF-8");
        } catch (Exception ex) {
            Log.e("Decoding", "Could not decode password");
        }
        return decodedString;
    }

    /**
     * Convert a String to a Date (yyyy-MM-dd)
     *
     * @param date String with dateformat
     * @return converted Date (or null)
     */
    public static Date convertStringToDate(String date) {
        Date result = null;
        try {
            // Null or unparseable input returns null. Parsing is lenient, so "2020-13-01" rolls
            // over to 2021-01-01.
            result = sdf.parse(date);
        } catch (Exception ex) {//ParseException
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Convert a Date to a String (yyyy-MM-dd)
     *
     * @param date Date to convert
     * @return converted String (or empty string)
     */
    public static String convertDateToString(Date date) {
        String result = "";
        try {
            // A null date throws inside format and yields "".
            result = sdf.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Get user profile from TMAAccount
     *
     * @return profile
     */
    public static Profile getProfileFromTMAProfile() {
        Profile profile = new Profile();
        // Every returned profile gets id -10, even when logged out. In that case the other fields
        // keep their defaults.
        profile.id = -10;
        TMAProfile tmaProfile = AccountHelper.getTMAProfile();
        if (tmaProfile != null) {
            profile.honorific = HonorificDAO.getHonorificForCode(tmaProfile.title);
            profile.firstName = tmaProfile.firstName;
            profile.lastName = tmaProfile.lastName;
            // A birth or expiry string that fails to parse leaves that date null.
            profile.dateOfBirth = AccountHelper.convertStringToDate(tmaProfile.birthDate);
            profile.passportIssuingCountry = CountryDAO.getCountry(tmaProfile.passportIssuingCountry);
            profile.passportExpirationDate = AccountHelper.convertStringToDate(tmaProfile.passportExpirationDate);
            profile.passportNumber = tmaProfile.passportNumber;
            profile.street1 = tmaProfile.address;
            profile.street2 = tmaProfile.address2;
            profile.street3 = tmaProfile.address3;
            profile.areaCode = tmaProfile.postalCode;
            profile.city = tmaProfile.city;
            profile.state = tmaProfile.provinceCode;
            profile.country = CountryDAO.getCountry(tmaProfile.countryCode);
            // The email comes from the session, not the TMAProfile.
            profile.email = AccountSession.email;
            profile.phone = tmaProfile.homePhone;
        }
        return profile;
    }

    /**
     * Copy profile data into the current user's TMAProfile
     *
     * @param profile        Profile to save
     * @param addressProfile Profile to extract address information
     * @return Modified TMAProfile (or null)
     */
    public static TMAProfile getTMAProfileFromProfile(Profile profile, Profile addressProfile) {
        // Both profiles must be present; otherwise returns null without touching the session.
        if (profile == null || addressProfile == null) {
            return null;
        }

        // Mutates the session's first profile in place. Returns null when logged out.
        TMAProfile tmaProfile = AccountHelper.getTMAProfile();
        if (tmaProfile != null) {
            // honorific and passportIssuingCountry must be non-null here. Only the address country
            // is null-checked.
            tmaProfile.title = profile.honorific.code;
            tmaProfile.firstName = profile.firstName;
            tmaProfile.lastName = profile.lastName;
            tmaProfile.birthDate = AccountHelper.convertDateToString(profile.dateOfBirth);

            tmaProfile.passportIssuingCountry = profile.passportIssuingCountry.code;
            // Nationality is always set to the passport issuing country code.
            tmaProfile.nationality = tmaProfile.passportIssuingCountry;//Nationality
            tmaProfile.passportExpirationDate = AccountHelper.convertDateToString(profile.passportExpirationDate);
            tmaProfile.passportNumber = profile.passportNumber;

            tmaProfile.address = addressProfile.street1;
            tmaProfile.address2 = addressProfile.street2;
            tmaProfile.address3 = addressProfile.street3;
            tmaProfile.postalCode = addressProfile.areaCode;
            tmaProfile.city = addressProfile.city;
            tmaProfile.provinceCode = addressProfile.state;
            // A missing address country is stored as an empty code.
            tmaProfile.countryCode = (addressProfile.country != null) ? addressProfile.country.code : "";
            tmaProfile.homePhone = addressProfile.phone;//Address phone information
        }

        return tmaProfile;
    }

    /**
     * Compare both profiles by first and last name and return if they are the same
     */
    public static boolean isSameAsAccountProfile(Profile profile, Profile accountProfile) {
        // Names match exactly and case-sensitively. accountProfile's names must be non-null.
        return (profile != null && accountProfile != null
                && accountProfile.firstName.equals(profile.firstName)
                && accountProfile.lastName.equals(profile.lastName));
    }
}
