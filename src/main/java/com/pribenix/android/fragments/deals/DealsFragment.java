/*
 * Shows a pull-to-refresh list of fare deals for one selected departure location. A header row
 * holds the location and sort pickers, and a web view footer shows the terms. At creation the
 * location is taken from the saved preference, or else from the country nearest the device. Deal
 * locations are then loaded, in the background only when the DAO holds none. Next the list view is
 * set up and a loader fetches the deals for that location. Picking another location restarts the
 * loader and saves the choice. Tapping a deal passes matched station codes and a start date to the
 * activity.
 */
package com.pribenix.android.fragments.deals;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritarel.android.shared.async.LoadJsonDataTask;
import com.pritarel.android.shared.listener.AsyncJsonCallbackListener;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.async.content.DealsListLoader;
import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.dao.DealLocationDAO;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.dialog.defaultpicker.SimpleListPicker;
import com.pribenix.android.fragments.BaseFragment;
import com.pribenix.android.helpers.DealsHelper;
import com.pribenix.android.models.CodeName;
import com.pribenix.android.models.content.DealsFare;
import com.pribenix.android.models.content.DealsResponse;
import com.pribenix.android.models.json.Country;
import com.pribenix.android.models.json.DealLocation;
import com.pribenix.android.models.json.Station;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragment with list of the current deals.
 * 
 */
public class DealsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<DealsResponse>, AdapterView.OnItemClickListener {
	public static final String TAG = "DealsFragment";

	/**
	 * Number of header rows ahead of the deals in the list; onItemClick subtracts it from the
	 * clicked position to get the adapter index.
	 */
	protected int mHeaderCount;

	/** key for storing currently selected country */
	private static final String PREF_KEY_SELECTED_COUNTRY = "deals_selected_country";

	protected ListView mListView;

	private DealsListAdapter mAdapter;

	private SwipeRefreshLayout mSwipeRefreshLayout;

	private TextView mDepartFromLabel;

	/**
	 * Terms address of the selected location, set in loadDealsForDealLocation. Together with
	 * mDepartFromOptions being non-null, it tells onActivityCreated that the locations were
	 * already loaded.
	 */
	private String mTermsUrl;
	private WebView mWebView;
	private List<CodeName> mDepartFromOptions;
	private List<CodeName> mSortOptions;

