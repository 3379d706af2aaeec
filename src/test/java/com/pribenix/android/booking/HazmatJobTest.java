/*
 * Drives check-in through the screens from the My Flights drawer item to a boarding pass, for a
 * booking with nothing to pay. The booking is retrieved in MainActivity, MMBActivity is built from
 * the intent it starts, and each step is reached by clicking next and waiting for its views.
 * Several waits test the text collected by the local text() helper, which reads only views that
 * are visible. The declaration page is marked finished by hand before its container and terms are
 * used.
 */
package com.pribenix.android.booking;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pribenix.android.AppTestBase;
import com.pribenix.android.R;
import com.pribenix.android.activities.MMBActivity;
import com.pribenix.android.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dangerous goods declaration of the check-in flow. With nothing bought the add-ons leave
 * no balance, so the flow goes straight to the declaration, which must be accepted before the
 * passenger is checked in.
 */
public class HazmatJobTest extends AppTestBase {

    @Test
    public void withNothingToPayCheckInGoesToTheDeclarationWhichMustBeAccepted() {
        MainActivity main = startMain();
        click(main, R.id.item_myflights);
        ((EditText) main.findViewById(R.id.txt_myflights_fn)).setText("Jane");
        ((EditText) main.findViewById(R.id.txt_myflights_ln)).setText("Tan");
        ((EditText) main.findViewById(R.id.txt_myflights_reference)).setText("PBX4SG");
        click(main, R.id.btn_myflights_retrieve);
        // peekNextStartedActivity looks without taking the intent off the queue, so the next line
        // can still take it.
        waitFor("the MMB screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        MMBActivity mmb = Robolectric.buildActivity(MMBActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor("check-in open", () -> text(mmb.findViewById(R.id.mmb_overview_container)).contains("Check in now"));
        ((ViewGroup) mmb.findViewById(R.id.mmb_overview_container)).getChildAt(1).performClick();
        waitFor("the passengers", () -> text(mmb.findViewById(R.id.detail_container)).contains("Jane Tan"));
        click(mmb, R.id.btn_next);
        waitFor("the add-ons", () -> mmb.findViewById(R.id.addons_group_layout) != null);

        click(mmb, R.id.btn_next);
        waitFor("the declaration", () -> mmb.findViewById(R.id.hazmat_webview) != null);
        // No card number field appears, which shows that no payment step came between the add-ons
        // and the declaration.
        assertNull(mmb.findViewById(R.id.txt_pay_card_number));
        WebView declaration = mmb.findViewById(R.id.hazmat_webview);
        waitFor("its page", () -> shadowOf(declaration).getLastLoadDataWithBaseURL() != null);
        // Robolectric's web view loads nothing: the page is told it finished, as a device's does.
        shadowOf(declaration).getWebViewClient().onPageFinished(declaration, "file:///android_asset/");
        // The declaration container is expected to become visible once the page reports it has
        // finished loading.
        assertEquals(View.VISIBLE, mmb.findViewById(R.id.hazmat_container).getVisibility());

        click(mmb, R.id.btn_next);
        // Next with neither term ticked must be refused with this alert.
        assertEquals("Please confirm that you are not carrying any dangerous goods.", alertMessage());
        click(mmb, R.id.hazmat_term_layout_1);
        click(mmb, R.id.hazmat_term_layout_2);
        click(mmb, R.id.btn_next);
        waitFor("the boarding pass", () -> mmb.findViewById(R.id.mmb_boarding_pass_barcode) != null);
    }

    /** The texts shown under the view. */
    private static String text(View view) {
        // Hidden or missing views count as empty. A TextView gives its text plus a newline, and a
        // ViewGroup gives its children's texts in order, so two visible TextViews "A" and "B" give
        // "A\nB\n". Any other view gives "".
        if (view == null || view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
