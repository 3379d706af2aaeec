/*
 * Edits the account holder's profile. onActivityCreated loads a Profile from AccountHelper and
 * builds panels into the profile_detail container: a passenger panel, plus a contact panel when
 * the passenger type is "ADT". The save action validates both panels and merges their models into
 * a TMAProfile through AccountHelper. It then sends that profile with AccountUpdateProfileTask and
 * shows a green snackbar on success.
 */
package com.pribenix.android.fragments.account;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.pritarel.tma.android.shared.lib.helper.TMAMinMaxDOBHelper;
import com.pritarel.tma.middleware.account.TMAProfile;
import com.pribenix.android.R;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.async.account.AccountLoginListener;
import com.pribenix.android.async.account.AccountUpdateProfileTask;
import com.pribenix.android.booking.AccountSession;
import com.pribenix.android.booking.panel.ContactProfilePanel;
import com.pribenix.android.booking.panel.PaxPanelBase;
import com.pribenix.android.models.profiles.Profile;

import java.util.Date;

public class AccountProfileFragment extends Fragment {
    public static final String TAG = AccountProfileFragment.class.getSimpleName();

    private Profile mProfile;
    /**
     * Inflater and container are kept from onCreateView because the panels are created later, in
     * onActivityCreated, and inflate themselves into mContainer.
     */
    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private PaxPanelBase mPaxPanel;
    private ContactProfilePanel mContactPanel;
    /**
     * Passenger type for the panels; it starts as "ADT", which is also the only type that gets a
     * contact panel.
     */
    private String mPaxType = "ADT";
    private TMAMinMaxDOBHelper mMinMaxDOB = new TMAMinMaxDOBHelper(new Date()).setPaxTypeText("ADT", "AVC", "CHD", "CVC", "INFT");
    private View root;

    // <editor-fold desc="Overrides">
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.profile_detail, container, false);
        mContainer = (ViewGroup) root.findViewById(R.id.profile_detail_container);

        // Making the root focusable in touch mode and requesting focus lets the root, rather than
        // an input field, hold focus when the screen opens.
        root.setFocusableInTouchMode(true);
        root.requestFocus();

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mProfile = AccountHelper.getProfileFromTMAProfile();
        createPanels(mProfile);

        setHasOptionsMenu(true);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides the soft keyboard on every resume; the null check covers a fragment that has no
        // view.
        if (getView() != null)
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    //</editor-fold>

    // <editor-fold desc="Panels">
    private void createPanels(Profile profile) {
        // An empty type falls back to "ADT", so the panel always gets a type.
        if (TextUtils.isEmpty(mPaxType))
            mPaxType = "ADT";

        TMAMinMaxDOBHelper minMaxDOB = new TMAMinMaxDOBHelper(new Date()).setPaxTypeText("ADT", "AVC", "CHD", "CVC", "INFT");

        // Each call builds its own date-of-birth helper from the current date.
        mPaxPanel = PaxPanelBase.createPaxPanel(this, mInflater, mContainer, getString(R.string.v027_text_edit_profile), mPaxType, -1, minMaxDOB, 0, null, true);
        // Both panels are filled from the same Profile loaded in onActivityCreated.
        mPaxPanel.populateFromModel(profile);

        if (mPaxType.equals("ADT")) {
            mContactPanel = new ContactProfilePanel(this, mInflater, mContainer, true);
            mContactPanel.populateFromModel(profile);
        }
    }

    // </editor-fold>

    // <editor-fold desc="Service">
    private void updateAccountProfileTask(TMAProfile tmaProfile) {

        // Runs on the thread pool executor with the session credentials; the listener learns only
        // whether the update succeeded.
        new AccountUpdateProfileTask((DetailsActivity) getActivity(), AccountSession.email, AccountSession.password, AccountSession.user, tmaProfile, new AccountLoginListener() {
            @Override
            public void onLogInComplete(boolean success) {
                // The success snackbar is shown only when success is true.
                if (!success)
                    return;
                final Snackbar snackbar = Snackbar.make(root, getString(R.string.account_update_success_desc), Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                TextView tv = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                tv.setTextColor(Color.WHITE);
                snackbarView.setBackgroundColor(getResources().getColor(R.color.tiger_success_green));
                snackbar.show();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    // </editor-fold>

    // <editor-fold desc="ActionBar">
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_account_profile, menu);

        final MenuItem mMenuItem = menu.findItem(R.id.action_account_save);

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

            // Saving needs both panels present and valid, and the contact panel is validated only
            // after the passenger panel passes. Without a contact panel nothing is saved, and a
            // null result from the conversion also sends nothing.
            if (mPaxPanel != null && mPaxPanel.validateInputs()) {
                if (mContactPanel != null && mContactPanel.validateInputs()) {
                    Profile updatedProfile = mPaxPanel.saveToModel();
                    Profile updatedContact = mContactPanel.saveToModel();
                    TMAProfile convertedTMAProfile = AccountHelper.getTMAProfileFromProfile(updatedProfile, updatedContact);
                    if (convertedTMAProfile != null) {
                        updateAccountProfileTask(convertedTMAProfile);
                    }
                }
            }
        }

        // The super result is returned after a save instead of true.
        return super.onOptionsItemSelected(item);
    }
// </editor-fold>

}
