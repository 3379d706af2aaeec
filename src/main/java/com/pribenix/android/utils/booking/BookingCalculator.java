/*
 * Totals a booking's service charges by charge type. Each charge is added, subtracted or ignored
 * depending on which of two type sets holds its type. The overloads fall back to subtracting
 * nothing, or to the default add and subtract sets.
 */
package com.pribenix.android.utils.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.BookingServiceCharge;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

public class BookingCalculator {

	/**
	 * Charge types the default total adds. Discount types are kept in a separate set so they
	 * reduce the total.
	 */
	public static final Set<NavitaireEnums.ChargeType> DEFAULT_ADD_CHARGE_TYPES = EnumSet.of(
			NavitaireEnums.ChargeType.FarePrice,
			NavitaireEnums.ChargeType.TravelFee,
			NavitaireEnums.ChargeType.Tax,
			NavitaireEnums.ChargeType.ServiceCharge,
			NavitaireEnums.ChargeType.ConnectionAdjustmentAmount,
			NavitaireEnums.ChargeType.AddOnServicePrice,
			NavitaireEnums.ChargeType.AddOnServiceFee,
			NavitaireEnums.ChargeType.AddOnServiceMarkup,
			NavitaireEnums.ChargeType.FareSurcharge,
			NavitaireEnums.ChargeType.Loyalty,
			NavitaireEnums.ChargeType.FarePoints,
			NavitaireEnums.ChargeType.DiscountPoints,
			NavitaireEnums.ChargeType.AddOnServiceCancelFee
	);

	public static final Set<NavitaireEnums.ChargeType> DEFAULT_SUBTRACT_CHARGE_TYPES = EnumSet.of(
			NavitaireEnums.ChargeType.Discount,
			NavitaireEnums.ChargeType.PromotionDiscount
	);

	public static BigDecimal sumServiceCharges(Collection<BookingServiceCharge> serviceCharges, Set<NavitaireEnums.ChargeType> additionChargeTypes, Set<NavitaireEnums.ChargeType> subtractionChargeTypes) {
		// An empty collection returns zero.
		BigDecimal total = BigDecimal.ZERO;

		for (BookingServiceCharge charge : serviceCharges) {
			// Resolve the ChargeType of this BookingServiceCharge
			NavitaireEnums.ChargeType type = NavitaireEnums.ChargeType.valueOf(charge.ChargeType);

			// The addition set is checked first, so a type in both sets is added. Types in neither
			// set are skipped. Example with the defaults: FarePrice 100, Tax 20 and Discount 15
			// give 100 + 20 - 15 = 105.
			if (additionChargeTypes != null && additionChargeTypes.contains(type)) {
				total = total.add(charge.Amount);
			} else if (subtractionChargeTypes != null && subtractionChargeTypes.contains(type)) {
				total = total.subtract(charge.Amount);
			}
		}

		return total;
	}

	public static BigDecimal sumServiceCharges(Collection<BookingServiceCharge> serviceCharges, Set<NavitaireEnums.ChargeType> additionChargeTypes) {
		// With no subtraction set, discount charges are ignored rather than subtracted.
		return sumServiceCharges(serviceCharges, additionChargeTypes, null);
	}

	public static BigDecimal sumServiceCharges(Collection<BookingServiceCharge> serviceCharges) {
		return sumServiceCharges(serviceCharges, DEFAULT_ADD_CHARGE_TYPES, DEFAULT_SUBTRACT_CHARGE_TYPES);
	}

}
