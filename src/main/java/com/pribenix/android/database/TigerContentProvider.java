/*
 * Exposes the app's SQLite tables for bookings, messages, profiles and boarding passes through
 * content URIs under one authority. Each entry point matches the URI against the static matcher
 * and picks a table and an optional row filter. It then runs the operation on the database from
 * the helper built in onCreate and notifies the content resolver, so cursors registered in query
 * can refresh. Booking rows are scoped by an environment flag taken from the app's current
 * environment, so reads and deletes only see rows of that environment. Caller selections joined to
 * a built-in delete filter are compiled alone first and wrapped in parentheses.
 */
package com.pribenix.android.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.pribenix.android.TigerApplication;

import java.text.SimpleDateFormat;

public class TigerContentProvider extends ContentProvider {

  // Authority
  public static final String AUTHORITY = "com.pribenix.android.provider";
  /**
   * Shared formatter with pattern year-month-day then 24-hour time; the static block below pins it
   * to UTC so text written and parsed with it does not shift with the device time zone.
   */
  public static final SimpleDateFormat LAST_UPDATE_DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  static {
    LAST_UPDATE_DATEFORMAT.setTimeZone(TigerApplication.TIMEZONE_UTC);
  }

  // Private fields
  private SQLiteOpenHelper mDbHelper;

  /**
   * Maps content URIs to the codes below; NO_MATCH (-1) sends unknown URIs to the default
   * branches, which throw in delete, insert, query and update and return null in getType.
   */
  private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

  // UriMatcher return codes...
  private static final int BOOKINGS = 1;
  private static final int BOOKING_BY_ID = 2;
  private static final int BOOKING_BY_RECORD_LOCATOR = 3;
  private static final int MESSAGES = 4;
  private static final int MESSAGE_BY_ID = 5;
  private static final int PROFILES = 6;
  private static final int PROFILE_BY_ID = 7;
  private static final int BOARDPASS = 9;
  private static final int BOARDPASS_BY_ID = 10;

  // Build URI matcher...
  static {
    // Bookings
    sUriMatcher.addURI(AUTHORITY, "bookings", BOOKINGS);
    // '#' matches only digits, so the last path segment later pasted into SQL as _id is always
    // numeric for this code.
    sUriMatcher.addURI(AUTHORITY, "bookings/#", BOOKING_BY_ID);
    // '*' matches any single segment of text; query escapes it as a string literal rather than
    // pasting it in.
    sUriMatcher.addURI(AUTHORITY, "bookings/recordLocator/*", BOOKING_BY_RECORD_LOCATOR);
    
    // Messages
    sUriMatcher.addURI(AUTHORITY, "messages", MESSAGES);
    sUriMatcher.addURI(AUTHORITY, "messages/#", MESSAGE_BY_ID);
    
    // Profiles
    sUriMatcher.addURI(AUTHORITY, "profiles", PROFILES);
    sUriMatcher.addURI(AUTHORITY, "profiles/#", PROFILE_BY_ID);
    
    // Boarding passes
    sUriMatcher.addURI(AUTHORITY, "boardingpasses", BOARDPASS);
    sUriMatcher.addURI(AUTHORITY, "boardingpasses/#", BOARDPASS_BY_ID);
  }

