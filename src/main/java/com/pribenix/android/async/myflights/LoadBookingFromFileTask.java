/*
 * Reads a saved booking from an XML file in the app's private file storage and rebuilds it with
 * Booking.loadFrom. The work runs off the UI thread, and the result goes to a callback on the UI
 * thread.
 */
package com.pribenix.android.async.myflights;

import android.content.Context;
import android.os.AsyncTask;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.soapclient.XmlDocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class takes care of loading a booking from the predefined storage.
 * 
 *
 */
public class LoadBookingFromFileTask extends AsyncTask<Void, Void, Booking> {
	
	//<editor-fold desc="***** members *****">
	private String mXmlPath;
	private Context mContext;
	private OnBookingLoaded mCallback;
	//</editor-fold>
	
	public LoadBookingFromFileTask(Context context, String xmlPath, OnBookingLoaded callback) {
		mXmlPath = xmlPath;
		mContext = context;
		mCallback = callback;
	}
	
	@Override
	protected Booking doInBackground(Void... params) {
		Booking booking = null;
		
		try {
			// Read booking
			Document d = XmlDocumentBuilder.parseDocument(mContext.openFileInput(mXmlPath));
			d.normalize();
			// The booking is read from the first child of the root element. If that child is not
			// an Element, the cast throws and the result stays null.
			booking = Booking.loadFrom((Element) d.getDocumentElement().getFirstChild());
		} catch (Exception ex) {}
		
		return booking;
	}
	
	@Override
	protected void onPostExecute(Booking result) {
		if(mCallback != null) {
			// The callback gets null whenever loading failed.
			mCallback.onBookingLoaded(result);
		}
	}
	
	public interface OnBookingLoaded {
		public abstract void onBookingLoaded(Booking booking);
	}
	
}
