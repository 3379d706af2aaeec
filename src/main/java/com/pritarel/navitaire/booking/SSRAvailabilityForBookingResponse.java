/*
 * Parses a response element into a list of SSRSegment objects after letting the superclass read
 * its own part. loadFrom returns null for a null element; otherwise it returns a new instance
 * filled by load. There is no XML writing in this class.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SSRAvailabilityForBookingResponse extends ServiceMessage {
   /**
    * Initialised empty so load can append. A response with no SSRSegmentList children leaves it
    * empty rather than null.
    */
   private List<SSRSegment> mSSRSegmentList = new ArrayList<SSRSegment>();

   public void setSSRSegmentList(List<SSRSegment> mSSRSegmentList) {
      this.mSSRSegmentList = mSSRSegmentList;
   }

   public List<SSRSegment> getSSRSegmentList() {
      return this.mSSRSegmentList;
   }

   public static SSRAvailabilityForBookingResponse loadFrom(Element e) {
      if (e == null) {
         return null;
      }

      SSRAvailabilityForBookingResponse ret = new SSRAvailabilityForBookingResponse();
      ret.load(e);

      return ret;
   }

   @Override
   protected void load(Element e) {
      super.load(e);

      NodeList ssrList = WSHelper.getElementChildren(e, "SSRSegmentList");

      if (ssrList != null) {
         // Each child of the wrapper is cast to Element and parsed by SSRSegment.loadFrom, so the
         // list keeps document order.
         for (int i = 0; i < ssrList.getLength(); i += 1) {
            Element el = (Element) ssrList.item(i);
            mSSRSegmentList.add(SSRSegment.loadFrom(el));
         }
      }
   }
}
