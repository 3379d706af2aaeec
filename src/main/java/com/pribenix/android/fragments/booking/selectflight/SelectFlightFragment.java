/*
 * Drives the booking step where the user picks an outbound flight and, for round trips, a return
 * flight. onActivityCreated reads the search form from the booking session and builds a day-strip
 * pager adapter and a journey list adapter for each direction, wiring their listeners back into
 * this fragment. Picking a day fills that direction's list through selectDepartureJourneyDate or
 * selectReturnJourneyDate, and picking a journey re-runs validate and starts an itinerary price
 * task. The next button runs selectFlights, which checks the gap between the two journeys and then
 * starts SellFlightTask. onPause cancels a running sell task, and onDetach calls exit on both
 * pager adapters.
 */
package com.pribenix.android.fragments.booking.selectflight;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.JourneyDateMarket;
import com.pritarel.navitaire.booking.PaxPriceType;
import com.pribenix.android.R;
import com.pribenix.android.async.booking.selectflight.GetItineraryPriceTask;
import com.pribenix.android.async.booking.selectflight.SellFlightTask;
import com.pribenix.android.booking.form.SearchFlightForm;
import com.pribenix.android.booking.form.SellFlightForm;
import com.pribenix.android.booking.helper.selectflight.BookingSelectFlightHelper;
import com.pribenix.android.booking.model.EBookingState;
import com.pribenix.android.boxever.campaign.BoxeverUrgency;
import com.pribenix.android.boxever.helper.BoxeverUrgencyHelper;
import com.pribenix.android.boxever.services.TMLBoxeverUrgencyTask;
import com.pribenix.android.dao.CarrierDAO;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.dialog.defaultpicker.SimpleListPicker;
import com.pribenix.android.dialog.flightinfo.FlightInfoDialogFragment;
import com.pribenix.android.dialog.flightinfo.InfoDialogFragment;
import com.pribenix.android.fragments.booking.BaseBookingStepFragment;
import com.pribenix.android.models.CodeName;
import com.pribenix.android.models.json.Carrier;
import com.pribenix.android.widgets.booking.BookingControls;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelectFlightFragment extends BaseBookingStepFragment {
	/**
	 * One fade-in animation is held in a static field and shared by every instance and by both
	 * lists; the static block below sets its length to 450 ms once.
	 */
	private static AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
	
	static {
		mAlphaAnimation.setDuration(450);
	}
	
	private ViewPager mOutboundPager;
	private ListView mOutboundList;
	private ViewPager mInboundPager;
	private ListView mInboundList;
	private SelectFlightViewPagerAdapter mOutboundPagerAdapter;
	private JourneyListAdapter mOutboundListAdapter;
	private SelectFlightViewPagerAdapter mInboundPagerAdapter;
	private JourneyListAdapter mInboundListAdapter;
	private LinearLayout mArrivalContainer;
	private TextView mDepartureEmpty;
	private TextView mReturnEmpty;
	private TextView mDepartingTextHeader;
	private TextView mArrivalTextHeader;
	private TextView mCarrierNotes;
	private TextView mPromoCodeLabel;
	private SearchFlightForm mSearchForm;
	private BookingControls mControls;
	private SellFlightTask mSellTask;
	private View departSortBtn;
	private View arrivalSortBtn;
	private TextView mTigerConnectInfo;
	private TextView mTTInfo;
	private TextView mTRInfo;
	private GetItineraryPriceTask mGetItineraryPriceTask;
	
	@Override
	protected String getTitleForActionBar() {
		return getString(R.string.v000_text_select_flights);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
	    // Only looks up views and attaches click listeners here, because the adapters need the
	    // booking session and are built later in onActivityCreated.
	    View v = inflater.inflate(R.layout.booking_fragment_select_flight, container, false);
        mPromoCodeLabel = (TextView) v.findViewById(R.id.txt_promo_code_applied);
        
        mDepartingTextHeader = (TextView)v.findViewById(R.id.txt_departing_flight_header);
        departSortBtn = v.findViewById(R.id.depart_sort);
        departSortBtn.setOnClickListener(this);
        // The tag holds the current sort key. showSortDialog reads it as the preselected option,
        // and the picker callback overwrites it with the chosen key.
        departSortBtn.setTag("date");
        
        mOutboundPager = (ViewPager) v.findViewById(R.id.departure_scroll_header);
        // Keeps one day page alive on each side of the visible page.
        mOutboundPager.setOffscreenPageLimit(1);
        mOutboundPager.addOnPageChangeListener(new DepartListener());
    	
    	mOutboundList = (ListView) v.findViewById(R.id.departure_list);
    	mOutboundList.setFocusable(false);
    	
    	mArrivalContainer = (LinearLayout)v.findViewById(R.id.arriving_flight_container);
    	mArrivalTextHeader = (TextView)v.findViewById(R.id.txt_arriving_flight_header);
    	arrivalSortBtn = v.findViewById(R.id.arrive_sort);
    	arrivalSortBtn.setOnClickListener(this);
    	arrivalSortBtn.setTag("date");
    	
    	mInboundPager = (ViewPager) v.findViewById(R.id.return_scroll_header);
    	mInboundPager.setOffscreenPageLimit(1);
    	mInboundPager.addOnPageChangeListener(new ReturnListener());
    	
    	mInboundList = (ListView) v.findViewById(R.id.return_list);
    	mInboundList.setFocusable(false);
    	
    	mDepartureEmpty = (TextView) v.findViewById(R.id.departure_empty);
    	mReturnEmpty = (TextView) v.findViewById(R.id.return_empty);
    	mCarrierNotes = (TextView) v.findViewById(R.id.carrier_notes);
    	mTigerConnectInfo = (TextView)v.findViewById(R.id.tiger_connect_info);
    	// Underlines the text so it reads as a link; onSingleClick opens the connecting-flight
    	// info dialog when it is tapped.
    	mTigerConnectInfo.setPaintFlags(mTigerConnectInfo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    	mTigerConnectInfo.setOnClickListener(this);
    	mTTInfo = (TextView)v.findViewById(R.id.tt_fee_info);
    	mTRInfo = (TextView)v.findViewById(R.id.tr_fee_info);
    	
    	initBookingControls(v);
    	
		return v;
	}
	
	private void initBookingControls(View v) {
		mControls = (BookingControls)v.findViewById(R.id.booking_controls);
		// Starts enabled, but onActivityCreated calls validate, which sets the real state from the
		// current selections.
		mControls.setNextEnabled(true);
		mControls.setOnPrevClickListener(this);
		mControls.setOnNextClickListener(this);
	}
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// If the session state is invalid or the search form is missing or invalid, the booking is
		// restarted and no adapters are created.
		if (isValidState()) {
			
			mSearchForm = getBookingSession().searchFlightForm;
			if (mSearchForm != null && mSearchForm.isValid()) {
			    Booking booking = getBookingSession().getBooking();
			    // Runs before refreshResults, which reads the form's depDate and returnDate to
			    // select the pager days.
			    mSearchForm.updateDepArrDate(booking);
			    Journey depJourney = null;
                Journey returnJourney = null;
                
                // The booking's first journey is taken as the departure and its second as the
                // return, and both go to the list adapters' constructors. With no journeys, both
                // stay null.
                if (booking != null && booking.getJourneys() != null) {
            	   if (booking.getJourneys().size() > 0)
                        depJourney = booking.getJourneys().get(0);
            	   if (booking.getJourneys().size() > 1)
                       returnJourney = booking.getJourneys().get(1);
                }
	            
				// An empty promo code is treated the same as null, so the label stays hidden.
				if (mSearchForm.promoCode != null && !mSearchForm.promoCode.equals("")) {
					mPromoCodeLabel.setText(getString(R.string.promotion_code_applied, mSearchForm.promoCode));
					mPromoCodeLabel.setVisibility(View.VISIBLE);
				}
				
				// The final flag is false here and true for the inbound adapter below; it is the
				// only constructor argument that differs between the two directions.
				mOutboundPagerAdapter = new SelectFlightViewPagerAdapter(getActivity(), mSearchForm.currencyCode, mOutboundPager, false);
				mOutboundListAdapter = new JourneyListAdapter(getActivity(), depJourney);
				mOutboundPager.setAdapter(mOutboundPagerAdapter);
		    	mOutboundList.setAdapter(mOutboundListAdapter);
		    	
		    	mOutboundPagerAdapter.setOnDaySelectedListener(new SelectFlightViewPagerAdapter.OnDaySelectedListener() {
					@Override
					public void onDaySelected(JourneyDateMarket market, boolean inThePast) {
						selectDepartureJourneyDate(market, inThePast);
					}
		    	});
		    	// Outbound selection also updates the connecting-flight link, which is driven only
		    	// by the departure journey. The inbound listener below only revalidates and
		    	// reprices.
		    	mOutboundListAdapter.setOnJourneySelectedListener(new JourneyListAdapter.OnJourneySelectedListener() {
		    		public void OnJourneySelected(Journey journey) {
		    			showTigerConnectInfo(journey);
		    			validateAndGetItineraryPrice();
		    		}
		    	});
		    	mOutboundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Tapping the row that is already selected does nothing; only a change of
						// position calls setSelected.
						if (mOutboundListAdapter.getSelectedIndex() != position) {
							mOutboundListAdapter.setSelected(position);
						}
					}
				});
		    	
		    	mInboundPagerAdapter = new SelectFlightViewPagerAdapter(getActivity(), mSearchForm.currencyCode, mInboundPager, true);
		    	mInboundListAdapter = new JourneyListAdapter(getActivity(), returnJourney);
		    	mInboundPager.setAdapter(mInboundPagerAdapter);
		    	mInboundList.setAdapter(mInboundListAdapter);
		    	
		    	mInboundPagerAdapter.setOnDaySelectedListener(new SelectFlightViewPagerAdapter.OnDaySelectedListener() {
					@Override
					public void onDaySelected(JourneyDateMarket market, boolean inThePast) {
						selectReturnJourneyDate(market, inThePast);
					}
				});
		    	
		    	mInboundListAdapter.setOnJourneySelectedListener(new JourneyListAdapter.OnJourneySelectedListener() {
		    		public void OnJourneySelected(Journey journey) {
		    			validateAndGetItineraryPrice();
		    		}
		    	});
		    	mInboundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (mInboundListAdapter.getSelectedIndex() != position) {
							mInboundListAdapter.setSelected(position);
						}
					}
				});
		    	
		    	// One listener is shared by both lists and opens the flight details dialog for the
		    	// tapped journey.
		    	JourneyListAdapter.OnJourneyInfoClickListener infoListener =  new JourneyListAdapter.OnJourneyInfoClickListener() {
		    		public void OnJourneyInfoClicked(Journey journey) {
		    			FlightInfoDialogFragment.show(getFragmentManager(), journey);
		    		}
		    	};
		    	
		    	mOutboundListAdapter.setOnJourneyInfoClickListener(infoListener);
		    	mInboundListAdapter.setOnJourneyInfoClickListener(infoListener);
		    	
		    	// refreshResults must run after both pager adapters are set, because it calls
		    	// setSelected on them. validate then sets the next button from the initial
		    	// selections.
		    	refreshResults();
		    	validate();
		    	
		    	// The urgency request runs on the thread pool. The callback may arrive after the
		    	// fragment has gone, so it first checks that the activity still exists, is not
		    	// finishing and the fragment is still added.
		    	new TMLBoxeverUrgencyTask("SelectFlights.aspx", new TMLBoxeverUrgencyTask.OnBoxeverUrgencyCompleted() {
                    @Override
                    public void onUrgencyResult(BoxeverUrgency urgency) {
                        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                            // The count is compared as a string: null or "0" shows nothing, and a
                            // value such as "3" shows the urgency message with that count.
                            if (urgency.count != null && !urgency.count.equals("0")) {
                                String text = getString(R.string.boxever_urgency_selectflight, urgency.count);
                                BoxeverUrgencyHelper.showUrgency(SelectFlightFragment.this.getActivity(), text);
                            }
                        }
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else {
				super.restartBooking();
			}
		}
		else {
			super.restartBooking();
		}
	}
	
	/**
	 * When the user swipes to another outbound page, refreshes the adapter's selection and then
	 * loads the displayed days. The scroll callbacks are deliberately empty.
	 */
	class DepartListener implements ViewPager.OnPageChangeListener {
	    @Override
	    public void onPageScrollStateChanged(int state) {
	    }
	    @Override
	    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	    }
	    @Override
	    public void onPageSelected(int whatPage) {
	    	mOutboundPagerAdapter.refreshSelection();
	    	mOutboundPagerAdapter.loadDisplayed();
	    }
	}
	
	/**
	 * Same handling as DepartListener, applied to the return pager adapter.
	 */
	class ReturnListener implements ViewPager.OnPageChangeListener {
	    @Override
	    public void onPageScrollStateChanged(int state) {
	    }
	    @Override
	    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	    }
	    @Override
	    public void onPageSelected(int whatPage) {
	    	mInboundPagerAdapter.refreshSelection();
	    	mInboundPagerAdapter.loadDisplayed();
	    }
	}
	
	@Override
	public void onPause() {
		// Only a task that has not finished is cancelled; passing true allows its worker thread to
		// be interrupted.
		if (mSellTask != null && mSellTask.getStatus() != AsyncTask.Status.FINISHED) {
			mSellTask.cancel(true);
		}
		Crouton.cancelAllCroutons();
		
		super.onPause();
	}
	
	@Override
	public void onDetach() {
        // The adapters are null when onActivityCreated restarted the booking instead of building
        // them.
        if (mOutboundPagerAdapter != null)
            mOutboundPagerAdapter.exit();
        if (mInboundPagerAdapter != null)
            mInboundPagerAdapter.exit();
		super.onDetach();
	}
	
	@Override
	public void onSingleClick(View v) {
		switch(v.getId()) {
		case R.id.btn_previous:
			getFlowFragment().goToStep(EBookingState.SEARCH_FLIGHT);
			break;
		case R.id.btn_next:
		    // validate is checked again so a tap with an incomplete selection does nothing.
		    if (validate()) {
		        selectFlights();
		    }
			break;
		case R.id.depart_sort:
			showSortDialog((String)v.getTag(), true);
			break;
		case R.id.arrive_sort:
			showSortDialog((String)v.getTag(), false);
			break;
		case R.id.tiger_connect_info:
			InfoDialogFragment.show(getFragmentManager(), getString(R.string.v002_text_tigerconnect_info_title),
										getString(R.string.v002_text_tigerconnect_info_text));
			break;
		}
	}
	
	private void showSortDialog(String currentSort, final boolean depart) {
		// The codes "date" and "fare" are the keys handed to sortListBy and stored in the sort
		// button tags.
		List<CodeName> sortList = new ArrayList<CodeName>();
		sortList.add(new CodeName("date", getString(R.string.v023_text_date)));
		sortList.add(new CodeName("fare", getString(R.string.v013_text_price)));
		
		SimpleListPicker.show(getFragmentManager(), sortList, getString(R.string.v013_button_title_sort), currentSort, 
				new SimpleListPicker.OnPickedListener() {			
					@Override
					public void onPicked(String sort, String name) {
						// depart selects which list adapter and which button tag receive the
						// chosen key; nothing happens if that adapter was never created.
						if (depart) {
							if (mOutboundListAdapter != null) {
								mOutboundListAdapter.sortListBy(sort);
								departSortBtn.setTag(sort);
							}
						} else {
							if (mInboundListAdapter != null) {
								mInboundListAdapter.sortListBy(sort);
						    	arrivalSortBtn.setTag(sort);
							}
						}
					}
				});
	}
	
	private void refreshResults() {
		if (mSearchForm != null) {
			mOutboundPagerAdapter.setSelected(mSearchForm.depDate);
			// For one-way searches the whole return section is hidden and the inbound pager gets
			// no selected date.
			if (mSearchForm.isRoundTrip) {
				mInboundPagerAdapter.setSelected(mSearchForm.returnDate);
				mArrivalTextHeader.setVisibility(View.VISIBLE);
				mArrivalContainer.setVisibility(View.VISIBLE);
			} else {
				mArrivalTextHeader.setVisibility(View.GONE);
				mArrivalContainer.setVisibility(View.GONE);
			}
			updateHeaders();
		}
	}
	
	private void updateHeaders() {
		String departStation = mSearchForm.depStation;
		String arriveStation = mSearchForm.arrStation;
		// The return header lists the stations in reverse: with stations A and B, the departure
		// header reads "name of A - name of B" and the return header "name of B - name of A". If
		// either station is null, both headers keep their old text.
		if(departStation != null && arriveStation != null) {
			String header = StationDAO.getName(departStation) + " - " + StationDAO.getName(arriveStation);
			mDepartingTextHeader.setText(header);
			
			header = StationDAO.getName(arriveStation) + " - " + StationDAO.getName(departStation);
			mArrivalTextHeader.setText(header);
		}
	}
	
	private void showTigerConnectInfo(Journey foundJourney) {
	    // The connecting-flight link shows only for multi-segment journeys. A journey of 2
	    // segments makes it visible, while null or a single segment hides it.
	    if (foundJourney == null)
	        mTigerConnectInfo.setVisibility(View.GONE);
	    else if (foundJourney.Segments.length > 1) {
			mTigerConnectInfo.setVisibility(View.VISIBLE);
		} else {
			mTigerConnectInfo.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds one note line per carrier code that CarrierDAO knows; unknown codes are skipped. Both
	 * directions call this and share one notes view, so the most recently loaded market's notes
	 * replace the previous ones.
	 */
	private void displayCarrierNotes(JourneyDateMarket market) {
		if (getActivity() != null) {
			StringBuilder notes = new StringBuilder();
			Carrier ttCarrier = null;
			for (String carrierCode : market.getCarrierCodes()) { 
				Carrier carrier = CarrierDAO.getCarrier(carrierCode);
				if (carrier != null) {
					if (notes.length() > 0) {
						notes.append("\n");
					}
					// The "tt" carrier, matched case-insensitively, is held back and handled after
					// the loop; it also makes the fee info view visible.
					if (carrierCode.equalsIgnoreCase("tt")) {
						mTTInfo.setVisibility(View.VISIBLE);
						ttCarrier = carrier;
					} else	{
						notes.append(getString(R.string.v000_text_designated_flights_x_by_x, carrierCode, carrier.name));
					}
				}
			}
			
			if (ttCarrier != null) {
				// On a VA fee route the fee view shows the VA disclaimer and a carrier disclaimer
				// is appended to the notes. Otherwise "tt" gets the same designated-flights line
				// as the other carriers.
				if (BookingSelectFlightHelper.isVAFeeRoute(market.DepartureStation, market.ArrivalStation)) {
					mTTInfo.setText(R.string.va_fee_disclaimer);
					notes.append(getString(R.string.va_carrier_disclaimer));
				} else {
					notes.append(getString(R.string.v000_text_designated_flights_x_by_x, ttCarrier.code, ttCarrier.name));
				}
			}
			
			// Notes with no text hide the view, for example when no code matched a known carrier.
			if (notes.length() > 0) {
				mCarrierNotes.setText(notes.toString());
				mCarrierNotes.setVisibility(View.VISIBLE);
			} else	{
				mCarrierNotes.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Replaces the outbound list with the market's journeys, or with an empty list when market is
	 * null. The list height is recalculated and the carrier notes shown only when a market exists.
	 */
	void selectDepartureJourneyDate(JourneyDateMarket market, boolean inThePast) {
		if(market != null)
		{
			mOutboundListAdapter.setData(market.Journeys);
			mOutboundListAdapter.notifyDataSetChanged();
			setListViewHeightBasedOnChildren(mOutboundList);
			displayCarrierNotes(market);
		}
		else {
			mOutboundListAdapter.setData(new ArrayList<Journey>());
			mOutboundListAdapter.notifyDataSetChanged();
		}
		
		// An empty list is shown as a message. A past date reads as having no flights, and any
		// other date reads as still retrieving, because data for that day may not have loaded yet.
		if (mOutboundListAdapter.getCount() == 0)
		{
			mDepartureEmpty.setVisibility(View.VISIBLE);
			if (inThePast) {
				mDepartureEmpty.setText(R.string.v002_text_no_flights_this_date);
			} else {
				mDepartureEmpty.setText(R.string.v002_text_retrieving_flights);
			}
			mOutboundList.setVisibility(View.GONE);
		}
		else
		{
			mDepartureEmpty.setVisibility(View.GONE);
			mOutboundList.setVisibility(View.VISIBLE);
			mOutboundList.startAnimation(mAlphaAnimation);
		}
		
		// The list contents have just changed, so the next button state and the price are
		// recomputed.
		validateAndGetItineraryPrice();
	}
	
	/**
	 * Mirrors selectDepartureJourneyDate for the return list and its empty-state message.
	 */
	void selectReturnJourneyDate(JourneyDateMarket market, boolean inThePast) {
		if(market != null)
		{
			mInboundListAdapter.setData(market.Journeys);
			mInboundListAdapter.notifyDataSetChanged();
			setListViewHeightBasedOnChildren(mInboundList);
			displayCarrierNotes(market);
		}
		else {
			mInboundListAdapter.setData(new ArrayList<Journey>());
			mInboundListAdapter.notifyDataSetChanged();
		}
		
		if (mInboundListAdapter.getCount() == 0)
		{
			mReturnEmpty.setVisibility(View.VISIBLE);
			if (inThePast) {
				mReturnEmpty.setText(R.string.v002_text_no_flights_this_date);
			} else {
				mReturnEmpty.setText(R.string.v002_text_retrieving_flights);
			}
			mInboundList.setVisibility(View.GONE);
		}
		else
		{
			mReturnEmpty.setVisibility(View.GONE);
			mInboundList.setVisibility(View.VISIBLE);
			mInboundList.startAnimation(mAlphaAnimation);
		}
		
		validateAndGetItineraryPrice();
	}
	
	/**
	 * Collects the selected journeys into a SellFlightForm and starts the sell task. It is reached
	 * only after validate has confirmed that the required selections exist.
	 */
	public void selectFlights() {

		SellFlightForm form = new SellFlightForm();
		form.selectedJourney = mOutboundListAdapter.getSelectedJourney();
		
		if (mSearchForm.isRoundTrip) {
			form.selectedReturnJourney = mInboundListAdapter.getSelectedJourney();
			
			Journey outboundJourney = form.selectedJourney;
			// Compares the outbound arrival time of its last segment with the departure time of
			// the return's first segment.
			Date outboundDate = outboundJourney.Segments[outboundJourney.Segments.length - 1].STA;
			Date inboundDate = form.selectedReturnJourney.Segments[0].STD;
			
			// check if journeys overlap
			if (inboundDate.before(outboundDate)) {
				new TigerAlertDialog(getActivity(), 
						getString(R.string.app_name), 
						getString(R.string.v000_invalid_journeys_overlap), 
						null).show();
				return;
			}
			// toHours truncates, so a gap of 1 h 59 min gives 1 and is rejected, while exactly 2 h
			// is accepted.
			long timeDiff = inboundDate.getTime() - outboundDate.getTime();
			long hours = TimeUnit.MILLISECONDS.toHours(timeDiff);
			if (hours < 2) {
				new TigerAlertDialog(getActivity(), 
						getString(R.string.app_name), 
						getString(R.string.v000_invalid_time_between_journeys_is_too_short), 
						null).show();
				return;
			}
		}
		
		// The task is kept in mSellTask so onPause can cancel it if it is still running.
		mSellTask = new SellFlightTask(getFlowFragment(), form);
		mSellTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
    /**
     * Sizes a list to show every row at once by measuring each row without limits and adding the
     * dividers between rows. For example, 3 rows of 100 px with 2 px dividers give 300 + 2 × 2 =
     * 304 px. Every row view must contain R.id.select_flight_item_container.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
        	View view = listAdapter.getView(i, null, listView);
        	view = view.findViewById(R.id.select_flight_item_container);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural height.
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
    
    @Override
    public int getGAScreenName() {
    	return R.string.ga_selectflightfragment;
    }
	
	/**
	 * Returns false and leaves the button unchanged when the form or the outbound adapter is
	 * missing. Otherwise it requires an outbound selection and, for round trips, an inbound
	 * selection, where -1 means nothing is selected.
	 */
	private boolean validate() {
		// enable next only when the required journeys are selected
		boolean enabled = false;
		if (mSearchForm != null && mOutboundListAdapter != null) {
			enabled = true;
			if (mOutboundListAdapter.getSelectedIndex() == -1) {
				enabled = false; //no departure selected;
			} else if (mSearchForm.isRoundTrip && mInboundListAdapter.getSelectedIndex() == -1) {
				enabled = false; //no arrival selected;
			}
			mControls.setNextEnabled(enabled);
		}
		return enabled;
	}
	
	// validate the selection and load the price breakdown
	private void validateAndGetItineraryPrice() {
		if (validate()) {
			getItineraryPrice();
		}
	}
	
	/**
	 * The journeys are sent in outbound-then-return order. Passenger price types come from the
	 * adult and child counts on the search form.
	 */
	private void getItineraryPrice() {
		if (mOutboundListAdapter != null && mSearchForm != null) {
			List<Journey> journeys = new ArrayList<Journey>();
			journeys.add(mOutboundListAdapter.getSelectedJourney());
			if (mSearchForm.isRoundTrip && mInboundListAdapter != null) {
			    journeys.add(mInboundListAdapter.getSelectedJourney());
			}
			
			List<PaxPriceType> paxPriceTypes = 
			        BookingSelectFlightHelper.createPaxPriceTypes(mSearchForm.numAdults, mSearchForm.numChildren);
			
			// Cancels the previous price request before starting a new one, so only the latest
			// selection's request stays live.
			if (mGetItineraryPriceTask != null)
				mGetItineraryPriceTask.cancel(true);
			mGetItineraryPriceTask = new GetItineraryPriceTask(getFlowFragment(), 
			        journeys,
			        mSearchForm.currencyCode, 
			        paxPriceTypes, 
			        mSearchForm.promoCode, 
			        mSearchForm.residentCountry);
			mGetItineraryPriceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	
}
