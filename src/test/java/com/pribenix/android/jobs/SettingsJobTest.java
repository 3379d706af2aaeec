/*
 * Runs the settings page, which openSettings opens from the drawer as a DetailsActivity.
 * openSettings returns the controller, so a test can still reach the page after it is rebuilt. The
 * language switch is checked on the page's selected buttons and in the inbox, which then holds one
 * message with a Chinese title. The push toggle is checked against the registration the start
 * queued, and the support row against the send intent it starts.
 */
package com.pribenix.android.jobs;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pribenix.android.AppTestBase;
import com.pribenix.android.R;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.push.RegistrationIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings from the drawer: language, push opt-out and in through the middleware, the support e-mail. */
public class SettingsJobTest extends AppTestBase {

    private static ActivityController<DetailsActivity> openSettings(MainActivity main) {
        click(main, R.id.drawer_setting_button);
        // Returning the controller instead of the activity lets chineseBringsTheMessagesInChinese
        // call get() again once the language switch has rebuilt the page.
        return Robolectric.buildActivity(DetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @Test
    public void chineseBringsTheMessagesInChinese() {
        MainActivity main = startMain();
        ActivityController<DetailsActivity> settings = openSettings(main);
        click(settings.get(), R.id.settings_lang_zh);
        // the page is built again in the new language, Chinese chosen
        assertTrue(settings.get().findViewById(R.id.settings_lang_zh).isSelected());
        assertFalse(settings.get().findViewById(R.id.settings_lang_en).isSelected());

        click(main, R.id.item_messages);
        DetailsActivity inbox = Robolectric.buildActivity(DetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = inbox.findViewById(R.id.messages_listview);
        // The inbox holds one message rather than the two in the English inbox of MessagesJobTest,
        // which shows the list is fetched for the chosen language.
        waitFor("the inbox", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("新航線", ((TextView) list.getChildAt(0).findViewById(R.id.message_item_title)).getText().toString());
    }

    @Test
    public void pushTurnsOffAndOnAtTheMiddleware() throws Exception {
        // installPlayServices comes before startMain, and the queued registration runs before
        // settings opens, because the toggle is awaited as selected only once the device is
        // registered.
        installPlayServices();
        MainActivity main = startMain();
        runStartedService(RegistrationIntentService.class);
        DetailsActivity settings = openSettings(main).get();
        waitFor("the registration", () -> settings.findViewById(R.id.settings_push_opt).isSelected());

        // the middleware only unsubscribes a device that it has registered
        click(settings, R.id.settings_push_opt);
        waitFor("push turned off", () -> !settings.findViewById(R.id.settings_push_opt).isSelected());
        // The switch's state is polled after each click instead of being read at once, both when
        // turning push off and when turning it back on.
        click(settings, R.id.settings_push_opt);
        waitFor("push turned on", () -> settings.findViewById(R.id.settings_push_opt).isSelected());
    }

    @Test
    public void supportMailGoesToTheSupportAddress() {
        DetailsActivity settings = openSettings(startMain()).get();
        click(settings, R.id.settings_email);
        Intent mail = shadowOf(settings).getNextStartedActivity();
        // The send intent must carry the support address as its only recipient.
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@pribenix.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
