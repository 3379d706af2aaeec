/*
 * Hosts a multi-step flow: the subclass supplies the progress header and the fragment for each
 * state, and showFragment swaps that fragment into the step container, moves the header and closes
 * the cart. The cart fragment is added once as a child and found again by tag after recreation.
 * Cart events arrive on the bus only while the flow is resumed; they start background tasks whose
 * result, like a flight-selection event, ends in updateCart, which refreshes the cart and the
 * options menu. onCreateView must run before showFragment, since that method drives
 * mBookingProgress.
 */
package com.pribenix.android.fragments.booking;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.pribenix.android.R;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.async.booking.cart.CreateCartBookingTask;
import com.pribenix.android.async.booking.cart.OnCartHelperReadyListener;
import com.pribenix.android.async.booking.cart.UpdateCartHelperTask;
import com.pribenix.android.booking.helper.cart.ShoppingCartHelper;
import com.pribenix.android.booking.model.EBookingState;
import com.pribenix.android.booking.progressview.BaseProgressView;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.eventbus.BusProvider;
import com.pribenix.android.eventbus.cart.NewShoppingCartEvent;
import com.pribenix.android.eventbus.cart.SelectFlightShowCartEvent;
import com.pribenix.android.eventbus.cart.UpdateShoppingCartEvent;
import com.pribenix.android.fragments.booking.shoppingcart.CartFragment;

/**
 * Host of a step-by-step flow (booking, check-in): a progress header with tabs, one child fragment
 * per state in the step container, and the shopping cart that slides over the steps.
 */
public abstract class BaseFlowFragment extends Fragment implements BaseProgressView.OnProgressTabClickListener {

    /**
     * Lets onActivityCreated find the cart that the child fragment manager restored, so a
     * recreated flow does not stack a second cart.
     */
    private static final String TAG_CART = "ShoppingCart";

    /**
     * Stays null until showFragment gets a fragment for a state; while null there is no slide
     * animation and the cart menu item stays hidden.
     */
    protected EBookingState mCurrentState;
    protected BaseProgressView mBookingProgress;
    protected View mRoot;

    private CartFragment mCartFragment;

    public abstract BookingService getBookingService();

    public abstract BookingSession getBookingSession();

    protected abstract EBookingState getInitState();

    protected abstract BaseProgressView getBookingProgressLayout();

    protected abstract Fragment getFragmentForState(EBookingState state);

    public abstract void goToStep(EBookingState step);

    public abstract void goNextStep();

    public abstract void goPreviousStep();

    public abstract EBookingState getPreviousState();

    protected abstract boolean isShoppingCartShowInCurrentState();

    public abstract void onBackPressed();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment manager adds the returned view to its container
        // itself.
        mRoot = inflater.inflate(R.layout.fragment_flow, container, false);

