/*
 * Checks pages opened from the drawer and from the payment terms dialog by reading what their web
 * views were given through Robolectric's ShadowWebView. Help pages must receive the exact text of
 * their bundled HTML asset with the android_asset base URL. The Chinese (Taiwan) configuration
 * must load the _zh_TW variant, and social items must load fixed mobile URLs. The conditions of
 * carriage must load HTML that links the disclaimer stylesheet.
 */
package com.pribenix.android.fragments.webpages;

import android.webkit.WebView;

import com.pribenix.android.AppTestBase;
import com.pribenix.android.R;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.dialog.paymentconfirm.PaymentTermsAndConditionsDialog;
import com.pribenix.android.dialog.webdialog.WebViewDialogFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bundled HTML pages and the social pages, opened from the drawer. */
public class WebPagesJobTest extends AppTestBase {

    private static String asset(MainActivity main, String path) throws IOException {
        // Reads the whole asset as UTF-8, to compare with the data handed to the web view.
        try (InputStream in = main.getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens the drawer item and waits for its page: the title shown, and what the page's web view loaded. */
    private static ShadowWebView open(MainActivity main, int item, int title) {
        click(main, item);
        assertEquals(main.getString(title), main.getSupportActionBar().getTitle().toString());
        return shadowOf((WebView) main.findViewById(R.id.html_webview));
    }

    @Test
    public void theHelpPagesShowTheirBundledFiles() throws IOException {
        MainActivity main = startMain();
        // pages and files run in parallel, so index i pairs a drawer item and title with an asset
        // name, e.g. index 4 gives R.id.item_faq and html/faq.html. Reordering one array without
        // the other breaks the test.
        int[][] pages = {{R.id.item_contact, R.string.v017_text_contact_us}, {R.id.item_parental, R.string.v017_text_children_and_infants},
                {R.id.item_special, R.string.v017_text_special_assistance}, {R.id.item_baggage, R.string.v017_text_delayed_damaged_baggage},
                {R.id.item_faq, R.string.v017_text_frequently_asked_questions}};
        String[] files = {"contactUs", "childrenAndInfants", "specialAssistanceNeeds", "delayedDamagedBaggage", "faq"};
        for (int i = 0; i < pages.length; i++) {
            ShadowWebView page = open(main, pages[i][0], pages[i][1]);
            // The page loads after the click, so the test waits for the first loadDataWithBaseURL
            // call.
            waitFor(files[i], () -> page.getLastLoadDataWithBaseURL() != null);
            // This base URL lets relative links inside the HTML resolve against the app's assets.
            assertEquals("file:///android_asset/", page.getLastLoadDataWithBaseURL().baseUrl);
            assertEquals(asset(main, "html/" + files[i] + ".html"), page.getLastLoadDataWithBaseURL().data);
        }
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void inChineseTheTranslatedPageShows() throws IOException {
        MainActivity main = startMain();
        ShadowWebView page = open(main, R.id.item_contact, R.string.v017_text_contact_us);
        waitFor("the page", () -> page.getLastLoadDataWithBaseURL() != null);
        // Under the zh-rTW qualifier the same drawer item must load the translated file.
        assertEquals(asset(main, "html/contactUs_zh_TW.html"), page.getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void theSocialPagesOpenTheAirlinesAccounts() {
        MainActivity main = startMain();
        // Social pages go through loadUrl, so the last loaded URL is checked instead of loaded
        // data.
        assertEquals("https://m.facebook.com/exampleairline", open(main, R.id.item_facebook, R.string.v017_text_facebook).getLastLoadedUrl());
        assertEquals("https://mobile.twitter.com/exampleairlinesg", open(main, R.id.item_twitter, R.string.v017_text_twitter).getLastLoadedUrl());
        assertEquals("https://instagram.com/exampleairline", open(main, R.id.item_instagram, R.string.v017_text_instagram).getLastLoadedUrl());
    }

    /** The payment screen's booking terms open the conditions of carriage, styled, from the bundled file. */
    @Test
    public void theBookingTermsOpenTheConditionsOfCarriage() {
        MainActivity main = startMain();
        // The dialog is shown directly rather than reached through a booking.
        PaymentTermsAndConditionsDialog.show(main.getSupportFragmentManager(), "SG", "TH");
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_conditionsofcarriage).performClick();
        settle();
        // The web dialog is found by its fragment tag "tiger.dialog".
        WebViewDialogFragment page = (WebViewDialogFragment) main.getSupportFragmentManager().findFragmentByTag("tiger.dialog");
        String html = shadowOf((WebView) page.getView().findViewById(R.id.browser_webview)).getLastLoadDataWithBaseURL().data;
        // Only the stylesheet link and the heading are checked, not the whole file.
        assertTrue(html.contains("css/disclaimer.css") && html.contains("<h1>Conditions of carriage</h1>"));
    }
}