	/** contains code of selected deal location */
	private String mSelectedDealLocation = "SG";
	/**
	 * Last deals received from the loader, kept across view recreation so onActivityCreated can
	 * show them again without reloading. loadSavedSelection sets it to null when the stored
	 * location differs from the current one.
	 */
	private List<DealsFare> mDeals;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before any view exists. loadSavedSelection compares its result with the field's
		// current value, which is "SG" on a fresh instance, and drops cached deals when they
		// differ.
		mSelectedDealLocation = loadSavedSelection();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_deals, container, false);
		mListView = (ListView) v.findViewById(R.id.deals_listview);
		// The inflated root is itself the SwipeRefreshLayout, so it is cast directly instead of
		// being looked up by id.
		mSwipeRefreshLayout = (SwipeRefreshLayout) v;
		mSwipeRefreshLayout.setColorSchemeResources(R.color.tiger_yellow);

		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadDealsForDealLocation();
			}
		});

		return v;
	}

	@Override
	public void onPause() {
		super.onPause();

		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
			mSwipeRefreshLayout.destroyDrawingCache();
			mSwipeRefreshLayout.clearAnimation();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if(getActivity() == null || getActivity().isFinishing()) return;
		// If the locations were not loaded yet, fetching them starts the whole chain: list setup,
		// then the deals. Otherwise the list view is rebuilt for the new view, and the deals are
		// either reloaded or the cached mDeals are shown again.
		if (mTermsUrl == null || mDepartFromOptions == null) {
			loadDealLocations();
		} else {
			initListView();
			if(mDeals == null) {
				loadDealsForDealLocation();
			} else {
				updateListView();
			}
		}
	}

	/**
	 * Loads deal locations
	 */
	private void loadDealLocations() {
		showLoader();

		// The fetch runs on the thread pool only when the DAO is empty, and its listener continues
		// with dealLocationLoaded. Otherwise the chain continues at once on the current thread.
		if (DealLocationDAO.isEmpty()) {
			LoadJsonDataTask asyncTask = new LoadJsonDataTask();
			asyncTask.setListener(new AsyncJsonCallbackListener() {
				@Override
				public void asyncCallBack() {
					dealLocationLoaded();
				}
			});

			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new DealLocationDAO());
		} else {
			dealLocationLoaded();
		}
	}

	/**
	 * Called when deal locations are loaded. Next step is loading deals for
	 * currently selected deal location.
	 */
	public void dealLocationLoaded() {
		// The background callback can arrive when there is no activity, and the adapter and header
		// cannot be built without one.
		if(getActivity() == null) { return; }
		mDepartFromOptions = DealsHelper.getOrderedDealLocationList();

		initListView();

		loadDealsForDealLocation();
	}

	/**
	 * Initializes list view. Empty adapter is attached
	 */
	private void initListView() {
		mAdapter = new DealsListAdapter(getActivity());
		mListView.setOnItemClickListener(this);
		addHeader(mListView);
		addFooter(mListView);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Loads the deals of the currently selected deal location and stores
	 * the selection. This starts the loader.
	 */
	private void loadDealsForDealLocation() {
		// An unknown location code only stops the spinner and loads nothing, so the list keeps
		// what it already showed.
		Map<String, DealLocation> deals = DealLocationDAO.getAllItems();
		DealLocation dealLocation = deals.get(mSelectedDealLocation);
		if (dealLocation == null) {
			dismissLoader();
			return;
		}

		Bundle args = new Bundle();
		// These values reach onCreateLoader, which hands the whole bundle to DealsListLoader.
		args.putString("farelist", DealLocationDAO.getFareList(dealLocation));
		args.putString("tnc", dealLocation.tnc);

		mTermsUrl = DealLocationDAO.getTerms(dealLocation);

		// restartLoader with the fixed id 0 replaces any load still running, so after quick
		// successive picks only the last location's deals arrive in onLoadFinished.
		getLoaderManager().restartLoader(0, args, this);

		// commit writes the choice synchronously, so loadSavedSelection reads it the next time the
		// fragment is created.
		TigerApplication.getApplicationPreferences().edit().putString(PREF_KEY_SELECTED_COUNTRY, mSelectedDealLocation).commit();
	}

	/**
	 * Updates web view and adapter in list view
	 */
	private void updateListView() {
		// The footer reloads the terms page each time deals are shown, so it follows the selected
		// location.
		if (mWebView != null && mTermsUrl != null) {
			mWebView.loadUrl(mTermsUrl);
		}
		if (mAdapter != null) {
			mAdapter.setData(mDeals);
		}
		if(mListView != null && mListView.getVisibility() != View.VISIBLE) {
			mListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * When an item is clicked, open the deal.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count the header rows: with one header, position 1 is deal 0. A tap on the
		// header gives -1 and a tap on the footer gives an index equal to the count, and both are
		// ignored.
		int pos = position - mHeaderCount;
		if (pos < 0 || pos >= mAdapter.getCount()) {
			return;
		}

		DealsFare fare = mAdapter.getItem(pos);

		Bundle extras = new Bundle();
		// Every station is checked against both city names. When several match, the last matching
		// station wins, and a key stays unset when none matches.
		for (Station station : StationDAO.getStations()) {
			if (StationDAO.isStationNameMatchDealName(station, fare.departureCity)) {
				extras.putString("depstation", station.code);
			}

			if (StationDAO.isStationNameMatchDealName(station, fare.destinationCity)) {
				extras.putString("arrstation", station.code);
			}
		}
		// The start date is sent as epoch milliseconds, and only when the deal has one.
		if(fare.trvlStartDate != null) {
			extras.putLong("depdate", fare.trvlStartDate.getTime());
		}

		((MainActivity) getActivity()).showDeal(extras);
	}

	/**
	 * Adds header to the listview
	 */
	protected void addHeader(ListView listView) {
		// Fixed at 1 because exactly one header view is added below.
		mHeaderCount = 1;

		View header = LayoutInflater.from(getActivity()).inflate(R.layout.more_deals_list_header, listView, false);
		initDepartFromPicker(header);
		initSortPicker(header);

		// Passing false makes the header not selectable, so it does not act as a list item.
		listView.addHeaderView(header, null, false);
	}

	private void initDepartFromPicker(View header) {
		mDepartFromLabel = (TextView) header.findViewById(R.id.deals_departing_from);
		// Shows the stored location's name in lower case. After a pick, the label is replaced with
		// the picked name as given.
		mDepartFromLabel.setText(DealLocationDAO.getItemName(mSelectedDealLocation).toLowerCase());
		mDepartFromLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDepartFromPicker();
			}
		});
	}

	private void initSortPicker(View header) {
		// Each code matches a branch of DealsListAdapter.sortListBy, and the adapter's current
		// sort id marks the preselected entry.
		mSortOptions = new ArrayList<CodeName>();
		mSortOptions.add(new CodeName("date", getString(R.string.v013_text_date)));
		mSortOptions.add(new CodeName("departure", getString(R.string.v013_text_departure)));
		mSortOptions.add(new CodeName("dest", getString(R.string.v013_text_destination)));
		mSortOptions.add(new CodeName("fare", getString(R.string.v013_text_price)));

		header.findViewById(R.id.deals_sort).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showSortPicker();
			}
		});
	}

	private void showDepartFromPicker() {
		SimpleListPicker.show(getFragmentManager(), mDepartFromOptions, getString(R.string.v013_text_departing_from), mSelectedDealLocation,
				new SimpleListPicker.OnPickedListener() {
					@Override
					public void onPicked(String selectedId, String selectedName) {
						// Picking the current location again does nothing, so there is no reload
						// and no preference write.
						if (!selectedId.equals(mSelectedDealLocation)) {
							mSelectedDealLocation = selectedId;
							showLoader();
							loadDealsForDealLocation();
							mDepartFromLabel.setText(selectedName);
						}
					}
				});
	}

	private void showSortPicker() {
		SimpleListPicker.show(getFragmentManager(), mSortOptions, getString(R.string.deals_sort_picker_sort_deals), mAdapter.getSortId(), new SimpleListPicker.OnPickedListener() {
			@Override
			public void onPicked(String selectedId, String selectedName) {
				// The adapter is resorted only when a different key is picked; sortListBy also
				// stores the new key.
				if (!selectedId.equals(mAdapter.getSortId())) {
					mAdapter.sortListBy(selectedId);
				}
			}
		});
	}

	/**
	 * Adds footer with the terms and conditions of the deal
	 */
	protected void addFooter(ListView listView) {
		// The client returns true from shouldOverrideUrlLoading, so links tapped inside the terms
		// footer do not navigate.
		mWebView = new WebView(getActivity());
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return true;
			}
		});

		listView.addFooterView(mWebView);
	}

	// Loader callbacks
	@Override
	public Loader<DealsResponse> onCreateLoader(int id, Bundle args) {
		return new DealsListLoader(getActivity(), args);
	}

	@Override
	public void onLoadFinished(Loader<DealsResponse> loader, DealsResponse response) {
		dismissLoader();

		// A null response clears the adapter's list in place. After an earlier load that is the
		// same list object as mDeals, so the cached deals are emptied too.
		if(response == null) {
			mAdapter.setData(null);
			mAdapter.notifyDataSetChanged();
		} else {
			mDeals = response.deals;
			updateListView();
		}
	}

	@Override
	public void onLoaderReset(Loader<DealsResponse> loader) {
		// don't care
	}

	/**
	 * Order of choice: the saved preference; if there is none, the country nearest the device
	 * among those with a deal location; if the result is still null or empty, "SG".
	 */
	private String loadSavedSelection() {
		String country = TigerApplication.getApplicationPreferences().getString(PREF_KEY_SELECTED_COUNTRY, null);

		// first time when there is no previous selection
		if (country == null) {
			// look for the closest location
			Location location = TigerApplication.getInstance().getLocation();
			// With no known device location, country stays null and falls back to "SG" below.
			if (location != null) {
				double lat1 = location.getLatitude();
				double lng1 = location.getLongitude();

				String closestCountry = null;
				// -1 means no distance has been seen yet. Distances are whole metres truncated
				// from distanceBetween, for example 1234.7 m becomes 1234.
				int min = -1;
				for (DealLocation dl : DealLocationDAO.getAllItems().values()) {
					Country item = CountryDAO.getCountry(dl.countryCode);
					if (item != null) {
						float[] dist = new float[3];
						Location.distanceBetween(item.lat, item.lng, lat1, lng1, dist);

						int tmp = (int) dist[0];

						// Strict less-than keeps the first country on ties. Deal locations whose
						// country CountryDAO does not know are skipped.
						if (min == -1 || tmp < min) {
							min = tmp;
							closestCountry = item.code;
						}
					}
				}
				country = closestCountry;
			}
		}

		if (TextUtils.isEmpty(country)) {
			country = "SG";
		}

		// Cached deals belong to another location, so they are dropped and onActivityCreated loads
		// fresh ones.
		if (!country.equals(mSelectedDealLocation)) {
			mDeals = null;
		}

		return country;
	}

	public void showLoader() {
		// Posted to the view's message queue, so setRefreshing runs after the current pass, for
		// example when called from onActivityCreated.
		mSwipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(true);
			}
		});
	}

	public void dismissLoader() {
		// Also makes the list visible. It is called both after a load finishes and when the
		// selected location is unknown.
		mSwipeRefreshLayout.setRefreshing(false);
		mListView.setVisibility(View.VISIBLE);
	}

	@Override
	protected String getTitleForActionBar() {
		return (getString(R.string.v013_text_flight_deals));
	}

	@Override
	public int getGAScreenName() {
		return R.string.ga_deals_fragment;
	}
}
