/*
 * Tests that the navigation drawer of MainActivity opens each screen and that the application
 * graph hands every activity the same services. Each test starts MainActivity through the shared
 * base class and drives it with clicks on drawer ids. Screens shown inside MainActivity are read
 * from the fragment in R.id.container. Pages that start DetailsActivity are checked through the
 * intent Robolectric records, and that activity is then built from it. The last test moves the
 * activity through its lifecycle by hand and posts on the shared event bus while it is stopped.
 */
package com.pribenix.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.eventbus.BusProvider;
import com.pribenix.android.eventbus.RestartBookingEvent;
import com.pribenix.android.fragments.booking.BookingFlowFragment;
import com.pribenix.android.fragments.deals.DealsFragment;
import com.pribenix.android.fragments.destinations.DestinationTabFragment;
import com.pribenix.android.fragments.home.HomeFragment;
import com.pribenix.android.fragments.meals.FoodDetailFragment;
import com.pribenix.android.fragments.messages.MessagesFragment;
import com.pribenix.android.fragments.mmb.MyFlightsFragment;
import com.pribenix.android.fragments.profile.ProfileFragment;
import com.pribenix.android.fragments.settings.SettingsFragment;
import com.pribenix.android.fragments.webpages.FacebookFragment;
import com.pribenix.android.fragments.webpages.HtmlFragment;
import com.pritarel.tma.middleware.message.MessageWrap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The drawer opens each screen of the app; the application graph hands the activities its services. */
public class DrawerTest extends AppTestBase {

    @Test
    public void eachDrawerItemShowsItsScreen() {
        MainActivity main = startMain();
        // Each row holds a clicked view id, the fragment class expected in the container, and the
        // string id of the action bar title, or null to skip the title check. Three social items
        // share FacebookFragment and five help items share HtmlFragment, so for those rows only
        // the title tells the screens apart. Rows run in order on one activity, so each click
        // starts from the screen the previous row left, ending back on Home.
        Object[][] items = {
                {R.id.item_book, BookingFlowFragment.class, null},
                {R.id.item_myflights, MyFlightsFragment.class, R.string.v012_text_my_flights},
                {R.id.item_deals, DealsFragment.class, R.string.v013_text_flight_deals},
                {R.id.item_destinations, DestinationTabFragment.class, R.string.v000_text_city_guides},
                {R.id.item_meals, FoodDetailFragment.class, R.string.food_and_beverage_title},
                {R.id.item_facebook, FacebookFragment.class, R.string.v017_text_facebook},
                {R.id.item_twitter, FacebookFragment.class, R.string.v017_text_twitter},
                {R.id.item_instagram, FacebookFragment.class, R.string.v017_text_instagram},
                {R.id.item_contact, HtmlFragment.class, R.string.v017_text_contact_us},
                {R.id.item_parental, HtmlFragment.class, R.string.v017_text_children_and_infants},
                {R.id.item_baggage, HtmlFragment.class, R.string.v017_text_delayed_damaged_baggage},
                {R.id.item_special, HtmlFragment.class, R.string.v017_text_special_assistance},
                {R.id.item_faq, HtmlFragment.class, R.string.v017_text_frequently_asked_questions},
                {R.id.drawer_profile_button, ProfileFragment.class, R.string.profile_list_title},
                {R.id.item_home, HomeFragment.class, R.string.v013_text_flight_deals},
        };
        for (Object[] item : items) {
            click(main, (Integer) item[0]);
            // The resource entry name, such as "item_twitter", becomes the assertion message, so a
            // failure names the drawer item and not just the classes.
            String name = main.getResources().getResourceEntryName((Integer) item[0]);
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(name, item[1], shown.getClass());
            if (item[2] != null) {
                // getTitle returns a CharSequence, which may carry spans, so it is turned into a
                // String before comparing it with the resource text.
                assertEquals(name, main.getString((Integer) item[2]), main.getSupportActionBar().getTitle().toString());
            }
        }
    }

    @Test
    public void messagesAndSettingsOpenTheirPagesWithTheGraphsServices() {
        MainActivity main = startMain();
        // These two items do not replace the container of MainActivity; each is expected to start
        // DetailsActivity, whose own container holds the page.
        Object[][] pages = {
                {R.id.item_messages, MessagesFragment.class},
                {R.id.drawer_setting_button, SettingsFragment.class},
        };
        for (Object[] page : pages) {
            click(main, (Integer) page[0]);
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass of the
            // loop sees only the intent its own click started.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
            // Robolectric records a started activity but does not launch it, so the test builds
            // DetailsActivity from the captured intent and setup() takes it through create, start
            // and resume.
            DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
            settle();
            assertEquals(page[1], details.getSupportFragmentManager().findFragmentById(R.id.detail_container).getClass());
            // assertSame checks identity, not equality: both activities must hold the one
            // middleware service instance from the graph.
            assertSame(main.getMiddlewareService(), details.getMiddlewareService());
        }
    }

    @Test
    public void theGraphInjectsTheServicesAndTheMiddlewareAnswers() {
        MainActivity main = startMain();
        assertNotNull(main.getBookingService());
        assertNotNull(main.getBookingSession());
        assertNotNull(main.getMMBSession());
        List<MessageWrap> messages = main.getMiddlewareService().getMessageList("en-SG");
        // For the locale "en-SG" the middleware is expected to return exactly two messages, the
        // first with an English title in its first translation.
        assertEquals(2, messages.size());
        assertEquals("Check in online", messages.get(0).translations.get(0).title);
    }

    @Test
    public void aBookingRestartWhileHomeIsStoppedOpensBookOnReturn() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        try {
            // The event is posted only after onSaveInstanceState and onStop, the point where a
            // fragment transaction committed directly would throw IllegalStateException. The
            // checks after restart and resume confirm the switch to the booking flow waits until
            // the activity is back.
            screen.pause().saveInstanceState(new Bundle()).stop();
            BusProvider.getInstance().post(new RestartBookingEvent());
            screen.restart().resume();
            settle();
            Fragment shown = screen.get().getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(BookingFlowFragment.class, shown.getClass());
        } finally {
            // Runs even when the assertion fails, so the activity is paused, stopped and destroyed
            // and does not outlive the test.
            screen.pause().stop().destroy();
        }
    }
}
