/*
 * Read-only holder for an available count and a leg key parsed from XML. It extends nothing and
 * has no XML writing, and loadFrom returns null for a null element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class SSRLeg {

   private int mAvailable;

   private LegKey mLegKey;

   public static SSRLeg loadFrom(Element e) {
      if (e == null) {
         return null;
      }

      SSRLeg ret = new SSRLeg();
      ret.load(e);

      return ret;
   }

   protected void load(Element e) {
      // The count is read as an int and the LegKey child is parsed by LegKey.loadFrom; the two
      // reads are independent of each other.
      mAvailable = WSHelper.getInteger(e, "Available", false);

      mLegKey = LegKey.loadFrom(WSHelper.getElement(e, "LegKey"));
   }

   public void setAvailable(int mAvailable) {
      this.mAvailable = mAvailable;
   }

   public int getAvailable() {
      return mAvailable;
   }

   public void setLegKey(LegKey mLegKey) {
      this.mLegKey = mLegKey;
   }

   public LegKey getLegKey() {
      return mLegKey;
   }
}
