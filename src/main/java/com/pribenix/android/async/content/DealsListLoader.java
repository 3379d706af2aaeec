/*
 * Downloads a text list of deal fares on a background thread and returns it to the loader's caller
 * as a DealsResponse. The constructor reads the fare list URL from the bundle. loadInBackground
 * passes that URL to readFares, which skips the first line and parses each later line into a
 * DealsFare. Lines that fail to parse are dropped one by one, but any other exception makes the
 * whole result null instead of a partial list.
 */
package com.pribenix.android.async.content;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.pribenix.android.models.content.DealsFare;
import com.pribenix.android.models.content.DealsResponse;
import com.pribenix.android.models.content.TNC;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads deals list information from a URL in the server
 */
public class DealsListLoader extends AsyncTaskLoader<DealsResponse> {
	
	private static final String TAG = "DealsListLoader";
	
	/**
	 * URL string of the fare list, taken from the bundle key "farelist". If the key is missing
	 * this is null, the URL construction in readFares throws, and loadInBackground returns null.
	 */
	private String mFareList;
	private String mTNC;

	/**
	 * Initialize the URL used for the list of deals
	 */
	public DealsListLoader(Context context, Bundle bundle) {
		super(context);
		
		mFareList = bundle.getString("farelist");
		mTNC = bundle.getString("tnc");
	}

	@Override
	public DealsResponse loadInBackground() {
		DealsResponse response = null;
		
		try {
		    response = new DealsResponse();
		    // Only the deals list is filled in here, and every fare comes from the single download
		    // in readFares.
		    response.deals = readFares(mFareList);
		} catch (Exception e) {
			// The exception is logged and the partly built response is thrown away, so callers get
			// either a full list or null.
			Log.e(TAG, "Error fetching deals.", e);
			response = null;
		}
		
		return response;
	}
	
	@Override
	protected void onStartLoading() {
		// Nothing is cached, so every start of the loader downloads and parses the list again.
		forceLoad();
	}
	
	@Override
	protected void onStopLoading() {
		// Stopping cancels any load that is still running, so an unfinished download does not
		// deliver a result after stop.
		cancelLoad();
	}
	
	private List<DealsFare> readFares(final String url) throws IOException {
        URL xmlUrl = new URL(url);
        // The stream is opened before the try, so if opening fails there is no reader to close.
        // Otherwise the finally block always closes it, even when parsing throws.
        BufferedReader reader = new BufferedReader(new InputStreamReader(xmlUrl.openStream()));
        
        try {                
            /* Ignore header line */
            reader.readLine();
        	
            // Ids are given in file order and grow only when parse returns without throwing. For
            // lines A (parses), B (throws ParseException) and C (parses), A gets id 1 and C gets
            // id 2. A line that returns null still uses up its id.
            int id = 1;
            List<DealsFare> fares = new ArrayList<DealsFare>();
            
            String line;
			while ((line = reader.readLine()) != null) {					
				try {
				    DealsFare fare = DealsFare.parse(line, id);
				    id++;
					if (fare != null) {
						fares.add(fare);
					}
				} catch (ParseException pe) { /* Skip line */}
			}
			
			return fares;
        } finally {
            reader.close();
        }
	}
	
	private TNC readTNC(final String url) throws IOException {
        URL xmlUrl = new URL(url);
        BufferedReader reader = new BufferedReader(new InputStreamReader(xmlUrl.openStream()));
        
        try {
            TNC tnc = new TNC();
            
        	int lineIndex = 1;
        	String line;
            while ((line = reader.readLine()) != null) {
            	if (lineIndex >= 1 && lineIndex <= 5) {
	            	String cleanLine = line.replaceAll("\\t", "");
	            	String[] tuple = cleanLine.split("\\|", 2);
	            	
	            	if (tuple.length == 2) {
	            		String key = tuple[0].trim();
	            		String value = tuple[1].trim();
	            		
	            		if (key.equals("promostart"))
	            			tnc.promoStart = value;
	            		else if (key.equals("promoend"))
	            			tnc.promoEnd = value;
	            		else if (key.equals("addcharge"))
	            			tnc.addCharge = value;
	            		else if (key.equals("stripesstart"))
	            			tnc.stripesStart = value;
	            		else if (key.equals("stripesend"))
	            			tnc.stripesEnd = value;
	            	}
            	}
            	else if (line.contains("#promostart#") && line.contains("#promoend#")) {
            		tnc.buyBetween = line.replace("#promostart#", tnc.promoStart)
            			.replace("#promoend#", tnc.promoEnd);
            	}
            	else if (lineIndex == 8 && line.contains("Stripes")) {
            		tnc.stripesText = line;
            	}
            	
            	lineIndex++;
            }
            
            return tnc;
        } finally {
            reader.close();
        }
	}

}
