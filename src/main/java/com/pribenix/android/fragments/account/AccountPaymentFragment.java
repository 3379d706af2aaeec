/*
 * Shows and edits the stored form of payment for the signed-in account and sends changes to the
 * server. onCreateView binds the card number, holder, expiration row and card-type image, and
 * onActivityCreated then fills them from AccountHelper.getFOP() and keeps that object in mFop.
 * Typing a number re-detects the card type through mTextWatcher, and the chosen expiration is held
 * as a Calendar in the expiration text view's tag. The save action in the options menu runs
 * validatePaymentInfo. Only if that passes does it build a new Fop from mFop's identity fields
 * plus the edited values and post it with AccountUpdatePaymentTask.
 */
package com.pribenix.android.fragments.account;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritarel.tma.middleware.account.Fop;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.async.account.AccountLoginListener;
import com.pribenix.android.async.account.AccountUpdatePaymentTask;
import com.pribenix.android.booking.AccountSession;
import com.pribenix.android.booking.helper.payment.CreditCardValidator;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.dialog.datepicker.DatePickerDialogFragment;
import com.pribenix.android.helpers.DateTimeHelper;
import com.pribenix.android.utils.pattern.TigerPatterns;

import java.util.Calendar;
import java.util.Date;

public class AccountPaymentFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = AccountPaymentFragment.class.getSimpleName();

    // General
    private EditText mCardNumber, mCardHolder;
    private TextView mTxtExpiration;
    /**
     * Year and zero-based month of the chosen expiration, used only to open the date picker at
     * that position; both stay 0 until setExpirationText runs.
     */
    private int mYear, mMonth;
    private ImageView mCcIndicator;
    /**
     * Payment method code sent on save; it holds the stored code after loading and the code from
     * detectCardType after each edit, or "" when no pattern matches.
     */
    private String mMethodCode;
    /**
     * Form of payment loaded in onActivityCreated; its ID and other non-editable fields are copied
     * into the update request, and its accountNumber decides whether CreditCardValidator is
     * skipped.
     */
    private Fop mFop;
    private View root;

    // <editor-fold desc="Overrides">
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.account_payment_fragment_layout, container, false);

        mCcIndicator = (ImageView) root.findViewById(R.id.account_payment_cc_indicator);

        mCardNumber = (EditText) root.findViewById(R.id.account_payment_card_number);
        // The watcher is attached before onActivityCreated fills the field, so loading the stored
        // number also runs card-type detection once.
        mCardNumber.addTextChangedListener(mTextWatcher);

        mCardHolder = (EditText) root.findViewById(R.id.account_payment_card_holder);

        root.findViewById(R.id.account_payment_expiration_layout).setOnClickListener(this);

        mTxtExpiration = (TextView) root.findViewById(R.id.account_payment_expiration_txt);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);

        mFop = AccountHelper.getFOP();

        if (mFop != null) {

            if (!TextUtils.isEmpty(mFop.accountNumber)) {
                // Setting this text fires mTextWatcher, which sets mMethodCode to the detected
                // code; the lines below then replace both the indicator and mMethodCode with the
                // stored paymentMethodCode, so a stored code wins over detection.
                mCardNumber.setText(mFop.accountNumber);
            }

            if (!TextUtils.isEmpty(mFop.paymentMethodCode)) {
                updateCardIndicators(mFop.paymentMethodCode);
            }

            if (!TextUtils.isEmpty(mFop.accountName)) {
                mCardHolder.setText(mFop.accountName);
            }

            if (!TextUtils.isEmpty(mFop.paymentMethodCode)) {
                mMethodCode = mFop.paymentMethodCode;
            }

            if (!TextUtils.isEmpty(mFop.expirationDate)) {
                Calendar calendar = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);

                // If the conversion returns null, the calendar keeps the current UTC time, so the
                // row still shows a date and the expiration still counts as valid.
                Date date = AccountHelper.convertStringToDate(mFop.expirationDate);
                if (date != null) {
                    calendar.setTime(date);
                }

                setExpirationText(calendar);
            }

        }
    }

    // </editor-fold>

    protected void setExpirationText(Calendar c) {
        // Besides showing the MMM yyyy text, the Calendar itself is stored as the view's tag;
        // isValidExpiration checks that tag and updatePaymentTask reads the date back from it, so
        // the tag, not the text, is what gets saved.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        Date d = c.getTime();
        mTxtExpiration.setText(DateTimeHelper.dateToMMMyyyy(d));
        mTxtExpiration.setTag(c);
    }

    /**
     * Matches the full number against each pattern in a fixed order and returns the first match's
     * code, so a number matching several patterns gets the earliest one; when none match it
     * returns "", which hides the indicator.
     */
    private String detectCardType(String cardNumber) {
        String ccMethodCode = "";

        if (TigerPatterns.CREDIT_CARD_VT.matcher(cardNumber).matches()) {
            ccMethodCode = "VT";
        } else if (TigerPatterns.CREDIT_CARD_DI.matcher(cardNumber).matches()) {
            ccMethodCode = "DI";
        } else if (TigerPatterns.CREDIT_CARD_AX.matcher(cardNumber).matches()) {
            ccMethodCode = "AX";
        } else if (cardNumber.length() > 5 && TigerPatterns.CREDIT_CARD_MT.matcher(cardNumber).matches()) {
            ccMethodCode = "MT";
        }

        return ccMethodCode;
    }

    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String detectedCardType = detectCardType(mCardNumber.getText().toString());

            // Net effect: mMethodCode always ends up as the detected code, but the indicator is
            // redrawn only when the code changes or was empty; for example, typing another digit
            // that still matches "VT" redraws nothing. Any edit also replaces a stored code.
            if (mMethodCode == null || mMethodCode.equals("")) {
                mMethodCode = detectedCardType;
                updateCardIndicators(mMethodCode);
            } else {
                if (!mMethodCode.equals(detectedCardType)) {
                    mMethodCode = detectedCardType;
                    updateCardIndicators(mMethodCode);
                }
            }
        }
    };

    /**
     * Unknown or empty codes hide the image with GONE, so it takes no layout space.
     */
    private void updateCardIndicators(String paymentMethodCode) {
        if ("VT".equals(paymentMethodCode)) {
            mCcIndicator.setImageResource(R.drawable.ic_booking_payment_visa);
            mCcIndicator.setVisibility(View.VISIBLE);
        } else if ("DI".equals(paymentMethodCode)) {
            mCcIndicator.setImageResource(R.drawable.ic_booking_payment_diner);
            mCcIndicator.setVisibility(View.VISIBLE);
        } else if ("MT".equals(paymentMethodCode)) {
            mCcIndicator.setImageResource(R.drawable.mc_hrz_opt_pos_105_3x);
            mCcIndicator.setVisibility(View.VISIBLE);
        } else if ("AX".equals(paymentMethodCode)) {
            mCcIndicator.setImageResource(R.drawable.ic_booking_payment_amex);
            mCcIndicator.setVisibility(View.VISIBLE);
        } else {
            mCcIndicator.setVisibility(View.GONE);
        }
    }

    // <editor-fold desc="Inherit (OnClick Listener)">
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.account_payment_expiration_layout:
                // Opens the picker at the current mYear and mMonth with day 15; the minimum date
                // passed is the current moment in milliseconds.
                DatePickerDialogFragment.show(getFragmentManager(), mYear, mMonth, 15, true, getString(R.string.expiration_date_picker_select_expiration_date), new DatePickerDialogFragment.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The picked date becomes a UTC calendar at midnight of that day, with
                        // month zero-based as Calendar expects; going through setExpirationText,
                        // the same path used on load, keeps mYear, mMonth and the tag in step.
                        Calendar c = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
                        c.set(year, month, day, 0, 0, 0);
                        setExpirationText(c);
                    }
                }).setMinDate(Calendar.getInstance(TigerApplication.TIMEZONE_UTC).getTime().getTime());

                break;
        }
    }

    private void updatePaymentTask() {
        if (validatePaymentInfo()) {

            // Identity and bookkeeping fields come from mFop unchanged, so mFop must be non-null
            // here; mFop itself is only read, never modified.
            Fop fopToUpdate = new Fop();

            fopToUpdate.fopID = mFop.fopID;
            fopToUpdate.accountNumberID = mFop.accountNumberID;
            fopToUpdate.defaultAccount = mFop.defaultAccount;
            fopToUpdate.paymentMethodType = mFop.paymentMethodType;
            fopToUpdate.lastModified = mFop.lastModified;

            fopToUpdate.accountName = mCardHolder.getText().toString();
            fopToUpdate.accountNumber = mCardNumber.getText().toString();
            fopToUpdate.paymentMethodCode = mMethodCode;
            // The cast holds because validatePaymentInfo has just confirmed that the tag is a
            // Calendar.
            fopToUpdate.expirationDate = AccountHelper.convertDateToString(((Calendar) mTxtExpiration.getTag()).getTime());


            // Credentials come from AccountSession, and the task runs on the thread pool executor,
            // so it can run alongside other AsyncTasks rather than queue behind them.
            new AccountUpdatePaymentTask((DetailsActivity) getActivity(), AccountSession.email, AccountSession.password, AccountSession.user, fopToUpdate, new AccountLoginListener() {
                @Override
                public void onLogInComplete(boolean success) {
                    // A failed update returns silently here; only success shows the green
                    // snackbar.
                    if (!success) {
                        return;
                    }
                    final Snackbar snackbar = Snackbar.make(root, getString(R.string.account_update_success_desc), Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    ((TextView) snackbarView.findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                    snackbarView.setBackgroundColor(getResources().getColor(R.color.tiger_success_green));
                    snackbar.show();
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Checks run in order and stop at the first failure, each showing one alert: missing number,
     * then invalid number (skipped when unchanged from the stored one), then expiration, then
     * holder name. It returns true only when all of them pass.
     */
    public boolean validatePaymentInfo() {
        boolean isValid = false;
        if (TextUtils.isEmpty(mCardNumber.getText())) {
            showValidationAlert(getString(R.string.v000_invalid_credit_card_number_missing));
        } else if (isFromTigerAccount() || CreditCardValidator.validate(mCardNumber.getText().toString())) {
            if (!isValidExpiration()) {
                showValidationAlert(getString(R.string.v000_invalid_credit_card_expiration_date));
            } else {
                // A holder name of only spaces fails because its trimmed length is zero.
                if (TextUtils.isEmpty(mCardHolder.getText()) || mCardHolder.getText().toString().trim().length() == 0) {
                    showValidationAlert(getString(R.string.v000_invalid_credit_card_holder));
                } else {
                    isValid = true;
                }
            }
        } else {
            showValidationAlert(getString(R.string.v000_invalid_credit_card_number));
        }

        return isValid;
    }

    /**
     * True only when the field text equals mFop.accountNumber exactly, as when the loaded number
     * is left untouched; any edit, or a null mFop, sends the number through CreditCardValidator.
     */
    private boolean isFromTigerAccount() {
        if (mFop != null) {
            String cardNumber = mCardNumber.getText().toString();
            String cardFOP = mFop.accountNumber;

            if (cardNumber.equals(cardFOP)) {
                return true;
            }
        }

        return false;
    }

    public void showValidationAlert(String msg) {
        TigerAlertDialog tigerAlertDialog = new TigerAlertDialog(getActivity(), getString(R.string.app_name), msg, null);
        tigerAlertDialog.show();
    }

    private boolean isValidExpiration() {
        // Only a Calendar tag counts, and setExpirationText is what sets it; with no stored
        // expiration and no pick, the tag is null and validation fails.
        return (mTxtExpiration.getTag() != null && mTxtExpiration.getTag() instanceof Calendar);
    }
    // </editor-fold>

    // <editor-fold desc="ActionBar">
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_account_profile, menu);

        final MenuItem mMenuItem = menu.findItem(R.id.action_account_save);

        // A menu item with an action view does not call onOptionsItemSelected on its own, so
        // clicks on the view are forwarded here to reach the save logic.
        mMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(mMenuItem);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_account_save) {
            updatePaymentTask();
        }

        // The super result is returned even after a save, so the item is not reported as consumed
        // here.
        return super.onOptionsItemSelected(item);
    }
    // </editor-fold>
}
