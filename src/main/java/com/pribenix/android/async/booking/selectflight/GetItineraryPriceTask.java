/*
 * Prices the given journeys through GetItineraryPrice on a background thread. Unless the task was
 * cancelled, it stores a CartBooking built from the cloned result, and a ShoppingCartHelper over
 * that cart booking, in the session. On the main thread it posts SelectFlightShowCartEvent only
 * when a booking came back, so listeners read a cart the session already holds. Exceptions are
 * printed and give a null result, so no event is posted.
 */
package com.pribenix.android.async.booking.selectflight;

import android.os.AsyncTask;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.PaxPriceType;
import com.pribenix.android.booking.CartBooking;
import com.pribenix.android.booking.helper.cart.CartBookingHelper;
import com.pribenix.android.booking.helper.cart.ShoppingCartHelper;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.eventbus.BusProvider;
import com.pribenix.android.eventbus.cart.SelectFlightShowCartEvent;
import com.pribenix.android.fragments.booking.BaseFlowFragment;

import java.util.List;

public class GetItineraryPriceTask extends AsyncTask<Void, Void, Booking> {

    private BookingService mBookingService;
    private BookingSession mBookingSession;

    private List<Journey> journeys;
    private String currencyCode;
    private List<PaxPriceType> paxPriceTypes;
    private String promotionCode;
    private String paxResidentCountry;

    public GetItineraryPriceTask(BaseFlowFragment fragment, List<Journey> journeys, String currencyCode,
                                 List<PaxPriceType> paxPriceTypes, String promotionCode, String paxResidentCountry) {
        this.mBookingService = fragment.getBookingService();
        this.mBookingSession = fragment.getBookingSession();
        this.journeys = journeys;
        this.currencyCode = currencyCode;
        this.paxPriceTypes = paxPriceTypes;
        this.promotionCode = promotionCode;
        this.paxResidentCountry = paxResidentCountry;
    }

    @Override
    protected Booking doInBackground(Void... params) {
        Booking result = null;
        try {
            result = mBookingService
                    .GetItineraryPrice(mBookingSession, journeys,
                            currencyCode,
                            paxPriceTypes,
                            promotionCode,
                            paxResidentCountry);

            // Checked after the service call returns. A cancelled task leaves the session cart
            // untouched and nulls the result, so no event follows.
            if (!isCancelled()) {
                // Create cart booking from searchFlight result
                CartBooking cartBooking = new CartBooking(CartBookingHelper.clonedBooking(result));
                mBookingSession.setCartBooking(cartBooking);

                // Create CartHelper class
                ShoppingCartHelper mCartHelper = new ShoppingCartHelper(cartBooking.getBooking(), mBookingSession);
                mBookingSession.setCartHelper(mCartHelper);
            } else {
                result = null;
            }
            return result;
        } catch (Exception e) {
            // handle exceptions gracefully
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Booking result) {
        // The bus event comes only after the session already holds the cart and helper, because
        // those were set before doInBackground returned.
        if (result != null && !isCancelled()) {
            BusProvider.getInstance().post(new SelectFlightShowCartEvent());
        }
    }
}