        // A fresh progress view comes from the subclass on each view creation, and its tab clicks
        // are routed back to this fragment.
        mBookingProgress = getBookingProgressLayout();
        mBookingProgress.setOnProgressTabClickListener(this);
        ((ViewGroup) mRoot.findViewById(R.id.flow_progress_container)).addView(mBookingProgress);

        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentManager fragmentManager = getChildFragmentManager();
        mCartFragment = (CartFragment) fragmentManager.findFragmentByTag(TAG_CART);
        // Only when no restored cart exists is a new one added, so each flow holds at most one
        // cart child.
        if (mCartFragment == null) {
            mCartFragment = new CartFragment();
            // Allowing state loss lets the commit run after the state is saved instead of
            // throwing; the add is then lost if the state is restored.
            fragmentManager.beginTransaction().add(R.id.container_cart, mCartFragment, TAG_CART)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so cart events posted while the flow is paused never
        // reach it; onPause must unregister the same object.
        BusProvider.getInstance().register(mBusListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(mBusListener);
    }

    /**
     * Shows the first step without animating the progress line.
     */
    public void showInitFragment() {
        showFragment(getInitState(), false);
    }

    /**
     * Swaps in the fragment of the given state, sliding forward or back by the states' order.
     */
    public void showFragment(EBookingState state, boolean animate) {
        // A detached fragment has no usable child manager or activity, so nothing is done at all.
        if (getActivity() == null) return;

        Fragment fragment = getFragmentForState(state);
        if (fragment != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (mCurrentState != null) {
                // Enum compareTo follows declaration order: going to an earlier state slides the
                // new step in from the left, a later one from the right, and the same state gets
                // no custom animation.
                if (mCurrentState.compareTo(state) > 0) {
                    ft.setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right);
                } else if (mCurrentState.compareTo(state) < 0) {
                    ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
            // The state's name is the tag, so a step can be found later with
            // findFragmentByTag(state.name()).
            ft.replace(R.id.container_booking, fragment, state.name()).commitAllowingStateLoss();

            if (animate) {
                mBookingProgress.animateToState(state);
            } else {
                mBookingProgress.setStateWithoutAnimation(state);
            }
            // Only updated when a fragment exists; for a state without one, the old state and
            // header stay while the cart is still hidden and the menu refreshed below.
            mCurrentState = state;
        }

        if (mCartFragment != null && mCartFragment.isCartShown()) mCartFragment.hide();
        // Rebuilds the menu so onPrepareOptionsMenu re-checks the cart icon against the new state.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Hands the restart to the host activity, which cleans the session and shows the first screen.
     */
    public void restartFlow() {
        if (getActivity() != null) {
            ((IFlowActivity) getActivity()).restartFlow();
        }
    }

    /**
     * Drops the data of the flow; may run on a background thread, so it touches no view.
     */
    public void cleanFlow() {
        if (getActivity() != null) {
            ((IFlowActivity) getActivity()).cleanUpFlow();
        }
    }

    /**
     * Dismisses the dialogs that the steps opened, on this flow's child fragments and on the
     * activity's fragment manager.
     */
    public void dismissAllOpenedDialogFragment() {
        if (getActivity() == null) return;

        // The activity's manager is searched as well, because steps may open dialogs there.
        dismissDialogFragments(getFragmentManager());
        dismissDialogFragments(getChildFragmentManager());
    }

    private void dismissDialogFragments(FragmentManager fragmentManager) {
        if (fragmentManager == null) return;

        // A null entry fails both instanceof and the null check, so it is skipped.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            } else if (fragment != null && fragment != this && fragment.isAdded()) {
                dismissDialogFragments(fragment.getChildFragmentManager());
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cart, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem cartItem = menu.findItem(R.id.action_cart);
        if (cartItem != null) {
            // Example: a state shown, a session with a cart helper, but
            // isShoppingCartShowInCurrentState false gives a hidden icon.
            cartItem.setVisible(mCurrentState != null && getBookingSession() != null
                    && getBookingSession().getCartHelper() != null && isShoppingCartShowInCurrentState());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cart && mCartFragment != null) {
            // The cart gets the session's current helper before it toggles, so it opens with
            // up-to-date content.
            mCartFragment.updateBooking(getBookingSession().getCartHelper());
            mCartFragment.toggle();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The booking changed (seats, insurance): the cart booking is built again from the session.
     */
    public void handleNewShoppingCartEvent(NewShoppingCartEvent event) {
        // The pool executor lets this task run beside other AsyncTasks instead of queuing behind
        // them; the state at event time is passed along, and the result comes back through
        // mOnCartHelperReady.
        new CreateCartBookingTask((IFlowActivity) getActivity(), mCurrentState, mOnCartHelperReady)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The cart booking changed (add-ons, payment fee): only its prices are summed again.
     */
    public void handleUpdateShoppingCartEvent(UpdateShoppingCartEvent event) {
        new UpdateCartHelperTask((IFlowActivity) getActivity(), mCurrentState, mOnCartHelperReady)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The selected flights are priced and the session holds their cart.
     */
    public void handleSelectFlightShowCartEvent(SelectFlightShowCartEvent event) {
        // No task is needed here: the helper already in the session is shown as is.
        if (getBookingSession() != null) {
            updateCart(getBookingSession().getCartHelper());
        }
    }

    /**
     * Otto only finds the handlers that a registered object's own class declares, so the flow
     * registers this listener, whose handlers hand on to the ones above.
     */
    private final Object mBusListener = new Object() {
        @Subscribe
        public void handleNewShoppingCartEvent(NewShoppingCartEvent event) {
            BaseFlowFragment.this.handleNewShoppingCartEvent(event);
        }

        @Subscribe
        public void handleUpdateShoppingCartEvent(UpdateShoppingCartEvent event) {
            BaseFlowFragment.this.handleUpdateShoppingCartEvent(event);
        }

        @Subscribe
        public void handleSelectFlightShowCartEvent(SelectFlightShowCartEvent event) {
            BaseFlowFragment.this.handleSelectFlightShowCartEvent(event);
        }
    };

    /**
     * Shared by both cart tasks, so either kind of rebuild ends in the same cart and menu refresh.
     */
    private final OnCartHelperReadyListener mOnCartHelperReady = new OnCartHelperReadyListener() {
        @Override
        public void onCartHelperReady(ShoppingCartHelper shoppingCartHelper) {
            updateCart(shoppingCartHelper);
        }
    };

    private void updateCart(ShoppingCartHelper cartHelper) {
        if (mCartFragment != null) {
            mCartFragment.updateBooking(cartHelper);
        }
        // The activity is null once the flow is detached; the cart is still updated, but the menu
        // refresh is skipped.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }
}
