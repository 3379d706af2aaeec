/*
 * Provides static helpers for signing storage requests: formatting and parsing dates in GMT,
 * building the string to sign and signing it with HMAC-SHA1. A caller formats the current time,
 * builds the string from the method, the URL and that date, and then signs it with the secret key.
 */
package com.pritarel.s3.core;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

public class RequestSigner {

    /**
     * These formatters are shared by every caller; the static block sets all three to a
     * zero-offset GMT zone.
     */
    protected final static SimpleDateFormat isoMillisFormat;
    protected final static SimpleDateFormat isoFormat;
    protected final static SimpleDateFormat rfc1123Format;
    static {
        isoMillisFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        rfc1123Format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        SimpleTimeZone tz = new SimpleTimeZone(0, "GMT");
        isoMillisFormat.setTimeZone(tz);
        rfc1123Format.setTimeZone(tz);
        isoFormat.setTimeZone(tz);
    }

    public static String formatRfc1123Date(Date date) {
        return rfc1123Format.format(date);
    };

    /**
     * Accepts only timestamps that include milliseconds; text that fails to parse yields null
     * instead of an exception.
     */
    public static Date parseIsoDate(String s) {
        Date date = null;
        try {
            date = isoMillisFormat.parse(s);
        } catch (ParseException ignored) {

        }
        return date;
    }

    /**
     * Joins five fields with newlines and keeps only the URL path, so query strings never enter
     * the signature; a GET with empty MD5 and type gives GET, two empty lines, the date, then a
     * path such as /bucket/key.
     */
    public static String buildStringToSign(String method, URL url, String contentMd5, String contentType, String httpDate) {
        StringBuilder sb = new StringBuilder();
        sb.append(method).append("\n");
        sb.append(contentMd5).append("\n");
        sb.append(contentType).append("\n");
        sb.append(httpDate).append("\n");
        sb.append(url.getPath());
        return sb.toString();
    }

    public static String signHmacSha1(String secret, String stringToSign) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(secret.getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(keySpec);
            byte[] result = mac.doFinal(stringToSign.getBytes("UTF8"));

            // NO_WRAP keeps the Base64 text on one line so it can be placed in a header.
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Throwable t) {
            // Any failure, checked ones included, leaves here unchecked; the throw keyword only
            // satisfies the compiler, because sneakyThrow never returns.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
