/*
 * Holds per-carrier settings as public mutable fields: boolean switches, sets of integers and
 * strings, a color code, a sort order and a disclaimer string. Nothing is initialised, so every
 * set and string starts null, every boolean false and sortOrder 0 until assigned.
 */
package com.pribenix.android.models.json;

import java.util.Set;

public class Carrier {
	public String code;
	public String name;
	public boolean disabled;
	public boolean allowSelectSeat;
	public boolean allowInfantOnExitRow;
	public boolean allowInfantOnRow1;
	public boolean allowChangeBooking;
	public boolean allowSellFlight;
	public boolean requireConfirmationBeforeNonReclinableSeatAssignment;
	public boolean requireConfirmationBeforeExitRowAssignment;
	public Set<Integer> disableExitRowForAge;
	public Set<Integer> disableRow1ForAge;
	public Set<Integer> handleRowAsNonReclinable;
	public Set<Integer> handleRowAsExitRow;
	public Set<String> domesticSSRCodes;
	public Set<String> ssrCodes;
	public Set<String> defaultSSRCodes;
	public String colorCode;
	public Set<String> allowedInterlineCarriers;
	
	public int sortOrder;
	public String preSelectedAddonCategoriesDisclaimer;
	public boolean shouldExpandPreSelectedAddonCategories;
}
