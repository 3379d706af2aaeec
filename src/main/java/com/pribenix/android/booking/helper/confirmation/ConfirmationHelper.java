package com.pribenix.android.booking.helper.confirmation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.view.View;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Segment;
import com.pribenix.android.booking.helper.BookingHelper;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.models.json.Station;

import java.util.Date;

/**
 * Actions of the confirmation screen: the flights into the calendar, the itinerary into the
 * gallery.
 */
public class ConfirmationHelper {

    /**
     * Opens the calendar's new-event screen once per segment. Flight times are station local
     * times, so each is moved to the real instant with its station's time zone.
     */
    public void saveItineraryToCalendar(Booking booking, Activity activity) {
        // With no booking or no journeys, no calendar screen opens.
        if (booking == null || booking.getJourneys() == null) {
            return;
        }
        for (Journey journey : booking.getJourneys()) {
            for (Segment segment : journey.Segments) {
                Station departure = StationDAO.getStation(segment.DepartureStation);
                Station arrival = StationDAO.getStation(segment.ArrivalStation);
                String flight = segment.FlightDesignator_2.getCarrierCode() + " "
                        + segment.FlightDesignator_2.getFlightNumber().trim();

                Intent intent = new Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, toInstant(segment.STD, departure))
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, toInstant(segment.STA, arrival))
                        .putExtra(CalendarContract.Events.TITLE,
                                flight + " " + segment.DepartureStation + " - " + segment.ArrivalStation)
                        .putExtra(CalendarContract.Events.EVENT_LOCATION,
                                departure != null ? departure.name : segment.DepartureStation)
                        .putExtra(CalendarContract.Events.DESCRIPTION, booking.getRecordLocator());
                // One screen opens per segment, so a booking with three segments starts three
                // insert screens in a row.
                activity.startActivity(intent);
            }
        }
    }

    private static long toInstant(Date localTime, Station station) {
        // For an unknown station the local time is used as it stands, with no zone shift.
        return station != null
                ? BookingHelper.getTimeZoneAdjustedDateForStation(localTime, station).getTime()
                : localTime.getTime();
    }

    /**
     * Draws the view at its laid-out size into an image in the device's gallery.
     */
    public void saveViewToGallery(View view, String title) {
        // createBitmap throws when the width or height is 0, so the view must already be laid out.
        // At 4 bytes per pixel, a 1080×1920 view takes about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        MediaStore.Images.Media.insertImage(view.getContext().getContentResolver(), bitmap, title, title);
    }
}
