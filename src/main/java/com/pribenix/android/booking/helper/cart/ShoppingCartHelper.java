/*
 * Computes a shopping-cart breakdown of a booking and exposes it as public fields filled during
 * construction: fare per direction, grouped add-ons, insurance, discounts, fees and taxes, grand
 * total and balance due. The constructor first gathers fare service charges, repeated once per
 * matching passenger, and groups passenger fees by fee type. Each calculate step then reads those
 * lists and fields set by earlier steps. Insurance steps add onto totalAddons and total, so they
 * run after calculateTotal and calculateAddons. calculateBalanceDue runs last because it reads
 * total and insurancePaid.
 */
package com.pribenix.android.booking.helper.cart;

import android.text.TextUtils;

import com.pritarel.navitaire.NavitaireEnums.ChargeType;
import com.pritarel.navitaire.NavitaireEnums.FeeType;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingComment;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.Fare;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PaxFare;
import com.pritarel.navitaire.booking.Segment;
import com.pribenix.android.booking.helper.addon.InsuranceHelper;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pritarel.tma.android.shared.lib.models.Amount;
import com.pribenix.android.models.cart.CartItem;
import com.pribenix.android.models.insurance.SellInsuranceResponse;
import com.pribenix.android.utils.booking.BookingCalculator;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShoppingCartHelper {

  /**
   * Used only to get the base fare of each journey for departureFare and returnFare.
   */
  private static final Set<ChargeType> FARE_PRICE_CHARGETYPES = EnumSet.of(ChargeType.FarePrice);

  /**
   * Charge types counted into totalFeesAndTaxes, applied both to fare charges and to passenger-fee
   * charges.
   */
  private static final Set<ChargeType> FARE_TAXES_AND_FEES_CHARGETYPES =
    EnumSet.of(ChargeType.TravelFee, ChargeType.Tax, ChargeType.ServiceCharge, ChargeType.ConnectionAdjustmentAmount,
      ChargeType.AddOnServicePrice, ChargeType.AddOnServiceFee, ChargeType.AddOnServiceMarkup,
      ChargeType.FareSurcharge, ChargeType.Loyalty, ChargeType.FarePoints, ChargeType.DiscountPoints,
      ChargeType.AddOnServiceCancelFee);

  public static final Set<ChargeType> DISCOUNTS_CHARGETYPES =
    EnumSet.of(ChargeType.Discount, ChargeType.PromotionDiscount);

  private static final Set<FeeType> FEES_TAXES_FEETYPES =
    EnumSet.of(FeeType.Tax, FeeType.TravelFee, FeeType.ServiceFee, FeeType.PaymentFee, FeeType.PenaltyFee,
      FeeType.NonFlightServiceFee, FeeType.UpgradeFee, FeeType.BaseFare, FeeType.SpoilageFee, FeeType.NameChangeFee,
      FeeType.ConvenienceFee, FeeType.BaggageFee, FeeType.FareSurcharge);

  private static final Set<FeeType> ADDONS_FEETYPES = EnumSet.of(FeeType.SSRFee, FeeType.SeatFee);

  private static final Set<FeeType> DISCOUNTS_FEETYPES = EnumSet.of(FeeType.PromotionDiscount);

  private final Booking mBooking;

  /**
   * Service charges of every pax fare in the first two journeys, each added once per passenger of
   * that pax type and discount code.
   */
  private List<BookingServiceCharge> mFareServiceCharges;

  /**
   * Fare charges plus every passenger-fee charge; built by calculateTotal and read by
   * calculateDiscount, so it must exist before discounts are computed.
   */
  private List<BookingServiceCharge> mAllServicesCharges;

  public Amount departureFare;

  public Amount returnFare;

  public Amount totalAddons;

  /**
   * Set only from insurance recorded in a booking comment; calculateBalanceDue counts it as
   * already paid.
   */
  public Amount insurancePaid;

  public String insurancePolicyNumber;

  /**
   * Holds whichever insurance step ran last and found a positive amount.
   */
  public Amount insuranceFee;

  public Amount totalDiscounts;

  public Amount totalFeesAndTaxes;

  /**
   * Sum of all fare and passenger-fee charges plus any insurance; stays null when the booking has
   * no charges at all.
   */
  public Amount total;

  public Amount totalPaid;

  /**
   * total minus the amount already paid; negative when more has been paid than the total.
   */
  public Amount balanceDue;

  /**
   * Fees of all passengers keyed by fee type string, e.g. "SeatFee", "SSRFee" or "PaymentFee".
   */
  private Map<String, List<PassengerFee>> mPassengerFeeMap;

  public List<CartItem> addons = new ArrayList<>();

  public List<CartItem> feesTaxes = new ArrayList<>();

  public List<CartItem> discounts = new ArrayList<>();

  private BookingSession mSession;

  public ShoppingCartHelper(Booking booking, BookingSession session) {
    this.mBooking = booking;
    this.mSession = session;

    this.mFareServiceCharges = getServiceChargesFromFare(mBooking);
    this.mPassengerFeeMap = getPassengerFeesGroupedByFeeType(mBooking.getPassengers());

    // Calculates total first, because it will use to calculate balance due later
    calculateTotal();
    calculateAddons();
    // If both insurance steps find a positive amount, each adds it to totalAddons and total, and
    // the second overwrites insuranceFee.
    calculateInsurance();
    calculateInsuranceLocal();
    calculateDiscount();
    calculateFeesAndTaxes();
    calculateBalanceDue();
  }

  // Same as above, but the insurance selected in the session is not added
  public ShoppingCartHelper(Booking booking, BookingSession session, boolean ignoreLocalInsurance) {
    this.mBooking = booking;
    this.mSession = session;

    this.mFareServiceCharges = getServiceChargesFromFare(mBooking);
    this.mPassengerFeeMap = getPassengerFeesGroupedByFeeType(mBooking.getPassengers());

    // Calculates total first, because it will use to calculate balance due later
    calculateTotal();
    calculateAddons();
    // Only insurance found in booking comments is counted here, because calculateInsuranceLocal is
    // not called.
    calculateInsurance();
    calculateDiscount();
    calculateFeesAndTaxes();
    calculateBalanceDue();
  }

  /**
   * Journey 0 is treated as departure and journey 1 as return; further journeys are ignored.
   * returnFare stays null for a single journey, and a booking with no journeys throws on get(0).
   */
  private List<BookingServiceCharge> getServiceChargesFromFare(Booking booking) {
    List<BookingServiceCharge> fareServiceCharges = new ArrayList<>();

    List<BookingServiceCharge> fareDepartures = getServiceChargesFromJourney(booking.getJourneys().get(0),
      booking.getPassengers());
    BigDecimal amountDepartures = BookingCalculator.sumServiceCharges(fareDepartures, FARE_PRICE_CHARGETYPES);
    this.departureFare = new Amount(amountDepartures, booking.getCurrencyCode());
    fareServiceCharges.addAll(fareDepartures);

    if (booking.getJourneys().size() >= 2) {
      List<BookingServiceCharge> fareReturns = getServiceChargesFromJourney(booking.getJourneys().get(1),
        booking.getPassengers());
      BigDecimal amountReturns =
        BookingCalculator.sumServiceCharges(fareReturns, FARE_PRICE_CHARGETYPES);
      this.returnFare = new Amount(amountReturns, booking.getCurrencyCode());
      fareServiceCharges.addAll(fareReturns);
    }
    return fareServiceCharges;
  }

  /**
   * Within each fare, pax fares are deduplicated by type plus discount code, with a later
   * duplicate replacing an earlier one. Each remaining pax fare's charges are then added once per
   * matching passenger. Example: with 2 adults and 1 child and pax fares "ADT" and "CHD", the ADT
   * charges are added twice and the CHD charges once.
   */
  private List<BookingServiceCharge> getServiceChargesFromJourney(Journey journey, List<Passenger> passengers) {
    List<BookingServiceCharge> charges = new ArrayList<>();

    for (Segment segment : journey.Segments) {
      for (Fare fare : segment.Fares) {
        if (fare != null && fare.PaxFares != null) {
          Map<String, PaxFare> paxFareCount = new HashMap<>();
          for (PaxFare paxFare : fare.PaxFares) {
            paxFareCount.put(getPaxFareKey(paxFare), paxFare);
          }
          for (PaxFare paxFare : paxFareCount.values()) {
            List<Passenger> paxs = filterPassengersWithPaxType(passengers, paxFare.PaxType, paxFare.PaxDiscountCode);
            for (int i = 0, l = paxs.size(); i < l; i++) {
              charges.addAll(paxFare.ServiceCharges);
            }
          }
        }
      }
    }

    return charges;
  }

  /**
   * Flattens the service charges of every fee in every group into one list.
   */
  private List<BookingServiceCharge> getServiceChargesFromPassengerFees(Collection<List<PassengerFee>> fees) {
    List<BookingServiceCharge> charges = new ArrayList<>();
    for (List<PassengerFee> paxFees : fees) {
      for (PassengerFee paxFee : paxFees) {
        charges.addAll(paxFee.getServiceCharges());
      }
    }
    return charges;
  }

  private List<BookingServiceCharge> getServiceChargesFromPassengerFees(List<PassengerFee> fees) {
    List<BookingServiceCharge> charges = new ArrayList<>();
    for (PassengerFee paxFee : fees) {
      charges.addAll(paxFee.getServiceCharges());
    }
    return charges;
  }

  @SuppressWarnings("CQ_CONSTRUCT_WELL_FORMED_INSTANCE")
  private String getPaxFareKey(PaxFare paxFare) {
    return (paxFare.PaxType != null && paxFare.PaxType.length() > 0 ? paxFare.PaxType : "") + (
      paxFare.PaxDiscountCode != null && paxFare.PaxDiscountCode.length() > 0 ? paxFare.PaxDiscountCode : "");
  }

  /**
   * Within each group, fees keep the order of the passengers and their fees; the order of the keys
   * is not defined by HashMap.
   */
  private Map<String, List<PassengerFee>> getPassengerFeesGroupedByFeeType(List<Passenger> passengers) {
    // Get all pax fees
    List<PassengerFee> allPaxFees = new ArrayList<>();
    for (Passenger pax : passengers) {
      allPaxFees.addAll(pax.getPassengerFees());
    }

    // Group paxFees by feeType
    Map<String, List<PassengerFee>> paxFeeFeeTypeMap = new HashMap<>();
    for (PassengerFee paxFee : allPaxFees) {
      String feeType = paxFee.getFeeType();
      List<PassengerFee> groupedPaxFees = paxFeeFeeTypeMap.get(feeType);
      if (groupedPaxFees == null) {
        groupedPaxFees = new ArrayList<>();
        paxFeeFeeTypeMap.put(feeType, groupedPaxFees);
      }
      groupedPaxFees.add(paxFee);
    }

    return paxFeeFeeTypeMap;
  }

  /**
   * Null and empty discount codes both compare as "". A passenger's type is taken from its first
   * type info, and a null paxType argument matches no passenger.
   */
  @SuppressWarnings("CQ_CONSTRUCT_WELL_FORMED_INSTANCE") private List<Passenger> filterPassengersWithPaxType(
    List<Passenger> passengers, String paxType, String discountCode) {
    discountCode = discountCode != null ? discountCode : "";
    List<Passenger> groupedPax = new ArrayList<>();
    for (Passenger pax : passengers) {
      String paxDiscountCode = (pax.getPaxDiscountCode() != null && pax.getPaxDiscountCode().length() > 0 ? pax
        .getPaxDiscountCode() : "");
      if (paxDiscountCode.equals(discountCode) && pax.getPassengerTypeInfos().get(0).getPaxType().equals(paxType)) {
        groupedPax.add(pax);
      }
    }
    return groupedPax;
  }

  private void calculateTotal() {
    this.mAllServicesCharges = new ArrayList<>();
    this.mAllServicesCharges.addAll(mFareServiceCharges);
    // Includes every passenger fee type, so add-ons, fees and discounts are all part of the grand
    // total.
    this.mAllServicesCharges.addAll(getServiceChargesFromPassengerFees(mPassengerFeeMap.values()));

    if (mAllServicesCharges.size() > 0) {
      BigDecimal totalAmount = BookingCalculator.sumServiceCharges(mAllServicesCharges);
      // The currency is taken from the first charge.
      this.total = new Amount(totalAmount, mAllServicesCharges.get(0).CurrencyCode);
    }
  }

  /**
   * The paid amount is the booking's total cost minus its balance due, plus insurancePaid.
   * Example: cost 300 and balance due 100 give 200 paid; with 20 of comment insurance that becomes
   * 220, and a total of 320 leaves a balance due of 100. totalPaid stays null unless the paid
   * amount is positive.
   */
  private void calculateBalanceDue() {
    BigDecimal totalAmount = this.total.getAmount();
    BigDecimal networkDue =
      (mBooking.getBookingSum().getTotalCost().subtract(mBooking.getBookingSum().getBalanceDue()));
    if (insurancePaid != null) {
      networkDue = networkDue.add(insurancePaid.getAmount());
    }
    BigDecimal paidAmount = networkDue;
    if (paidAmount.compareTo(BigDecimal.ZERO) > 0) {
      totalPaid = new Amount(paidAmount, total.getCurrencyCode());
    }
    BigDecimal dueAmount = totalAmount.subtract(paidAmount);
    this.balanceDue = new Amount(dueAmount, total.getCurrencyCode());
  }

  /**
   * Creates the list for a key on first use, so callers never see a missing key.
   */
  private <T> void putItemToListMap(Map<String, List<T>> listMap, final String key, T item) {
    List<T> listInMap = listMap.get(key);
    if (listInMap == null) {
      listInMap = new ArrayList<>();
      listMap.put(key, listInMap);
    }
    listInMap.add(item);
  }

  /**
   * Only "SeatFee" and "SSRFee" fees count as add-ons. totalAddons is left unset when there are
   * none, so an insurance step can create it later.
   */
  private void calculateAddons() {
    Map<String, List<PassengerFee>> allAddons = new HashMap<>();
    for (String feeType : mPassengerFeeMap.keySet()) {
      if (feeType.equals("SeatFee") || feeType.equals("SSRFee")) {
        allAddons.put(feeType, mPassengerFeeMap.get(feeType));
      }
    }

    addons.clear();
    if (allAddons.size() > 0) {
      // Get all addons
      List<BookingServiceCharge> serviceCharges = new ArrayList<>();
      serviceCharges.addAll(getServiceChargesFromPassengerFees(allAddons.values()));

      BigDecimal sum = BookingCalculator.sumServiceCharges(serviceCharges);
      String currencyCode = serviceCharges.get(0).CurrencyCode;
      this.totalAddons = new Amount(sum, currencyCode);

      // Group addons by FeeCode
      final String SEAT_FEECODE = "SEAT";
      Map<String, List<BigDecimal>> groupedAddonsMap = new HashMap<>();
      for (List<PassengerFee> feeList : allAddons.values()) {
        for (PassengerFee fee : feeList) {
          String feeCode = fee.getFeeCode();
          if (feeCode != null) {
            // MEAL, SWCH and DSRT are merged into one "MEAL" item, and this test comes before the
            // seat test. Example: SWCH fees of 5 and 5 plus a MEAL fee of 8 give one MEAL item
            // with amount 18 and count 3. Fees with a null code count toward totalAddons but get
            // no item.
            if (feeCode.equals("MEAL") || feeCode.equals("SWCH") || feeCode.equals("DSRT")) {
              feeCode = "MEAL";
            } else if (fee.getFeeType().equals("SeatFee")) {
              // This is for SeatFee
              feeCode = SEAT_FEECODE;
            }
            putItemToListMap(groupedAddonsMap, feeCode, BookingCalculator
              .sumServiceCharges(fee.getServiceCharges()));
          }
        }
      }
      for (String feeCode : groupedAddonsMap.keySet()) {
        BigDecimal addonSum = new BigDecimal(BigInteger.ZERO);
        for (BigDecimal val : groupedAddonsMap.get(feeCode)) {
          addonSum = addonSum.add(val);
        }
        CartItem cartItem = new CartItem();
        cartItem.code = feeCode;
        cartItem.amount = new Amount(addonSum, currencyCode);
        // count is the number of fees merged into the item, not the number of charges.
        cartItem.count = groupedAddonsMap.get(feeCode).size();
        cartItem.isSeatFee = feeCode.equals(SEAT_FEECODE);
        addons.add(cartItem);
      }
      // Items are sorted by amount in ascending order.
      Collections.sort(addons, comparatorCartItem);
    }
  }

  /**
   * Builds fee and tax items in two parts. First, fare charges other than FarePrice and the
   * discount types are grouped by charge code. Second, passenger fees other than seat, SSR and
   * promotion-discount fees are grouped by fee code. Fare charges with a null code get no item but
   * still count toward the total if their type is listed.
   */
  @SuppressWarnings("CQ_CONSTRUCT_WELL_FORMED_INSTANCE") private void calculateFeesAndTaxes() {
    // Fares
    BigDecimal totalFareTaxes =
      BookingCalculator.sumServiceCharges(mFareServiceCharges, FARE_TAXES_AND_FEES_CHARGETYPES);
    String currencyCode;
    if (mFareServiceCharges.size() > 0) {
      currencyCode = mFareServiceCharges.get(0).CurrencyCode;
    } else {
      // This fallback is used only when there are no fare charges.
      currencyCode = mBooking.getCurrencyCode();
    }

    Map<String, List<BookingServiceCharge>> groupedCharges = new HashMap<>();
    for (BookingServiceCharge charge : mFareServiceCharges) {
      if (!charge.ChargeType.equals("PromotionDiscount") && !charge.ChargeType.equals("Discount") && !charge.ChargeType
        .equals("FarePrice")) {
        String code = charge.ChargeCode;
        if (code != null) {
          putItemToListMap(groupedCharges, code, charge);
        }
      }
    }

    this.feesTaxes.clear();
    for (String code : groupedCharges.keySet()) {
      BigDecimal total = BookingCalculator.sumServiceCharges(groupedCharges.get(code));
      CartItem item = new CartItem();
      item.code = code;
      item.amount = new Amount(total, currencyCode);
      item.count = groupedCharges.get(code).size();
      feesTaxes.add(item);
    }

    // Fees
    List<BookingServiceCharge> allFeesToSubtract = new ArrayList<>();
    Map<String, List<PassengerFee>> groupedFeesMap = new HashMap<>();
    for (String feeType : mPassengerFeeMap.keySet()) {
      if (!feeType.equals("SeatFee") && !feeType.equals("SSRFee") && !feeType
        .equals("PromotionDiscount")) {
        List<PassengerFee> feeList = mPassengerFeeMap.get(feeType);
        for (PassengerFee fee : feeList) {
          String code = fee.getFeeCode();
          // Fees coded "ACEM" are left out of both the items and the total.
          if (!"ACEM".equals(code)) {
            BigDecimal feeSum = BookingCalculator.sumServiceCharges(fee.getServiceCharges());
            // intValue truncates, so a PaymentFee summing to 0.75 is treated as zero and gets no
            // item, though its charges still go into the total below.
            if (feeSum.intValue() != 0 || !feeType.equals("PaymentFee")) {
              putItemToListMap(groupedFeesMap, fee.getFeeCode(), fee);
            }
            for (BookingServiceCharge charge : fee.getServiceCharges()) {
              if (charge.ChargeCode != null) {
                allFeesToSubtract.add(charge);
              }
            }
          }
        }
      }
    }

    // Fee items are added to the same list as fare-charge items, so one code can appear twice.
    for (String code : groupedFeesMap.keySet()) {
      BigDecimal total = BookingCalculator
        .sumServiceCharges(getServiceChargesFromPassengerFees(groupedFeesMap.get(code)));
      CartItem item = new CartItem();
      item.code = code;
      item.amount = new Amount(total, currencyCode);
      item.count = groupedFeesMap.get(code).size();
      feesTaxes.add(item);
    }

    // Calculate total FeesAndTaxes
    BigDecimal totalFeesInBookingSum =
      BookingCalculator.sumServiceCharges(allFeesToSubtract, FARE_TAXES_AND_FEES_CHARGETYPES,
        BookingCalculator.DEFAULT_SUBTRACT_CHARGE_TYPES);
    // The fare part uses the listed charge types. The fee part is filtered through
    // BookingCalculator together with its default subtract types.
    totalFeesAndTaxes = new Amount(totalFareTaxes.add(totalFeesInBookingSum), currencyCode);

    // Sort feesAndTaxes
    Collections.sort(feesTaxes, comparatorCartItem);
  }

  /**
   * Looks for a booking comment that starts with "ACE=" and contains this booking's insurance sell
   * key, and uses the first one that parses. The amount is counted only when a currency, a policy
   * number and a positive amount are all present.
   */
  private void calculateInsurance() {
    insurancePaid = null;
    if (mBooking.getBookingComments() == null) {
      return;
    }

    BigDecimal totalInsurance = BigDecimal.ZERO;
    String currencyCode = null;

    String insuranceNumberText = "ACE=";
    String insuranceSellKey;

    for (BookingComment comment : mBooking.getBookingComments()) {
      if (comment.getCommentText() != null && comment.getCommentText().startsWith(insuranceNumberText)) {
        // The sell key is read for every matching comment; a comment is skipped when the key is
        // empty or not contained in its text.
        insuranceSellKey = InsuranceHelper.getInsuranceSellKey(mBooking);
        if (TextUtils.isEmpty(insuranceSellKey) || !comment.getCommentText().contains(insuranceSellKey))
          continue;

        SellInsuranceResponse insurance = InsuranceHelper.readInsuranceFromBookingComment(comment);
        if (insurance != null) {
          totalInsurance = insurance.getAmount();
          currencyCode = insurance.getCurrencyCode();
          insurancePolicyNumber = insurance.getPolicyNumber();
          break;
        }
      }
    }

    if (currencyCode != null && insurancePolicyNumber != null && totalInsurance.compareTo(BigDecimal.ZERO) > 0) {
      insuranceFee = new Amount(totalInsurance, currencyCode);
      if (totalAddons == null) {
        totalAddons = new Amount(totalInsurance, currencyCode);
      } else {
        BigDecimal newTotal = totalAddons.getAmount().add(totalInsurance);
        totalAddons = new Amount(newTotal, totalAddons.getCurrencyCode());
      }
      BigDecimal newGrandTotal = total.getAmount().add(totalInsurance);
      total = new Amount(newGrandTotal, total.getCurrencyCode());
      // Recording it as paid makes calculateBalanceDue add it to the paid amount, so this
      // insurance does not raise the balance due.
      insurancePaid = new Amount(totalInsurance, this.total.getCurrencyCode());
    }
  }

  /**
   * Adds insurance selected in the session to insuranceFee, totalAddons and total but not to
   * insurancePaid, so it stays in the balance due. Example: total 300, session insurance 15 and
   * 300 paid give a balance due of 15.
   */
  private void calculateInsuranceLocal() {
    BigDecimal totalInsurance = BigDecimal.ZERO;
    String currencyCode = null;

    if (InsuranceHelper.isInsuranceSelected(this.mSession)) {
      totalInsurance = this.mSession.insuranceAvailability.getAmount();
      currencyCode = this.mSession.insuranceAvailability.getCurrencyCode();
    }

    if (currencyCode != null && totalInsurance.compareTo(BigDecimal.ZERO) > 0) {
      insuranceFee = new Amount(totalInsurance, currencyCode);
      if (totalAddons == null) {
        totalAddons = new Amount(totalInsurance, currencyCode);
      } else {
        BigDecimal newTotal = totalAddons.getAmount().add(totalInsurance);
        totalAddons = new Amount(newTotal, totalAddons.getCurrencyCode());
      }
      BigDecimal newGrandTotal = total.getAmount().add(totalInsurance);
      total = new Amount(newGrandTotal, total.getCurrencyCode());
    }
  }

  private void calculateDiscount() {
    List<BookingServiceCharge> discountServices = new ArrayList<>();
    for (BookingServiceCharge charge : mAllServicesCharges) {
      // Only "PromotionDiscount" charges are picked up here; plain "Discount" charges are not.
      if (charge.ChargeType.equals("PromotionDiscount")) {
        discountServices.add(charge);
      }
    }

    if (discountServices.size() > 0) {
      BigDecimal total = BookingCalculator.sumServiceCharges(discountServices);
      this.totalDiscounts = new Amount(total, discountServices.get(0).CurrencyCode);
    }

    // Create cart items for all discounts
    this.discounts.clear();
    // One item is made per charge, with no count and no sorting, so two charges with the same code
    // give two items.
    for (BookingServiceCharge charge : discountServices) {
      List<BookingServiceCharge> tempDiscounts = new ArrayList<>();
      tempDiscounts.add(charge);
      BigDecimal total = BookingCalculator.sumServiceCharges(tempDiscounts);
      CartItem item = new CartItem();
      item.code = charge.ChargeCode;
      item.amount = new Amount(total, charge.CurrencyCode);

      this.discounts.add(item);
    }
  }

  @SuppressWarnings("CQ_CONSTRUCT_WELL_FORMED_INSTANCE")
  public Amount sumTwoAmounts(Amount amount1, Amount amount2) {
    BigDecimal total = BigDecimal.ZERO;
    String currencyCode = null;
    if (amount1 != null && amount1.getAmount() != null) {
      total = total.add(amount1.getAmount());
      currencyCode = amount1.getCurrencyCode();
    }
    if (amount2 != null && amount2.getAmount() != null) {
      total = total.add(amount2.getAmount());
      currencyCode = currencyCode == null ? amount2.getCurrencyCode() : currencyCode;
    }
    return new Amount(total, currencyCode);
  }

  public static String getLabelTextFromAmount(int count, String originalText) {
    // Example: count 3 and "Meal" give "3 x Meal"; a count of 1 or less returns the text
    // unchanged.
    return count > 1 ? count + " x " + originalText : originalText;
  }

  public Booking getBooking() {
    return mBooking;
  }

  /**
   * Orders cart items by amount in ascending order.
   */
  public static Comparator<CartItem> comparatorCartItem = new Comparator<CartItem>() {
    @Override
    public int compare(CartItem lhs, CartItem rhs) {
      return lhs.amount.getAmount().compareTo(rhs.amount.getAmount());
    }
  };

  public boolean shouldInsuranceInAddon(BookingSession session) {
    // True when an insurance fee exists and the insurance was either selected in the session or
    // read from a booking comment.
    return insuranceFee != null && (InsuranceHelper.isInsuranceSelected(session) || insurancePaid != null);
  }
}
