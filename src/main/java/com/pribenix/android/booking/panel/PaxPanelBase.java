/*
 * Builds and drives one passenger input panel, used both inside the booking flow (with a passenger
 * index) and on the profile screen (index -1). Construction inflates the layout into the parent,
 * binds the fields and makes this object the click handler. Clicks open list, country and date
 * pickers, whose callbacks store the chosen value as the text of the matching view and as its tag.
 * populateFromModel puts a LocPax or Profile into mPax, saveToModel reads those tags and texts
 * back into mPax and turns it into a Profile, and validateInputs checks the same tags and texts in
 * a fixed order. In profile mode, picking a birth date can reclassify the passenger and notify a
 * listener.
 */
package com.pribenix.android.booking.panel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.tma.android.shared.lib.helper.TMAMinMaxDOBHelper;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.booking.form.PassengersForm;
import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.dao.HonorificDAO;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.dialog.countrypicker.CountryDialogFragment;
import com.pribenix.android.dialog.datepicker.DatePickerDialogFragment;
import com.pribenix.android.dialog.defaultpicker.SimpleListPicker;
import com.pribenix.android.fragments.booking.BaseBookingStepFragment;
import com.pribenix.android.helpers.DateTimeHelper;
import com.pribenix.android.helpers.Helpers;
import com.pribenix.android.models.CodeName;
import com.pribenix.android.models.booking.LocPax;
import com.pribenix.android.models.json.Country;
import com.pribenix.android.models.profiles.Profile;
import com.pribenix.android.utils.pattern.TigerPatterns;
import com.pribenix.android.widgets.listener.OnSingleClickListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class PaxPanelBase extends OnSingleClickListener implements IInputPanel {

    /**
     * Host fragment; its fragment manager shows every picker, and when it is a
     * BaseBookingStepFragment it also supplies the booking used for the passport expiry rule.
     */
    protected Fragment mFragment;
    private LayoutInflater mInflater;
    private ViewGroup mParent;
    private String mTitle;
    /**
     * One of "ADT", "CHD" or "INFT"; it picks the layout, icon, subtitle, honorific list and DOB
     * limits, and the profile date picker can change it after construction.
     */
    protected String mPaxType;
    /**
     * -1 marks a panel built for a profile. Any other value is the passenger's zero-based position
     * in the booking, shown to the user as mIndex + 1.
     */
    protected int mIndex;
    private View mContentView;
    protected Context mContext;
    private OnPaxPrefillListener mListener;
    private OnPaxTypeChangedListener mPaxListener;

    /**
     * Honorifics for mPaxType, built on the first title click and reused on later clicks.
     */
    private List<CodeName> mTitleItems;
    /**
     * Profiles offered by the prefill picker. Only replaced when a non-empty list arrives, so
     * hiding the button keeps the last list.
     */
    private List<CodeName> mPrefillItems;
    /**
     * the min max of date of birth.
     */
    private TMAMinMaxDOBHelper mMinMaxDOB;
    /**
     * enable passport fields.
     */
    public boolean mPassport = false;

    /**
     * Only used for the "passenger x of y" prefix of error dialogs.
     */
    private int mTotalPax;
    protected PassengersForm mForm;
    /**
     * Departure time of the last segment of the last journey. Only set when the host is a
     * BaseBookingStepFragment, which is also the only case in which validatePassExpDate is called.
     */
    private Date mLastTravelDate;
    
    // views
    protected View mLayoutPassport;
    protected View mLayoutPassportInfo;

    protected TextView mBtnPrefill;
    protected TextView mTxtTitle;
    protected EditText mEdtFn;
    protected EditText mEdtLn;
    protected TextView mTxtBirth;
    protected EditText mEdtPassport;
    protected TextView mTxtPassExpDate;
    protected TextView mTxtPassNationality;
    protected TextView mTxtTravellingWith;
    /**
     * Model being edited; null until populateFromModel runs, so saveToModel needs that call first.
     */
    protected LocPax mPax;

    /**
     * Seed date for the birth date picker, kept in Calendar fields with a zero-based month. It is
     * updated only when setDOBText accepts a date.
     */
    protected int mDOByear;
    protected int mDOBmonth;
    protected int mDOBday = 1;
    /**
     * Seed date for the expiry picker, set by initEXPDate and then by each accepted pick.
     */
    private int mEXPyear;
    private int mEXPmonth;
    private int mEXPday = 1;
    /**
     * Position passed to the prefill listener, separate from mIndex so the host can pick its own
     * numbering.
     */
    protected int mPanelIndex;

    /**
     * create a pax panel created from profile (index -1, no DOB limits, no form).
     *
     * @param fragment
     * @param inflater
     * @param parent
     * @param title
     * @param paxType
     * @param index passed on as the total passenger count
     * @param passport
     * @return
     */
    public static PaxPanelBase createPaxPanel(Fragment fragment, LayoutInflater inflater,
                                              ViewGroup parent, String title, String paxType, int index,
                                              boolean passport) {
        // Passes -1 as the index and null limits and form, which puts the panel in profile mode
        // everywhere below.
        return createPaxPanel(fragment, inflater, parent, title, paxType, -1, null, index, null, passport);
    }

    /**
     * 
     * @param fragment
     * @param inflater
     * @param parent
     * @param title
     * @param paxType
     * @param index
     * @param min_max_DOB
     * @param totalPax
     * @param form
     * @param passport
     * @return
     */
    public static PaxPanelBase createPaxPanel(Fragment fragment, LayoutInflater inflater,
                                              ViewGroup parent, String title, String paxType, int index,
                                              TMAMinMaxDOBHelper min_max_DOB, int totalPax, PassengersForm form, boolean passport) {
        PaxPanelBase panelManager = null;
        // paxType must not be null, since equals is called on it. Only "INFT" gets the infant
        // panel; "CHD", "ADT" and any other code get the adult panel.
        if (paxType.equals("INFT")) {
            panelManager = new PaxInfantPanel(fragment, inflater, parent, title, paxType, index,
                    min_max_DOB, totalPax, form, passport);
        } else {
            panelManager = new PaxAdultPanel(fragment, inflater, parent, title, paxType, index,
                    min_max_DOB, totalPax, form, passport);
        }
        return panelManager;
    }

    /**
     * @param fragment
     * @param inflater
     * @param parent
     * @param title
     * @param paxType
     * @param index
     * @param min_max_DOB
     * @param totalPax
     * @param form
     * @param passport
     */
    public PaxPanelBase(Fragment fragment, LayoutInflater inflater, ViewGroup parent, String title,
            String paxType, int index, TMAMinMaxDOBHelper min_max_DOB, int totalPax, PassengersForm form, boolean passport) {
        // These fields must be assigned before inflateView, which reads mPaxType, mIndex,
        // mPassport and mParent. Because inflateView runs from this constructor, a subclass
        // override runs before the subclass's own field initializers.
        mFragment = fragment;
        mInflater = inflater;
        mParent = parent;
        mTitle = title;
        mPaxType = paxType;
        mIndex = index;
        // The parent's context supplies every string and dialog in this class.
        mContext = parent.getContext();
        mMinMaxDOB = min_max_DOB;
        mPassport = passport;
        mTotalPax = totalPax;
        mForm = form;
        if(mFragment instanceof BaseBookingStepFragment) {
            Booking booking = ((BaseBookingStepFragment)mFragment).getBookingSession().getBooking();
            // Assumes the booking has at least one journey and that its last journey has at least
            // one segment; otherwise the index lookups throw.
            mLastTravelDate = booking.getJourneys().get(booking.getJourneys().size()-1).Segments[booking.getJourneys().get(booking.getJourneys().size()-1).Segments.length - 1].STD;
        }

        // The layout must exist before any setter or populate call touches the views.
        inflateView();
        initEXPDate();
    }

    public void setPanelIndex(int panelIndex) {
        this.mPanelIndex = panelIndex;
    }

    /**
     * set the profile prefill items.
     */
    public void setPrefillItems(List<CodeName> items) {
        // Null or an empty list hides the button; the button only exists for panels built with an
        // index other than -1.
        if (items != null && items.size() > 0) {
            mPrefillItems = items;
            mBtnPrefill.setVisibility(View.VISIBLE);
        } else {
            mBtnPrefill.setVisibility(View.GONE);
        }
    }

    /**
     * inflate input panel view.
     */
    public void inflateView() {
        // content
        if (mPaxType.equals("INFT") && mIndex != -1) {// infant in flow
            // The infant layout is only used inside the booking flow; an infant created from a
            // profile gets the adult layout.
            mContentView = mInflater.inflate(R.layout.input_infant_layout, mParent, false);
        } else {
            mContentView = mInflater.inflate(R.layout.input_adult_layout, mParent, false);
        }

        // header
        if (mIndex == -1) { // created from profile
            // hide the header icon.
            mContentView.findViewById(R.id.input_header_icon).setVisibility(View.GONE);
            ((TextView) mContentView.findViewById(R.id.input_header_title))
                    .setText(R.string.v027_text_profile);
        } else {
            // Adults keep the icon defined in the layout; only infants and children swap it.
            if (mPaxType.equals("INFT")) {
                ((ImageView) mContentView.findViewById(R.id.input_header_icon))
                        .setImageResource(R.drawable.ic_booking_passengerinfo_infant);
            } else if (mPaxType.equals("CHD")) {
                ((ImageView) mContentView.findViewById(R.id.input_header_icon))
                        .setImageResource(R.drawable.ic_booking_passengerinfo_child);
            }
            ((TextView) mContentView.findViewById(R.id.input_header_title)).setText(mTitle);
            // The prefill button's tag later holds the last picked profile id so the picker can
            // preselect it.
            mBtnPrefill = (TextView) mContentView.findViewById(R.id.input_header_prefill);
            mBtnPrefill.setOnClickListener(this);
        }

        // sub-header
        if (mPaxType.equals("INFT")) {
            ((TextView) mContentView.findViewById(R.id.input_header_subtitle))
                    .setText(R.string.v003_text_infant);
        } else if (mPaxType.equals("CHD")) {
            ((TextView) mContentView.findViewById(R.id.input_header_subtitle))
                    .setText(R.string.v003_text_child);
        } else {
            ((TextView) mContentView.findViewById(R.id.input_header_subtitle))
                    .setText(R.string.v003_text_adult);
        }

        // title
        mTxtTitle = (TextView) mContentView.findViewById(R.id.txt_pax_title);
        // The whole title row is clickable, not just its text; onSingleClick dispatches on this
        // row's id.
        mContentView.findViewById(R.id.layout_pax_title).setOnClickListener(this);

        // first name
        mEdtFn = (EditText) mContentView.findViewById(R.id.edt_pax_fn);

        // last name
        mEdtLn = (EditText) mContentView.findViewById(R.id.edt_pax_ln);

        // date of birth
        mTxtBirth = (TextView) mContentView.findViewById(R.id.txt_pax_birth);
        mContentView.findViewById(R.id.layout_pax_birth).setOnClickListener(this);

        // passport
        if (mPassport) {
            // Without passport mode the passport views stay unbound and null; every later use is
            // guarded by mPassport.
            inflatePassport();
        }

        // traveling with
        if (mPaxType.equals("INFT") && mIndex != -1) {// infant in flow
            // Only the in-flow infant layout binds this view; it stays null for other panels.
            mTxtTravellingWith = (TextView) mContentView.findViewById(R.id.txt_pax_traveling_with);
            mTxtTravellingWith.setOnClickListener(this);
        }

        // add content view
        mParent.addView(mContentView);

    }

    /**
     * inflate passport views.
     */
    public void inflatePassport() {
        // two views
        mLayoutPassport = mContentView.findViewById(R.id.input_layout_passport);
        mLayoutPassportInfo = mContentView.findViewById(R.id.input_layout_passport_info);

        // Both passport sections are shown only here, which relies on the layout hiding them by
        // default.
        mLayoutPassport.setVisibility(View.VISIBLE);
        mLayoutPassportInfo.setVisibility(View.VISIBLE);

        // passport number
        mEdtPassport = (EditText) mContentView.findViewById(R.id.edt_pax_passport);

        // passport expiration date
        mTxtPassExpDate = (TextView) mContentView.findViewById(R.id.txt_passport_expiration);
        mTxtPassExpDate.setOnClickListener(this);

        // passport nationality
        mTxtPassNationality = (TextView) mContentView.findViewById(R.id.txt_passport_nationality);
        mTxtPassNationality.setOnClickListener(this);
    }

    @Override
    public Profile saveToModel() {
        // The title tag holds an honorific code set by the title picker. When no tag is set, the
        // title already in mPax is kept.
        if (mTxtTitle.getTag() != null) {
            mPax.title = HonorificDAO.getHonorificForCode((String) mTxtTitle.getTag());
        }

        // Names are copied untrimmed; validateInputs trims only for the pattern check.
        mPax.firstName = mEdtFn.getText().toString();
        mPax.lastName = mEdtLn.getText().toString();

        // Only a Calendar tag counts; a missing tag leaves the previous birth date in mPax.
        if (mTxtBirth.getTag() != null && (mTxtBirth.getTag() instanceof Calendar)) {
            mPax.dateOfBirth = ((Calendar) mTxtBirth.getTag()).getTime();
        }

        // Passport values are written only in passport mode, which matches what populateFromModel
        // copies in.
        if (mPassport) {
            if (mTxtPassNationality.getTag() != null) {
                mPax.passportIssuingCountry = CountryDAO.getCountry((String) mTxtPassNationality
                        .getTag());
            }

            if (mTxtPassExpDate.getTag() != null && (mTxtPassExpDate.getTag() instanceof Calendar)) {
                mPax.passportExpirationDate = ((Calendar) mTxtPassExpDate.getTag()).getTime();
            }

            // The passport number is always overwritten, even with empty text, unlike the
            // tag-based fields above.
            mPax.passportNumber = mEdtPassport.getText().toString();
        }

        // mPax keeps the edits, so repeated saves build on the same object.
        return mPax.toProfile();
    }

    @Override
    public void populateFromModel(Profile profile) {
        // Creates a LocPax the first time; later calls copy fields into the existing one. Unlike
        // the LocPax overload, it does not refresh the views.
        if (mPax == null) {
            mPax = new LocPax();
        }
        mPax.id = profile.id;
        mPax.title = profile.honorific;
        mPax.firstName = profile.firstName;
        mPax.lastName = profile.lastName;
        mPax.dateOfBirth = profile.dateOfBirth;
        // Passport fields are copied only when the panel shows them, so other panels keep whatever
        // mPax already had.
        if (mPassport) {
            mPax.passportNumber = profile.passportNumber;
            mPax.passportIssuingCountry = profile.passportIssuingCountry;
            mPax.passportExpirationDate = profile.passportExpirationDate;
        }
    }

    /**
     * populate information from model.
     * 
     * @param pax
     */
    public void populateFromModel(LocPax pax) {
        // On the first call the panel adopts the caller's object itself, so later edits through
        // saveToModel change that shared instance. Later calls copy field by field.
        if (mPax == null) {
            mPax = pax;
        } else {
            mPax.id = pax.id;
            mPax.title = pax.title;
            mPax.firstName = pax.firstName;
            mPax.lastName = pax.lastName;
            mPax.dateOfBirth = pax.dateOfBirth;
            if (mPassport) {
                mPax.passportNumber = pax.passportNumber;
                mPax.passportIssuingCountry = pax.passportIssuingCountry;
                mPax.passportExpirationDate = pax.passportExpirationDate;
            }
        }
        // fillViews pushes mPax into the views, so the pickers and validation see the new values
        // through the views' tags.
        fillViews();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.input_header_prefill:
                // The last picked profile id, or null when none has been picked yet, lets the
                // picker mark the current choice.
                String previousPrefillProfileId = (String) mBtnPrefill.getTag();
                SimpleListPicker.show(mFragment.getFragmentManager(), mPrefillItems,
                        mContext.getString(R.string.profile_picker_select_profile),
                        previousPrefillProfileId, new SimpleListPicker.OnPickedListener() {

                            @Override
                            public void onPicked(String selectedCode, String selectedValue) {
                                if (mListener != null) {
                                    // selectedCode must be numeric text, or Long.parseLong throws
                                    // before the tag is stored. The listener is told before the
                                    // tag changes.
                                    mListener.onPaxPrefill(mPanelIndex, Long.parseLong(selectedCode));
                                }
                                mBtnPrefill.setTag(selectedCode);
                            }
                        });
                break;
            case R.id.layout_pax_title:
                // Built lazily from the current passenger type.
                if (mTitleItems == null) {
                    mTitleItems = HonorificDAO.generateHonorificsForPaxTyp(mPaxType);
                }
                String pickerTitle = mContext.getString(R.string.title_picker_select_title);
                String previousSelectedCode = (String) mTxtTitle.getTag();
                SimpleListPicker.show(mFragment.getFragmentManager(), mTitleItems, pickerTitle,
                        previousSelectedCode, new SimpleListPicker.OnPickedListener() {

                            @Override
                            public void onPicked(String selectedCode, String selectedValue) {
                                // The code goes in the tag for saving and validating; the display
                                // value only goes in the text.
                                mTxtTitle.setTag(selectedCode);
                                mTxtTitle.setText(selectedValue);
                            }
                        });
                break;
            case R.id.layout_pax_birth:// when in flow the index parameter not
                                       // -1
                if (mIndex != -1) {
                    createDatePickerInFlow();
                } else {// index == -1, created from profile.
                    createDatePickerInProfile();
                }
                break;
            case R.id.txt_passport_nationality:
                // The current country code, or null, is passed under "selectedCode" so the country
                // dialog can mark it.
                String selectedCode = (String) mTxtPassNationality.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("selectedCode", selectedCode);
                CountryDialogFragment.show(bundle, mFragment.getFragmentManager(),
                        new CountryDialogFragment.OnCountryPickedListener() {

                            @Override
                            public void onCountryPicked(Country country) {
                                // The tag holds the country code that saveToModel resolves through
                                // CountryDAO.
                                mTxtPassNationality.setTag(country.code);
                                mTxtPassNationality.setText(CountryDAO.getName(country));
                            }
                        });
                break;
            case R.id.txt_passport_expiration:
                // Expiry uses a single picker in both modes; the six-month check against travel
                // happens later, in validateInputs.
                createExpirationPickerInFlow();
                break;

            default:
                break;
        }
    }

    /**
     * the date of birth picker within profile.
     */
    private void createDatePickerInProfile() {
        // Opens at the stored DOB seed. The range is applied after show and covers the oldest
        // adult to the youngest infant, so any passenger type can be picked.
        DatePickerDialogFragment datepicker = DatePickerDialogFragment.show(
                mFragment.getFragmentManager(), mDOByear, mDOBmonth, mDOBday,
                new DatePickerDialogFragment.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picked day becomes midnight UTC with a zero-based month. The
                        // six-argument set leaves the millisecond field as getInstance filled it.
                        Calendar calendar = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
                        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                        setDOBText(calendar);

                        // determine the passenger type based on the birthday.
                        long birthday = calendar.getTime().getTime();
                        // With no limits helper every birthday counts as adult. Otherwise a
                        // birthday later than the infant minimum is INFT, later than the child
                        // minimum is CHD, and anything older is ADT.
                        String newPaxType = "ADT";
                        if (mMinMaxDOB != null) {
                            if (birthday > mMinMaxDOB.getMinDate("INFT")) {
                                newPaxType = "INFT";
                            } else if (birthday > mMinMaxDOB
                                    .getMinDate("CHD")) {
                                newPaxType = "CHD";
                            } else {
                                newPaxType = "ADT";
                            }
                        }
                        // mPaxType changes only when a listener is set and the type really
                        // differs, so without a listener the panel keeps its old type.
                        if (mPaxListener != null && !newPaxType.equals(mPaxType)) {
                            mPaxType = newPaxType;// the passenger type has
                                                  // changed refresh the panel.
                            mPaxListener.onPaxTypeChanged(newPaxType);
                        }
                    }
                });
        // Skipped when no helper was given, which is always the case for panels from the short
        // createPaxPanel.
        if (mMinMaxDOB != null) {
            datepicker.setMinDate(mMinMaxDOB.getMinDate("ADT"));
            datepicker.setMaxDate(mMinMaxDOB.getMaxDate("INFT"));
        }
    }

    /**
     * date of birth picker when booking inside flow.
     */
    private void createDatePickerInFlow() {
        // Unlike the profile picker, the accepted range depends on the current passenger type, and
        // picking never changes that type.
        DatePickerDialogFragment datepicker = DatePickerDialogFragment.show(
                mFragment.getFragmentManager(), mDOByear, mDOBmonth, mDOBday,
                new DatePickerDialogFragment.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
                        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                        setDOBText(calendar);
                    }
                });

        // setDOBText applies the same range again through isValidateDOB, so a date outside it
        // leaves the field unchanged.
        if (mMinMaxDOB != null) {
            datepicker.setMinDate(mMinMaxDOB.getMinDate(mPaxType));
            datepicker.setMaxDate(mMinMaxDOB.getMaxDate(mPaxType));
        }

    }

    /**
     * date of expire picker when booking inside flow.
     */
    private void createExpirationPickerInFlow() {
        // Opens at the expiry seed from initEXPDate or from the last accepted pick.
        DatePickerDialogFragment datepicker = DatePickerDialogFragment.show(
                mFragment.getFragmentManager(), mEXPyear, mEXPmonth, mEXPday, false,
                mContext.getString(R.string.passport_expiration_date_picker_select_expiration_date),
                new DatePickerDialogFragment.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
                        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                        setExpirationDateText(calendar);
                    }
                });

        // The minimum expiry is six months and one day after now, computed in the device's default
        // time zone while picked dates use UTC. For example, a pick made on the 10th of a month
        // must be on or after the 11th, six months later.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 6);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        datepicker.setMinDate(calendar.getTime().getTime());
    }

    /**
     * 
     * @param calendar the date of birth as calendar.
     */
    protected void setDOBText(Calendar calendar) {
        // A rejected date is dropped without any message: the text, tag and seed keep their old
        // values.
        if (isValidateDOB(calendar)) {
            mDOByear = calendar.get(Calendar.YEAR);
            mDOBmonth = calendar.get(Calendar.MONTH);
            mDOBday = calendar.get(Calendar.DAY_OF_MONTH);
            Date time = calendar.getTime();
            // The Calendar stored as the tag is what validateInputs and saveToModel read.
            mTxtBirth.setText(time != null ? DateTimeHelper.dateToMMMddyyyy(time) : "");
            mTxtBirth.setTag(calendar);
        }
    }

    /**
     * initialize default date.
     */
    protected void initDOB() {
        // The seed is today's month and day in UTC with the year moved back by a typical age. In
        // year Y this gives Y-30 for ADT, Y-6 for CHD and Y-1 for any other type.
        Calendar calendar = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
        int yearDifference = calendar.get(Calendar.YEAR);

        if (mPaxType.equals("ADT")) {
            yearDifference -= 30;
            mDOByear = yearDifference;
        } else if (mPaxType.equals("CHD")) {
            yearDifference -= 6;
            mDOByear = yearDifference;
        } else {
            yearDifference -= 1;
            mDOByear = yearDifference;
        }
        mDOBmonth = calendar.get(Calendar.MONTH);
        mDOBday = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * check validate date of birth.
     * 
     * @param calendar
     * @return
     */
    private boolean isValidateDOB(Calendar calendar) {
        // Every date is valid in profile mode or without a limits helper. Otherwise the bounds are
        // inclusive, so a time equal to min or max passes.
        boolean isValid = true;
        if (mMinMaxDOB != null && mIndex != -1) {
            long min = mMinMaxDOB.getMinDate(mPaxType);
            long max = mMinMaxDOB.getMaxDate(mPaxType);
            long time = calendar.getTime().getTime();

            if (time < min || time > max) {
                isValid = false;
            }
        }

        return isValid;
    }

    @Override
    public boolean validateInputs() {
        // 1. check title
        if (mTxtTitle.getTag() == null) {
            showErrorDialog(mContext.getString(R.string.v000_invalid_title));
            return false;
        }

        // 2. check first name
        if (Helpers.isEditTextEmpty(mEdtFn)) {
            showErrorDialog(mContext.getString(R.string.v000_invalid_first_name));
            return false;
        } else if (!TigerPatterns.PASSENGER_NAME.matcher(mEdtFn.getText().toString().trim())
                .matches()) {
            showErrorDialog(mContext.getString(R.string.validation_passenger_name_only_english));
            return false;
        }

        // 3. check last name
        if (Helpers.isEditTextEmpty(mEdtLn)) {
            showErrorDialog(mContext.getString(R.string.v000_invalid_last_name));
            return false;
        } else if (!TigerPatterns.PASSENGER_NAME.matcher(mEdtLn.getText().toString().trim())
                .matches()) {
            showErrorDialog(mContext.getString(R.string.validation_passenger_name_only_english));
            return false;
        }

        // 4. check date of birth
        if (mTxtBirth.getTag() == null || !(mTxtBirth.getTag() instanceof Calendar)) {
            showErrorDialog(mContext.getString(R.string.v000_invalid_date_of_birth));
            return false;
        }

        // 5. check passport
        if (mPassport) {
            // 5.1 check passport number
            if (TextUtils.isEmpty(mEdtPassport.getText().toString())) {
                showErrorDialog(mContext.getString(R.string.v000_invalid_passport_number));
                return false;
            }

            // 5.2 check passport expiration date
            if (mTxtPassExpDate.getTag() == null || !(mTxtPassExpDate.getTag() instanceof Calendar)) {
                showErrorDialog(mContext.getString(R.string.v000_invalid_passport_expiration_date));
                return false;
            } else if (mFragment instanceof BaseBookingStepFragment){
                if(!validatePassExpDate((Calendar)mTxtPassExpDate.getTag())){
                    showErrorDialog(mContext.getString(R.string.v000_invalid_passport_expiration_date_6_months));
                    return false;
                }
            }

            // 5.3 check passport nationality
            if (mTxtPassNationality.getTag() == null) {
                showErrorDialog(mContext.getString(R.string.v000_invalid_passport_issuing_country));
                return false;
            }
        }

        return true;
    }

    /**
     * show input validation error dialog.
     * 
     * @param message the message to show.
     */
    protected void showErrorDialog(String message) {
        // Profile panels show the bare message. Flow panels prefix a label, either the infant text
        // or "passenger x of y" built from mIndex + 1 and mTotalPax; for example, index 0 of 3
        // passengers reads as passenger 1 of 3.
        if (mIndex == -1) {// profile only passenger
            new TigerAlertDialog(mContext, mContext.getString(R.string.app_name), message, null)
                    .show();
        } else {
            if (mPaxType.equals("INFT")) {
                new TigerAlertDialog(mContext, mContext.getString(R.string.app_name),
                        mContext.getString(R.string.v003_text_infant) + "\n" + message, null).show();
            } else {
                new TigerAlertDialog(mContext, mContext.getString(R.string.app_name),
                        mContext.getString(R.string.v003_text_passenger_x_of_x, mIndex + 1,
                                mTotalPax) + "\n" + message, null).show();
            }
        }
    }

    /**
     * Optional; with null, prefill picks only update the button tag.
     */
    public void setOnPaxPrefillListener(OnPaxPrefillListener listener) {
        mListener = listener;
    }

    /**
     * Optional; with null, a profile birth date never changes mPaxType.
     */
    public void setOnPaxTypeChangedListener(OnPaxTypeChangedListener listener) {
        mPaxListener = listener;
    }

    /**
     * Receives mPanelIndex and the picked profile id parsed from the picker code.
     */
    public interface OnPaxPrefillListener {
        void onPaxPrefill(int panelIndex, long profileId);
    }

    /**
     * Called after mPaxType has already been updated, so getPaxType returns the new value inside
     * the callback.
     */
    public interface OnPaxTypeChangedListener {
        void onPaxTypeChanged(String newPaxType);
    }

    /**
     * initialize default date.
     */
    protected void initEXPDate() {
        // Seeds the expiry picker by adding 6 to the zero-based UTC month index and keeping the
        // current year and day. The sum is passed on as it is, with no carry into the year.
        Calendar calendar = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
        mEXPyear = calendar.get(Calendar.YEAR);
        mEXPmonth = calendar.get(Calendar.MONTH) + 6;
        mEXPday = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 
     * @param calendar the expire date as calendar.
     */
    protected void setExpirationDateText(Calendar calendar) {
        // Unlike setDOBText there is no range check here; the picker minimum is the only limit
        // applied before validateInputs.
        mEXPyear = calendar.get(Calendar.YEAR);
        mEXPmonth = calendar.get(Calendar.MONTH);
        mEXPday = calendar.get(Calendar.DAY_OF_MONTH);
        Date time = calendar.getTime();
        mTxtPassExpDate.setText(time != null ? DateTimeHelper.dateToMMMddyyyy(time) : "");
        mTxtPassExpDate.setTag(calendar);
    }

    /**
     * check the passport is valid for six months after the last travel date.
     * 
     * @param calendar
     * @return
     */
    public boolean validatePassExpDate(Calendar calendar) {
        // The cutoff is the last travel date minus one day, plus six months, in the default time
        // zone. With travel on the 10th of a month the cutoff is the 9th six months later: an
        // expiry on the 8th fails, while the 9th passes because before is strict.
        boolean isValid = true;
        Calendar calendarLong = Calendar.getInstance();
        calendarLong.setTime(mLastTravelDate);
        // one day before the last travel date, plus six months
        calendarLong.add(Calendar.DATE, -1);
        calendarLong.add(Calendar.MONTH, 6);
        if(calendar.before(calendarLong)){
            isValid = false;
        }
      return isValid;
    }
    
    /**
     * May differ from the type given at construction after a profile birth date pick.
     */
    public String getPaxType(){
        return mPaxType;
    }
}
