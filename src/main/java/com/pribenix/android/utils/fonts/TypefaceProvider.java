/*
 * Loads font files from the app's assets folder as Typeface objects and keeps the most recently
 * used ones in a shared in-memory cache, so spans and drawing code that ask for the same font name
 * get the stored object instead of reading the asset again.
 */
package com.pribenix.android.utils.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.LruCache;

public class TypefaceProvider {
	public final static String TYPEFACE_FOLDER = "fonts/";
	public final static String FONT_MUSEOSANS_BOOK = "museosansrounded500.ttf";
	public final static String FONT_MUSEOSANS_MEDIUM = "museosansrounded700.ttf";

	/**
	 * Holds at most three typefaces keyed by file name; asking for a fourth name evicts the least
	 * recently used entry, which is then loaded again on its next request.
	 */
	private static LruCache<String, Typeface> mTypeFacesCache = new LruCache<String, Typeface>(3);

	public static Typeface getTypeFace(Context context, String typefaceName) {
		Typeface typeFace = mTypeFacesCache.get(typefaceName);
		if (null == typeFace) {
			// The name is relative to the assets folder, e.g. FONT_MUSEOSANS_BOOK resolves to
			// "fonts/museosansrounded500.ttf".
			String typefacePath = TYPEFACE_FOLDER + typefaceName;
			// Uses the application context so the cached typeface does not keep a reference to the
			// calling Activity.
			typeFace = Typeface.createFromAsset(context.getApplicationContext().getAssets(), typefacePath);
			mTypeFacesCache.put(typefaceName, typeFace);
		}
		
		return typeFace;
	}
}
