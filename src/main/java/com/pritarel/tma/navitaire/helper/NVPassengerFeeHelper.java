/*
 * Finds a passenger's latest fee of a given code and builds the request objects that sell, cancel
 * or override a passenger fee. It also renders a short text label for a fee. Each builder creates
 * a new object graph from its arguments alone. The cancel and override requests identify an
 * existing fee only by fee number and passenger number.
 */
package com.pritarel.tma.navitaire.helper;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.CancelFee;
import com.pritarel.navitaire.booking.CancelRequestData;
import com.pritarel.navitaire.booking.FeeRequest;
import com.pritarel.navitaire.booking.OverrideFeeRequest;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.SellFee;
import com.pritarel.navitaire.booking.SellFeeRequestData;
import com.pritarel.navitaire.booking.SellRequest;
import com.pritarel.navitaire.booking.SellRequestData;

import java.math.BigDecimal;

public class NVPassengerFeeHelper {

    public static PassengerFee getNewestPassengerFee(Booking booking, int passengerNumber, String feeCode) {
        PassengerFee selectedFee = null;
        // Starting at -1 lets a fee numbered 0 be chosen. With fees numbered 3, 7 and 5 for the
        // code, 7 is kept, and among equal numbers the first one seen stays.
        int maxFeeNumber = -1;

        // A missing passenger, a null fee list or no fee with this code all give null. feeCode
        // must be non-null because equals is called on it.
        Passenger currentPax = NVBookingHelper.getPassengerByNumber(booking, passengerNumber);
        if (currentPax != null && currentPax.getPassengerFees() != null) {
            for (PassengerFee fee : currentPax.getPassengerFees()) {
                if (feeCode.equals(fee.getFeeCode()) && fee.getFeeNumber() > maxFeeNumber) {
                    maxFeeNumber = fee.getFeeNumber();
                    selectedFee = fee;
                }
            }

        }
        return selectedFee;
    }

    public static SellRequest buildSellFeeRequest(String feeCode, int passengerNumber, String overrideGroup, String currencyCode, String note) {
        SellRequest sellRequest = new SellRequest();

        SellRequestData sellRequestData = new SellRequestData();
        sellRequestData.setSellBy(NavitaireEnums.SellBy.Fee);

        SellFee sellFee = new SellFee();
        SellFeeRequestData sellFeeRequestData = new SellFeeRequestData();
        sellFeeRequestData.setFeeCode(feeCode);
        sellFeeRequestData.setCollectedCurrencyCode(currencyCode);

        // overrideGroup is written into the originating station code. Like note, it is left unset
        // when null.
        if (overrideGroup != null) {
            sellFeeRequestData.setOriginatingStationCode(overrideGroup);
        }

        // The request data takes the passenger number as a long, so the int is widened.
        sellFeeRequestData.setPassengerNumber((long) passengerNumber);

        if (note != null) {
            sellFeeRequestData.setNote(note);
        }

        // The request is assembled inside out: fee data into SellFee, SellFee into SellRequestData
        // marked SellBy.Fee, and that into the returned SellRequest.
        sellFee.setSellFeeRequestData(sellFeeRequestData);
        sellRequestData.setSellFee(sellFee);
        sellRequest.setSellRequestData(sellRequestData);
        return sellRequest;
    }

    /**
     * Builds cancel data marked CancelBy.Fee that names the fee only by passenger number and fee
     * number.
     */
    public static CancelRequestData buildCancelRequestData(int feeNumber, int passengerNumber) {

        FeeRequest feeRequest = new FeeRequest();
        feeRequest.setPassengerNumber(passengerNumber);
        feeRequest.setFeeNumber(feeNumber);

        CancelFee cancelFee = new CancelFee();
        cancelFee.setFeeRequest(feeRequest);

        CancelRequestData requestData = new CancelRequestData();
        requestData.setCancelBy(NavitaireEnums.CancelBy.Fee);
        requestData.setCancelFee(cancelFee);

        return requestData;
    }

    /**
     * Sets a new net amount and currency for the fee identified by fee number and passenger
     * number.
     */
    public static OverrideFeeRequest buildOverrideFeeRequest(int feeNumber, int passengerNumber, BigDecimal amount, String currencyCode) {
        OverrideFeeRequest overrideFeeRequest = new OverrideFeeRequest();

        FeeRequest feeRequest = new FeeRequest();
        feeRequest.setCurrencyCode(currencyCode);
        feeRequest.setFeeNumber(feeNumber);
        feeRequest.setNetAmount(amount);
        feeRequest.setPassengerNumber(passengerNumber);
        overrideFeeRequest.setFeeRequest(feeRequest);

        return overrideFeeRequest;
    }

    /**
     * Joins the fee code, the flight reference in parentheses and the passenger number with no
     * separator: code X, reference R and passenger 2 give X(R)2.
     */
    public static String toString(PassengerFee paxFee, int paxNumber) {
        StringBuilder builder = new StringBuilder();
        builder.append(paxFee.getFeeCode())
                .append("(").append(paxFee.getFlightReference()).append(")")
                .append(paxNumber);
        return builder.toString();
    }
}
