package com.pribenix.android;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.dialog.addonspicker.AddonsPickerBase;
import com.pribenix.android.dialog.calendarpicker.CalendarFragmentDialog;
import com.pribenix.android.dialog.datepicker.DatePickerDialogFragment;
import com.pribenix.android.dialog.inputdialog.InputDialogFragment;
import com.pribenix.android.dialog.seatpicker.SeatPickerDialogFragment;
import com.pribenix.android.dialog.seatpicker.SeatSelector;
import com.pribenix.android.dialog.stationpicker.StationDialogFragment;
import com.pribenix.android.fragments.booking.BookingFlowFragment;
import com.pribenix.android.fragments.booking.payment.TDSDialogFragmentNew;
import com.pribenix.android.fragments.booking.searchflight.SearchFlightFragment;
import com.pribenix.android.fragments.booking.selectflight.SelectFlightFragment;
import com.pribenix.android.models.CodeName;
import com.pribenix.android.models.booking.LocSSR;
import com.pribenix.android.models.json.Country;
import com.pribenix.android.models.json.Station;
import com.pribenix.android.widgets.calendar.CalendarCell;
import com.pribenix.android.widgets.calendar.CalendarView;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.SeatInfo;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the booking flow from MainActivity's Book drawer item the way a user does, one step at a
 * time (search, select, passengers, add-ons, payment), through the app's own screens and dialogs.
 * Each step that leaves a screen waits for the next one.
 */
public class BookingSteps {
    public final MainActivity main;

    public BookingSteps(MainActivity main) {
        this.main = main;
    }

    /** Lets the app's background tasks finish and their results reach the screen. */
    public static void idle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        AppTestBase.waitFor("the app's background work", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        AppTestBase.settle();
    }

    // Screens and views

