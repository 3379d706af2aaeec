/*
 * Makes a deep copy of a booking by serializing it to XML inside a wrapper element that declares
 * namespace prefixes, storing that text in the application preferences under a temporary key,
 * reading it back, and parsing it into a new Booking. It returns null when nothing is read back or
 * parsing fails.
 */
package com.pribenix.android.booking.helper.cart;

import android.content.SharedPreferences;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.XmlDocumentBuilder;
import com.pribenix.android.TigerApplication;

import org.w3c.dom.Element;

public class CartBookingHelper {

  public static Booking clonedBooking(final Booking booking) {
    SharedPreferences prefs = TigerApplication.getApplicationPreferences();
    prefs.edit()
      .putString("temp.booking", "<?xml version='1.0' encoding='utf-8'?><data " + "xmlns:ns9=\"http://schemas.navitaire.com/WebServices/DataContracts/Booking\" xmlns"
        + ":ns8=\"http://schemas.navitaire.com/WebServices/DataContracts/Common\" xmlns:ns4=\"http://schemas.microsoft.com/2003/10/Serialization/Arrays\" "
        + "xmlns:ns17=\"http://schemas.navitaire.com/WebServices/DataContracts/TravelCommerce\">" + WSHelper.getString(booking) + "</data>")
      .apply();
    // apply() updates the in-memory preferences at once, so the value can be read here before the
    // disk write finishes.
    String xmlBookingString = prefs.getString("temp.booking", null);
    if (xmlBookingString != null) {
      try {
        // The wrapper's first child is the serialized booking; any exception while parsing or
        // loading is printed and falls through to the null return.
        return Booking.loadFrom((Element) XmlDocumentBuilder.parseDocument(xmlBookingString).getDocumentElement().getFirstChild());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return null;
  }
}
