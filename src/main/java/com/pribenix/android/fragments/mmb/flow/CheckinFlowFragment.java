package com.pribenix.android.fragments.mmb.flow;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.async.booking.addons.ReloadAddonStepTask;
import com.pribenix.android.async.checkin.CheckinPassengerTask;
import com.pribenix.android.booking.model.EBookingState;
import com.pribenix.android.booking.progressview.BaseProgressView;
import com.pribenix.android.booking.progressview.CheckinProgress;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.MMBSession;
import com.pribenix.android.fragments.booking.addon.AddonFragment;
import com.pribenix.android.fragments.booking.hazmat.HazmatFragment;
import com.pribenix.android.fragments.booking.payment.PaymentFragment;

import javax.inject.Inject;

/**
 * The check-in flow (MMBFlowType.CHECK_IN) of the passengers and journey chosen in the MMB
 * session: add-ons, payment when the add-ons leave a balance due, the dangerous goods declaration,
 * then the check-in itself, which ends on the boarding passes.
 */
public class CheckinFlowFragment extends BaseMMBFlowFragment {

    public static final String TAG = "CheckinFlowFragment";

    /**
     * Package-private so the inject adapter can assign it.
     */
    @Inject
    BookingService mBookingService;
    @Inject
    MMBSession mMMBSession;

    /**
     * The system and the inject adapter both build the fragment through this no-argument
     * constructor.
     */
    public CheckinFlowFragment() {
    }

    @Override
    public BookingService getBookingService() {
        return mBookingService;
    }

    @Override
    public MMBSession getBookingSession() {
        return mMMBSession;
    }

    @Override
    protected EBookingState getInitState() {
        return EBookingState.ADDONS;
    }

    @Override
    protected BaseProgressView getBookingProgressLayout() {
        return new CheckinProgress(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The steps read the session, so injection comes before the first step is shown.
        ((IFlowActivity) getActivity()).getActivityGraph().inject(this);

        // Starts at the add-on step given by getInitState.
        showInitFragment();
    }

    @Override
    protected Fragment getFragmentForState(EBookingState state) {
        switch (state) {
            case ADDONS:
                return new AddonFragment();
            case PAYMENT:
                return new PaymentFragment();
            case HAZMAT:
                return new HazmatFragment();
            default:
                // Other states have no fragment; the check-in itself runs as a task.
                return null;
        }
    }

    @Override
    public void goToStep(EBookingState step) {
        showFragment(step, true);
    }

    /**
     * After the declaration the passengers are checked in; the task then shows their boarding
     * passes.
     */
    @Override
    public void goNextStep() {
        switch (mCurrentState) {
            case ADDONS:
                showFragment(EBookingState.PAYMENT, true);
                break;
            case PAYMENT:
                showFragment(EBookingState.HAZMAT, true);
                break;
            case HAZMAT:
                // The declaration is the last shown step.
                new CheckinPassengerTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
        }
    }

    @Override
    public void goPreviousStep() {
        switch (mCurrentState) {
            case PAYMENT:
                reloadAddons();
                break;
            default:
                // From add-ons or the declaration, going back leaves the flow.
                restartFlow();
                break;
        }
    }

    @Override
    public EBookingState getPreviousState() {
        // Only payment has a previous step; every other state returns null.
        return mCurrentState == EBookingState.PAYMENT ? EBookingState.ADDONS : null;
    }

    /**
     * Only the add-ons tab can be gone back to, from payment; once paid, the declaration stays.
     */
    @Override
    public void onTabClicked(EBookingState step) {
        if (mCurrentState == EBookingState.PAYMENT && step == EBookingState.ADDONS) {
            reloadAddons();
        }
    }

    @Override
    protected boolean isShoppingCartShowInCurrentState() {
        // The shopping cart is shown on add-ons and payment but not on the declaration.
        return mCurrentState != EBookingState.HAZMAT;
    }

    /**
     * Back from payment reloads the add-ons; from the other steps it leaves the flow for the
     * overview.
     */
    @Override
    public void onBackPressed() {
        if (mCurrentState == EBookingState.PAYMENT) {
            reloadAddons();
        } else {
            restartFlow();
        }
    }

    private void reloadAddons() {
        // The pool executor lets the reload run beside other AsyncTasks instead of queuing behind
        // them.
        new ReloadAddonStepTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