  @Override
  public boolean onCreate() {
    // Only builds the helper; the database file is opened or created on the first
    // getWritableDatabase call, which is when TigerOpenHelper.onCreate or onUpgrade run.
    mDbHelper = new TigerOpenHelper(getContext());
    return true;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    int returnVal = 0;

    final int match = sUriMatcher.match(uri);
    SQLiteDatabase db = mDbHelper.getWritableDatabase();
    // 1 in production, 0 otherwise; booking rows carry this value in their environment column, and
    // only rows with the current value are deleted.
    final int environment = (TigerApplication.ENV == TigerApplication.Environment.PRODUCTION) ? 1 : 0;

    String id;
    switch (match) {
      case BOOKINGS:
        // Without a caller selection every booking of the current environment is deleted; with
        // one, in production 'fromStation=?' becomes 'environment=1 and (fromStation=?)'.
        if (TextUtils.isEmpty(selection))
          returnVal = db.delete("bookings", "environment=" + environment, null);
        else
          returnVal = db.delete("bookings", "environment=" + environment + " and " + wrapSelection(db, "bookings", selection), selectionArgs);
        getContext().getContentResolver().notifyChange(Tables.Booking.CONTENT_URI, null);
        break;
      case BOOKING_BY_ID:
        id = uri.getLastPathSegment();
        // Both _id and environment must match, so an id belonging to the other environment deletes
        // nothing and returns 0.
        if (TextUtils.isEmpty(selection))
          returnVal = db.delete("bookings", "_id=" + id + " and environment=" + environment, null);
        else
          returnVal = db.delete("bookings", "_id=" + id + " and environment=" + environment + " and " + wrapSelection(db, "bookings", selection), selectionArgs);
        getContext().getContentResolver().notifyChange(Tables.Booking.CONTENT_URI, null);
        break;
      // Only single profiles can be deleted; the profiles list, record-locator and both message
      // URIs reach the default branch and throw.
      case PROFILE_BY_ID:
        id = uri.getLastPathSegment();
        if (TextUtils.isEmpty(selection))
          returnVal = db.delete("profiles", "_id=" + id, null);
        else
          returnVal = db.delete("profiles", "_id=" + id + " and " + wrapSelection(db, "profiles", selection), selectionArgs);
        getContext().getContentResolver().notifyChange(Tables.Profiles.CONTENT_URI, null);
        break;
      case BOARDPASS:
        // Boarding passes have no environment column, so with no selection every row is removed,
        // and a caller selection is passed on as given.
        if (TextUtils.isEmpty(selection))
          returnVal = db.delete("boardingpasses", null, null);
        else
          returnVal = db.delete("boardingpasses", selection, selectionArgs);
        // The notification is sent even when no row was deleted.
        getContext().getContentResolver().notifyChange(Tables.BoardingPass.CONTENT_URI, null);
        break;
      case BOARDPASS_BY_ID:
        id = uri.getLastPathSegment();
        if (TextUtils.isEmpty(selection))
        	returnVal = db.delete("boardingpasses", "_id=" + id, null);
        else
        	returnVal = db.delete("boardingpasses", "_id=" + id + " and " + wrapSelection(db, "boardingpasses", selection), selectionArgs);
        getContext().getContentResolver().notifyChange(Tables.BoardingPass.CONTENT_URI, null);
        break;
      default:
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }

    return returnVal;
  }

  /**
   * Returns the selection in parentheses so its operators bind only among themselves, e.g. 'a=1 or
   * b=2' becomes '(a=1 or b=2)' and cannot widen the _id or environment filter. compileStatement
   * throws SQLiteException on SQL that does not parse, so a bad selection fails before any delete
   * runs.
   */
  private static String wrapSelection(SQLiteDatabase db, String table, String selection) {
    // Compiling the selection on its own rejects clauses that would close the enclosing parentheses
    db.compileStatement("SELECT 1 FROM " + table + " WHERE " + selection).close();
    return "(" + selection + ")";
  }

