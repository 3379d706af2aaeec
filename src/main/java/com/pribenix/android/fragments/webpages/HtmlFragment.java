/*
 * Shows one HTML page bundled in the assets, chosen by a page constant. newInstance puts a new
 * instance into the container and stores only that constant in the arguments. onAttach maps the
 * constant to a title and analytics screen, and onCreateView picks the asset file, using a zh_TW
 * variant for some pages when the language code matches. ParseHtmlTask reads the file on the
 * thread pool, and OnHtmlParsed loads the result with the asset folder as base URL.
 */
package com.pribenix.android.fragments.webpages;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pritarel.android.shared.async.ParseHtmlTask;
import com.pritarel.android.shared.listener.AsyncHtmlCallbackListener;
import com.pribenix.android.R;
import com.pribenix.android.fragments.BaseFragment;
import com.pribenix.android.helpers.Helpers;

public class HtmlFragment extends BaseFragment implements AsyncHtmlCallbackListener {

    public static final String TAG = "HtmlFragment";
    public static final String BUNDLE_PAGE_NAME = "PAGE_NAME";

    /**
     * Page constants stored under BUNDLE_PAGE_NAME; a value with no case below keeps the default
     * title and analytics screen and loads no file.
     */
    public static final int PAGE_CONTACT = 0;
    public static final int PAGE_FLY = 1;
    public static final int PAGE_CHILD = 2;
    public static final int PAGE_SPECIAL = 3;
    public static final int PAGE_DELAYED = 4;
    public static final int PAGE_FAQ = 5;
    public static final int PAGE_CONDITION = 6;


    private WebView mWebView;

    /**
     * -1 means no title, in which case getTitleForActionBar returns an empty string.
     */
    private int mTitle = -1;
    private int mGAScreenRes = R.string.ga_screen_not_to_send;

    public static void newInstance(FragmentManager fragmentManager, int pageName) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // An existing instance under the same tag is removed in the same transaction before the
        // new one replaces the container.
        HtmlFragment frg = (HtmlFragment) fragmentManager.findFragmentByTag(HtmlFragment.TAG);
        if (frg != null) {
            ft.remove(frg);
        }

        frg = new HtmlFragment();
        Bundle b = new Bundle();
        b.putInt(BUNDLE_PAGE_NAME, pageName);
        frg.setArguments(b);

        ft.replace(R.id.container, frg, TAG);
        // Allowing state loss lets the switch happen even after the activity saved its state, at
        // the cost of losing it if that state is later restored.
        ft.commitAllowingStateLoss();
    }

    private void applyPageResources(int pageName) {
        switch (pageName) {
            case PAGE_CONTACT:
                mTitle = R.string.v017_text_contact_us;
                mGAScreenRes = R.string.ga_contactus;
                break;
            case PAGE_CHILD:
                mTitle = R.string.v017_text_children_and_infants;
                mGAScreenRes = R.string.ga_childrenandinfants;
                break;
            case PAGE_SPECIAL:
                mTitle = R.string.v017_text_special_assistance;
                mGAScreenRes = R.string.ga_specialassistance;
                break;
            case PAGE_DELAYED:
                mTitle = R.string.v017_text_delayed_damaged_baggage;
                mGAScreenRes = R.string.ga_delayeddamagedbaggage;
                break;
            case PAGE_FAQ:
                mTitle = R.string.v017_text_frequently_asked_questions;
                mGAScreenRes = R.string.ga_faq;
                break;
            case PAGE_CONDITION:
                mTitle = R.string.v000_button_title_conditions_of_carriage;
                mGAScreenRes = R.string.ga_conditionsofcarriage;
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Set before the title is handed to the activity, also on a fragment the system rebuilt.
        applyPageResources(getArguments().getInt(BUNDLE_PAGE_NAME));
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_html, container, false);

        mWebView = (WebView) v.findViewById(R.id.html_webview);

        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);

        // getInt returns 0 when the key is absent, and 0 is PAGE_CONTACT.
        int pageName = getArguments().getInt(BUNDLE_PAGE_NAME);
        switch (pageName) {
            case PAGE_CONTACT:
                // The code is compared ignoring case, so "ZH_tw" also picks the variant, while any
                // other code gets the default file; the special assistance, FAQ and conditions
                // pages have only one file each.
                if (Helpers.getLanguageCode().equalsIgnoreCase("zh_TW")) {
                    loadHtmlFile("html/contactUs_zh_TW.html");
                } else {
                    loadHtmlFile("html/contactUs.html");
                }
                break;
            case PAGE_CHILD:
                if (Helpers.getLanguageCode().equalsIgnoreCase("zh_TW")) {
                    loadHtmlFile("html/childrenAndInfants_zh_TW.html");
                } else {
                    loadHtmlFile("html/childrenAndInfants.html");
                }
                break;
            case PAGE_SPECIAL:
                loadHtmlFile("html/specialAssistanceNeeds.html");
                break;
            case PAGE_DELAYED:
                if (Helpers.getLanguageCode().equalsIgnoreCase("zh_TW")) {
                    loadHtmlFile("html/delayedDamagedBaggage_zh_TW.html");
                } else {
                    loadHtmlFile("html/delayedDamagedBaggage.html");
                }
                break;
            case PAGE_FAQ:
                loadHtmlFile("html/faq.html");
                break;
            case PAGE_CONDITION:
                loadHtmlFile("html/conditionsOfCarriage.html");
                break;
        }

        return v;
    }

    private void loadHtmlFile(String fileName) {
        ParseHtmlTask task = new ParseHtmlTask(getActivity());
        // The listener is set before execution starts, so the parsed result is always delivered to
        // OnHtmlParsed.
        task.setListener(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileName);
    }

    @Override
    public void OnHtmlParsed(String html) {
        // The asset folder as base URL lets relative paths inside the HTML resolve against the
        // app's assets.
        mWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }
    @Override
    protected String getTitleForActionBar() {
        return mTitle != -1 ? getString(mTitle) : "";
    }

    public int getGAScreenName() {
        return mGAScreenRes;
    }

    public boolean onBackPressed(){
        // Returns true only when it consumed the press by going back in page history; otherwise
        // the caller keeps handling it.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

}
