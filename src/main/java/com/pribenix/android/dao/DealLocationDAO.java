/*
 * Loads the deal location list from json/deal_locations.json into a static map keyed by each
 * entry's code, then serves localized display strings from it. loadData, called through the
 * LoadableDAO instance, fills the map that getItemName reads; until it has run, getItemName
 * returns "" for every code, while getTerms and getFareList work directly on the DealLocation
 * passed in. Each lookup prefers the entry for Helpers.getLanguageCode(), falls back to a base
 * field and never returns null.
 */
package com.pribenix.android.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.interfaces.LoadableDAO;
import com.pritarel.android.shared.s3.S3FileProvider;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.helpers.Helpers;
import com.pribenix.android.models.json.DealLocation;
import com.pribenix.android.models.json.DealLocationLocalization;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DealLocationDAO implements LoadableDAO {

    /**
     * Null until addToList or getAllItems runs, and shared by all instances because loadData
     * writes it from an instance method.
     */
    private static Map<String, DealLocation> mItems;

	/**
	 * There is no already-loaded check, so each call re-reads the file and replaces the map. On a
	 * read or parse failure the exception is printed and any earlier map is left as is.
	 */
	@Override
	public void loadData() {

	    InputStream inputStream = null;
	    try {
	        inputStream = S3FileProvider.openFile("json/deal_locations.json", TigerApplication.getAppContext()); 
	        ObjectMapper mapper = new ObjectMapper();
	        // Unknown JSON properties are ignored, so extra fields in the file don't abort the
	        // load.
	        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	        List<DealLocation> items = mapper.readValue(inputStream, new TypeReference<List<DealLocation>>() { });
			if (items != null) {
				addToList(items);
			}
	    } catch (Exception ex) {
	        ex.printStackTrace();
	    } finally {
	        try {
	            if (inputStream != null) {
	            	inputStream.close();
	            }
	        } catch (IOException e) {
	            // failed to close stream
	        }
	    }
		
	}

	public static boolean isEmpty() {
		// Only reports whether the map was ever created, so after getAllItems runs on an unloaded
		// DAO it returns false even though the map is empty.
		return mItems == null;
	}

	private void addToList(List<DealLocation> items) {
		// A fresh map is built on every load, and if two entries share a code the later one wins.
		mItems = new HashMap<String, DealLocation>();
		for (DealLocation item : items) {
			mItems.put(item.code, item);
		}
	}

	public static Map<String, DealLocation> getAllItems() {
		if (mItems == null) {
			mItems = new HashMap<String, DealLocation>();
		}
		return mItems;
	}

	/**
	 * Example: with language "fr" and a "fr" localization entry, that name is used, and if it is
	 * null the base name is skipped and the code is returned. With no "fr" key the base name is
	 * used, then the code. Unknown codes give "".
	 */
	public static String getItemName(String code) {
		String out = null;
		DealLocation item = null;
		if (mItems != null) {
			if (mItems.containsKey(code)) {
				item = mItems.get(code);
				if (item != null) {

					String userLang = Helpers.getLanguageCode();

					if (item.localization != null &&
							item.localization.containsKey(userLang)) {

						DealLocationLocalization localizedItem = item.localization.get(userLang);
						out = localizedItem.name;
					} else {
						out = item.name;
					}
					if (out == null) { // Just send the locations code
						out = item.code;
					}
				}
			}
		}
		return (out == null ? "" : out);
	}

	/**
	 * Unlike getItemName, a null localized value falls back to the base terms, and there is no
	 * code fallback, so a null item or missing terms give "".
	 */
	public static String getTerms(DealLocation item) {

		String out = null;

		if (item != null) {
			String userLang = Helpers.getLanguageCode();

			if (item.localization != null &&
					item.localization.containsKey(userLang)) {
				DealLocationLocalization
						localizedItem = item.localization.get(userLang);
				out = localizedItem.terms;
			}

			if (out == null){
				out = item.terms;
			}

		}
		return (out == null ? "" : out);
	}

	/**
	 * Follows the same lookup order as getTerms, applied to the farelist field.
	 */
	public static String getFareList(DealLocation item){
		String out = null;

		if (item != null) {
			String userLang = Helpers.getLanguageCode();

			if (item.localization != null &&
					item.localization.containsKey(userLang)) {
				DealLocationLocalization
						localizedItem = item.localization.get(userLang);
				out = localizedItem.farelist;
			}

			if (out == null){
				out = item.farelist;
			}

		}
		return (out == null ? "" : out);
	}

}
