package com.pribenix.android.models.content;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Terms and conditions text for deals, with the stripe dates kept as strings.
 */
public class TNC {
    public String promoStart;
    public String promoEnd;
    public String addCharge;
    public String stripesStart;
    public String stripesEnd;
    public String buyBetween;
    public String stripesText;

    @Override
    public String toString() {
        return promoStart + "\n" +
                promoEnd + "\n" +
                addCharge + "\n" +
                stripesStart + "\n" +
                stripesEnd + "\n" +
                buyBetween;
    }
    
    /**
     * Parsed in Singapore time with English month names such as "Jan", whatever the device
     * language. Returns null when the value is missing or invalid,
     * since every exception is swallowed.
     */
    public Date getStripesStart() {
        Date d = null;
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yy HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
        try
        {
            d = format.parse(this.stripesStart);
        }
        catch(ParseException pe)
        {

        }
        catch(Exception e)
        {
            
        }
        return d;
    }
    
    /**
     * Works the same as getStripesStart: Singapore time, English month names, and null on any failure.
     */
    public Date getStripesEnd() {
        Date d = null;
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yy HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
        try
        {
            d = format.parse(this.stripesEnd);            
        }
        catch(ParseException pe)
        {

        }
        catch(Exception e)
        {
            
        }
        return d;
    }
}
