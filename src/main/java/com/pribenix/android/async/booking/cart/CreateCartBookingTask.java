/*
 * Builds a new cart booking and shopping-cart helper from the session's current booking on a
 * background thread, stores both in the BookingSession, and then gives the helper to an
 * OnCartHelperReadyListener on the UI thread. The session is read from the flow activity when the
 * task is constructed.
 */
package com.pribenix.android.async.booking.cart;

import android.os.AsyncTask;

import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.booking.CartBooking;
import com.pribenix.android.booking.helper.cart.CartBookingHelper;
import com.pribenix.android.booking.helper.cart.ShoppingCartHelper;
import com.pribenix.android.booking.model.EBookingState;
import com.pribenix.android.dependencies.sessions.BookingSession;

public class CreateCartBookingTask extends AsyncTask<Void, Void, ShoppingCartHelper> {

    private EBookingState mCurrentState;
    private BookingSession mBookingSession;
    private OnCartHelperReadyListener mListener;

    public CreateCartBookingTask(IFlowActivity flowActivity, EBookingState state,
                                 OnCartHelperReadyListener listener) {
        mCurrentState = state;
        mBookingSession = flowActivity.getBookingSession();
        mListener = listener;
    }

    @Override
    protected ShoppingCartHelper doInBackground(Void... params) {
        try {
            CartBooking cartBooking = new CartBooking(CartBookingHelper.clonedBooking(mBookingSession.getBooking()));
            // Only the ADDONS state fills in loc segments from the session; in any other state the
            // cart booking is stored without that step.
            if (mCurrentState == EBookingState.ADDONS) {
                // Populate locSegment if necessary
                cartBooking.populateLocSegments(mBookingSession);
            }

            // The cart booking is saved before the helper is built, so the session holds it even
            // if the helper constructor throws.
            mBookingSession.setCartBooking(cartBooking);
            ShoppingCartHelper cartHelper = new ShoppingCartHelper(cartBooking.getBooking(), mBookingSession);
            mBookingSession.setCartHelper(cartHelper);

            return cartHelper;
        } catch (Exception e) {
            // Any failure gives null, and onPostExecute then does nothing, so the listener is not
            // called.
            return null;
        }
    }

    @Override
    protected void onPostExecute(ShoppingCartHelper result) {
        if (result != null && mListener != null) {
            mListener.onCartHelperReady(result);
        }
    }
}
