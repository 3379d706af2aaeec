/*
 * Keeps the booking table of the content provider in step with bookings for the current
 * environment: every row carries an environment flag, 1 for production and 0 otherwise, and every
 * lookup filters on it. insertOrUpdateBooking serialises the whole booking to a private XML file
 * named from the record locator and booking ID, then stores summary columns together with that
 * file name. deleteBooking first clears the boarding passes saved under a booking's record locator
 * through TableBoardingPassHelper, then removes the booking row.
 */
package com.pribenix.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pribenix.android.TigerApplication;

import java.io.FileOutputStream;
import java.util.Calendar;

public class TableBookingHelper {

    /**
     * Takes the URI's last path segment as the row _id and reads the record locator only if that
     * row belongs to the current environment. The URI itself is deleted whether or not the lookup
     * found a row. Exceptions are printed and swallowed, so the caller gets no signal of failure.
     */
    public static void deleteBooking(Context context, Uri uri){
        Cursor cur = null;
        boolean prod = TigerApplication.ENV == TigerApplication.Environment.PRODUCTION;
        try {
            String id = uri.getLastPathSegment();
            cur = context.getContentResolver().query(Tables.Booking.CONTENT_URI,
                    new String[]{ "recordLocator" },
                    "_id=? AND environment=?",
                    new String[]{id, String.valueOf(prod ? 1 : 0)},
                    null);
            if (cur != null && cur.getCount() > 0 && cur.moveToFirst()){
                String pnr = cur.getString(cur.getColumnIndexOrThrow("recordLocator"));
                // The passes go first because the record locator is read from the booking row that
                // is about to be deleted.
                new TableBoardingPassHelper().deletePassForPNR(context, pnr);
            }
            context.getContentResolver().delete(uri, null, null);
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cur != null && !cur.isClosed()) cur.close();
        }
    }

    /**
     * Returns the URI of the inserted or updated row, or null when several rows match or any
     * exception occurs. The XML file is written before the insert-or-update branch is chosen, so
     * it is still created or overwritten when null is returned.
     */
    public static Uri insertOrUpdateBooking(Context context, Booking mBooking) {
        boolean prod = TigerApplication.ENV == TigerApplication.Environment.PRODUCTION;
        mBooking.getRecordLocator();
        Cursor c = null;
        try {

            c =  context.getContentResolver().query(Tables.Booking.CONTENT_URI,
                    new String[]{ "_id" },
                    "recordLocator=? AND environment=?",
                    new String[]{mBooking.getRecordLocator(), String.valueOf(prod ? 1 : 0)},
                    null);
            FileOutputStream outStrem;
            // For example, locator ABC123 with booking ID 456 gives "ABC123_456.xml". The same
            // name recurs on each update, and MODE_PRIVATE replaces the earlier file's contents.
            String file = mBooking.getRecordLocator() + "_" + mBooking.getBookingID() + ".xml";
            outStrem = context.openFileOutput(file, Context.MODE_PRIVATE);
            // Wraps the serialised booking in a data root element that declares the ns8 and ns9
            // namespace prefixes.
            outStrem.write("<?xml version='1.0' encoding='utf-8'?><data xmlns:ns9=\"http://schemas.navitaire.com/WebServices/DataContracts/Booking\" xmlns:ns8=\"http://schemas.navitaire.com/WebServices/DataContracts/Common\">".getBytes("utf-8"));
            outStrem.write(WSHelper.getString(mBooking).getBytes("utf-8"));
            outStrem.write("</data>".getBytes("utf-8"));
            outStrem.close();
            ContentValues values = new ContentValues();
            values.put("recordLocator", mBooking.getRecordLocator());
            // The stations come from the first journey: departure of its first segment and arrival
            // of its last segment; departureDate is the first segment's STD in milliseconds.
            values.put("fromStation", mBooking.getJourneys().get(0).Segments[0].DepartureStation);
            values.put("toStation", mBooking.getJourneys().get(0).Segments[mBooking.getJourneys().get(0).Segments.length - 1].ArrivalStation);
            values.put("departureDate", mBooking.getJourneys().get(0).Segments[0].STD.getTime());
            values.put("xmlPath", file);
            values.put("environment", prod ? 1 : 0);
            Calendar c2 = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
            // lastUpdate is stored as text, formatted from the current time in UTC.
            values.put("lastUpdate", TigerContentProvider.LAST_UPDATE_DATEFORMAT.format(c2.getTime()));

            Uri result;
            if (c.getCount() == 0) {
                result = context.getContentResolver().insert(Tables.Booking.CONTENT_URI, values);
            }else if (c.getCount() == 1 && c.moveToFirst()){
                long id = c.getLong(c.getColumnIndexOrThrow("_id"));
                Uri bookingUri = Uri.withAppendedPath(Tables.Booking.CONTENT_URI, String.valueOf(id));
                context.getContentResolver().update(bookingUri, values, null, null);
                result = bookingUri;
            }else{
                // 同一予約が複数刷る状態は何らかの異常とみなす
                // いったんクリアして1件だけ存在する状態（データ不足）にしたほうがいい？
                result = null;
            }
            return result;
        } catch (Exception e){
            e.printStackTrace();
            return null;
        } finally {
            if (c != null && !c.isClosed()) c.close();
        }
    }

}
