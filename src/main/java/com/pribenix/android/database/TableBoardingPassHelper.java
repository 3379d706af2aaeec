/*
 * Maps barcoded boarding passes to and from flat rows of the boarding-pass content provider table,
 * and inserts, updates, deletes and queries those rows. getContentValues flattens only the first
 * segment and its first leg into columns, joining the SSR codes with single spaces;
 * getModelFromCursor rebuilds a pass with one segment holding one leg by splitting that string
 * back. insertOrUpdatePass matches an existing row by record locator plus barcode data, so the
 * values it is given should come from the same pass. Rows are grouped by record locator, which is
 * also the key used for bulk deletion.
 */
package com.pribenix.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.operation.datacontracts.BarCode;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPass;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPassLeg;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPassSegment;
import com.pritarel.navitaire.operation.datacontracts.ManifestLegSSR;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TableBoardingPassHelper {

    public TableBoardingPassHelper(){

    }

    /**
     * Queries rows matching the pass's record locator and barcode data. With no match it inserts
     * the values and returns the provider's new URI; with exactly one match it updates that row
     * through its _id URI and returns that URI. With several matches it inserts yet another row.
     * The cursor is closed in finally even if the query, insert or update throws.
     */
    public Uri insertOrUpdatePass(Context context, BarCodedBoardingPass pass, ContentValues values) {
        Cursor c = null;
        try {

            c = context.getContentResolver().query(Tables.BoardingPass.CONTENT_URI, new String[] { "_id" },
                    "recordlocator=? AND barcode=?",
                    new String[] { pass.recordLocator , pass.barCode.barCodeData}, null);
            Uri result;
            // A null cursor is treated the same as no match, so the pass is still inserted.
            if (c == null || c.getCount() == 0) { // 0推定
                result = context.getContentResolver().insert(Tables.BoardingPass.CONTENT_URI, values);
            }else if (c.getCount() == 1 && c.moveToFirst()){
                long id = c.getLong(c.getColumnIndexOrThrow("_id"));
                Uri passURI = Uri.withAppendedPath(Tables.BoardingPass.CONTENT_URI, String.valueOf(id));
                context.getContentResolver().update(passURI, values, null, null);
                result = passURI;
            }else{
                // 同一パスが複数刷る状態は何らかの異常とみなす
                // いったんクリアして1件だけ存在する状態（データ不足）にしたほうがいい？
                result = context.getContentResolver().insert(Tables.BoardingPass.CONTENT_URI, values);
            }
            return result;
        } finally {
            if (c != null && !c.isClosed()) c.close();
        }
    }

    /**
     * Removes every pass stored under the record locator, whatever its flight, and returns the row
     * count the provider reports; deleteBooking in TableBookingHelper calls this before it removes
     * the booking row.
     */
    public int deletePassForPNR(Context context, String recordLocator){
        return context.getContentResolver().delete(Tables.BoardingPass.CONTENT_URI,
                "recordlocator=?", new String[]{recordLocator});
    }

    /**
     * Returns null rather than an empty list both when nothing matches and when any exception is
     * thrown, so callers must check for null.
     */
    public List<BarCodedBoardingPass> getBoardingPassesForPNR(Context context, String recordLocator, String carrierCode, String flightNumber) {
        Cursor c = null;
        try {

            c = context.getContentResolver().query(Tables.BoardingPass.CONTENT_URI, null,
                    "recordlocator=? AND carriercode=? AND flightnumber=?",
                    new String[] { recordLocator , carrierCode, flightNumber}, null);

            // moveToFirst positions the cursor on the first row, and the do/while then converts
            // each row exactly once.
            if (c != null && c.getCount() > 0 && c.moveToFirst()){
                List<BarCodedBoardingPass> passes = new ArrayList<BarCodedBoardingPass>();
                do {
                    passes.add(getModelFromCursor(c));
                } while (c.moveToNext());
                return passes;
            }
            return null;
        } catch(Exception e){
            e.printStackTrace();
            return null;
        } finally {
            if (c != null && !c.isClosed()) c.close();
        }
    }

    /**
     * Reads only the cursor's current row and does not move the cursor; columns are found by name,
     * and times stored as epoch milliseconds are wrapped back into Date objects.
     */
    public BarCodedBoardingPass getModelFromCursor(Cursor c) {
        BarCodedBoardingPass pass = new BarCodedBoardingPass();
        pass.recordLocator = c.getString(c.getColumnIndex("recordlocator"));
        pass.barCode = new BarCode();
        pass.barCode.barCodeData = c.getString(c.getColumnIndex("barcode"));

        Name n = new Name();
        n.firstName = c.getString(c.getColumnIndex("firstname"));
        n.middleName = c.getString(c.getColumnIndex("middlename"));
        n.lastName = c.getString(c.getColumnIndex("lastname"));
        pass.name = n;

        InventoryLegKey ik = new InventoryLegKey();
        ik.carrierCode = c.getString(c.getColumnIndex("carriercode"));
        ik.flightNumber = c.getString(c.getColumnIndex("flightnumber"));
        ik.departureStation = c.getString(c.getColumnIndex("departurestation"));
        ik.arrivalStation = c.getString(c.getColumnIndex("arrivalstation"));
        ik.departureDate = new Date(c.getLong(c.getColumnIndex("flightdate")));


        BarCodedBoardingPassSegment seg = new BarCodedBoardingPassSegment();
        seg.inventoryLegKey = ik;

        BarCodedBoardingPassLeg leg = new BarCodedBoardingPassLeg();
        leg.boardingZone = c.getShort(c.getColumnIndex("zone"));
        leg.boardingSequence = c.getShort(c.getColumnIndex("seq"));
        leg.seatRow = c.getShort(c.getColumnIndex("seatrow"));
        leg.seatColumn = c.getString(c.getColumnIndex("seatcol"));

        seg.boardingTime = new Date(c.getLong(c.getColumnIndex("boardtime")));
        seg.departureTime = new Date(c.getLong(c.getColumnIndex("deptime")));
        seg.arrivalTime = new Date(c.getLong(c.getColumnIndex("arrtime")));
        seg.departureGate = c.getString(c.getColumnIndex("gate"));


        // Reverses the space-joined string written by getContentValues: "WCHR VGML" gives two SSR
        // entries, while an empty string gives one entry whose code is empty, because splitting ""
        // yields a single empty element.
        String services = c.getString(c.getColumnIndex("services"));
        leg.sSRs = new ArrayList<ManifestLegSSR>();
        for(String ssr : services.split(" ")){
            ManifestLegSSR ssrc = new ManifestLegSSR();
            ssrc.sSRCode = ssr;
            leg.sSRs.add(ssrc);
        }

        seg.legs = new ArrayList<BarCodedBoardingPassLeg>();
        seg.legs.add(leg);

        pass.segments = new ArrayList<BarCodedBoardingPassSegment>();
        pass.segments.add(seg);

        return pass;
    }

    /**
     * Reads only segments.get(0) and its legs.get(0); any further segments or legs are not stored.
     * A null seat column or gate is written as "", so those columns never hold null from here.
     */
    public ContentValues getContentValues(BarCodedBoardingPass pass){
        ContentValues values = new ContentValues();

        BarCodedBoardingPassSegment passSeg = pass.segments.get(0);
        InventoryLegKey ik = passSeg.inventoryLegKey;
        BarCodedBoardingPassLeg passLeg = passSeg.legs.get(0);

        values.put("recordlocator", pass.recordLocator);
        values.put("barcode", pass.barCode.barCodeData);
        values.put("firstname", pass.name.firstName);
        values.put("middlename", pass.name.middleName);
        values.put("lastname", pass.name.lastName);
        values.put("carriercode", ik.carrierCode);
        values.put("flightnumber", ik.flightNumber);
        values.put("departurestation", ik.departureStation);
        values.put("arrivalstation", ik.arrivalStation);
        values.put("flightdate", ik.departureDate.getTime());
        values.put("zone", passLeg.boardingZone);
        values.put("seq", passLeg.boardingSequence);
        values.put("seatrow", passLeg.seatRow);
        values.put("seatcol", passLeg.seatColumn != null ? passLeg.seatColumn : "");
        values.put("boardtime", passSeg.boardingTime.getTime());
        values.put("deptime", passSeg.departureTime.getTime());
        values.put("arrtime", passSeg.arrivalTime.getTime());
        values.put("gate", passSeg.departureGate != null ? passSeg.departureGate : "");

        // The separator is added only after the first code; for example, codes A then B give "A
        // B".
        String services = "";
        for(ManifestLegSSR ssr : passLeg.sSRs){
            if (services.equals("")) {
                services = ssr.sSRCode;
            }else{
                services = services + " " + ssr.sSRCode;
            }
        }
        values.put("services", services);

        // This helper always writes path as an empty string.
        values.put("path", "");

        return values;
    }
}
