/*
 * Shows one of three social pages in a WebView, with a separate URL for each country key.
 * newInstance puts a new instance into the container; its arguments carry the URL bundle, a title
 * and an analytics screen. onAttach reads title and screen back from those arguments, and
 * onCreateView turns the URLs into Link entries for the keys CountryDAO knows. onActivityCreated
 * then calls loadUrl, which picks the stored preferred country first, otherwise the key whose
 * country lies nearest the device location, otherwise the default key.
 */
package com.pribenix.android.fragments.webpages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.fragments.BaseFragment;
import com.pribenix.android.models.json.Country;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class FacebookFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "FacebookFragment";

    public static final int PAGE_FB = 0;
    public static final int PAGE_TW = 1;
    public static final int PAGE_Instagram = 2;
    /**
     * Preference key that loadUrl reads the preferred country from.
     */
    private static final String PREFS_PREFERRED_COUNTRY = "preferred_country";

    private WebView mWebView;
    /**
     * The link loadUrl chose; it stays null when the chosen key has no entry and the fallback page
     * was loaded.
     */
    private Link mCurrentLink;
    private Map<String, Link> mLinkMap;
    private ArrayAdapter<Link> mAdapter;

    /**
     * -1 means no title, in which case getTitleForActionBar returns an empty string.
     */
    private int mTitle = -1;
    private int mGAScreenRes = R.string.ga_screen_not_to_send;

    public static void newInstance(FragmentManager fragmentManager, int page) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // An existing instance under the same tag is removed in the same transaction before the
        // new one replaces the container.
        FacebookFragment frg = (FacebookFragment) fragmentManager.findFragmentByTag(FacebookFragment.TAG);
        if (frg != null) {
            ft.remove(frg);
        }

        frg = new FacebookFragment();
        Bundle b = new Bundle();
        Bundle u = new Bundle();

        switch (page) {
            case PAGE_FB:
                // Title and analytics screen are set on the new instance and copied into the
                // arguments after the switch.
                frg.mGAScreenRes = R.string.ga_facebook;
                frg.mTitle = R.string.v017_text_facebook;
                u.putString("sg", "https://m.facebook.com/exampleairline");
                u.putString("au", "https://m.facebook.com/exampleairlineau");
                u.putString("ph", "https://m.facebook.com/exampleairlineph");
                b.putBundle("urls", u);
                frg.setArguments(b);
                break;
            case PAGE_TW:
                frg.mGAScreenRes = R.string.ga_twitter;
                frg.mTitle = R.string.v017_text_twitter;
                u.putString("sg", "https://mobile.twitter.com/exampleairlinesg");
                u.putString("au", "https://mobile.twitter.com/exampleairlineau");
                u.putString("ph", "https://mobile.twitter.com/exampleairlineph");
                b.putBundle("urls", u);
                frg.setArguments(b);
                break;
            case PAGE_Instagram:
                frg.mGAScreenRes = R.string.ga_instagram;
                frg.mTitle = R.string.v017_text_instagram;
                u.putString("sg", "https://instagram.com/exampleairline");
                b.putBundle("urls", u);
                frg.setArguments(b);
                break;
        }
        b.putInt("title", frg.mTitle);
        b.putInt("ga_screen", frg.mGAScreenRes);
        ft.replace(R.id.container, frg, TAG);
        // Allowing state loss lets this commit run even after the activity saved its state, at the
        // cost of losing the transaction if that state is later restored.
        ft.commitAllowingStateLoss();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onAttach(Activity activity) {
        // Read before the title is handed to the activity, also on a fragment the system rebuilt.
        mTitle = getArguments().getInt("title", -1);
        // These defaults apply when the arguments lack the keys.
        mGAScreenRes = getArguments().getInt("ga_screen", R.string.ga_screen_not_to_send);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_facebook, container, false);

        //Reading links from the arguments
        mLinkMap = new TreeMap<>();
        final Bundle b = getArguments().getBundle("urls");
        // Keys whose uppercased form CountryDAO does not know are dropped, so the map may hold
        // fewer entries than the bundle; the TreeMap keeps keys sorted, which fixes the order
        // loadUrl scans them in.
        for (String key : b.keySet()) {
            String url = b.getString(key);
            Country c = CountryDAO.getCountry(key.toUpperCase(Locale.US));
            if (c != null) {
                // The country name is lowercased, and Link.toString returns it as is.
                Link l = new Link(key, c.name.toLowerCase(), url);
                mLinkMap.put(key, l);
            }
        }

        mWebView = (WebView) v.findViewById(R.id.html_webview);
        // A fully transparent background lets the layout behind the WebView show until the page
        // paints.
        mWebView.setBackgroundColor(0x0);

        mWebView.getSettings().setLoadWithOverviewMode(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        // shift the page up by 44dp
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mWebView
                .getLayoutParams();
        int horizontal_margin = 0;
        // The dp value is scaled by display density, so at density 2.0 the top margin becomes -88
        // px and the page's top strip is drawn above the WebView's slot.
        int marginOffset = -(int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 44.0f, getResources()
                        .getDisplayMetrics());

        mlp.setMargins(horizontal_margin, marginOffset, horizontal_margin, 0);
        mWebView.setLayoutParams(mlp);

        final View progressContainer = v.findViewById(R.id.progressContainer);
        final ProgressBar horizontalProgressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        horizontalProgressBar.setMax(100);
        horizontalProgressBar.setProgress(0);
        // The progress views appear when a page starts and hide when it finishes, while the chrome
        // client feeds them progress from 0 to 100, matching setMax(100).
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                horizontalProgressBar.setVisibility(View.GONE);
                progressContainer.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                horizontalProgressBar.setVisibility(View.VISIBLE);
                progressContainer.setVisibility(View.VISIBLE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                horizontalProgressBar.setProgress(progress);
            }
        });

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until here, when onCreateView has already built mWebView and mLinkMap.
        loadUrl();
    }

    @Override
    public void onClick(View v) {
    }

    public boolean onBackPressed() {
        // Returns true only when it consumed the press by going back in page history; otherwise
        // the caller keeps handling it.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    private void loadUrl() {
        // Used when no preference is stored and no device location is available, or when no known
        // country is found.
        String selectedAirport = "SG";

        //Read preferred country
        String prefLoc = TigerApplication.getApplicationPreferences().getString(PREFS_PREFERRED_COUNTRY, null);

        if (prefLoc != null) {
            selectedAirport = prefLoc;
        } else {
            Location deviceLoc = TigerApplication.getInstance().getLocation();
            if (deviceLoc != null) {
                double deviceLat = deviceLoc.getLatitude();
                double deviceLon = deviceLoc.getLongitude();
                // Distances are truncated to whole metres, and the strict comparison keeps the
                // first key in sorted order when two countries tie.
                int minDistance = Integer.MAX_VALUE;

                for (String link : mLinkMap.keySet()) {
                    Country c = CountryDAO.getCountry(link);
                    String countryCode = link;
                    if (c != null) {
                        float[] result = new float[3];
                        // Location.distanceBetween writes the distance in metres into result[0].
                        Location.distanceBetween(deviceLat, deviceLon, c.lat, c.lng, result);
                        int distanceFromDevice = (int) result[0];

                        if (distanceFromDevice < minDistance) {
                            minDistance = distanceFromDevice;
                            selectedAirport = countryCode;
                        }
                    }
                }
            }
        }

        // Lowercased because the map keys are the lowercase bundle keys, while the default and a
        // stored value may be uppercase.
        mCurrentLink = mLinkMap.get(selectedAirport.toLowerCase(Locale.US));
        if (mCurrentLink != null) {
            mWebView.loadUrl(mCurrentLink.url);
        } else {
            //Failsafe, load sg
            mWebView.loadUrl(mLinkMap.get("sg").url);
        }

        // Clears history right after loading, so onBackPressed never returns to a page shown
        // before this load.
        mWebView.clearHistory();
    }

    @Override
    protected String getTitleForActionBar() {
        return mTitle != -1 ? getString(mTitle) : "";
    }

    public int getGAScreenName() {
        return mGAScreenRes;
    }

    /**
     * One page entry: the bundle key, the lowercased country name that toString returns, and the
     * page URL.
     */
    public static class Link {
        String countryCode;
        String name;
        String url;

        public Link(String countryCode, String name, String url) {
            this.countryCode = countryCode;
            this.name = name;
            this.url = url;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
