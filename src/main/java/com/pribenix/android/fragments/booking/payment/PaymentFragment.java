/*
 * Runs the review-and-pay step of a booking: it lays out a price breakdown from the session's cart
 * helper and lets the user pay by card or, when available, by AXS. It also fills the bill contact
 * from stored profiles or the linked account. The typed card number is matched to a method code,
 * and that code drives the indicator icon, the payment fee added to the cart and the totals shown.
 * mCurrentPayGroup, mMethodCode, mProcessFee and the Calendar kept as the expiration view's tag
 * are shared by the click handling, pricing and validation paths. onActivityCreated must set
 * mCartHelper before any repricing, and onResume reads the booking name before the profiles loader
 * delivers. Submitting validates the form, then stores the payment form on the session and starts
 * the async commit task for card, or adds a booking hold and commits without payment for AXS.
 */
package com.pribenix.android.fragments.booking.payment;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.PaymentAddress;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.tma.middleware.account.Fop;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.async.booking.payment.AddPaymentToBookingTask;
import com.pribenix.android.async.booking.payment.CommitWithoutAddPaymentTask;
import com.pribenix.android.booking.CartBooking;
import com.pribenix.android.booking.form.PaymentForm;
import com.pribenix.android.booking.form.PaymentInfo;
import com.pribenix.android.booking.helper.BookingHelper;
import com.pribenix.android.booking.helper.cart.ShoppingCartHelper;
import com.pribenix.android.booking.helper.general.PassengerFeeHelper;
import com.pribenix.android.booking.helper.payment.AXSHelper;
import com.pribenix.android.booking.helper.payment.BookingPaymentHelper;
import com.pribenix.android.booking.helper.payment.CreditCardValidator;
import com.pribenix.android.booking.helper.selectflight.BookingSelectFlightHelper;
import com.pribenix.android.booking.panel.ContactBillPanel;
import com.pribenix.android.booking.panel.ContactPanelBase;
import com.pribenix.android.dao.AddonDAO;
import com.pribenix.android.dao.FeeDAO;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.database.TableProfilesHelper;
import com.pribenix.android.database.Tables;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.dialog.datepicker.DatePickerDialogFragment;
import com.pribenix.android.dialog.paymentconfirm.PaymentTermsAndConditionsDialog;
import com.pribenix.android.dialog.webdialog.WebViewDialogFragment;
import com.pribenix.android.eventbus.BusProvider;
import com.pribenix.android.eventbus.cart.UpdateShoppingCartEvent;
import com.pribenix.android.fragments.account.AccountHelper;
import com.pribenix.android.fragments.booking.BaseBookingStepFragment;
import com.pribenix.android.helpers.DateTimeHelper;
import com.pribenix.android.helpers.FormatHelper;
import com.pribenix.android.helpers.Logger;
import com.pritarel.tma.android.shared.lib.models.Amount;
import com.pribenix.android.models.cart.CartItem;
import com.pribenix.android.models.json.Fee;
import com.pribenix.android.models.json.Station;
import com.pribenix.android.models.profiles.Profile;
import com.pribenix.android.utils.booking.BookingCalculator;
import com.pribenix.android.utils.pattern.TigerPatterns;
import com.pribenix.android.widgets.booking.BookingControls;
import com.pribenix.android.widgets.expandablelayout.ExpandableLinearLayout;
import com.pribenix.android.widgets.imageview.CheckableImageView;
import com.pribenix.android.widgets.receiptexpandlayout.ReceiptSectionExpandLayout;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentFragment extends BaseBookingStepFragment implements LoaderManager.LoaderCallbacks<Cursor>, ContactPanelBase.OnContactPrefillListener {

    /**
     * Four fee codes, the same keys that CARDS_ABB maps below.
     */
    public static String[] FEE_CODES = new String[]{"CCVI", "CCDI", "CCMC", "CCAX"};

    /**
     * Static map from each of the four fee codes to a two-letter abbreviation, filled once when
     * the class loads.
     */
    public static final Map<String, String> CARDS_ABB = new HashMap<String, String>();

    static {
        CARDS_ABB.put("CCVI", "VT");
        CARDS_ABB.put("CCDI", "DI");
        CARDS_ABB.put("CCMC", "MT");
        CARDS_ABB.put("CCAX", "AX");
    }

    /**
     * Payment fee currently shown, already multiplied for card payments; zero when no fee applies.
     * updatePrice recomputes it and adds it to the balance due.
     */
    private BigDecimal mProcessFee = new BigDecimal(BigInteger.ZERO);
    /**
     * Bill contact panel, built into the payment container before the bottom layout is inflated
     * into it.
     */
    private ContactBillPanel mBillPanel;

    private ShoppingCartHelper mCartHelper;

    private BookingControls mControls;

    private EditText mCardNumber, mCardHolder, mCardCVV;
    private CheckableImageView mChbPrefill;
    private ImageView mCheckbox;
    private ViewGroup mProcessFeeLayout;

    private View mCardPrefillLayout;

    private TextView mTxtExpiration;
    private ImageView mCcIndicator;

    /**
     * Saved form of payment from the account, or null; decides whether the prefill row is shown
     * and whether savePaymentInfoToBooking uses the saved card details.
     */
    private Fop mFop;

    /**
     * Method key used to look up paymentFees: null before the first detection, "" when no pattern
     * matches, "VV", "DI", "AA" or "MM" from detectCardType, and "AXSF" while AXS is selected.
     */
    private String mMethodCode;

    /**
     * Last chosen expiration year and zero-based Calendar month, used to open the date picker on
     * the same month; both reset to 0 by clearCardFields.
     */
    private int mYear, mMonth;

    /**
     * Re-detects the card type after each edit of the card number, and reprices only when the
     * detected code changes, so typing more digits of the same card type posts no extra cart
     * events.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String currentMethodCode = detectCardType(mCardNumber.getText().toString());
            // mMethodCode starts as null, so the first edit always updates the indicator and
            // price.
            if (mMethodCode == null || !mMethodCode.equals(currentMethodCode)) {
                mMethodCode = currentMethodCode;
                updateCardIndicatorsAndPrice();
            }
        }
    };

    /**
     * Id of the loader that reads stored profiles to prefill the bill contact.
     */
    private static final int LOADER_ID_PROFILES = 2003;

    /**
     * Selected payment header, compared by identity with mCardGroup and mAXSGroup in clickNext,
     * onSingleClick and updatePrice; mCurrentPayPanel is the panel that expands under it.
     */
    private View mCurrentPayGroup;
    private ExpandableLinearLayout mCurrentPayPanel;
    private View mCardGroup;
    private View mCardCheckBox;
    private ExpandableLinearLayout mCardChildren;
    private View mAXSInfoIcon;
    private View mAXSGroup;
    private ExpandableLinearLayout mAXSChildren;
    private LinearLayout mPriceChildren;
    private ExpandableLinearLayout mBillChildren;
    private ImageView mPriceGroupArrow;
    private ImageView mBillGroupArrow;

    private TextView mPriceGroupPrice;
    private TextView mCardGroupPrice;
    private TextView mAXSGroupPrice;

    private TextView tvAXSDesc;

    /**
     * First name of the booking's first contact, set in onResume and matched against stored
     * profiles by first and last name.
     */
    private BookingName mBookingName;
    private TextView mTTFeeInfo;

    /**
     * Fees-and-taxes row; stays null when the cart has no totalFeesAndTaxes, and updatePrice then
     * skips its title.
     */
    private ReceiptSectionExpandLayout mFeesTaxesLayout;

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.v000_text_review_and_pay);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.booking_fragment_payment, container, false);

        ViewGroup paymentContainer = (ViewGroup) rootView.findViewById(R.id.payment_container);

        // The panel adds its views to paymentContainer now, so it comes before the bottom layout
        // inflated into the same container on the next line.
        mBillPanel = new ContactBillPanel(this, inflater, paymentContainer);

        inflater.inflate(R.layout.booking_fragment_payment_bottom, paymentContainer);

        // These group headers and the other views given this fragment as listener are handled by
        // id in the switch in onSingleClick.
        rootView.findViewById(R.id.pay_price_group).setOnClickListener(this);
        rootView.findViewById(R.id.pay_card_group).setOnClickListener(this);
        rootView.findViewById(R.id.pay_bill_group).setOnClickListener(this);

        mPriceGroupArrow = (ImageView) rootView.findViewById(R.id.pay_price_arrow);
        mBillGroupArrow = (ImageView) rootView.findViewById(R.id.pay_bill_arrow);

        mCardChildren = (ExpandableLinearLayout) rootView.findViewById(R.id.pay_card_panel);

        mBillChildren = (ExpandableLinearLayout) rootView.findViewById(R.id.bill_panel);

        mAXSGroupPrice = (TextView) rootView.findViewById(R.id.pay_axs_group_price);
        mAXSInfoIcon = rootView.findViewById(R.id.input_info_icon_axs);

        mAXSGroup = rootView.findViewById(R.id.pay_axs_group);
        mAXSChildren = (ExpandableLinearLayout) rootView.findViewById(R.id.pay_axs_panel);

        tvAXSDesc = (TextView) rootView.findViewById(R.id.input_info_header_desc_axs);
        mPriceGroupPrice = (TextView) rootView.findViewById(R.id.pay_price_group_price);

        mPriceChildren = (LinearLayout) rootView.findViewById(R.id.pay_price_panel);

        mCardGroup = rootView.findViewById(R.id.pay_card_group);

        mCardCheckBox = rootView.findViewById(R.id.pay_card_checkbox);

        mCardGroupPrice = (TextView) rootView.findViewById(R.id.pay_card_group_price);

        mCardNumber = (EditText) rootView.findViewById(R.id.txt_pay_card_number);
        // Only the card number is watched; holder and CVV are read at validation time.
        mCardNumber.addTextChangedListener(mTextWatcher);
        mCardHolder = (EditText) rootView.findViewById(R.id.txt_pay_card_holder);
        mCardCVV = (EditText) rootView.findViewById(R.id.txt_pay_card_cvv);

        rootView.findViewById(R.id.layout_expiration).setOnClickListener(this);
        mTxtExpiration = (TextView) rootView.findViewById(R.id.txt_pay_expiration);
        mCcIndicator = (ImageView) rootView.findViewById(R.id.iv_cc_indicator);

        mCardPrefillLayout = rootView.findViewById(R.id.payment_account_prefill_layout);

        mChbPrefill = (CheckableImageView) rootView.findViewById(R.id.chb_payment_prefill);

        mCheckbox = (ImageView) rootView.findViewById(R.id.checkbox_terms);
        mCheckbox.setOnClickListener(this);

        rootView.findViewById(R.id.txt_payment_terms).setOnClickListener(this);

        mTTFeeInfo = (TextView) rootView.findViewById(R.id.pay_tt_fee_info);

        mControls = (BookingControls) rootView.findViewById(R.id.booking_controls);

        mControls.setNextText(R.string.v008_button_title_submit_payment);
        mControls.setNextEnabled(true);
        mControls.setOnPrevClickListener(this);
        mControls.setOnNextClickListener(this);

        // Card payment starts selected, so clickNext always has a current group until the user
        // switches to AXS.
        mCurrentPayGroup = mCardGroup;
        mCurrentPayPanel = mCardChildren;
        mCurrentPayGroup.setSelected(true);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // With no valid booking state the whole step is abandoned and the booking restarts.
        if (isValidState()) {
            Booking booking = getBookingSession().getBooking();

            // Init amount data
            mCartHelper = getBookingSession().getCartHelper();
            showInitPrice();
            initPriceSections();

            // Show warning for TT fee
            initTTDisclaim(booking);

            // Offer prefill from the account's saved card
            mFop = AccountHelper.getFOP();

            // The prefill row starts unchecked and dimmed to half opacity; tapping it flips the
            // check, then fills or clears the card fields.
            if (mFop != null) {
                mChbPrefill.setChecked(false);
                mCardPrefillLayout.setAlpha(0.5f);
                mCardPrefillLayout.setVisibility(View.VISIBLE);
                mCardPrefillLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mChbPrefill.toggle();
                        toggleCheckbox(mChbPrefill.isChecked());
                    }
                });
            } else {
                mCardPrefillLayout.setVisibility(View.GONE);
            }

            // hide AXS payment if it is not available
            if (AXSHelper.isAXSAvailable(getBookingSession())) {
                mAXSGroup.setOnClickListener(this);
                mAXSInfoIcon.setOnClickListener(this);
                // The hold time is turned into a string by concatenating it with "" before
                // formatting.
                tvAXSDesc.setText(getString(R.string.v010_text_axs_payment_time_limit, ""
                        + BookingPaymentHelper.getAXSHoldTime(getBookingSession().getBooking())));
            } else {
                // Without AXS the card is the only method, so the AXS header, its panel and the
                // card's selection checkbox are all hidden.
                mAXSGroup.setVisibility(View.GONE);
                mAXSChildren.setVisibility(View.GONE);

                // hide checkbox
                mCardCheckBox.setVisibility(View.GONE);
            }

        } else {
            super.restartBooking();
        }
    }

    /**
     * Checked fills the card fields from mFop and shows the row at full opacity; unchecked clears
     * every card field and dims the row again.
     */
    private void toggleCheckbox(boolean isChecked) {
        if (isChecked) {
            if (mFop != null) {
                prefillCardFromAccount(mFop);
            }
            mCardPrefillLayout.setAlpha(1f);
        } else {
            clearCardFields();
            mCardPrefillLayout.setAlpha(0.5f);
        }
    }

    /**
     * Setting the card number text fires mTextWatcher, which detects a code first; the account's
     * paymentMethodCode, when not empty, then overwrites mMethodCode and the indicator and fee are
     * refreshed with it.
     */
    private void prefillCardFromAccount(Fop fop) {
        if (!TextUtils.isEmpty(fop.accountNumber)) {
            mCardNumber.setText(fop.accountNumber);
        }

        if (!TextUtils.isEmpty(fop.paymentMethodCode)) {
            if (!TextUtils.isEmpty(fop.paymentMethodCode)) {
                mMethodCode = fop.paymentMethodCode;
            }
            updateCardIndicatorsAndPrice();
        }

        if (!TextUtils.isEmpty(fop.accountName)) {
            mCardHolder.setText(fop.accountName);
        }

        if (!TextUtils.isEmpty(fop.expirationDate)) {
            // If the stored expiration string cannot be converted, the calendar keeps the current
            // UTC time, and that date is what gets shown and tagged.
            Calendar cal = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
            Date d = AccountHelper.convertStringToDate(fop.expirationDate);
            if (d != null) {
                cal.setTime(d);
            }
            setExpirationText(cal);
        }
    }

    /**
     * Empties the three text fields (each change also fires mTextWatcher for the number) and drops
     * the expiration tag so isValidExpiration fails until a new date is chosen.
     */
    private void clearCardFields() {
        mCardNumber.setText("");
        mCardCVV.setText("");
        mCardHolder.setText("");

        mTxtExpiration.setText("");
        mTxtExpiration.setTag(null);
        mYear = 0;
        mMonth = 0;

        // With the code set to "", updateCardIndicatorsAndPrice hides the indicator and looks up
        // fees under the empty key.
        mMethodCode = "";
        updateCardIndicatorsAndPrice();
    }

    /**
     * Shows the fee notice when any segment's carrier code is "TT", and switches to the VA text
     * when a journey with exactly one segment is on a VA-fee route.
     */
    private void initTTDisclaim(Booking booking) {
        boolean isTransCoast = false;
        boolean isVA = false;
        for (Journey journey : booking.getJourneys()) {
            for (Segment segment : journey.Segments) {
                if (segment.FlightDesignator_2.getCarrierCode().equals("TT")) {
                    isTransCoast = true;
                    // The break leaves only the segment loop; the flag is never reset, so once set
                    // by any journey it stays true for later journeys' VA checks.
                    break;
                }
            }

            if (isTransCoast && journey.Segments.length == 1
                    && BookingSelectFlightHelper.isVAFeeRoute(journey.Segments[0].DepartureStation, journey.Segments[0].ArrivalStation)) {
                isVA = true;
            }
        }

        // Without the VA case the notice keeps whatever text its layout defines; it is only made
        // visible here.
        if (isTransCoast) {
            if (isVA) {
                mTTFeeInfo.setText(R.string.va_fee_disclaimer);
            }

            mTTFeeInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The booking name must be read before the loader restarts, because showContactsFromCursor
        // compares profiles against it.
        getBookingNameFromBooking();

        // Hide keyboard
        if (getView() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
        }

        // Restarting rather than initialising the loader re-queries the profiles on every resume.
        getLoaderManager().restartLoader(LOADER_ID_PROFILES, null, this);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any other id returns null.
        CursorLoader cl = null;
        switch (id) {
            case LOADER_ID_PROFILES:
                cl = new CursorLoader(getActivity(), Tables.Profiles.CONTENT_URI,
                        null, null, null, null);
                break;
        }

        return cl;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case LOADER_ID_PROFILES:
                showContactsFromCursor(data);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Each stored profile whose first and last names equal the booking contact's fills the bill
     * panel, so a later match overwrites an earlier one. The linked account's profile, when it has
     * an email, is applied last and wins over both. A null or empty cursor skips straight to that
     * step.
     */
    private void showContactsFromCursor(Cursor data) {
        if (data != null) {

            if (data.getCount() > 0) {
                if (data.moveToFirst()) {
                    TableProfilesHelper tableProfilesHelper = new TableProfilesHelper();
                    do {
                        Profile cProfile = tableProfilesHelper.getProfileFromCursor(data);

                        if (mBookingName != null && mBookingName.getFirstName().equals(cProfile.firstName) && mBookingName.getLastName().equals(cProfile.lastName)) {
                            mBillPanel.populateFromModel(cProfile);
                        }
                    } while (data.moveToNext());
                }
            }
        }

        Profile profileConnectedTmaAccount = AccountHelper.getProfileFromTMAProfile();

        if (profileConnectedTmaAccount != null && profileConnectedTmaAccount.email != null) {
            mBillPanel.populateFromModel(profileConnectedTmaAccount);

        }
    }

    /**
     * Takes the first name entry of the first booking contact; with no contacts mBookingName keeps
     * its previous value.
     */
    private void getBookingNameFromBooking() {
        Booking booking = getBookingSession().getBooking();

        List<BookingContact> bookingContacts = booking.getBookingContacts();
        if (bookingContacts != null && bookingContacts.size() > 0) {
            BookingContact bookingContact = bookingContacts.get(0);
            if (bookingContact != null) {
                mBookingName = bookingContact.getNames().get(0);
            }
        }
    }

    @Override
    public void onContactPrefill(long contactId) {

    }

    /**
     * Shows the balance due, before any payment fee, in the price header and the card header;
     * later updatePrice calls replace both.
     */
    private void showInitPrice() {
        if (mCartHelper != null && mCartHelper.balanceDue != null) {
            String price = BookingHelper.getFormattedPrice(mCartHelper.balanceDue);
            mPriceGroupPrice.setText(price);
            mCardGroupPrice.setText(price);
        }
    }


    /**
     * For card, the bill panel is validated only after the card fields pass, because &&
     * short-circuits, so at most one group of alerts appears per tap.
     */
    private void clickNext() {
        Logger.d("clickNext");
        if (mCurrentPayGroup != null) {
            if (mCurrentPayGroup == mCardGroup) {
                Logger.d("mCardGroup");
                if (validatePaymentInfo() && mBillPanel.validateInputs()) {
                    payWithCard();
                }
            } else if (mCurrentPayGroup == mAXSGroup) {
                Logger.d("mAXSGroup");
                if (validateAXSTerms() && mBillPanel.validateInputs()) {
                    Logger.d("payWithAXS");
                    payWithAXS();
                }
            }
        } else {
            showValidationAlert(getString(R.string.v010_text_alert_no_payment_method_selected));
        }
    }

    /**
     * Order matters: the bill contact is saved as a profile, then the payment form is stored on
     * the session, and only then is the commit task started on the thread-pool executor.
     */
    private void payWithCard() {
        if (mBillPanel != null && mBillPanel.getContact() != null) {
            saveAllToDatabase();
            savePaymentInfoToBooking();

            // Commit booking and add payment (credit card) to Booking
            AddPaymentToBookingTask addPaymentToBookingtask = new AddPaymentToBookingTask(getFlowFragment(), null);
            addPaymentToBookingtask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }

    /**
     * AXS sends no card details and saves no profile; it adds a hold of the AXS hold time to the
     * booking and commits without a payment.
     */
    private void payWithAXS() {
        if (mBillPanel != null && mBillPanel.getContact() != null) {
            // add booking hold to booking
            BookingHelper.addBookingHoldToBooking(getBookingSession().getBooking(),
                    BookingPaymentHelper.getAXSHoldTime(getBookingSession().getBooking(), false));

            // Commit booking without adding a payment
            CommitWithoutAddPaymentTask commitWithoutAddPaymentTask = new CommitWithoutAddPaymentTask(getFlowFragment());
            commitWithoutAddPaymentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Expects a Calendar in the expiration tag and forces its day to 15, which changes that stored
     * Calendar too. With the prefill checked, the account's method code, number, expiration, name
     * and number id are used with the typed CVV; otherwise the typed number is stripped to digits,
     * e.g. "4111 1111" becomes "41111111", and the id is 0.
     */
    public void savePaymentInfoToBooking() {
        PaymentAddress paymentAddress = mBillPanel.saveToPaymentModel();
        Calendar expiration = (Calendar) mTxtExpiration.getTag();
        expiration.set(Calendar.DATE, 15);

        PaymentInfo paymentInfo;
        if (mFop != null && mChbPrefill.isChecked()) {
            paymentInfo = new PaymentInfo(mFop.paymentMethodCode, mFop.accountNumber,
                    AccountHelper.convertStringToDate(mFop.expirationDate), mFop.accountName,
                    mCardCVV.getText().toString(), mFop.accountNumberID);
        } else {
            String rawCardNumber = CreditCardValidator.replaceNonNumber(mCardNumber.getText().toString());
            paymentInfo = new PaymentInfo(mMethodCode, rawCardNumber, expiration.getTime(),
                    mCardHolder.getText().toString(), mCardCVV.getText().toString(), 0L);
        }

        // The form replaces any earlier one on the session.
        getBookingSession().paymentForm = new PaymentForm(paymentInfo, paymentAddress);
    }

    /**
     * Writes the bill panel's contact as a profile, inserting or updating it.
     */
    public void saveAllToDatabase() {
        TableProfilesHelper tableProfilesHelper = new TableProfilesHelper();
        Profile profile = mBillPanel.saveToModel();
        tableProfilesHelper.insertOrUpdateProfile(getActivity(), profile);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_previous:
                getFlowFragment().goPreviousStep();
                break;
            case R.id.btn_next:
                clickNext();
                break;
            // The price panel is shown or hidden directly, without the expand animation the other
            // panels use, and the arrow follows its state.
            case R.id.pay_price_group:
                if (mPriceChildren.getVisibility() == View.GONE) {
                    mPriceChildren.setVisibility(View.VISIBLE);
                    mPriceGroupArrow.setImageResource(R.drawable.ic_common_dropdown_up);
                } else {
                    mPriceChildren.setVisibility(View.GONE);
                    mPriceGroupArrow.setImageResource(R.drawable.ic_common_dropdown_down);
                }
                break;
            // When the card is already selected, only the first block runs and toggles the card
            // panel. When AXS is selected, the first block toggles the AXS panel, then the second
            // moves selection to the card, expands the card panel and reprices.
            case R.id.pay_card_group:
                if (mCurrentPayGroup == null) {
                    mCurrentPayGroup = mCardGroup;
                    mCurrentPayPanel = mCardChildren;
                }

                if (mCurrentPayPanel != null) {
                    if (mCurrentPayPanel.isExpanded()) {
                        mCurrentPayPanel.collapse();
                    } else {
                        mCurrentPayPanel.expand();
                    }
                }

                if (mCurrentPayGroup != null && mCurrentPayGroup != mCardGroup) {
                    mCurrentPayGroup.setSelected(false);
                    mCurrentPayGroup = mCardGroup;
                    mCurrentPayPanel = mCardChildren;
                    // Restores the last detected card code from the indicator's tag, because
                    // choosing AXS overwrote mMethodCode with "AXSF".
                    mMethodCode = getMethodCodeFromViewTag();
                    mCurrentPayGroup.setSelected(true);
                    mCurrentPayPanel.expand();
                    mControls.setNextText(R.string.v008_button_title_submit_payment);
                    updatePriceByCreditCard();
                }
                break;
            case R.id.layout_expiration:
                // Opens the picker at the last chosen year and month with day 15; the callback
                // stores the picked date at midnight UTC through setExpirationText.
                DatePickerDialogFragment
                        .show(getFragmentManager(), mYear, mMonth, 15, true,
                                getString(R.string.expiration_date_picker_select_expiration_date),
                                new DatePickerDialogFragment.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker dp, int year, int month, int day) {
                                        Calendar calendar = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
                                        calendar.set(year, month, day, 0, 0, 0);
                                        setExpirationText(calendar);
                                    }
                                })
                        /**
                         * Expiration Date of the credit card must not be less than
                         * today.
                         */
                        .setMinDate(Calendar.getInstance(TigerApplication.TIMEZONE_UTC).getTime().getTime());
                break;

            // Mirrors the card branch for AXS, with the fixed method code "AXSF" and a literal
            // next-button label.
            case R.id.pay_axs_group:
                if (mCurrentPayGroup == null) {
                    mCurrentPayGroup = mAXSGroup;
                    mCurrentPayPanel = mAXSChildren;
                }

                if (mCurrentPayPanel != null) {
                    if (mCurrentPayPanel.isExpanded()) {
                        mCurrentPayPanel.collapse();
                    } else {
                        mCurrentPayPanel.expand();
                    }
                }

                if (mCurrentPayGroup != null && mCurrentPayGroup != mAXSGroup) {
                    mCurrentPayGroup.setSelected(false);
                    mCurrentPayGroup = mAXSGroup;
                    mCurrentPayPanel = mAXSChildren;
                    mMethodCode = "AXSF";
                    mCurrentPayGroup.setSelected(true);
                    mCurrentPayPanel.expand();
                    mControls.setNextText("AXS");
                    updatePriceByCreditCard();
                }

                break;
            // Opens the AXS station locations page in a web dialog.
            case R.id.input_info_icon_axs:
                String url = "http://www.axs.com.sg/axsStation_locations.php";
                WebViewDialogFragment.show(getActivity().getSupportFragmentManager(), url, getString(R.string.v000_button_title_find_nearest_axs), false, false, false);
                break;

            // The terms checkbox keeps its state in the view's selected flag, which both
            // validation methods read.
            case R.id.checkbox_terms:
                if (mCheckbox.isSelected()) {
                    mCheckbox.setSelected(false);
                } else {
                    mCheckbox.setSelected(true);
                }
                break;
            case R.id.txt_payment_terms:

                // Country codes come from the first segment's departure of the first journey and
                // the last segment's arrival of the last journey; the dialog opens only when both
                // stations are found.
                Booking booking = getBookingSession().getBooking();
                if (booking != null) {
                    Journey journey = booking.getJourneys().get(0);
                    Segment segment = journey.Segments[0];
                    Station departureStation = StationDAO.getStation(segment.DepartureStation);

                    Journey returnJourney = booking.getJourneys().get(booking.getJourneys().size() - 1);
                    Segment returnSegment = returnJourney.Segments[returnJourney.Segments.length - 1];
                    Station arrivalStation = StationDAO.getStation(returnSegment.ArrivalStation);

                    if (departureStation != null && arrivalStation != null) {

                        PaymentTermsAndConditionsDialog.show(
                                getFragmentManager(),
                                departureStation.countryCode,
                                arrivalStation.countryCode);
                    }
                }
                break;
            // Visibility, not isExpanded, decides here whether the bill panel expands or
            // collapses.
            case R.id.pay_bill_group:
                if (mBillChildren.getVisibility() == View.GONE) {
                    mBillChildren.expand();
                    mBillGroupArrow.setImageResource(R.drawable.ic_common_dropdown_up);
                } else {
                    mBillChildren.collapse();
                    mBillGroupArrow.setImageResource(R.drawable.ic_common_dropdown_down);
                }
                break;
        }
    }

    /**
     * Patterns are tried in order and the first match wins; the MM pattern is tried only for input
     * longer than five characters. The codes returned differ from the fee suffixes: "VV" and "MM"
     * stand for the VI and MC fees.
     */
    private String detectCardType(String input) {
        String methodCode;
        if (TigerPatterns.CREDIT_CARD_VT.matcher(input).matches()) {
            methodCode = "VV";
            Logger.d("", "methodCode = VV");
        } else if (TigerPatterns.CREDIT_CARD_DI.matcher(input).matches()) {
            methodCode = "DI";
            Logger.d("", "methodCode = DI");
        } else if (TigerPatterns.CREDIT_CARD_AX.matcher(input).matches()) {
            methodCode = "AA";
            Logger.d("", "methodCode = AA");
        } else if (input.length() > 5 && TigerPatterns.CREDIT_CARD_MT.matcher(input).matches()) {
            methodCode = "MM";
            Logger.d("", "methodCode = MM");
        } else {
            methodCode = "";
            Logger.d("", "methodCode = empty");
        }
        return methodCode;
    }

    /**
     * Besides the icon, the code is stored as the indicator's tag so it can be restored when
     * switching back from AXS; the price is then recomputed for it.
     */
    private void updateCardIndicatorsAndPrice() {
        if ("VV".equals(mMethodCode)) {
            mCcIndicator.setImageResource(R.drawable.ic_booking_payment_visa);
            mCcIndicator.setVisibility(View.VISIBLE);
        } else if ("DI".equals(mMethodCode)) {
            mCcIndicator.setImageResource(R.drawable.ic_booking_payment_diner);
            mCcIndicator.setVisibility(View.VISIBLE);
        } else if ("MM".equals(mMethodCode)) {
            mCcIndicator.setImageResource(R.drawable.mc_hrz_opt_pos_105_3x);
            mCcIndicator.setVisibility(View.VISIBLE);
        } else if ("AA".equals(mMethodCode)) {
            mCcIndicator.setImageResource(R.drawable.ic_booking_payment_amex);
            mCcIndicator.setVisibility(View.VISIBLE);
        } else {
            mCcIndicator.setVisibility(View.GONE);
        }
        mCcIndicator.setTag(mMethodCode);
        updatePriceByCreditCard();
    }

    /**
     * Returns "" when the indicator has no tag yet.
     */
    private String getMethodCodeFromViewTag() {
        String methodCode = "";
        if (mCcIndicator != null && mCcIndicator.getTag() != null) {
            methodCode = (String) mCcIndicator.getTag();
        }
        return methodCode;
    }

    /**
     * Looks up charges for mMethodCode. When present, the previous payment fee is removed from the
     * cart, then a card fee is added to every passenger under "CC" plus the suffix (VV gives CCVI,
     * MM gives CCMC, DI gives CCDI), or an AXS fee to passenger 0 only. When absent, the fee is
     * removed and zero is used. If the session has no paymentFees at all, the fee stays null and
     * updatePrice treats it as none.
     */
    private void updatePriceByCreditCard() {
        Amount processFee = null;
        Map<String, List<BookingServiceCharge>> paymentFees = getBookingSession().paymentFees;

        if (paymentFees != null) {
            List<BookingServiceCharge> charges = paymentFees.get(mMethodCode);
            CartBooking cart = getBookingSession().getCartBooking();
            if (charges != null && charges.size() > 0) {

                cart.removePaymentFee();

                if (mCurrentPayGroup == mCardGroup) {
                    String code = "CC" + (mMethodCode.equals("VV") ? "VI" : mMethodCode.equals("MM") ? "MC" : mMethodCode);
                    cart.addFeeToAllPassengers(code, charges);
                } else {
                    cart.addFeeToPassenger(mMethodCode, charges, 0);
                }

                UpdateShoppingCartEvent updateShoppingCartEvent = new UpdateShoppingCartEvent();
                BusProvider.getInstance().post(updateShoppingCartEvent);

                // This sum is the fee for one set of charges; updatePrice multiplies it by the
                // passenger count for card payments.
                BigDecimal amount = BookingCalculator.sumServiceCharges(charges);
                String currencyCode = charges.get(0).CurrencyCode;
                processFee = new Amount(amount, currencyCode);
            } else {
                cart.removePaymentFee();
                processFee = new Amount(BigDecimal.ZERO, getBookingSession().getBooking()
                        .getCurrencyCode());
            }
        }

        updatePrice(processFee);
    }


    /**
     * Set text for expiration based on calendar.
     *
     * @param calendar Calendar with year and month set
     */
    protected void setExpirationText(Calendar calendar) {
        // Year and month are kept to reopen the picker; the Calendar itself becomes the tag that
        // validation checks and savePaymentInfoToBooking reads.
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);

        Date d = calendar.getTime();
        mTxtExpiration.setText(d != null ? DateTimeHelper.dateToMMMyyyy(d) : "");
        mTxtExpiration.setTag(calendar);
    }

    /**
     * Verifies that the payment info entered is valid.
     *
     * @return true if all payment related fields are valid, false otherwise.
     */

    public boolean validatePaymentInfo() {
        // Checks run in a fixed order and stop at the first failure, so each tap shows exactly one
        // alert.
        boolean isValid = false;

        /**
         * If CC # is empty, alert missing. Alert invalid card if it's not
         * Empty.
         */
        if (TextUtils.isEmpty(mCardNumber.getText())) {
            showValidationAlert(getString(R.string.v000_invalid_credit_card_number_missing));
        }
        /**
         * Card must be a valid credit card number.
         */
        else if (!BookingPaymentHelper.isValidCardNumber(mCardNumber.getText().toString())) {
            showValidationAlert(getString(R.string.v000_invalid_credit_card_number));
        }
        /**
         * You must present expiration date to continue
         */
        else if (!isValidExpiration()) {
            showValidationAlert(getString(R.string.v000_invalid_credit_card_expiration_date));
        }
        /**
         * Card verification code must match the CVV/CVC pattern.
         */
        else if (!TigerPatterns.CVV_CVC.matcher(mCardCVV.getText().toString()).matches()) {
            showValidationAlert(getString(R.string.v000_invalid_credit_card_cvv));
        }
        /**
         * Prompt user to enter a card holder name. Name field must not be blank.
         */
        else if (TextUtils.isEmpty(mCardHolder.getText()) || mCardHolder.getText().toString().trim().length() == 0) {
            showValidationAlert(getString(R.string.v000_invalid_credit_card_holder));
        } else if (!mCheckbox.isSelected()) {
            showValidationAlert(getString(R.string.v000_invalid_booking_terms_accepted));
        } else {
            isValid = true;
        }

        return isValid;
    }


    /**
     * Shows validation alerts for invalid/missing fields in payment page.
     *
     * @param msg the message / reason for validation failure we are alerting user
     *            about.
     */
    public void showValidationAlert(String msg) {
        // The alert title is the app name; no listener is attached.
        new TigerAlertDialog(getActivity(), getString(R.string.app_name), msg, null)
                .show();
    }

    /**
     * Only checks that a date has been picked; the picker's minimum date keeps it from being
     * earlier than the current day.
     */
    private boolean isValidExpiration() {
        return mTxtExpiration.getTag() != null
                && mTxtExpiration.getTag() instanceof Calendar;
    }

    /**
     * AXS needs no card fields, so accepting the terms is its only check here.
     */
    public boolean validateAXSTerms() {
        boolean isValid = false;
        if (!mCheckbox.isSelected()) {
            showValidationAlert(getString(R.string.v000_invalid_booking_terms_accepted));
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public int getGAScreenName() {
        return R.string.ga_paymentfragment;
    }

    /**
     * **************************************************
     * Begin Layout item
     * * *************************************************
     */

    private void initPriceSections() {
        // Adds rows in the order fares, add-ons, fees and taxes, discounts, then total and balance
        // due. The fares row is always added; each other row only when its cart amount is not
        // null.
        ReceiptSectionExpandLayout layout;
        String text;

        // Total Fares
        layout = insertExpandableSectionRow(mPriceChildren);
        Amount totalFares = mCartHelper.sumTwoAmounts(mCartHelper.departureFare, mCartHelper.returnFare);
        text = getPriceTextFromAmount(totalFares);
        layout.updateTitleLayout(getString(R.string.payment_total_fares), text);

        if (mCartHelper.departureFare != null) {
            text = getPriceTextFromAmount(mCartHelper.departureFare);
            layout.insertDetailsItemLayout(getString(R.string.v000_overview_outbound_fare), text);
        }

        if (mCartHelper.returnFare != null) {
            text = getPriceTextFromAmount(mCartHelper.returnFare);
            layout.insertDetailsItemLayout(getString(R.string.v000_overview_return_fare), text);
        }

        // Addons section
        Amount addons = mCartHelper.totalAddons;
        if (addons != null) {
            layout = insertExpandableSectionRow(mPriceChildren);
            text = getPriceTextFromAmount(addons);
            layout.updateTitleLayout(getString(R.string.v000_overview_addons), text);

            // Insurance
            Amount insurance = mCartHelper.insuranceFee;
            // Insurance is listed under add-ons only when the cart helper says it belongs there.
            if (mCartHelper.shouldInsuranceInAddon(getBookingSession())) {
                text = getPriceTextFromAmount(insurance);
                layout.insertDetailsItemLayout(getString(R.string.v000_text_insurance), text);
            }

            // Others Addons items
            if (mCartHelper.addons != null) {
                for (CartItem cartItem : mCartHelper.addons) {
                    // Seat fees share one seat label; other items are named by add-on code.
                    String name = cartItem.isSeatFee ? getString(R.string.v010_text_seat) : AddonDAO.getNameByCode(cartItem.code);
                    String cartItemText = getPriceTextFromAmount(cartItem.amount);
                    layout.insertDetailsItemLayout(getLabelTextFromAmount(cartItem.count, name), cartItemText);
                }
            }
        }

        // Fees and taxes
        Amount fees = mCartHelper.totalFeesAndTaxes;
        if (fees != null) {
            mFeesTaxesLayout = insertExpandableSectionRow(mPriceChildren);

            text = getPriceTextFromAmount(fees);
            mFeesTaxesLayout.updateTitleLayout(getString(R.string.v000_overview_fees_and_taxes), text);

            // Fees and taxes items
            for (CartItem cartItem : mCartHelper.feesTaxes) {
                text = getPriceTextFromAmount(cartItem.amount);
                Fee fee = FeeDAO.getFee(cartItem.code);
                // Fees missing from FeeDAO are labelled with their raw code.
                String feeName = (fee != null) ? FeeDAO.getName(fee) : cartItem.code;
                mFeesTaxesLayout.insertDetailsItemLayout(getLabelTextFromAmount(cartItem.count, feeName), text);
            }

            // Empty, hidden placeholder at the end of the fee details; updatePrice fills and shows
            // it once a payment fee applies. It exists only when the fees row exists.
            mProcessFeeLayout = mFeesTaxesLayout.insertDetailsItemLayout("", "");
            mProcessFeeLayout.setVisibility(View.GONE);
        }

        // Discounts
        Amount discounts = mCartHelper.totalDiscounts;
        if (discounts != null) {
            layout = insertExpandableSectionRow(mPriceChildren);

            // Formats with BookingHelper directly, the same call getPriceTextFromAmount wraps.
            text = BookingHelper.getFormattedPrice(discounts);
            layout.updateTitleLayout(getString(R.string.v000_overview_discounts), text);

            // Discount items
            for (CartItem cartItem : mCartHelper.discounts) {
                text = BookingHelper.getFormattedPrice(cartItem.amount);
                layout.insertDetailsItemLayout(getLabelTextFromAmount(cartItem.count, cartItem.code), text);
            }
        }

        // Total paid and balance due
        if (mCartHelper.totalPaid != null) {
            layout = insertExpandableSectionRow(mPriceChildren);
            layout.updateTitleLayout(getString(R.string.v000_text_receipt_total),
                    getPriceTextFromAmount(mCartHelper.totalPaid));

            layout = insertExpandableSectionRow(mPriceChildren);
            layout.updateTitleLayout(getString(R.string.v007_text_balance_due), getPriceTextFromAmount(mCartHelper.balanceDue));
        }
    }

    private ReceiptSectionExpandLayout insertExpandableSectionRow(ViewGroup container) {
        // Each row is appended to the end of the container, so rows appear in call order.
        ReceiptSectionExpandLayout rowLayout = new ReceiptSectionExpandLayout(container.getContext());
        container.addView(rowLayout);

        return rowLayout;
    }


    private String getLabelTextFromAmount(int quantity, String itemName) {
        return ShoppingCartHelper.getLabelTextFromAmount(quantity, itemName);
    }

    private String getPriceTextFromAmount(Amount amount) {
        return BookingHelper.getFormattedPrice(amount);
    }

    /**
     * A positive fee is multiplied by the passenger count for card payments: 5.00 per passenger
     * with 3 passengers gives 15.00, and the total shown is balanceDue plus 15.00. A null, zero or
     * negative fee resets mProcessFee to zero, hides the fee row, removes the cart's payment fee
     * and posts a cart update. Nothing happens without a booking and a cart total.
     */
    private void updatePrice(Amount processFee) {
        // Update Process fee
        Booking booking = getBookingSession().getBooking();
        if (booking != null && mCartHelper != null && mCartHelper.total != null) {
            String processFeeStr, price;
            if (processFee != null && processFee.getAmount().doubleValue() > 0) {
                mProcessFee = processFee.getAmount();
                // AXS fees were added to a single passenger in updatePriceByCreditCard, so they
                // are not multiplied.
                if (mCurrentPayGroup != mAXSGroup)
                    mProcessFee = mProcessFee.multiply(new BigDecimal(booking.getPassengers().size()));
                processFeeStr = getProcessFeeLabel(booking);
                price = FormatHelper.currencyFormat(mProcessFee, processFee.getCurrencyCode());

                // Update view
                if (mProcessFeeLayout != null) {
                    mProcessFeeLayout.setVisibility(View.VISIBLE);
                    ReceiptSectionExpandLayout.updateProcessFeeItemLayout(mProcessFeeLayout, processFeeStr, price);
                }
            } else {
                mProcessFee = new BigDecimal(BigInteger.ZERO);
                if (mProcessFeeLayout != null) {
                    mProcessFeeLayout.setVisibility(View.GONE);
                }

                if (getBookingSession() != null) {
                    getBookingSession().getCartBooking().removePaymentFee();
                    BusProvider.getInstance().post(new UpdateShoppingCartEvent());
                }
            }

            // Update total/balance due
            price = FormatHelper.currencyFormat(mCartHelper.balanceDue.getAmount().add(mProcessFee),
                    booking.getCurrencyCode());
            mPriceGroupPrice.setText(price);
            if (mCurrentPayGroup == mCardGroup) {
                mAXSGroupPrice.setText("-");
                mCardGroupPrice.setText(price);
            } else if (mCurrentPayGroup == mAXSGroup) {
                mAXSGroupPrice.setText(price);
                mCardGroupPrice.setText("-");
            }

            // Update Fees/taxes
            BigDecimal feesTaxesDecimal = mProcessFee;
            if (mCartHelper.totalFeesAndTaxes != null) {
                feesTaxesDecimal = mCartHelper.totalFeesAndTaxes.getAmount().add(mProcessFee);
            }

            if (mFeesTaxesLayout != null) {
                mFeesTaxesLayout.updateTitleLayout(getString(R.string.v000_overview_fees_and_taxes),
                        getPriceTextFromAmount(new Amount(feesTaxesDecimal, booking.getCurrencyCode())));
            }
        }
    }

    /**
     * Maps the detected code to the fee suffix to find the card fee. The label's count is the
     * number of passenger fees with that code in the cart's booking, e.g. CCVI on three passengers
     * gives a count of 3.
     */
    private String getProcessFeeLabel(Booking booking) {
        String feeCode;
        String methodCode;
        // detectCardType gives "VV" and "MM" for the cards whose fees are CCVI and CCMC.
        if (mMethodCode.equals("VV")) {
            methodCode = "VI";
        } else if (mMethodCode.equals("MM")) {
            methodCode = "MC";
        } else {
            methodCode = mMethodCode;
        }

        Fee fee = FeeDAO.getCreditCardFee(methodCode);
        feeCode = fee.code;

        CartBooking cart = getBookingSession().getCartBooking();
        // The parameter is replaced by the cart's booking, because the payment fees were added to
        // the cart.
        booking = cart.getBooking();

        return ShoppingCartHelper.getLabelTextFromAmount(
                PassengerFeeHelper.getAllPassengerFeesByCode(booking, feeCode).size(), FeeDAO.getName(fee));
    }

    /**
     * **************************************************
     * End Layout item
     * * *************************************************
     */
}
