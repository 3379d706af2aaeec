/*
 * Declares the content URIs, MIME types, column names and CREATE TABLE statements for four SQLite
 * tables behind one content provider authority: profiles, messages, boarding passes and bookings.
 * Each nested class implements BaseColumns, and its _ID column becomes the integer primary key.
 * Every CREATE_TABLE uses IF NOT EXISTS, so running it against an existing database leaves that
 * table and its rows unchanged. TableProfilesHelper reads and writes the Profiles columns through
 * Profiles.CONTENT_URI and relies on the defaults declared here to tell unset values apart.
 */
package com.pribenix.android.database;

import android.net.Uri;
import android.provider.BaseColumns;

public class Tables {

    /**
     * Prefix for single-row MIME types; each table appends its own name, so
     * Profiles.CONTENT_ITEM_TYPE ends in "profiles".
     */
    private static final String BASE_CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.com.tigeriarways.android.";
    /**
     * Prefix for multi-row MIME types, combined with the table name in the same way.
     */
    private static final String BASE_CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.com.tigeriarways.android.";

    public static class Profiles implements BaseColumns  {
        /**
         * A single profile row is addressed by appending its _ID to this URI, as
         * TableProfilesHelper does with Uri.withAppendedPath, for example ".../profiles/7" for row
         * 7.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://com.pribenix.android.provider/profiles");

        public static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + "profiles";
        public static final String CONTENT_ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + "profiles";

        public static final String TABLE_NAME = "profiles";

        /**
         * Stored as an integer defaulting to 0; TableProfilesHelper neither reads nor writes this
         * column.
         */
        public static final String ISSTRIPES = "isstripes";
        public static final String TITLE = "title";
        public static final String FIRSTNAME = "firstname";
        public static final String LASTNAME = "lastname";
        /**
         * Holds epoch milliseconds from Date.getTime(); the -1 default marks an unset birthday,
         * and getProfileFromCursor leaves dateOfBirth null only when it reads exactly -1.
         */
        public static final String DOB = "dob";
        public static final String ISSUE_COUNTRY = "issuingcountry";
        /**
         * Holds the passport expiration time in milliseconds, written from passportExpirationDate
         * or the travel document's expiration date; getProfileFromCursor treats any value not
         * above 0, including the -1 default, as unset.
         */
        public static final String ISSUE_DATE = "issuedate";
        public static final String PASSPORT_NUMBER = "passportnumber";
        public static final String STREET1 = "street1";
        public static final String STREET2 = "street2";
        public static final String STREET3 = "street3";
        public static final String AREACODE = "areacode";
        public static final String CITY = "city";
        public static final String STATE = "state";
        public static final String COUNTRY = "country";
        public static final String EMAIL = "email";
        public static final String PHONE = "phone";

        /**
         * Text columns default to an empty string and the two date columns to -1. Columns omitted
         * from the ContentValues therefore read back as these defaults rather than null. For
         * example, a new contact row from insertOrUpdateContact gets DOB -1 and an empty
         * PASSPORT_NUMBER. A column explicitly put as null is stored as null, because the default
         * does not apply.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                ISSTRIPES + " INTEGER DEFAULT 0, " +
                TITLE + " TEXT DEFAULT '', " +
                FIRSTNAME + " TEXT DEFAULT '', " +
                LASTNAME + " TEXT DEFAULT '', " +
                DOB + " INTEGER DEFAULT -1, " +
                ISSUE_COUNTRY + " TEXT DEFAULT '', " +
                ISSUE_DATE + " INTEGER DEFAULT -1, " +
                PASSPORT_NUMBER + " TEXT DEFAULT '', " +
                STREET1 + " TEXT DEFAULT '', " +
                STREET2 + " TEXT DEFAULT '', " +
                STREET3 + " TEXT DEFAULT '', " +
                AREACODE + " TEXT DEFAULT '', " +
                CITY + " TEXT DEFAULT '', " +
                STATE + " TEXT DEFAULT '', " +
                COUNTRY + " TEXT DEFAULT '', " +
                EMAIL + " TEXT DEFAULT '', " +
                PHONE + " TEXT DEFAULT '');";
    }

    public static class Messages implements BaseColumns {
        /**
         * Base URI for the messages table, used the same way as the profiles URI.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://com.pribenix.android.provider/messages");

        public static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + "messages";
        public static final String CONTENT_ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + "messages";

        public static final String TABLE_NAME = "messages";

        public static final String REMOTE_ID = "remoteId";
        public static final String TITLE = "title";
        public static final String MESSAGE = "message";
        public static final String TYPE = "type";
        public static final String DATE = "date";
        public static final String DELETED = "deleted";
        public static final String READ = "read";

        /**
         * REMOTE_ID is UNIQUE, so a second insert with the same remote id is rejected under
         * SQLite's default conflict handling; DELETED and READ are integer flags that start at 0.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                REMOTE_ID + " INTEGER UNIQUE, " +
                TITLE + " TEXT, " +
                MESSAGE + " TEXT, " +
                TYPE + " TEXT, " +
                DATE + " INTEGER, " +
                DELETED + " INTEGER DEFAULT 0, " +
                READ + " INTEGER DEFAULT 0);";
    }

    public static class BoardingPass implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.pribenix.android.provider/boardingpasses");

        public static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + "boardingpasses";
        public static final String CONTENT_ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + "boardingpasses";

        public static final String TABLE_NAME = "boardingpasses";

        /**
         * Paths in UriMatcher syntax, where "#" matches a numeric row id, so "boardingpasses/5"
         * selects row 5.
         */
        public static final String URI_PATH = "boardingpasses";
        public static final String URI_PATH_ID = "boardingpasses/#";

