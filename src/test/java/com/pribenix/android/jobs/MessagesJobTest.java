/*
 * Checks the inbox and the message page that the app opens as DetailsActivity screens, each built
 * from the intent the previous screen started. The first test follows the drawer item to a list of
 * two messages and taps the second. The second test builds a page directly with the extras a push
 * tap carries, and expects an alert and the page closing when the message id is unknown.
 */
package com.pribenix.android.jobs;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pribenix.android.AppTestBase;
import com.pribenix.android.R;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The inbox from the drawer, and a message's details, from the middleware stand-in. */
public class MessagesJobTest extends AppTestBase {

    @Test
    public void inboxListsTheMessagesAndOpensOne() {
        MainActivity main = startMain();
        click(main, R.id.item_messages);
        DetailsActivity inbox = Robolectric.buildActivity(DetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = inbox.findViewById(R.id.messages_listview);
        waitFor("the inbox", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Measuring and laying out the list creates its row views, which getChildAt needs before
        // it can return a row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Check in online", ((TextView) list.getChildAt(0).findViewById(R.id.message_item_title)).getText().toString());

        // Position and id 1 select the second message, whose title then appears in the page's
        // action bar.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent details = shadowOf(inbox).getNextStartedActivity();
        DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        settle();
        assertEquals("New routes", page.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aMessageTheMiddlewareNoLongerHasShowsAnAlertAndCloses() {
        // The extras mirror those of a push tap. The id 5999 is one the middleware no longer has,
        // as the expected alert shows.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("detailsChoice", 12).putExtra("push.id", "5999").putExtra("push.type", 0);
        DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, push).setup().get();
        waitFor("the alert", () -> "Message could not be retrieved.".equals(alertMessage()));
        // Pressing the dialog's OK button is what makes the page finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        settle();
        assertTrue(page.isFinishing());
    }
}
