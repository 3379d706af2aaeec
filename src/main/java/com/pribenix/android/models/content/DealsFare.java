/*
 * Builds deal fares from pipe-separated text rows and passes them between Android components as
 * Parcelables. parse splits and trims a row, maps the first column to REGULAR or PROMO, looks up a
 * station code for the destination, and calls the main constructor. That constructor parses the
 * travel dates in UTC, rewrites the date strings for zh_TW, and takes priceAmount from the digits
 * in price. writeToParcel and DealsFare(Parcel) carry only part of this state and must keep one
 * field order.
 */
package com.pribenix.android.models.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pribenix.android.TigerApplication;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.helpers.Helpers;
import com.pribenix.android.models.json.Station;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DealsFare implements Parcelable {
    public enum Type {
        REGULAR, PROMO
    }

    /**
     * Both formatters are static and shared, and the static block fixes them to UTC so a day,
     * three-letter English month and two-digit year string parses to the same instant whatever the
     * device timezone or language.
     */
    private static final SimpleDateFormat df = new SimpleDateFormat("dd MMM yy", Locale.US);
    private static final SimpleDateFormat df_tw = new SimpleDateFormat("yy年MM月dd日", Locale.TAIWAN);
    /**
     * Only the first run of digits is taken, so "S$1,299" yields 1 and "49.90" yields 49.
     */
    private static final Pattern pricePattern = Pattern.compile("([0-9]+)");

    static {
        df.setTimeZone(TigerApplication.TIMEZONE_UTC);
        df_tw.setTimeZone(TigerApplication.TIMEZONE_UTC);
    }

    public Type type;
    public String departureCity;
    public String destinationCity;
    public String price;
    public String trvlStart;
    public String trvlEnd;
    public Date compareDate;
    public int priceAmount;
    public int priceSortId;
    public Date trvlStartDate;
    public Date trvlEndDate;
    public String toggleImage;
    public String type2;
    public String toStation;

    public DealsFare(
            Type type, 
            String departureCity, 
            String destinationCity, 
            String price, 
            String trvlStart,
            String trvlEnd,
            String toggle,
            String type2,
            int priceSort,
            String toStation) {
        this.type = type;
        this.departureCity = departureCity;
        this.destinationCity = destinationCity;
        this.price = price;
        this.trvlStart = trvlStart;
        this.trvlEnd = trvlEnd;
        this.priceSortId = priceSort;
        this.toggleImage = toggle;
        this.type2 = type2;

        this.toStation = toStation;


        // The three assignments run in order, so if only trvlEnd fails, trvlStartDate keeps its
        // value while compareDate is reset and trvlEndDate stays null.
        try {
            // When the start or end date fails to parse, compareDate stays null.
            this.compareDate = df.parse(this.trvlStart);
            this.trvlStartDate = df.parse(this.trvlStart);
            this.trvlEndDate= df.parse(this.trvlEnd);
        }
        catch (ParseException ex) {
            compareDate = null;
        }
        //Special override for Taiwanese dates
        if(Helpers.getLanguageCode().equals("zh_TW") && this.trvlStartDate != null && this.trvlEndDate != null) {

            // Only the display strings change, to the year-month-day form with Chinese markers;
            // the Date fields keep the UTC values parsed above.
            this.trvlStart = df_tw.format(this.trvlStartDate);
            this.trvlEnd = df_tw.format(this.trvlEndDate);

        }

        // price must be non-null here; a digit run too long for an int, such as 99999999999,
        // throws NumberFormatException and leaves priceAmount at 0, the same as a price with no
        // digits.
        Matcher m = pricePattern.matcher(price);
        if(m.find()) {
            try {
                this.priceAmount = Integer.valueOf(m.group(1));
                
            } catch (NumberFormatException e) {
                this.priceAmount = 0;
            }
        } else {
            this.priceAmount = 0;
        }
    }
    
    /**
     * Fields must be read in the same order writeToParcel writes them. priceAmount, the parsed
     * dates and toStation are not carried, so they come back as defaults.
     */
    public DealsFare(Parcel in) {
        // -1 is the marker writeToParcel uses for a null type, so type stays null; any other value
        // is the enum ordinal.
        int typeId = in.readInt();
        if(typeId != -1) {
            this.type = Type.values()[typeId];
        }
        long compareTime = in.readLong();
        this.compareDate = compareTime == Long.MIN_VALUE ? null : new Date(compareTime);
        this.departureCity = in.readString();
        this.destinationCity = in.readString();
        this.price = in.readString();
        this.priceSortId = in.readInt();
        this.trvlStart = in.readString();
        this.trvlEnd = in.readString();
        this.toggleImage = in.readString();
        this.type2 = in.readString();
    }

    /**
     * Tabs are stripped everywhere in the row first, then the split limit of 8 keeps extra pipes
     * inside the last column, so "r|A|B|9|s|e|i|x|y" gives type2 "x|y"; fewer than eight columns
     * throws.
     */
    public static DealsFare parse(String fare, int fareSort) throws ParseException {
        String[] parts = fare.replaceAll("\\t", "").split("\\|", 8);
        if(parts.length != 8) {
            throw new ParseException("Text file was not 8 columns as expected.", 0);
        }
        
        Type t;
        // The check is case-sensitive after trimming, so "R" or "P" is rejected.
        if(parts[0].trim().equals("r")) {
            t = Type.REGULAR;
        } else if(parts[0].trim().equals("p")) {
            t = Type.PROMO;
        } else {
            throw new ParseException("Failed to parse Type of fare. Expected 'r' or 'p', got '" + parts[0].trim() + "'", 0);
        }

        String start = parts[4].trim();
        String end = parts[5].trim();
        String departure = parts[1].trim();
        String destination = parts[2].trim();
        String type2 = parts[7].trim();
        String toStation = "";
        // Stations are scanned in the order getStations returns them and the first match wins; a
        // matched station with a null code still gives an empty toStation.
        if(!TextUtils.isEmpty(destination)) {
            for(Station station : StationDAO.getStations()) {
                if(StationDAO.isStationNameMatchDealName(station, destination)) {
                    toStation = station.code != null ? station.code.toLowerCase() : "";
                    break;
                }
            }
        }

        return new DealsFare(t, departure, destination, parts[3].trim(), start, end, parts[6].trim(), type2, fareSort, toStation);

    }

    /**
     * Prints the enum name such as PROMO rather than the r or p letter, so the result is not
     * accepted back by parse.
     */
    public String toString() {
        return this.type + "|" +
                this.departureCity + "|" +
                this.destinationCity + "|" +
                this.price + "|" +
                this.trvlStart + "|" +
                this.trvlEnd + "|" +
                this.toggleImage + "|" +
                this.type2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This write order is the read order of DealsFare(Parcel); a new field must go into both
        // at the same position.
        parcel.writeInt(this.type == null ? -1 : this.type.ordinal());
        // compareDate is null when the dates in the constructor failed to parse.
        parcel.writeLong(this.compareDate == null ? Long.MIN_VALUE : this.compareDate.getTime());
        parcel.writeString(this.departureCity);
        parcel.writeString(this.destinationCity);
        parcel.writeString(this.price);
        parcel.writeInt(this.priceSortId);
        parcel.writeString(this.trvlStart);
        parcel.writeString(this.trvlEnd);
        parcel.writeString(this.toggleImage);
        parcel.writeString(this.type2);
    }
    
    public static final Parcelable.Creator<DealsFare> CREATOR = new Parcelable.Creator<DealsFare>() {
        public DealsFare createFromParcel(Parcel in) {
            return new DealsFare(in);
        }

        public DealsFare[] newArray(int size) {
            return new DealsFare[size];
        }
    };
}
