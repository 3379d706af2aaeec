/*
 * Builds the settings screen: two language rows that act as a mutually exclusive choice, a push
 * opt-in row, device and app version labels, a support email row and a logo link. Every click
 * except the email row arrives at onClick. Choosing a new language stores it through
 * LocalityHelper, rebuilds this fragment's view through refreshPage and re-registers pushes if the
 * user has opted in. Tapping the push row starts a register or unregister task chosen from the
 * stored preference; the stored flag and the row's selected state flip only later, in
 * onPushActionComplete, and only on success.
 */
package com.pribenix.android.fragments.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.activities.IMiddlewareServiceActivity;
import com.pribenix.android.async.push.OnPushActionCompleteListener;
import com.pribenix.android.async.push.RegisterPushTask;
import com.pribenix.android.async.push.UnRegisterPushTask;
import com.pribenix.android.fragments.BaseFragment;
import com.pribenix.android.helpers.LocalityHelper;
import com.pribenix.android.models.Language;
import com.pribenix.android.push.PushHelper;

public class SettingsFragment extends BaseFragment implements View.OnClickListener, OnPushActionCompleteListener {

    /**
     * Tag the fragment must be added under, because refreshPage looks the instance up again by it.
     */
    public static final String TAG = "SettingsFragment";

    /**
     * Rows cached by initLang and initPush; mLangEs holds the zh row, and each row's selected
     * state mirrors the stored language or push preference.
     */
    private LinearLayout mLangEn, mLangEs, mPushOpt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        initLang(v);
        initPush(v);
        ((TextView) v.findViewById(R.id.settings_phone_version)).setText(getDeviceName());
        ((TextView) v.findViewById(R.id.settings_app_version)).setText(getVersionName());
        v.findViewById(R.id.settings_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMail();
            }
        });
        v.findViewById(R.id.settings_tml_logo).setOnClickListener(this);
        return v;
    }

    public void initLang(View v) {
        mLangEn = (LinearLayout) v.findViewById(R.id.settings_lang_en);
        mLangEs = (LinearLayout) v.findViewById(R.id.settings_lang_zh);

        mLangEn.setOnClickListener(this);
        mLangEs.setOnClickListener(this);

        // Only EN and ZH are handled; for any other preferred language both rows keep the selected
        // state from the layout.
        switch (LocalityHelper.getPreferredLanguage()) {
            case EN:
                mLangEn.setSelected(true);
                mLangEs.setSelected(false);
                break;
            case ZH:
                mLangEs.setSelected(true);
                mLangEn.setSelected(false);
                break;
        }
    }

    private void initPush(View v) {
        mPushOpt = (LinearLayout) v.findViewById(R.id.settings_push_opt);
        //noinspection ConstantConditions
        mPushOpt.setOnClickListener(this);
        // Seeded from the stored preference, which onPushActionComplete later flips.
        mPushOpt.setSelected(PushHelper.doesUserWantPushes());
    }

    public void sendMail() {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // The rfc822 MIME type asks the system for apps that handle mail.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.v000_settings_support_email_address)});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.v000_settings_support_email_subject));
            // Two leading blank lines leave room for the user's message above the device and
            // version footer.
            emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n" + getDeviceName() + "\n" + getVersionName());
            startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            Log.e("Support", "No activity found to send email");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_tml_logo:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example")));
                break;
            case R.id.settings_lang_en:
                // Tapping the language that is already selected does nothing, so no rebuild and no
                // push registration happen.
                if(!mLangEn.isSelected()){
                    mLangEn.setSelected(true);
                    mLangEs.setSelected(false);
                    LocalityHelper.setPreferredLanguage(Language.EN);
                    refreshPage();
                    // Registers again after the language change, but only when the user has opted
                    // in to pushes.
                    registerPush();
                }
                break;
            case R.id.settings_lang_zh:
                if(!mLangEs.isSelected()) {
                    mLangEs.setSelected(true);
                    mLangEn.setSelected(false);
                    LocalityHelper.setPreferredLanguage(Language.ZH);
                    refreshPage();
                    registerPush();
                }
                break;
            case R.id.settings_push_opt:
                // The task is chosen from the stored preference, not from the row state; since the
                // preference flips only when onPushActionComplete reports success, a second tap
                // before that starts the same task again.
                if(PushHelper.doesUserWantPushes()){
                    new UnRegisterPushTask((IMiddlewareServiceActivity) getActivity(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new RegisterPushTask((IMiddlewareServiceActivity) getActivity(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;
        }
    }

    private void registerPush(){
        if(PushHelper.doesUserWantPushes()){
            // The null listener means this registration never calls onPushActionComplete, so the
            // stored flag and row stay unchanged.
            new RegisterPushTask((IMiddlewareServiceActivity) getActivity(), null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void refreshPage(){
        // Detaching and reattaching the same instance makes it rebuild its view, so initLang and
        // the labels run again; the fragment must be registered under TAG for this lookup to find
        // it.
        Fragment frg = getActivity().getSupportFragmentManager().findFragmentByTag(TAG);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.detach(frg);
        ft.attach(frg);
        ft.commit();

        ((DetailsActivity) getActivity()).configChanged();
    }

    private String getVersionName() {
        // "-" is shown when the package lookup fails.
        String versionName = "-";
        try {
            Context context = TigerApplication.getAppContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @SuppressWarnings("WeakerAccess")
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check is case-sensitive; manufacturer "abc" with model "abc X1" gives "Abc X1" with
        // no OS release, while model "Z2" gives "Abc Z2 (Android ...)" with the release appended.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model + " (Android "+Build.VERSION.RELEASE+")";
        }
    }

    private String capitalize(String s) {
        // A null or empty string yields "".
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.v000_settings_settings);
    }

    @Override
    public int getGAScreenName() {
        return R.string.ga_settings;
    }

    @Override
    public void onPushActionComplete(boolean isSuccess) {
        // Once the activity is gone or finishing, a result is ignored, and a success is then not
        // written to the preferences either.
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }

        if(isSuccess){
            // A successful task did the opposite of the stored preference, so the new value is its
            // negation.
            boolean wantsPush = !PushHelper.doesUserWantPushes();

            SharedPreferences.Editor editor = TigerApplication.getApplicationPreferences().edit();
            editor.putBoolean("pushOpted", wantsPush);
            editor.apply();

            mPushOpt.setSelected(wantsPush);
        }
    }
}
