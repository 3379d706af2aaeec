/*
 * Drives a multi-step booking wizard, showing one child fragment per EBookingState inside
 * container_booking and keeping the progress view and mCurrentState in step with it. Dependencies
 * are injected in onActivityCreated before the first step is shown. The navigation methods route
 * to one of these: showFragment, restartFlow, one of two background tasks, a click on the step's
 * next button, or finishing the activity. Direction checks use compareTo and ordinal on
 * EBookingState, so the code assumes the enum is declared in step order. Most navigation methods
 * also switch on or compare mCurrentState, which must already be set.
 */
package com.pribenix.android.fragments.booking;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pribenix.android.R;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.async.booking.addons.ReloadAddonStepTask;
import com.pribenix.android.async.booking.passengers.CancelJourneyTask;
import com.pribenix.android.booking.model.EBookingState;
import com.pribenix.android.booking.progressview.BaseProgressView;
import com.pribenix.android.booking.progressview.BookingProgressView;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.fragments.booking.addon.AddonFragment;
import com.pribenix.android.fragments.booking.confirmation.ConfirmationFragment;
import com.pribenix.android.fragments.booking.passenger.PassengersFragment;
import com.pribenix.android.fragments.booking.payment.PaymentFragment;
import com.pribenix.android.fragments.booking.searchflight.SearchFlightFragment;
import com.pribenix.android.fragments.booking.selectflight.SelectFlightFragment;
import com.pribenix.android.models.Direction;

import javax.inject.Inject;

public class BookingFlowFragment extends BaseFlowFragment {

    public static final String TAG = "BookingFlowFragment";

    @Inject
    BookingService mBookingService;
    @Inject
    BookingSession mBookingSession;

    /**
     * Empty constructor
     */
    public BookingFlowFragment() {
    }

    /**
     * Getters
     */
    @Override
    public BookingService getBookingService() {
        return mBookingService;
    }

    @Override
    public BookingSession getBookingSession() {
        return mBookingSession;
    }

    /**
     * Returns the initial state of the booking flow
     */
    @Override
    protected EBookingState getInitState() {
        return EBookingState.SEARCH_FLIGHT;
    }

    @Override
    protected BaseProgressView getBookingProgressLayout() {
        return new BookingProgressView(getActivity());
    }

    /**
     * Load the UI etc
     * @param savedInstanceState a reference to parcelable objects
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((IFlowActivity)getActivity()).getActivityGraph().inject(this);

        showInitFragment();
    }

    /**
     * Creates a new fragment for the given state.
     */
    @Override
    protected Fragment getFragmentForState(EBookingState state) {
        Fragment fragment;

        switch (state) {
            case SEARCH_FLIGHT:
                fragment = new SearchFlightFragment();
                // The search fragment gets this fragment's own argument bundle, and only when that
                // bundle holds at least one entry.
                if(getArguments() != null && getArguments().size() > 0){
                    fragment.setArguments(getArguments());
                }
                break;

            case SELECT_FLIGHT:
                fragment = new SelectFlightFragment();
                break;

            case PASSENGER:
                fragment = new PassengersFragment();
                break;

            case ADDONS:
                fragment = new AddonFragment();
                break;

            case PAYMENT:
                fragment = new PaymentFragment();
                break;

            case CONFIRMATION:
                fragment = ConfirmationFragment.newInstance(getBookingSession().getBooking());
                break;

            default:
                fragment = null;
                break;
        }

        return fragment;
    }

