/*
 * Fetches flight availability for a range of days and reports each day to a listener as an
 * ItemModel. A present day is sent with null positions. An empty day, or a failed fetch, is sent
 * with the list of every slot position in the range. Positions come from each date plus
 * datePadding. Unlike ProgressTask subclasses, this task swallows errors into a null response.
 * restore() reports the whole range as empty and cancels the task. getDateDifference on the
 * background thread and getPositions on the main thread both reuse the one UTC Calendar, and each
 * overwrites its time.
 */
package com.pribenix.android.async.booking.selectflight;

import android.os.AsyncTask;

import com.pritarel.navitaire.booking.AvailabilityRequest;
import com.pritarel.navitaire.booking.AvailabilityResponse;
import com.pritarel.navitaire.booking.JourneyDateMarket;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.tma.android.shared.lib.helper.TMADateTimeHelper;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.booking.helper.selectflight.BookingSelectFlightHelper;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.fragments.booking.selectflight.SelectFlightViewPagerAdapter.ItemModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class GetAvailabilityTask extends AsyncTask<Void, Void, AvailabilityResponse> {
    private Date startDate;
    private Date endDate;
    private boolean isReturn;
    /**
     * Offset added to every position that getPositions returns.
     */
    private int datePadding;
    /**
     * Number of days in the range, counting both ends. It is set in doInBackground and bounds the
     * reporting loop in onPostExecute.
     */
    private int length;
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private Calendar mCalendar;
    private OnAvailabilityReceivedListener mListener;

    public GetAvailabilityTask(IFlowActivity activity, OnAvailabilityReceivedListener listener, boolean isReturn, int datePadding, Date startDate, Date endDate) {
        mListener = listener;
        this.isReturn = isReturn;
        this.mBookingService = activity.getBookingService();
        this.mBookingSession = activity.getBookingSession();
        this.mCalendar = Calendar.getInstance();
        // Uses UTC, so midnight truncation and day stepping line up with UTC dates and are not
        // affected by the device zone.
        this.mCalendar.setTimeZone(TigerApplication.TIMEZONE_UTC);
        this.datePadding = datePadding;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected AvailabilityResponse doInBackground(Void... params) {

        AvailabilityResponse response = null;
        try {
            // For example, start 1 Mar and end 3 Mar give length 3, whatever the times of day.
            length = getDateDifference(startDate, endDate);

            AvailabilityRequest[] requests = BookingSelectFlightHelper.buildAvailabilityRequests(
                mBookingSession.searchFlightForm, startDate, endDate, isReturn, false);

            // A cancel that arrives after the requests are built skips the network call and
            // returns null.
            if (!isCancelled()) {
                response = mBookingService.getAvailability(mBookingSession.getSignature(), requests);
            }
        } catch (SoapFaultException sfe) {
            // ignored, a null response is reported to the listener
        } catch (Exception e) {
            // ignored, a null response is reported to the listener
        }
        return response;
    }

    @Override
    protected void onPostExecute(AvailabilityResponse result) {

        // A cancelled task reports nothing here; restore() has already sent the empty report for
        // it.
        if (mListener != null && !isCancelled()) {
            if (result == null) {
                mListener.onAvailabilityReceived(null, getPositions());
            } else if (result.Schedule == null || result.Schedule.size() == 0 ||
                result.Schedule.get(0) == null || result.Schedule.get(0).size() == 0) { // No booking data ..
                ItemModel nullItem = new ItemModel(null);
                nullItem.fetched = true;
                mListener.onAvailabilityReceived(nullItem, getPositions());
            } else {
                // Add to adapter
                for (int i = 0; i < length; i++) {
                    // The outbound leg reads Schedule index 0 and the return leg reads index 1. If
                    // the list is shorter than length, each missing day sends an empty item with
                    // the full position list. For example, length 3 with 2 entries sends two items
                    // and then one empty item.
                    if (!isReturn && result.Schedule.get(0).size() > i) {
                        JourneyDateMarket fetchedItem = result.Schedule.get(0).get(i);
                        ItemModel item = new ItemModel(fetchedItem);
                        item.fetched = true;
                        mListener.onAvailabilityReceived(item, null);
                    } else if (isReturn && result.Schedule.size() > 1 && result.Schedule.get(1).size() > i) {
                        JourneyDateMarket fetchedItem = result.Schedule.get(1).get(i);
                        ItemModel item = new ItemModel(fetchedItem);
                        item.fetched = true;
                        mListener.onAvailabilityReceived(item, null);
                    } else {
                        ItemModel nullItem = new ItemModel(null);
                        nullItem.fetched = true;
                        mListener.onAvailabilityReceived(nullItem, getPositions());
                    }
                }
            }
        }
    }

    /**
     * The listener is told first, and only then is the task cancelled with interrupt.
     * isCancelled() is then true, so onPostExecute reports nothing more. restore() does nothing
     * when there is no listener.
     */
    public void restore() {
        if (mListener != null) {
            mListener.onAvailabilityReceived(null, getPositions());
            cancel(true);
        }
    }

    /**
     * Walks from startDate one day at a time while endDate is still after it, then always appends
     * endDate. For example, 1 Mar 10:00 to 3 Mar 10:00 gives positions for 1, 2 and 3 Mar. An
     * endDate equal to or before startDate gives only the endDate position.
     */
    public ArrayList<Integer> getPositions() {
        // Fill datalist
        ArrayList<Integer> positions = new ArrayList<>();
        Date currentDate = startDate;
        while (endDate.after(currentDate)) {
            positions.add(TMADateTimeHelper.getPosFromDate(currentDate) + datePadding);
            mCalendar.setTime(currentDate);
            mCalendar.add(Calendar.DATE, 1);
            currentDate = mCalendar.getTime();
        }
        positions.add(TMADateTimeHelper.getPosFromDate(endDate) + datePadding);

        return positions;
    }

    /**
     * Truncates both dates to UTC midnight, counts day steps from start to end, and adds one. For
     * example, 1 Mar 23:00 to 3 Mar 01:00 gives 2 steps, so the result is 3. An end on or before
     * the start gives 1.
     */
    public int getDateDifference(Date startDate, Date endDate) {
        //create the difference
        int difDays = 0;

        mCalendar.setTime(startDate);
        mCalendar.set(Calendar.MILLISECOND, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        Date sDate = mCalendar.getTime();
        mCalendar.setTime(endDate);
        mCalendar.set(Calendar.MILLISECOND, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        Date eDate = mCalendar.getTime();

        while (sDate.before(eDate)) {
            mCalendar.setTime(sDate);
            mCalendar.add(Calendar.DATE, 1);
            sDate = mCalendar.getTime();
            difDays++;
        }

        // Plus one, so both the start and the end day are counted
        return ++difDays;
    }

    /**
     * Receives one call per reported item. The positions list is non-null only for empty or failed
     * days.
     */
    public interface OnAvailabilityReceivedListener {
        void onAvailabilityReceived(ItemModel item, ArrayList<Integer> positions);
    }
}
