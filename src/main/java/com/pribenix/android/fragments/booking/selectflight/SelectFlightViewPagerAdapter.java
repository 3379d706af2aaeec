/*
 * Shows a horizontally scrolling strip of 369 pages, five visible at once, where each page shows a
 * date and the lowest fare for that day. Page position p stands for today plus (p - datePadding)
 * days, and positions 0, 1, 367 and 368 are blank padding. Fares are loaded by GetAvailabilityTask
 * objects held in a queue of at most five pending tasks, and the fetchingDays flag stops
 * addToQueue from starting a second task while one is running. Each result is stored in
 * mSelection, shown on its page if that page is on screen, and then the next task starts.
 * refreshSelection highlights the centred page and reports its data to the listener.
 */
package com.pribenix.android.fragments.booking.selectflight;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritarel.navitaire.booking.JourneyDateMarket;
import com.pritarel.tma.android.shared.lib.constant.TMAConstants;
import com.pritarel.tma.android.shared.lib.helper.TMADateTimeHelper;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.async.booking.selectflight.GetAvailabilityTask;
import com.pribenix.android.booking.helper.BookingHelper;
import com.pribenix.android.booking.helper.selectflight.BookingSelectFlightHelper;
import com.pribenix.android.helpers.DateTimeHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class SelectFlightViewPagerAdapter extends PagerAdapter implements View.OnClickListener, GetAvailabilityTask.OnAvailabilityReceivedListener {
    private Activity                                                                    mActivity;
    private Calendar                                                                    mCalendar;
    private ViewPager                                                                   mViewPager;
    private boolean                                                                     isReturn;
    /**
     * Keyed by page position. A missing or null entry means no fare has been requested yet. An
     * ItemModel whose jdm is null marks a request in flight, or a fetched day with no journeys
     * when fetched is true.
     */
    private Map<Integer, ItemModel>                                                     mSelection;
    /**
     * New tasks go to the head and are taken from the head, so the most recent request runs first.
     */
    private LinkedList<GetAvailabilityTask> fetchQueue;
    private OnDaySelectedListener                                                       mListener;
    /**
     * Page position of the last highlighted page, not the ViewPager's current item. It stays -1
     * until the first refreshSelection.
     */
    private int                                                                         previousPos = -1;
    private boolean                                                                     fetchingDays = false;
    /**
     * Number of padding pages at each end, which is also the number of pages on each side of the
     * centred page.
     */
    private int datePadding;

    private String mCurrency;

    public SelectFlightViewPagerAdapter(Activity context, String currency, ViewPager viewPager, boolean isReturn) {
        Log.v("SelectFlight", "instanciate");

        mActivity = context;
        this.isReturn = isReturn;
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(TigerApplication.TIMEZONE_UTC);

        mSelection = new HashMap<>();

        mCurrency = currency;

        mViewPager = viewPager;
        fetchQueue = new LinkedList<>();
        datePadding = 2;
        // Replaces the calendar made above with a UTC instance. instantiateItem and setSelected
        // both use it as scratch space.
        mCalendar = Calendar.getInstance(TMAConstants.TIMEZONE_UTC);
        TMADateTimeHelper.setInitToday();
        // padding pages at both ends carry no date
        mSelection.put(0, new ItemModel());
        mSelection.put(1, new ItemModel());
        // Non-null entries at these four keys stop loadDisplayed from queuing fare requests for
        // the padding pages.
        mSelection.put(367, new ItemModel());
        mSelection.put(368, new ItemModel());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        datePadding = 2;
        // With a padding of 2 the width is 1/(2+1+2) = 0.2, so five pages fill the pager and the
        // centred page has two on each side.
        return 1.0f/(float)(datePadding+1+datePadding);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.v("SelectFlight", "instantiateItem");
        View       view = getView(position, (ViewPager)container);
        view.setTag(position);

        mCalendar.setTime(TMADateTimeHelper.getInitToday());
        // Position 2 gives an offset of 0, which is today, and position 366 gives today plus 364
        // days.
        mCalendar.add(Calendar.DAY_OF_MONTH, position-datePadding);
        if (position == 0 || position == 1 || position == 367 || position == 368) {
            view.findViewById(R.id.price_spinner).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.pager_date)).setText(DateTimeHelper.dateToEEEddMMM(mCalendar.getTime()));
            Log.v("SelectFlight", "date " + DateTimeHelper.dateToEEEddMMM(mCalendar.getTime()));
            Log.v("SelectFlight", "date " + DateTimeHelper.dateToddMMM(mCalendar.getTime()));
            view.setOnClickListener(this);
        }

        ((ViewPager) container).addView(view);
        if (position != 0 && position != 1 && position != 367 && position != 368) {
            // Runs after addView so that findViewWithTag can find the page just added.
            refreshSelection();
        }

        return view;
    }

    public View getView(int position, ViewPager container) {

        Log.v("SelectFlight", "getView");

        // A fresh view is inflated for every page. Views are not reused.
        View       view = mActivity.getLayoutInflater().inflate(R.layout.select_flight_viewpager_item, container, false);
        TextView price = (TextView) view.findViewById(R.id.pager_price);

        if (position == 0 || position == 1 || position == 367 || position == 368) {
            price.setText("");
            return view;
        }
        // A missing model shows "-". A model without journeys also shows "-", and its spinner
        // stays visible until fetched is set. Otherwise the page shows the day's lowest fare.
        ItemModel model = mSelection.get(position);

            if (model == null) {
                price.setText("-");
            } else if (model.jdm == null || (model.jdm.Journeys.size() == 0)) {
                price.setText("-");

                if (model.fetched) {
                    view.findViewById(R.id.price_spinner).setVisibility(View.GONE);
                    view.findViewById(R.id.pager_price).setVisibility(View.VISIBLE);
                }
            } else {
                view.findViewById(R.id.price_spinner).setVisibility(View.GONE);
                view.findViewById(R.id.pager_price).setVisibility(View.VISIBLE);

                BigDecimal lowest = BookingSelectFlightHelper.getLowestPriceForDay(model.jdm);

                if (lowest == null) {
                    price.setText("-");
                } else {
                    String cur = mCurrency;
                    // For a lowest fare above 999999 the currency is passed as empty, so only the
                    // number is shown.
                    if (lowest.intValue() > 999999) cur = "";
                    price.setText(BookingHelper.getFormattedPriceStripZero(lowest, cur).trim());
                }
            }

        return view;
    }

    @Override
    public int getCount() {
        // Pages 2 to 366 are the 365 day pages, plus two padding pages at each end.
        return 369;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        // When current item i is shown, pages i to i+4 are visible and i+2 is centred. Tapping
        // page p therefore makes p - 2 the current item, which centres p.
        mViewPager.setCurrentItem((Integer)v.getTag()-datePadding, true);
    }

    public void refreshSelection() {
        int pos = mViewPager.getCurrentItem() + datePadding;
        if (previousPos == -1) previousPos = pos; //This only happens on init

        // Pages that are off screen or destroyed are not found, so their colours are not changed.
        if (mViewPager.findViewWithTag(previousPos) != null) {
            ((TextView)mViewPager.findViewWithTag(previousPos).findViewById(R.id.pager_price)).setTextColor(mActivity.getResources().getColor(R.color.text_gray_light));
            ((TextView)mViewPager.findViewWithTag(previousPos).findViewById(R.id.pager_date)).setTextColor(mActivity.getResources().getColor(R.color.text_gray_light));
            mViewPager.findViewWithTag(previousPos).findViewById(R.id.pager_item_bottom_bar).setVisibility(View.GONE);
        }

        if (mViewPager.findViewWithTag(pos) != null) {
            ((TextView)mViewPager.findViewWithTag(pos).findViewById(R.id.pager_price)).setTextColor(mActivity.getResources().getColor(R.color.tiger_blue));
            ((TextView)mViewPager.findViewWithTag(pos).findViewById(R.id.pager_date)).setTextColor(mActivity.getResources().getColor(R.color.tiger_blue));
            mViewPager.findViewWithTag(pos).findViewById(R.id.pager_item_bottom_bar).setVisibility(View.VISIBLE);

        }
        // The listener hears only about a change of centre. A day with no entry is reported as
        // (null, false).
        if (mListener != null && previousPos != pos) {
            if (mSelection.get(pos) == null)
                mListener.onDaySelected(null, false);
            else
                mListener.onDaySelected(mSelection.get(pos).jdm, true);
        }
        previousPos = pos;
    }

    public void loadDisplayed() {
        // These are the five page positions centred on previousPos. For example, previousPos 10
        // gives 8 to 12, and previousPos 2 gives 0 to 4, where 0 and 1 are skipped as padding.
        int[] displayedItems = new int[2*datePadding + 1];
        displayedItems[0] = previousPos - 2;
        displayedItems[1] = previousPos - 1;
        displayedItems[2] = previousPos;
        displayedItems[3] = previousPos + 1;
        displayedItems[4] = previousPos + 2;
        ArrayList<Integer> toload = new ArrayList<>();
        for (int position : displayedItems) {
            // Any existing entry is skipped, including a pending one, so a day is never requested
            // twice while its request is in flight.
            if (mSelection.get(position) == null) {
                toload.add(position);
            }
        }
        loadAvailabilityFor(toload);
    }

    private void loadAvailabilityFor(ArrayList<Integer> itemList)
    {
        if (itemList.size()==0) {
            return;
        }

        for (Integer index : itemList) {
            // Placeholders mark these days as pending before the task exists, so later calls to
            // loadDisplayed skip them.
            mSelection.put(index, new ItemModel());
        }

        // A single task covers the whole range from the first to the last position. If the list is
        // [9, 11], day 10 is inside the requested range as well.
        Date fromDate = TMADateTimeHelper.getDateFromPos(itemList.get(0), datePadding);
        Date toDate   = TMADateTimeHelper.getDateFromPos(itemList.get(itemList.size()-1), datePadding);

        GetAvailabilityTask task = new GetAvailabilityTask((IFlowActivity)mActivity, this, isReturn, datePadding, fromDate, toDate);
        addToQueue(task);
    }

    /**
     * Holds the fare data for one page. The pairing of jdm and fetched sets what getView and
     * updateItem display.
     */
    public static class ItemModel {

        public JourneyDateMarket jdm;
        public boolean           fetched = false;

        public ItemModel() {}

        public ItemModel(JourneyDateMarket jdm) {
            this.jdm = jdm;
        }
    }


    @Override
    public void onAvailabilityReceived(ItemModel result, ArrayList<Integer> keys) {
        if (result == null || result.jdm == null) {
            if (result == null) {

                for (int key : keys) {
                    if (mSelection.get(key) != null && mSelection.get(key).jdm == null)
                        mSelection.put(key, null);
                }
            } else {

                for (int key : keys)
                {
                    if (mSelection.get(key) != null && mSelection.get(key).jdm == null) {
                        mSelection.put(key, result);
                        updateItem(key);
                    }
                }
            }
        } else {
            populateItem(result);
        }
        // Clearing the flag before consumeFromQueue lets the next queued task start.
        fetchingDays = false;
        consumeFromQueue();
    }

    public void populateItem(ItemModel result) {
        // getPosFromDate gives a current-item index, as in setSelected. Adding the padding turns
        // it into the page position used as the map key and the view tag.
        int key = TMADateTimeHelper.getPosFromDate(result.jdm.DepartureDate) + datePadding;
        mSelection.put(key, result);
        updateItem(key);
    }

    private void updateItem(int key) {

        View view = mViewPager.findViewWithTag(key);

        // The entry for a page that is not on screen is discarded, so the next loadDisplayed that
        // covers it requests it again.
        if (view == null) {
            mSelection.put(key, null);
        }
        else
        {
            if (mSelection.get(key).jdm != null) {
                BigDecimal lowest = BookingSelectFlightHelper.getLowestPriceForDay(mSelection.get(key).jdm);

                if (lowest == null) {
                    ((TextView)view.findViewById(R.id.pager_price)).setText("-");
                } else {
                    ((TextView)view.findViewById(R.id.pager_price)).setText(BookingHelper.getFormattedPriceStripZero(lowest, mCurrency).trim());
                }
                view.findViewById(R.id.price_spinner).setVisibility(View.GONE);
                view.findViewById(R.id.pager_price).setVisibility(View.VISIBLE);

            } else if (mSelection.get(key).fetched) {

                ((TextView)view.findViewById(R.id.pager_price)).setText("-");
                view.findViewById(R.id.price_spinner).setVisibility(View.GONE);
                view.findViewById(R.id.pager_price).setVisibility(View.VISIBLE);
            }
            refreshSelection();

            // This notifies the listener even when refreshSelection did not, because the centre is
            // unchanged and fresh data has arrived for it.
            if (key == (mViewPager.getCurrentItem() + datePadding) && mListener != null)
            {
                mListener.onDaySelected(mSelection.get(key).jdm, true);
            }

        }

    }

    public int setSelected(long time) {

        // Converts the given time to a current-item index, which is also the return value.
        mCalendar.setTimeInMillis(time);

        int pos = TMADateTimeHelper.getPosFromDate(mCalendar.getTime());

        mViewPager.setCurrentItem(pos, true);
        // Setting previousPos to the new centre first means refreshSelection sees no change, so it
        // skips the listener and clears no old highlight. loadDisplayed then requests the five
        // days around the new centre.
        previousPos = pos + datePadding;
        refreshSelection();
        loadDisplayed();
        return pos;
    }

    public void addToQueue(GetAvailabilityTask task)
    {
        // At most five tasks wait in the queue. When it is full, the oldest task at the tail gets
        // restore() and is dropped before the new task goes in at the head.
        boolean isFull = (fetchQueue.size() >= 5);

        if (!isFull)
        {
            fetchQueue.addFirst(task);
        } else
        {
            // drop the oldest pending request to make room
            fetchQueue.getLast().restore();
            fetchQueue.removeLast();
            fetchQueue.addFirst(task);
        }

        if (!fetchingDays) consumeFromQueue();

    }

    public void consumeFromQueue() {

        if (fetchQueue.size()!=0) {
            // The task is removed after it starts, so the running task is never in the queue.
            fetchQueue.getFirst().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            fetchQueue.removeFirst();
            fetchingDays = true;
        }

    }

    public interface OnDaySelectedListener {
        void onDaySelected(JourneyDateMarket jdm, boolean available);
    }

    public void setOnDaySelectedListener(OnDaySelectedListener listener) {
        mListener = listener;
    }

    public void exit() {
        // Drops all pending tasks. A task already started is not in the queue, so this call does
        // not affect it.
        fetchQueue.clear();
    }



}
