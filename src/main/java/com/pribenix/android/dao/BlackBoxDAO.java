/*
 * Holds one BlackBox record and offers static helpers that pick its title and content for the
 * current language, build its icon URL and read its dismissable flag. The record is either loaded
 * from a JSON file through S3FileProvider or replaced by a built-in mock. loadData comes from
 * LoadableDAO and is an instance method, but the record is static, so every instance shares it.
 * getBlackBox loads lazily while nothing is held. setMockedBlackBox overwrites the stored record,
 * and a later loadData replaces the mock only if its parse succeeds.
 */
package com.pribenix.android.dao;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.interfaces.LoadableDAO;
import com.pritarel.android.shared.s3.S3FileProvider;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.helpers.Helpers;
import com.pribenix.android.models.BlackBox;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;

public class BlackBoxDAO implements LoadableDAO {
    /**
     * Shared by all instances, and null until a load or the mock sets it.
     */
    private static BlackBox sBlackBox;

    @Override
    public void loadData() {
        InputStream json = null;
        try {
            json = S3FileProvider.openFile("json/blackbox.json", TigerApplication.getAppContext());
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // The file holds a single object rather than a list. A parse failure leaves sBlackBox
            // unchanged, and the stream is closed only in the finally block.
            sBlackBox = mapper.readValue(json, BlackBox.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (json != null) {
                    json.close();
                }
            } catch (IOException e) {/* NOP */}
        }
    }

    public BlackBox getBlackBox() {
        if (sBlackBox == null) {
            loadData();
        }
        return sBlackBox;
    }

    /**
     * Sets beginDate 122 hours before now and endDate 122 hours after, so the current time falls
     * between them. Calendar.add with HOUR rolls over days, so that is just over five days each
     * way. Only "en-SG" title and content are set, logoURL is left unset, and the record cannot be
     * dismissed.
     */
    public static void setMockedBlackBox() {
        BlackBox mockedBlackBox = new BlackBox();
        mockedBlackBox.title = new HashMap<>();

        mockedBlackBox.title.put("en-SG", "<h1>Scoot and Tigerair Merger</h1>");
        mockedBlackBox.id = "TR_end2";
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, -122);

        mockedBlackBox.content = new HashMap<>();
        mockedBlackBox.content.put("en-SG", "<h4>Scoot and Tigerair will become one on 25 July 2017!</h4><br />Since May 2016, Scoot and Tigerair have been working to integrate reservation systems,flight schedules and connections, conditions of carriage, check-in counters and call centres.<br /><br />Those integrations have since been completed. The integration is now finalised and Scoot and Tigerair will merge to operate under a single brand, Scoot. With this, the Tigerair mobileapp will be disabled from 25 July 2017.<br /><br />To continue with your flight booking via mobile, please <a href=\"https://play.google.com/store/apps/details?id=com.flyscoot.android&amp;hl=en\">download the Scoot mobile app</a> and proceed to make your booking. <br /><br /> <a href='https://play.google.com/store/apps/details?id=com.flyscoot.android&hl=en&pcampaignid=MKT-Other-global-all-co-prtnr-py-PartBadge-Mar2515-1'><img  src='playstore_icon.png'/></a><a href='https://itunes.apple.com/sg/app/scoot-mobile/id898287610?mt=8'><img  src='appstore_icon.png'/></a><br /><br />Booking changes, where permitted by fare rules, may also be done at <a href=\"http://www.airline.example/en/\">airline.example.</a><br /><br />This merger is part of our long-term growth strategy and to enable a more seamless travel experience for all our guests.<br /><br />We have prepared a simple <a href=\"http://www.airline.example/en/en-brandmerger\">video</a> to explain the merger. Check it out and get ready to Scoot!");

        Calendar c2 = Calendar.getInstance();
        c2.add(Calendar.HOUR, 122);
        mockedBlackBox.beginDate = calendar.getTime();
        mockedBlackBox.endDate = c2.getTime();
        mockedBlackBox.dismissable = false;

        sBlackBox = mockedBlackBox;

    }

    /**
     * Falls back to the "en-SG" title when the current language has no entry. A key present with a
     * null value yields "" rather than the fallback.
     */
    public static String getTitle(BlackBox blackBox) {
        String title = null;
        if (blackBox == null || blackBox.title == null) {
            return "";
        }

        String lang = Helpers.getLanguageCode();
        if (blackBox.title.containsKey(lang)) {
            title = blackBox.title.get(lang);
        } else {
            title = blackBox.title.get("en-SG");
        }

        return title == null ? "" : title;
    }

    /**
     * Same lookup order as getTitle, applied to the content map.
     */
    public static String getContent(BlackBox blackBox) {
        String content = null;
        if (blackBox == null || blackBox.content == null) {
            return "";
        }

        String lang = Helpers.getLanguageCode();
        if (blackBox.content.containsKey(lang)) {
            content = blackBox.content.get(lang);
        } else {
            content = blackBox.content.get("en-SG");
        }

        return content == null ? "" : content;
    }

    public static String getIconUrl(BlackBox blackBox) {
        // Unlike the other getters this does not check for null, so a null box throws; a null
        // logoURL gives the base path (a setting) followed by "null".
        return TigerApplication.getAppContext().getString(R.string.blackbox_icon_url) + blackBox.logoURL;
    }

    /**
     * A null box counts as not dismissable.
     */
    public static boolean getDismissable(BlackBox blackBox) {
        return blackBox != null ? blackBox.dismissable : false;
    }
}
