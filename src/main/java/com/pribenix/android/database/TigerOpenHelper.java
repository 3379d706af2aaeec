/*
 * Creates and migrates the SQLite file pribenix.sqlite at schema version 10, holding the bookings,
 * messages, profiles and boarding pass tables read by TigerContentProvider. onCreate builds all
 * four tables on a fresh install; onUpgrade applies cumulative steps chosen by the stored version.
 * Both callbacks keep the database they are handed, and getWritableDatabase returns that handle
 * while it is open instead of asking the base class again.
 */
package com.pribenix.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class TigerOpenHelper extends SQLiteOpenHelper {
  
  private static final String DATABASE_NAME = "pribenix.sqlite";
  /**
   * Raising this makes the base class call onUpgrade with the stored version on the next open, so
   * onUpgrade needs a step for each new version.
   */
  public static final int DATABASE_VERSION = 10;

  /**
   * Set only by onCreate and onUpgrade; it stays null when the stored schema is already current,
   * and then getWritableDatabase always defers to the base class.
   */
  private SQLiteDatabase mDefaultWritableDatabase = null;
  private Context context;

  /**
   * Constructed by TigerContentProvider.onCreate in this package.
   */
  TigerOpenHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    this.context = context;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    mDefaultWritableDatabase = db;
    // recordLocator is UNIQUE, so a second booking with the same value fails to insert;
    // environment holds the 1 or 0 flag the provider filters on.
    db.execSQL("CREATE TABLE IF NOT EXISTS bookings (_id INTEGER PRIMARY KEY, " + 
        "recordLocator TEXT UNIQUE, " +
        "fromStation TEXT, " +
        "toStation TEXT, " +
        "departureDate INTEGER, " +
        "environment INTEGER, " +
        "xmlPath TEXT, " +
        "lastUpdate TEXT" +
        ");");
    // remoteId is UNIQUE; deleted and read default to 0 when an insert leaves them out.
    db.execSQL("CREATE TABLE IF NOT EXISTS messages (_id INTEGER PRIMARY KEY, " +
        "remoteId INTEGER UNIQUE, " +
        "title TEXT, " +
        "message TEXT, " +
        "type TEXT, " +
        "date INTEGER, " +
        "deleted INTEGER DEFAULT 0, " +
        "read INTEGER DEFAULT 0" +
        ");");
    // Every profile column has a default, so an insert from empty values through the provider's
    // title null-column hack succeeds; dob and issuedate default to -1.
    db.execSQL("CREATE TABLE IF NOT EXISTS profiles (_id INTEGER PRIMARY KEY, " +
        "isstripes INTEGER DEFAULT 0, " +
        "title TEXT DEFAULT '', " +
        "firstname TEXT DEFAULT '', " +
        "lastname TEXT DEFAULT '', " +
        "dob INTEGER DEFAULT -1, " +
        "issuingcountry TEXT DEFAULT '', " +
        "issuedate INTEGER DEFAULT -1, " +
        "passportnumber TEXT DEFAULT '', " +
        "street1 TEXT DEFAULT '', " +
        "street2 TEXT DEFAULT '', " +
        "street3 TEXT DEFAULT '', " +
        "areacode TEXT DEFAULT '', " +
        "city TEXT DEFAULT '', " +
        "state TEXT DEFAULT '', " +
        "country TEXT DEFAULT '', " +
        "email TEXT DEFAULT '', " +
        "phone TEXT DEFAULT ''" +
        ");");
    // Most columns are NOT NULL with no default, so an insert must supply all of them; middlename
    // and zone are the ones with defaults.
    db.execSQL("CREATE TABLE IF NOT EXISTS boardingpasses (_id INTEGER PRIMARY KEY, " +
		 	"recordlocator TEXT NOT NULL, " + 
		 	"barcode TEXT NOT NULL, " + 
		 	"carriercode TEXT NOT NULL, " +
		 	"flightnumber TEXT NOT NULL, " +
		 	"departurestation TEXT NOT NULL, " +
		 	"arrivalstation TEXT NOT NULL, " +
		 	"flightdate INTEGER NOT NULL, " +
		 	"firstname TEXT NOT NULL, " +
		 	"middlename TEXT DEFAULT '', " +
		 	"lastname TEXT NOT NULL, " +
		 	"zone INTEGER DEFAULT '', " +
		 	"seq INTEGER NOT NULL, " +
		 	"seatrow INTEGER NOT NULL, " +
		 	"seatcol TEXT NOT NULL, " +
		 	"deptime INTEGER NOT NULL, " +
		 	"arrtime INTEGER NOT NULL, " +
		 	"boardtime INTEGER NOT NULL, " +
		 	"gate TEXT NOT NULL, " +
		 	"services TEXT NOT NULL, " +
			"path TEXT NOT NULL" +
		 	");");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    mDefaultWritableDatabase = db;
    
    // Steps are cumulative and run in ascending order: from version 7, the messages, profiles and
    // boarding pass steps run, but not this lastUpdate step, which only versions 6 and older need.
    if (oldVersion <= 6) {
      db.execSQL("ALTER TABLE bookings ADD COLUMN lastUpdate TEXT");
      Log.v(DATABASE_NAME, "Added column 'lastUpdate'.");
    }
    if (oldVersion <= 7) {
      // IF NOT EXISTS keeps this step harmless when the table is already there.
      db.execSQL("CREATE TABLE IF NOT EXISTS messages (_id INTEGER PRIMARY KEY, " +
        "remoteId INTEGER UNIQUE, " +
        "title TEXT, " +
        "message TEXT, " +
        "type TEXT, " +
        "date INTEGER, " +
        "deleted INTEGER DEFAULT 0, " +
        "read INTEGER DEFAULT 0" +
        ");");
    }
    if (oldVersion <= 8) {
      db.execSQL("CREATE TABLE IF NOT EXISTS profiles (_id INTEGER PRIMARY KEY, " +
        "isstripes INTEGER DEFAULT 0, " +
        "title TEXT DEFAULT '', " +
        "firstname TEXT DEFAULT '', " +
        "lastname TEXT DEFAULT '', " +
        "dob INTEGER DEFAULT -1, " +
        "issuingcountry TEXT DEFAULT '', " +
        "issuedate INTEGER DEFAULT -1, " +
        "passportnumber TEXT DEFAULT '', " +
        "street1 TEXT DEFAULT '', " +
        "street2 TEXT DEFAULT '', " +
        "street3 TEXT DEFAULT '', " +
        "areacode TEXT DEFAULT '', " +
        "city TEXT DEFAULT '', " +
        "state TEXT DEFAULT '', " +
        "country TEXT DEFAULT '', " +
        "email TEXT DEFAULT '', " +
        "phone TEXT DEFAULT ''" +
        ");");
    }
    
    // onUpgrade only runs when the stored version is below 10, so this step runs on every upgrade.
    if (oldVersion <= 10) {
        db.execSQL("CREATE TABLE IF NOT EXISTS boardingpasses (_id INTEGER PRIMARY KEY, " +
    		 	"recordlocator TEXT NOT NULL, " + 
    		 	"barcode TEXT NOT NULL, " + 
    		 	"carriercode TEXT NOT NULL, " +
    		 	"flightnumber TEXT NOT NULL, " +
    		 	"departurestation TEXT NOT NULL, " +
    		 	"arrivalstation TEXT NOT NULL, " +
    		 	"flightdate INTEGER NOT NULL, " +
    		 	"firstname TEXT NOT NULL, " +
    		 	"middlename TEXT DEFAULT '', " +
    		 	"lastname TEXT NOT NULL, " +
    		 	"zone INTEGER DEFAULT '', " +
    		 	"seq INTEGER NOT NULL, " +
    		 	"seatrow INTEGER NOT NULL, " +
    		 	"seatcol TEXT NOT NULL, " +
    		 	"deptime INTEGER NOT NULL, " +
    		 	"arrtime INTEGER NOT NULL, " +
    		 	"boardtime INTEGER NOT NULL, " +
    		 	"gate TEXT NOT NULL, " +
    		 	"services TEXT NOT NULL, " +
    			"path TEXT NOT NULL" +
    		 	");");
    }
    
  }
  
  /**
   * Every provider operation, query included, comes through here. Once the held handle has been
   * closed, the call falls through to the base class, which opens the file again.
   */
  @Override
  public SQLiteDatabase getWritableDatabase() {
    // A non-null field means either a callback is in progress or it already finished. While that
    // handle is still open it is returned directly.
    if (mDefaultWritableDatabase != null && mDefaultWritableDatabase.isOpen())
    {
      return mDefaultWritableDatabase;
    }

    return super.getWritableDatabase();
  }
}
