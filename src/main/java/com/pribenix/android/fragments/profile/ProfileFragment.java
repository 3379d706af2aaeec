/*
 * Shows either the login form or the logged-in account and decides which one each time updateView
 * runs: on resume, after a successful login and after logout. The login button validates the input
 * in order (email present, email format, password present) before an AccountLoginTask runs, and
 * the task reports back through onLogInComplete. The profile and payment rows open DetailsActivity
 * on tab 0 or tab 1. Logout clears AccountSession and the stored credentials, then redraws the
 * same views.
 */
package com.pribenix.android.fragments.profile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pritarel.tma.middleware.account.TMAProfile;
import com.pribenix.android.R;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.async.account.AccountLoginListener;
import com.pribenix.android.async.account.AccountLoginTask;
import com.pribenix.android.booking.AccountSession;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.fragments.BaseFragment;
import com.pribenix.android.fragments.account.AccountHelper;
import com.pribenix.android.fragments.account.AccountTabFragment;

/**
 * My account in the drawer: the login form while logged out; once logged in, the account's name
 * with its profile and payment pages (AccountTabFragment, in DetailsActivity) and the logout.
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener, AccountLoginListener {

    public static final String TAG = "ProfileFragment";

    private View mLoginLayout;
    private View mAccountLayout;
    private EditText mTxtEmail;
    private EditText mTxtPassword;
    private TextView mAccountName;
    private TextView mAccountEmail;
    private View mPaymentRow;

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.profile_list_title);
    }

    @Override
    public int getGAScreenName() {
        return R.string.ga_screen_not_to_send;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view is kept in a field so that updateView and the click handlers can reach it
        // later, so the layout must contain each of these ids.
        View v = inflater.inflate(R.layout.profile_account, container, false);
        mLoginLayout = v.findViewById(R.id.profile_login_layout);
        mAccountLayout = v.findViewById(R.id.profile_account_layout);
        mTxtEmail = (EditText) v.findViewById(R.id.profile_login_email);
        mTxtPassword = (EditText) v.findViewById(R.id.profile_login_password);
        mAccountName = (TextView) v.findViewById(R.id.profile_account_name);
        mAccountEmail = (TextView) v.findViewById(R.id.profile_account_email);
        mPaymentRow = v.findViewById(R.id.profile_account_payment);

        // All four clickable views share this fragment as their listener, and onClick tells them
        // apart by view id.
        v.findViewById(R.id.profile_login_button).setOnClickListener(this);
        v.findViewById(R.id.profile_account_profile).setOnClickListener(this);
        mPaymentRow.setOnClickListener(this);
        v.findViewById(R.id.profile_logout_button).setOnClickListener(this);
        return v;
    }

    /**
     * Refreshed on every resume: the background login of MainActivity may have finished, or the
     * account pages may have changed the name.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateView();
    }

    private void updateView() {
        // The two layouts are always set opposite to each other, so exactly one of them is
        // visible.
        boolean loggedIn = AccountHelper.isUserLoggedIn();
        mLoginLayout.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        mAccountLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (loggedIn) {
            TMAProfile profile = AccountHelper.getTMAProfile();
            // A missing profile clears the name instead of leaving the text from an earlier login
            // in place.
            mAccountName.setText(profile != null ? AccountHelper.getProfileName(profile) : "");
            mAccountEmail.setText(AccountSession.email);
            // The payment page exists only for an account with a saved card.
            mPaymentRow.setVisibility(AccountHelper.getFOP() != null ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_login_button:
                logIn();
                break;
            case R.id.profile_account_profile:
                showAccount(0);
                break;
            case R.id.profile_account_payment:
                showAccount(1);
                break;
            case R.id.profile_logout_button:
                // The session is cleared first and then the credentials, so the updateView call
                // that follows sees a logged-out state and shows the login form again; the email
                // field keeps its text.
                AccountSession.clearSession();
                AccountHelper.clearAccountCredentials();
                updateView();
                break;
        }
    }

    private void logIn() {
        // Only the email is trimmed, so spaces around the password are sent exactly as typed.
        String email = mTxtEmail.getText().toString().trim();
        String password = mTxtPassword.getText().toString();
        // The first failing check shows its alert and stops; for example, "user@" passes the empty
        // check but fails the format check, and an empty password gets the generic login-failed
        // message.
        if (TextUtils.isEmpty(email)) {
            showAlert(getString(R.string.v000_invalid_email_address_missing));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showAlert(getString(R.string.v000_invalid_email_address));
        } else if (TextUtils.isEmpty(password)) {
            showAlert(getString(R.string.account_login_failed));
        } else {
            // The host activity must be MainActivity or the cast throws; the thread pool executor
            // lets this task run alongside other AsyncTasks instead of waiting in the serial
            // queue.
            new AccountLoginTask((MainActivity) getActivity(), email, password, this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onLogInComplete(boolean loggedIn) {
        // The login can finish after the activity is gone or finishing, and returning here keeps
        // the code from touching its views or opening a dialog on it.
        if (getActivity() == null || getActivity().isFinishing()) return;

        if (loggedIn) {
            // The password is cleared only on success, so after a failure the user can retry
            // without typing it again.
            mTxtPassword.setText("");
            updateView();
        } else {
            showAlert(getString(R.string.account_login_failed));
        }
    }

    /**
     * Opens the account pages in DetailsActivity (choice 3) on the tab of the given index.
     */
    private void showAccount(int tabIndex) {
        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        // DetailsActivity reads the choice value and the tab index; onClick passes 0 for the
        // profile row and 1 for the payment row.
        intent.putExtra("detailsChoice", 3);
        intent.putExtra(AccountTabFragment.BUNDLE_KEY_TAB_INDEX, tabIndex);
        startActivity(intent);
    }

    private void showAlert(String message) {
        // Uses the current activity, so it must only be called while the fragment is attached,
        // which onLogInComplete checks first.
        new TigerAlertDialog(getActivity(), getString(R.string.app_name), message, null).show();
    }
}