    /**
     * Shows the fragment for the specified state.
     * @param animate false when we don't need to show animation
     */
    @Override
    public void showFragment(EBookingState state, boolean animate) {
        // A detached fragment has no activity, so nothing is shown and the options menu is not
        // touched.
        if (getActivity() == null) return;

        final String tag = state.name();
        FragmentManager childFragmentManager = getChildFragmentManager();
        // Step fragments are tagged with the state name, so an existing child for this step is
        // reused instead of recreated.
        Fragment fragment = childFragmentManager.findFragmentByTag(tag);
        if (fragment == null){
            // Create and init the fragment for this state
            fragment = initFragmentForState(state);
        }

        // When no fragment exists for the state, mCurrentState and the progress view stay
        // unchanged, but the menu is still refreshed below.
        if (fragment != null) {
            FragmentTransaction ft = childFragmentManager.beginTransaction();
            // Specify the animation when the fragment is swapped in
            if (mCurrentState != null) {
                if (mCurrentState.compareTo(state) > 0) { // Going back to a previous step
                    ft.setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right);
                } else if (mCurrentState.compareTo(state) < 0) { // Going forward to a next step
                    ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
            // Replace the fragment as per requirement
            ft.replace(R.id.container_booking, fragment, tag).commitAllowingStateLoss();

            // Set the progress to the specified state
            if (animate) {
                mBookingProgress.animateToState(state);
            } else {
                mBookingProgress.setStateWithoutAnimation(state);
            }

            // Set the internal state
            this.mCurrentState = state;
        }

        // Update the Actionbar
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Initialize a fragment for the given state.
     * A new instance of this fragment will be created.
     */
    private Fragment initFragmentForState(EBookingState state) {
        Fragment fragment;

        switch (state) {
            case SEARCH_FLIGHT:
                fragment = new SearchFlightFragment();
                // Unlike getFragmentForState, which forwards any non-empty arguments, this passes
                // them to the search fragment only when they contain a depstation entry.
                if(getArguments() != null && getArguments().containsKey("depstation")){
                    fragment.setArguments(getArguments());
                }
                break;

            case SELECT_FLIGHT:
                fragment = new SelectFlightFragment();
                break;

            case PASSENGER:
                fragment = new PassengersFragment();
                break;

            case ADDONS:
                fragment = new AddonFragment();
                break;

            case PAYMENT:
                fragment = new PaymentFragment();
                break;

            case CONFIRMATION:
                fragment = ConfirmationFragment.newInstance(mBookingSession.getBooking());
                break;

            default:
                fragment = null;
                break;
        }

        return fragment;
    }

    /**
     * Goes to the given step of the flow
     */
    @Override
    public void goToStep(EBookingState step) {
        // SEARCH_FLIGHT restarts the whole flow and SELECT_FLIGHT runs CancelJourneyTask on the
        // thread pool, so this method shows no fragment itself for those two steps.
        switch (step) {
            case SEARCH_FLIGHT:
                restartFlow();
                break;

            case SELECT_FLIGHT:
                new CancelJourneyTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;

            case PASSENGER:
                // When the search form has at least one infant, going to PASSENGER does nothing;
                // otherwise control falls through to default and shows the step with animation.
                if (getBookingSession().searchFlightForm != null && getBookingSession().searchFlightForm.numInfants > 0) {
                    break;
                }
            default:
                showFragment(step, true);
                break;
        }
    }

    /**
     * Goes to the next step with animation
     */
    @Override
    public void goNextStep() {
        // A switch on a null enum throws NullPointerException, so mCurrentState must be set. Each
        // step advances to the one after it, and CONFIRMATION stays put.
        switch (mCurrentState) {
            case SEARCH_FLIGHT:
                showFragment(EBookingState.SELECT_FLIGHT, true);
                break;

            case SELECT_FLIGHT:
                showFragment(EBookingState.PASSENGER, true);
                break;

            case PASSENGER:
                showFragment(EBookingState.ADDONS, true);
                break;

            case ADDONS:
                showFragment(EBookingState.PAYMENT, true);
                break;

            case PAYMENT:
                showFragment(EBookingState.CONFIRMATION, true);
                break;

            case CONFIRMATION:
                break;
        }
    }

    /**
     * Goes to a previous step with animation
     */
    @Override
    public void goPreviousStep() {
        // SEARCH_FLIGHT and CONFIRMATION have no case, so going back from them does nothing here.
        switch (mCurrentState) {
            case SELECT_FLIGHT:
                // Pressing back at SELECT FLIGHT restarts the flow from the search step
                goToStep(EBookingState.SEARCH_FLIGHT);
                break;

            case PASSENGER:
                showFragment(EBookingState.SELECT_FLIGHT, true);
                break;

            case ADDONS:
                showFragment(EBookingState.PASSENGER, true);
                break;

            case PAYMENT:
                // Leaving PAYMENT does not show ADDONS directly but reloads that step through
                // ReloadAddonStepTask.
                reloadAddons();
                break;
        }
    }

    /**
     * Returns the previous state
     */
    @Override
    public EBookingState getPreviousState() {
        // Stays null for SEARCH_FLIGHT and CONFIRMATION, which have no previous step here.
        EBookingState previousState = null;

        switch (mCurrentState) {
            case SELECT_FLIGHT:
                previousState = EBookingState.SEARCH_FLIGHT;
                break;

            case PASSENGER:
                previousState = EBookingState.SELECT_FLIGHT;
                break;

            case ADDONS:
                previousState = EBookingState.PASSENGER;
                break;

            case PAYMENT:
                previousState = EBookingState.ADDONS;
        }

        return previousState;
    }

    @Override
    public void onTabClicked(EBookingState step) {
        // Going from PAYMENT to the ADDONS tab reloads that step in the background. Otherwise only
        // tabs for earlier steps react, and none once CONFIRMATION is reached. At ADDONS, for
        // example, a PASSENGER tab goes through goToStep, while a PAYMENT tab is ignored.
        if (mCurrentState == EBookingState.PAYMENT && step == EBookingState.ADDONS) {
            reloadAddons();

        } else if (step.compareTo(mCurrentState) < 0
                && mCurrentState.compareTo(EBookingState.CONFIRMATION) < 0) {

            // Select the previous step
            goToStep(step);
        }
    }

    @Override
    protected boolean isShoppingCartShowInCurrentState(){
        // The cart shows only while the drawer is closed and the flow is not on CONFIRMATION. The
        // cast requires a MainActivity host, and mCurrentState must be non-null.
        return (!((MainActivity)getActivity()).isDrawerOpened() &&
                (!mCurrentState.equals(EBookingState.CONFIRMATION)));
    }

    @Override
    public void onTabClicked(Direction direction){
        if(mCurrentState != EBookingState.CONFIRMATION){
            switch (direction){
                case FORWARD:
                    // Forward clicks the current step's next button if that view is under mRoot,
                    // so the step's own click handling decides whether to advance.
                    View view = mRoot.findViewById(R.id.btn_next);
                    if(view != null) view.performClick();
                    break;
                case BACK:
                    // Back is ignored on SEARCH_FLIGHT because onBackPressed would finish the
                    // activity there.
                    if(mCurrentState != EBookingState.SEARCH_FLIGHT) this.onBackPressed();
                    break;
            }
        }
    }

    /**
     * Reloads the addons step in the background
     */
    private void reloadAddons() {
        // Runs on the shared thread pool rather than the default serial executor, so it does not
        // queue behind other AsyncTasks.
        ReloadAddonStepTask reloadAddonStepTask = new ReloadAddonStepTask(this);
        reloadAddonStepTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public boolean isDuringBooking() {
        // True once the user has moved past the search step, and false before any step is shown.
        return (mCurrentState != null && !mCurrentState.equals(EBookingState.SEARCH_FLIGHT));
    }

    /**
     * Based on the current state, perform a back press specific action
     */
    @Override
    public void onBackPressed() {
        // PAYMENT is checked first so that back from it reloads addons instead of just showing
        // ADDONS.
        if (mCurrentState.equals(EBookingState.PAYMENT)) {
            reloadAddons();
            return;
        }

        // The current state is not root or CONFIRMATION, go to the previous state
        if (mCurrentState.compareTo(EBookingState.SEARCH_FLIGHT) > 0
                && mCurrentState.compareTo(EBookingState.CONFIRMATION) < 0) {

            // If the enum is in step order, ADDONS minus one is PASSENGER. SELECT_FLIGHT minus one
            // is SEARCH_FLIGHT, which goToStep turns into restartFlow.
            EBookingState previousState = EBookingState.values()[mCurrentState.ordinal() - 1];
            goToStep(previousState);

        } else if (mCurrentState.equals(EBookingState.SELECT_FLIGHT)) {
            restartFlow();

        } else if (mCurrentState.equals(EBookingState.CONFIRMATION)) {
            // Back from CONFIRMATION starts a new booking instead of returning to payment.
            restartFlow();

        } else {
            // Reached from SEARCH_FLIGHT, the first step, so back there closes the activity.
            getActivity().finish();
        }
    }
}