    public BookingFlowFragment flow() {
        return (BookingFlowFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The step on screen. */
    public Fragment step() {
        return flow().getChildFragmentManager().findFragmentById(R.id.container_booking);
    }

    public <T extends Fragment> T waitForStep(Class<T> type) {
        AppTestBase.waitFor(type.getSimpleName(), () -> type.isInstance(step()) && step().getView() != null);
        idle();
        return type.cast(step());
    }

    public View view(int id) {
        View view = step().getView().findViewById(id);
        assertNotNull("no view " + main.getResources().getResourceEntryName(id) + " on the step", view);
        return view;
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    public void click(View view) {
        assertTrue("nothing handles a tap on " + view, view.performClick());
        idle();
    }

    public void click(int id) {
        click(view(id));
    }

    public void tap(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The dialog fragment of this type on screen, whichever fragment opened it. */
    public <T extends Fragment> T dialog(Class<T> type) {
        AppTestBase.waitFor(type.getSimpleName(), () -> find(main.getSupportFragmentManager(), type) != null);
        return type.cast(find(main.getSupportFragmentManager(), type));
    }

    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment == null || !fragment.isAdded()) continue;
            if (type.isInstance(fragment) && fragment.getView() != null) return fragment;
            Fragment found = find(fragment.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the alert's button. */
    public static void closeAlert() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle();
    }

    // Pickers shared by the steps

    /** Taps the row with this code in the list dialog that the last tap opened. */
    public void pickFromList(String code) {
        Fragment picker = dialog(com.pribenix.android.dialog.BaseDialogFragmentFixedSize.class);
        View list = picker.getView().findViewById(R.id.simple_picker_list);
        pickRow((ListView) (list != null ? list : picker.getView().findViewById(R.id.list)), code);
    }

    private void pickRow(ListView list, String code) {
        AppTestBase.waitFor("choices listed", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            String itemCode = item instanceof CodeName ? ((CodeName) item).code : item instanceof Country
                    ? ((Country) item).code : item instanceof Station ? ((Station) item).code
                    : item instanceof LocSSR ? ((LocSSR) item).ssrCode : null;
            if (code.equals(itemCode)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        fail(code + " is not offered");
    }

    /** Turns the date picker dialog to the date and closes it, which sets the date. */
    public void pickDay(LocalDate date) {
        DatePickerDialogFragment picker = dialog(DatePickerDialogFragment.class);
        ((DatePicker) picker.getView().findViewById(R.id.datePicker))
                .updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.dismiss();
        idle();
    }

    // Step 1: search

    public BookingSteps openBooking() {
        main.findViewById(R.id.item_book).performClick();
        idle();
        waitForStep(SearchFlightFragment.class);
        return this;
    }

    public void pickStation(int rowId, String code) {
        click(rowId);
        pickRow((ListView) dialog(StationDialogFragment.class).getView().findViewById(R.id.list), code);
    }

    /** Taps the day in the calendar that the date row opens, paging on to its month first. */
    public void pickDate(int rowId, LocalDate date) {
        CalendarView month = openCalendarAt(rowId, date);
        CalendarCell day = dayCell(month, date.getDayOfMonth());
        if (day == null) fail(date + " is not offered");
        tap(month, day.getBound().centerX(), day.getBound().centerY());
    }

    /** Opens the calendar of the date row and pages on to the date's month; that month's view. */
    public CalendarView openCalendarAt(int rowId, LocalDate date) {
        click(rowId);
        View calendar = dialog(CalendarFragmentDialog.class).getView();
        ViewPager pager = calendar.findViewById(R.id.calendar_viewpager);
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        int months = (date.getYear() - today.getYear()) * 12 + date.getMonthValue() - today.getMonthValue();
        while (pager.getCurrentItem() < months) {
            click(calendar.findViewById(R.id.calendar_month_right));
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            CalendarView month = (CalendarView) pager.getChildAt(i);
            if (month.getMonth() + 1 == date.getMonthValue() && month.getYear() == date.getYear()) return month;
        }
        throw new AssertionError("the calendar does not show " + date);
    }

    /** The cell of the day that can be picked on the month's view, or null. */
    public static CalendarCell dayCell(CalendarView month, int dayOfMonth) {
        for (CalendarCell[] row : BookingSteps.<CalendarCell[][]>field(month, "mCells")) {
            for (CalendarCell cell : row) {
                Calendar day = cell.getDate();
                if (cell.getIsSelectable() && day != null && day.get(Calendar.DAY_OF_MONTH) == dayOfMonth) return cell;
            }
        }
        return null;
    }

    /** Turns a passenger wheel to the value, as a user's swipe does (the wheel tells its listener). */
    public void setPassengers(int pickerId, int value) {
        if (view(R.id.numberPickerLayout).getVisibility() != View.VISIBLE) {
            click(R.id.passengerAmountLayout);
        }
        NumberPicker picker = (NumberPicker) view(pickerId);
        int old = picker.getValue();
        picker.setValue(value);
        ((NumberPicker.OnValueChangeListener) step()).onValueChange(picker, old, value);
        idle();
    }

    public void enterPromoCode(String code) {
        click(R.id.btn_previous);
        View input = dialog(InputDialogFragment.class).getView();
        type(input, R.id.input, code);
        click(input.findViewById(R.id.btn_right));
    }

    /** Fills the search form (a null return date makes it one way), taps Search and waits for the flights. */
    public SelectFlightFragment search(String from, String to, LocalDate departure, LocalDate back,
                                       int adults, int children, int infants, String promoCode) {
        pickStation(R.id.row_departure_station, from);
        pickStation(R.id.row_arrival_station, to);
        pickDate(R.id.row_departure_date, departure);
        if (back == null) {
            click(R.id.chb_roundtripbox);
        } else {
            pickDate(R.id.row_return_date, back);
        }
        setPassengers(R.id.numberPickerAdults, adults);
        if (children > 0) setPassengers(R.id.numberPickerChildren, children);
        if (infants > 0) setPassengers(R.id.numberPickerInfants, infants);
        if (promoCode != null) enterPromoCode(promoCode);
        click(R.id.btn_next);
        return waitForStep(SelectFlightFragment.class);
    }

    // Step 2: select

    /** Taps the nth journey of the departure (or return) list. */
    public void pickJourney(int listId, int index) {
        ListView list = (ListView) view(listId);
        AppTestBase.waitFor("journeys listed", () -> list.getAdapter() != null && list.getAdapter().getCount() > index);
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        idle();
    }

    /**
     * The rows of a journey list as the user reads them, a struck-through price after "was":
     * "SIN 06:00 - BKK 07:15 | 24 Dec, TR1000 | SGD405 was SGD434.70".
     */
    public List<String> journeys(int listId) {
        ListView list = (ListView) view(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView original = row.findViewById(R.id.original_price);
            rows.add(((TextView) row.findViewById(R.id.search_flight_subitem_title)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.search_flight_subitem_subtitle)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.price)).getText()
                    + (original.getVisibility() == View.VISIBLE ? " was " + original.getText() : ""));
        }
        return rows;
    }

    /** Taps Next and waits for the step it leads to. */
    public <T extends Fragment> T next(Class<T> nextStep) {
        click(R.id.btn_next);
        return waitForStep(nextStep);
    }

    // Step 3: passengers

    /** The input panel of the nth passenger (adults, children, then infants), or after them the contact's. */
    public View panel(int index) {
        return ((ViewGroup) view(R.id.container_passengers)).getChildAt(index);
    }

    /** Fills a passenger's panel: title, names, birth date and, on an international flight, the passport. */
    public void fillPassenger(int index, String title, String firstName, String lastName, LocalDate birth) {
        View panel = panel(index);
        click(panel.findViewById(R.id.layout_pax_title));
        pickFromList(title);
        type(panel, R.id.edt_pax_fn, firstName);
        type(panel, R.id.edt_pax_ln, lastName);
        click(panel.findViewById(R.id.layout_pax_birth));
        pickDay(birth);
        if (panel.findViewById(R.id.input_layout_passport).getVisibility() == View.VISIBLE) {
            type(panel, R.id.edt_pax_passport, "E" + (7654321 + index));
            click(panel.findViewById(R.id.txt_passport_expiration));
            pickDay(LocalDate.now().plusYears(5));
            click(panel.findViewById(R.id.txt_passport_nationality));
            pickFromList("SG");
        }
    }

    /** Fills the contact panel with a Singapore address. */
    public void fillContact(int index, String title, String firstName, String lastName, String email) {
        View panel = panel(index);
        click(panel.findViewById(R.id.layout_contact_title));
        pickFromList(title);
        type(panel, R.id.edt_contact_fn, firstName);
        type(panel, R.id.edt_contact_ln, lastName);
        type(panel, R.id.edt_contact_phone, "6591234567");
        type(panel, R.id.edt_contact_email, email);
        type(panel, R.id.edt_contact_street, "1 Changi Road");
        type(panel, R.id.edt_contact_city, "Singapore");
        type(panel, R.id.edt_contact_zip, "819643");
        click(panel.findViewById(R.id.layout_contact_country));
        pickFromList("SG");
    }

    // Step 4: add-ons

    /** The add-on page of the flight whose header reads "From - To". */
    public View addonPage(String title) {
        ViewGroup pager = (ViewGroup) view(R.id.addons_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.addons_header_title)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no add-on page " + title);
    }

    /** The items of the page's group named so (e.g. "Checked Baggage"), opened with a tap if closed. */
    public ViewGroup addonGroup(View page, String name) {
        ArrayList<View> found = new ArrayList<>();
        page.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        for (View label : found) {
            if (label.getId() == R.id.addons_group_name) {
                View header = (View) label.getParent();
                ViewGroup group = (ViewGroup) header.getParent();
                View items = group.getChildAt(group.indexOfChild(header) + 1);
                if (items.getVisibility() != View.VISIBLE) click(header);
                return (ViewGroup) items;
            }
        }
        throw new AssertionError("no add-on group " + name);
    }

    /** The count the group's header shows ("x 2"). */
    public String addonCount(View page, String name) {
        ViewGroup items = addonGroup(page, name);
        View header = ((ViewGroup) items.getParent()).getChildAt(((ViewGroup) items.getParent()).indexOfChild(items) - 1);
        return ((TextView) header.findViewById(R.id.addons_group_amount)).getText().toString();
    }

    /** Taps the passenger's row of the group, picks the add-on and closes the picker. */
    public void pickAddon(View page, String group, int passenger, String ssrCode) {
        click(addonGroup(page, group).getChildAt(passenger + 1));
        AddonsPickerBase picker = dialog(AddonsPickerBase.class);
        pickRow((ListView) picker.getView().findViewById(R.id.list_baggages), ssrCode);
        picker.dismiss();
        idle();
    }

    /** Taps the passenger's row of the Seats group, then the seat on the seat map, and closes the map. */
    public void pickSeat(View page, int passenger, String designator) {
        click(addonGroup(page, "Seats").getChildAt(passenger + 1));
        SeatPickerDialogFragment picker = dialog(SeatPickerDialogFragment.class);
        ViewGroup map = picker.getView().findViewById(R.id.seat_picker_map_container);
        AppTestBase.waitFor("the seat map", () -> map.getChildCount() > 0);
        SeatSelector selector = (SeatSelector) map.getChildAt(0);
        selector.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        SeatInfo[][] grid = field(selector, "mSeatGrid");
        float unit = field(selector, "mUnitSize");
        for (int x = 0; x < grid.length; x++) {
            for (int y = 0; y < grid[x].length; y++) {
                if (grid[x][y] != null && designator.equals(grid[x][y].getSeatDesignator())) {
                    tap(selector, (x + 0.5f) * unit, (y + 0.5f) * unit);
                    picker.dismiss();
                    TextView seat = addonGroup(page, "Seats").getChildAt(passenger + 1).findViewById(R.id.addons_child_item_selection);
                    AppTestBase.waitFor("seat " + designator, () -> seat.getText().toString().equals("Seat " + designator));
                    return;
                }
            }
        }
        fail("no seat " + designator + " on the map");
    }

    // The shopping cart

    /** Once the app's work is done, opens the cart from the action bar, reads its rows (one string a row) and closes it. */
    public List<String> cartLines() {
        idle();
        shadowOf(main).clickMenuItem(R.id.action_cart);
        idle();
        List<String> lines = new ArrayList<>();
        rows(flow().getView().findViewById(R.id.cart_inner_container), lines);
        shadowOf(main).clickMenuItem(R.id.action_cart);
        idle();
        return lines;
    }

    private static void rows(View view, List<String> lines) {
        if (view instanceof ViewGroup && !(view instanceof LinearLayout
                && ((LinearLayout) view).getOrientation() == LinearLayout.HORIZONTAL)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(((ViewGroup) view).getChildAt(i), lines);
            }
        } else if (view.getVisibility() == View.VISIBLE) {
            StringBuilder row = new StringBuilder();
            texts(view, row);
            if (row.length() > 0) lines.add(row.toString().trim().replace('\n', ' '));
        }
    }

    private static void texts(View view, StringBuilder row) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            row.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }

    // Step 5: payment

    /** Types the card, picks its expiry and accepts the terms; the bill address is the contact's. */
    public void enterCard(String number, String holder, String cvv) {
        type(step().getView(), R.id.txt_pay_card_number, number);
        type(step().getView(), R.id.txt_pay_card_holder, holder);
        type(step().getView(), R.id.txt_pay_card_cvv, cvv);
        click(R.id.layout_expiration);
        pickDay(LocalDate.now().plusYears(3));
        if (!view(R.id.checkbox_terms).isSelected()) click(R.id.checkbox_terms);
    }

    /**
     * On the confirmation: the booking is confirmed with nothing due, and the receipt's total (its
     * last "Total" row) is the total the payment screen showed, card fee and insurance included.
     */
    public void assertPaid(String shown) {
        Booking booking = flow().getBookingSession().getBooking();
        assertEquals("Confirmed 0", booking.getBookingInfo().getBookingStatus() + " " + booking.getBookingSum().getBalanceDue().signum());
        List<String> lines = new ArrayList<>();
        rows(step().getView(), lines);
        lines.removeIf(line -> !line.startsWith("Total "));
        assertEquals(lines.toString(), shown.replaceAll("[^\\d.]", ""), lines.get(lines.size() - 1).replaceAll("[^\\d.]", ""));
    }

    /**
     * Plays the browser behind the 3-D Secure dialog's web view (Robolectric's runs no page): the
     * PaReq page's form goes to the issuer (the stand-in), whose page posts back to its TermUrl;
     * the web view is told of each page as a browser tells it, and runs its script bridge, on the
     * bridge's own thread, on the page it asks for. Fails when the web view does not catch the return.
     */
    public void passThreeDSecure() throws IOException, ReflectiveOperationException, InterruptedException {
        TDSDialogFragmentNew tds = dialog(TDSDialogFragmentNew.class);
        WebView web = tds.getView().findViewById(R.id.tds_webview);
        ShadowWebView browser = shadowOf(web);
        AppTestBase.waitFor("the PaReq page", () -> browser.getLastLoadDataWithBaseURL() != null);
        WebViewClient client = browser.getWebViewClient();
        String[] toIssuer = form(browser.getLastLoadDataWithBaseURL().data);
        client.onPageStarted(web, toIssuer[0], null);
        String issuerPage = post(toIssuer);
        client.onPageFinished(web, toIssuer[0]);
        String[] back = form(issuerPage);
        client.onPageStarted(web, back[0], null);
        String script = browser.getLastLoadedUrl();
        if (script == null || !script.startsWith("javascript:window.TDSJS.processHTML(")) {
            fail("the issuer's page posted to " + back[0] + " and the web view did not catch it");
        }
        Object bridge = browser.getJavascriptInterface("TDSJS");
        Method processHtml = bridge.getClass().getDeclaredMethod("processHTML", String.class);
        processHtml.setAccessible(true);
        Throwable[] failure = new Throwable[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                processHtml.invoke(bridge, issuerPage.replaceAll("(?s)^.*?<html>|</html>.*$", ""));
            } catch (ReflectiveOperationException | RuntimeException e) {
                failure[0] = e;
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        if (failure[0] != null) {
            throw new AssertionError("the page's HTML failed on the bridge thread", failure[0]);
        }
        idle();
    }

    /** The action and the fields of a page's form, as action, name, value, name, value... */
    private static String[] form(String page) {
        Matcher action = Pattern.compile("<form[^>]* action=\"([^\"]*)\"").matcher(page);
        assertTrue("no form on " + page, action.find());
        List<String> parts = new ArrayList<>(List.of(unescape(action.group(1))));
        Matcher input = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(page);
        while (input.find()) {
            parts.add(input.group(1));
            parts.add(unescape(input.group(2)));
        }
        return parts.toArray(new String[0]);
    }

    private static String unescape(String html) {
        return html.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    private static String post(String[] form) throws IOException {
        assertTrue("the page posts off this machine: " + form[0], form[0].startsWith("http://localhost:"));
        StringBuilder body = new StringBuilder();
        for (int i = 1; i < form.length; i += 2) {
            body.append(i > 1 ? "&" : "").append(URLEncoder.encode(form[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(form[0]).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            in.transferTo(page);
            return page.toString(StandardCharsets.UTF_8);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