  @Override
  public String getType(Uri uri) {
    String returnVal;
    // Directory MIME types for list URIs and item types for single-row URIs; the record-locator
    // URI and unknown URIs yield null instead of an exception.
    switch (sUriMatcher.match(uri)) {
      case BOOKINGS:
        returnVal = "vnd.android.cursor.dir/vnd.com.tigeriarways.android.bookings";
        break;
      case BOOKING_BY_ID:
        returnVal = "vnd.android.cursor.item/vnd.com.tigeriarways.android.bookings";
        break;
      case MESSAGES:
        returnVal = "vnd.android.cursor.dir/vnd.com.tigeriarways.android.messages";
        break;
      case MESSAGE_BY_ID:
        returnVal = "vnd.android.cursor.item/vnd.com.tigeriarways.android.messages";
        break;
      case PROFILES:
        returnVal = "vnd.android.cursor.dir/vnd.com.tigeriarways.android.profiles";
        break;
      case PROFILE_BY_ID:
        returnVal = "vnd.android.cursor.item/vnd.com.tigeriarways.android.profiles";
        break;
      case BOARDPASS:
        returnVal = "vnd.android.cursor.dir/vnd.com.tigeriarways.android.boardingpasses";
        break;
      case BOARDPASS_BY_ID:
        returnVal = "vnd.android.cursor.item/vnd.com.tigeriarways.android.boardingpasses";
        break;
      default:
        returnVal = null;
    }

    return returnVal;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // Stays null when insert fails; SQLiteDatabase.insert returns -1 on a constraint failure such
    // as a duplicate recordLocator or remoteId, so the caller gets null and no notification goes
    // out.
    Uri returnVal = null;

    final int match = sUriMatcher.match(uri);
    SQLiteDatabase db = mDbHelper.getWritableDatabase();

    long id;
    switch (match) {
      case BOOKINGS:
        // The environment column is not filled in here; a booking only shows up in query and
        // delete when the values carry an environment matching the current ENV.
        id = db.insert("bookings", null, values);
        if (id >= 0) {
          returnVal = Uri.withAppendedPath(Tables.Booking.CONTENT_URI, String.valueOf(id));
          getContext().getContentResolver().notifyChange(returnVal, null);
        }
        break;
      case MESSAGES:
        id = db.insert("messages", null, values);
        if (id >= 0) {
          returnVal = Uri.withAppendedPath(Tables.Messages.CONTENT_URI, String.valueOf(id));
          getContext().getContentResolver().notifyChange(returnVal, null);
        }
        break;
      case PROFILES:
        // 'title' is the null-column hack: with empty values a row is still inserted, with title
        // set to NULL rather than its '' default.
        id = db.insert("profiles", "title", values);
        if (id >= 0) {
          returnVal = Uri.withAppendedPath(Tables.Profiles.CONTENT_URI, String.valueOf(id));
          getContext().getContentResolver().notifyChange(returnVal, null);
        }
        break;
      case BOARDPASS:
        // With empty values middlename gets NULL, but the NOT NULL columns still make such an
        // insert fail and return -1.
        id = db.insert("boardingpasses", "middlename", values);
        if (id >= 0) {
          returnVal = Uri.withAppendedPath(Tables.BoardingPass.CONTENT_URI, String.valueOf(id));
          getContext().getContentResolver().notifyChange(returnVal, null);
        }
        break;
      // Only list URIs accept inserts; single-row and record-locator URIs throw.
      default:
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }

    return returnVal;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    final int match = sUriMatcher.match(uri);
    
    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
    // Strict mode makes the builder check the caller selection for clauses that would escape the
    // built-in where clause, which matters because that selection is ANDed with the environment
    // and _id filters below.
    qb.setStrict(true);
    final int environment = (TigerApplication.ENV == TigerApplication.Environment.PRODUCTION) ? 1 : 0;

    switch (match) {
      case BOOKINGS:
        qb.setTables("bookings");
        // The builder joins this appendWhere text and the caller selection with AND, so in
        // production a booking list query returns only environment=1 rows.
        qb.appendWhere("environment=" + environment);
        break;
      case BOOKING_BY_ID:
        qb.setTables("bookings");
        // A booking id from the other environment gives an empty cursor.
        qb.appendWhere("_id=" + uri.getLastPathSegment() + " AND environment=" + environment);
        break;
      case BOOKING_BY_RECORD_LOCATOR:
        qb.setTables("bookings");
        // Record locator comes from the URI, so it is escaped as a literal
        qb.appendWhere("recordLocator=");
        // Escaping wraps the segment in quotes and doubles inner quotes, e.g. O'K becomes 'O''K',
        // so the segment cannot change the clause.
        qb.appendWhereEscapeString(uri.getLastPathSegment());
        qb.appendWhere(" AND environment=" + environment);
        break;
      // Messages, profiles and boarding passes are not environment-scoped; only their by-id URIs
      // add a filter.
      case MESSAGES:
        qb.setTables("messages");
        break;
      case MESSAGE_BY_ID:
        qb.setTables("messages");
        qb.appendWhere("_id=" + uri.getLastPathSegment());
        break;
      case PROFILES:
        qb.setTables("profiles");
        break;
      case PROFILE_BY_ID:
        qb.setTables("profiles");
        qb.appendWhere("_id=" + uri.getLastPathSegment());
        break;
      case BOARDPASS:
        qb.setTables("boardingpasses");
        break;
      case BOARDPASS_BY_ID:
        qb.setTables("boardingpasses");
        qb.appendWhere("_id=" + uri.getLastPathSegment());
        break;
      default:
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }

    // Reads also use the writable handle, which goes through TigerOpenHelper's override.
    SQLiteDatabase db = mDbHelper.getWritableDatabase();
    Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    // Ties the cursor to the requested URI so the notifyChange calls made by insert, update and
    // delete can signal it to refresh.
    c.setNotificationUri(getContext().getContentResolver(), uri);

    return c;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    int returnVal;

    // Only single-row URIs can be updated, and selection and selectionArgs are not used: the row
    // is chosen by _id alone, bound as an argument; booking updates are not filtered by
    // environment.
    switch (sUriMatcher.match(uri)) {
      case BOOKING_BY_ID:
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        returnVal = db.update("bookings", values, "_id=?", new String[] { uri.getLastPathSegment() });
        if (returnVal > 0)
          getContext().getContentResolver().notifyChange(uri, null);
        break;
      case MESSAGE_BY_ID:
        db = mDbHelper.getWritableDatabase();
        returnVal = db.update("messages", values, "_id=?", new String[] { uri.getLastPathSegment() });
        // _id is the primary key, so at most one row matches and == 1 acts like the > 0 checks in
        // the other branches.
        if (returnVal == 1) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        break;
      case PROFILE_BY_ID:
        db = mDbHelper.getWritableDatabase();
        returnVal = db.update("profiles", values, "_id=?", new String[] { uri.getLastPathSegment() });
        if (returnVal > 0)
          getContext().getContentResolver().notifyChange(uri, null);
        break;
      case BOARDPASS_BY_ID:
        db = mDbHelper.getWritableDatabase();
        returnVal = db.update("boardingpasses", values, "_id=?", new String[] { uri.getLastPathSegment() });
        if (returnVal > 0)
          getContext().getContentResolver().notifyChange(uri, null);
        break;
      default:
        throw new IllegalArgumentException("Update not supported for URI: " + uri);
    }

    return returnVal;
  }
}