        public static final String RECORD_LOCATOR = "recordlocator";
        public static final String BARCODE = "barcode";
        public static final String CARRIER_CODE = "carriercode";
        public static final String FLIGHT_NUMBER = "flightnumber";
        public static final String DEPARTURE_STATION = "departurestation";
        public static final String ARRIVAL_STATION = "arrivalstation";
        public static final String FLIGHT_DATE = "flightdate";
        public static final String FIRSTNAME = "firstname";
        public static final String MIDDLENAME = "middlename";
        public static final String LASTNAME = "lastname";
        public static final String ZONE = "zone";
        public static final String SEQ = "seq";
        public static final String SEATROW = "seatrow";
        public static final String SEATCOL = "seatcol";
        public static final String DEPTIME = "deptime";
        public static final String ARRTIME = "arrtime";
        public static final String BOARDTIME = "boardtime";
        public static final String GATE = "gate";
        public static final String SERVICES = "services";
        public static final String XML_PATH = "path";

        /**
         * Apart from _ID, MIDDLENAME and ZONE, every column is NOT NULL with no default, so an
         * insert that omits any of them is rejected by SQLite.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                RECORD_LOCATOR + " TEXT NOT NULL, " +
                BARCODE + " TEXT NOT NULL, " +
                CARRIER_CODE + " TEXT NOT NULL, " +
                FLIGHT_NUMBER + " TEXT NOT NULL, " +
                DEPARTURE_STATION + " TEXT NOT NULL, " +
                ARRIVAL_STATION + " TEXT NOT NULL, " +
                FLIGHT_DATE + " INTEGER NOT NULL, " +
                FIRSTNAME + " TEXT NOT NULL, " +
                MIDDLENAME + " TEXT DEFAULT '', " +
                LASTNAME + " TEXT NOT NULL, " +
                ZONE + " INTEGER DEFAULT '', " +
                SEQ + " INTEGER NOT NULL, " +
                SEATROW + " INTEGER NOT NULL, " +
                SEATCOL + " TEXT NOT NULL, " +
                DEPTIME + " INTEGER NOT NULL, " +
                ARRTIME + " INTEGER NOT NULL, " +
                BOARDTIME + " INTEGER NOT NULL, " +
                GATE + " TEXT NOT NULL, " +
                SERVICES + " TEXT NOT NULL, " +
                XML_PATH + " TEXT NOT NULL);";
    }

    public static class Booking implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.pribenix.android.provider/bookings");
        /**
         * Selects a booking by its record locator rather than by _ID. The last path segment
         * matches the RECORD_LOCATOR column name.
         */
        public static final Uri CONTENT_URI_SINGLE_BY_RECORD_LOCATOR = Uri.parse("content://com.pribenix.android.provider/bookings/recordLocator");

        public static final String TABLE_NAME = "bookings";
        /**
         * These MIME constants are named TYPE and ITEM_TYPE here, unlike CONTENT_TYPE and
         * CONTENT_ITEM_TYPE in the other tables, and use the same two prefixes.
         */
        public static final String TYPE = BASE_CONTENT_TYPE_DIR + "bookings";
        public static final String ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + "bookings";

        public static final String RECORD_LOCATOR = "recordLocator";
        public static final String FROM = "fromStation";
        public static final String TO = "toStation";
        public static final String DATE = "departureDate";
        public static final String ENVIRONMENT = "environment";
        public static final String XML_PATH = "xmlPath";
        public static final String LAST_UPDATE = "lastUpdate";

        /**
         * RECORD_LOCATOR is UNIQUE, so each locator maps to at most one booking row; DATE and
         * ENVIRONMENT are stored as integers and LAST_UPDATE as text.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                RECORD_LOCATOR + " TEXT UNIQUE, " +
                FROM + " TEXT, " +
                TO + " TEXT, " +
                DATE + " INTEGER, " +
                ENVIRONMENT + " INTEGER, " +
                XML_PATH + " TEXT, " +
                LAST_UPDATE + " TEXT);";
    }
}
