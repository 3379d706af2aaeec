/*
 * Rebuilds only the shopping-cart helper from the cart booking already stored in the
 * BookingSession, off the UI thread, and passes it to the listener. Unlike CreateCartBookingTask,
 * it makes no new cart booking, so the session must already hold one.
 */
package com.pribenix.android.async.booking.cart;

import android.os.AsyncTask;

import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.booking.CartBooking;
import com.pribenix.android.booking.helper.cart.ShoppingCartHelper;
import com.pribenix.android.booking.model.EBookingState;
import com.pribenix.android.dependencies.sessions.BookingSession;

public class UpdateCartHelperTask extends AsyncTask<Void, Void, ShoppingCartHelper> {

    private EBookingState mCurrentState;
    private BookingSession mBookingSession;
    private OnCartHelperReadyListener mListener;

    public UpdateCartHelperTask(IFlowActivity flowActivity, EBookingState state,
                                OnCartHelperReadyListener listener) {
        mCurrentState = state;
        mBookingSession = flowActivity.getBookingSession();
        mListener = listener;
    }

    @Override
    protected ShoppingCartHelper doInBackground(Void... params) {
        try {
            // If no cart booking has been stored yet, this is null and the next line throws; the
            // catch turns that into a null result.
            CartBooking cartBooking = mBookingSession.getCartBooking();
            ShoppingCartHelper cartHelper = new ShoppingCartHelper(cartBooking.getBooking(), mBookingSession);
            mBookingSession.setCartHelper(cartHelper);

            return cartHelper;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ShoppingCartHelper result) {
        // Null results, which come from any caught failure, never reach the listener.
        if (result != null && mListener != null) {
            mListener.onCartHelperReady(result);
        }
    }
}
