/*
 * Draws an aircraft seat map as a custom view and turns taps into seat choices for one passenger
 * at a time. setSeatResponse must run first: it stacks the first equipment's compartments top to
 * bottom on a grid of units, centres narrower ones, and records each passenger's current seat.
 * onMeasure then sets the unit size from the parent width, loads the seat bitmaps and starts a
 * repeating handler that keeps the nav header showing the labels of the compartment scrolled into
 * view. Touches are mapped back to grid cells and checked against passenger, fare and carrier
 * rules. A seat may need a confirmation dialog before it goes to the OnSeatClickedListener, and
 * the caller reports the result back through updateSelection.
 */
package com.pribenix.android.dialog.seatpicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.CompartmentInfo;
import com.pritarel.navitaire.booking.EquipmentProperty;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerTypeInfo;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.SeatAvailabilityResponse;
import com.pritarel.navitaire.booking.SeatInfo;
import com.pribenix.android.R;
import com.pribenix.android.activities.MMBActivity;
import com.pribenix.android.booking.model.FlowType;
import com.pritarel.tma.android.shared.lib.models.Amount;
import com.pribenix.android.models.json.Carrier;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements Runnable so the same instance can be reposted to mHeaderChecker as the header-update
 * task.
 */
public class SeatSelector extends View implements Runnable {
	/**
	 * Every entry of every compartment, of any type, in compartment order; drawing and designator
	 * lookups iterate this list.
	 */
	private List<SeatInfo> mSeats;
	private List<CompartmentInfo> mCompartments;
	
	/**
	 * Per compartment designator, the column and row offsets in units at which its entries are
	 * placed.
	 */
	private Map<String, Float> mCompColPadding;
	private Map<String, Float> mCompRowPadding;
	/**
	 * Per compartment, a Point whose x is the unit column two past the first qualifying aisle seat
	 * (-1 when none is found) and whose y is the compartment width minus that column.
	 */
	private Map<String, Point> mRowPosition;
	private Map<String, List<HeaderObject>> mCompartmentHeader;
	
	/**
	 * Map size in units: the height sums the compartment lengths plus padding, and the width is
	 * that of the widest compartment.
	 */
	private int mHeight = 0;
	private int mWidth = 0;
	/**
	 * Highest row number parsed from any NS seat designator.
	 */
	private int mLastRow;
	
	/**
	 * Indexed [column][row] in units; only the top-left cell of each NS seat is filled, and every
	 * other cell stays null.
	 */
	private SeatInfo[][] mSeatGrid;
	
	private Paint mPaint;
	private TextPaint mTextPaint;
	private Paint mShapePaint;
	
	private Bitmap mSeatStandard;
	private Bitmap mSeatPreferred;
	private Bitmap mSeatFront;
	private Bitmap mSeatOccupied;
	private Bitmap mSeatSelected;
	private Bitmap mSeatUnavailable;
	private Bitmap mSeatTravelPart;
	
	/**
	 * Pixels per unit, set in onMeasure; every drawn position and bitmap size is multiplied by it.
	 */
	private float mUnitSize;
	
	static final int ROW_PADDING = 2;
	static final float SEAT_SIZE = 2f;
	
	private OnSeatClickedListener mOnSeatClickedListener;
	private SeatPickerNavHeader mNavHeader;
	/**
	 * Seat waiting for a confirmation dialog's answer; both dialog paths share it, and it is
	 * cleared when either dialog closes.
	 */
	private SeatInfo tempSeat;
	/**
	 * Passenger number to that passenger's seat; a null value keeps the passenger tracked with no
	 * seat.
	 */
	private Map<Integer, SeatInfo> mSelectedSeats;
	
	private int mCurrentPassenger;
	private boolean mPassengerHasInfant;
	private boolean mPassengerIsChild;
	private FragmentManager mFragmentManager;
	private Activity mActivity;
	private FlowType mFlowType;
	private String deparr;
	private Carrier mCarrier;
	private Map<Integer, Amount> mSeatPrices;

	/**
	 * Created once in onMeasure, on the thread that measures the view, and drives the repeating
	 * run() loop.
	 */
	public Handler mHeaderChecker;
	
	/**
	 * A compartment column label and its x position in units, already shifted by the compartment's
	 * column offset.
	 */
	public class HeaderObject {
		public String indicator;
		public float x;
		
		public HeaderObject(String text, float x) {
			this.x = x;
			this.indicator = text;
		}	
	}
	
	public SeatSelector(Context context, FlowType flowType, FragmentManager fragmentManager) {
		super(context);
		// The context must be an Activity; in the MMB flow it must also be an MMBActivity, because
		// isLowerPriceThanOriginInMMB casts it.
		mActivity = (Activity) context;
		mFlowType = flowType;
		mFragmentManager = fragmentManager;
		
		mPaint = new Paint();
		mPaint.setFilterBitmap(true);
		
		mTextPaint = new TextPaint();
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/museosansrounded500.ttf"));
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextSize(getResources().getDimension(R.dimen.seat_line_number_text_size));	
		
		mShapePaint = new Paint();
		// Opaque light grey used to fill the non-seat block types in onDraw.
		mShapePaint.setARGB(255, 229, 229, 229);
	}

	/**
	 * This gets called when the seat selector is very first opened, it is part of a handler loop with passes every 500ms (refer to mHeaderChecker)
	 */
	@Override
	public void run() {	
		if(mNavHeader != null && mCompartmentHeader != null) {
			// Walks compartments from last to first, so the lowest compartment whose top has been
			// scrolled past wins. Example: row offsets 2 and 12 with a 90-pixel unit give
			// thresholds 0 and 900, so scrollY 1000 picks the second compartment and scrollY 500
			// the first.
			for(int i = mCompartments.size() - 1; i > -1; i--) {
				CompartmentInfo comp = mCompartments.get(i);
				float yRowPos = (mCompRowPadding.get(comp.getCompartmentDesignator()) - ROW_PADDING) * mUnitSize;
				
				// The parent must be a ScrollView, or this cast throws.
				if(((ScrollView) this.getParent()).getScrollY() >= yRowPos) {
					mNavHeader.setContent(mCompartmentHeader.get(comp.getCompartmentDesignator()));
					mNavHeader.invalidate();					
					// Both paths repost every 500 ms until quitting is set, so setting it ends the
					// loop after the current tick.
					if(!quitting)
						mHeaderChecker.postDelayed(this, 500);
					return;
				}
			}
		}	
		if(!quitting)
			mHeaderChecker.postDelayed(this, 500);		
	}
	
	/**
	 * Boolean variable used to determine whether thread is dying or not
	 */
	public boolean quitting = false;
	
	/**
	 * Get seat object based on x-y coordinates
	 */
	private SeatInfo getSeat(int x, int y) {
		// Returns null for any cell outside the grid, so selectSeatAt can probe x-1 or y-1 at the
		// edge without its own bounds checks.
		if(x < 0 || y < 0)
			return null;
		if(x >= mSeatGrid.length || y >= mSeatGrid[x].length)
			return null;
		return mSeatGrid[x][y];
	}
	
	/**
	 * Takes in multiple paxseat data and stores them in a hashmap
	 * @param seatResponse
	 * @param paxSegments
	 * @param passenger
	 * @param deparr
	 * @param mSeatPrices
	 * @param carrier
	 */
	public void setSeatResponse(SeatAvailabilityResponse seatResponse, Map<Integer, PaxSeat> paxSegments,
			Passenger passenger, String deparr, Map<Integer, Amount> mSeatPrices, Carrier carrier) {
		
		// Builds the grid and the seat list first, because getSeatByDesignator below searches
		// mSeats.
		initSeatSelector(seatResponse);
		this.deparr = deparr;
		this.mSeatPrices = mSeatPrices;
		this.mCarrier = carrier;
		
		mSelectedSeats = new HashMap<Integer, SeatInfo>();
		Iterator<Integer> it = paxSegments.keySet().iterator();
		while(it.hasNext()) {
			Integer passengerNumber = it.next();
			PaxSeat paxSeat = paxSegments.get(passengerNumber);
			// A designator that is not on the map gives a null seat, the same as having no seat.
			if(paxSeat != null)
				mSelectedSeats.put(passengerNumber, getSeatByDesignator(paxSeat.getUnitDesignator()));
			else
				mSelectedSeats.put(passengerNumber, null);
		}
		mCurrentPassenger = passenger.getPassengerNumber();
		mPassengerHasInfant = passenger.getInfant() != null;	
		mPassengerIsChild = isPassengerChild(passenger);
		// requestLayout re-runs onMeasure, so the unit size and the height follow the new map
		// dimensions.
		requestLayout();
		invalidate();
	}
	
	/**
	 * Setter
	 * @param seatPickerNavHeader
	 */
	public void setNavHeader(SeatPickerNavHeader seatPickerNavHeader) {
		mNavHeader = seatPickerNavHeader;
	}
	
	/**
	 * This method gets called when SeatSelector is first initialized so that
	 * it could do initial seat-grid mapping.
	 * @param seatResponse
	 */
	public void initSeatSelector(SeatAvailabilityResponse seatResponse) {
		// Only the first equipment entry is read.
		mCompartments = seatResponse.getEquipmentInfos().get(0).getCompartments();
		mLastRow = 0;
		
		mCompColPadding = new HashMap<String, Float>();
		mCompRowPadding = new HashMap<String, Float>();
		mRowPosition = new HashMap<String, Point>();
		
		for(CompartmentInfo comp : mCompartments) {
			// Each compartment starts at the running height plus ROW_PADDING. Example: on a fresh
			// view, lengths 10 and 20 give row offsets 2 and 12, and mHeight ends at 10 + 20 + 2 =
			// 32.
			mCompRowPadding.put(comp.getCompartmentDesignator(), (float) (mHeight + ROW_PADDING));
			mHeight += comp.getLength();
			if(mWidth < comp.getWidth()) {
				mWidth = comp.getWidth();
			}
		}
		mHeight += ROW_PADDING;
		
		for(CompartmentInfo comp : mCompartments) {
			// Integer division centres narrower compartments: a 6-wide compartment in a 10-wide
			// map gets offset 2.
			mCompColPadding.put(comp.getCompartmentDesignator(), (float) ((mWidth - comp.getWidth()) / 2));
		}
		
		mSeatGrid = new SeatInfo[mWidth][mHeight];
		mSeats = new ArrayList<SeatInfo>();
		
		mCompartmentHeader = new HashMap<String, List<HeaderObject>>();
		
		for(CompartmentInfo comp : mCompartments) {
			List<HeaderObject> units = new ArrayList<HeaderObject>();
			int aislePos = -1;
			
			for(SeatInfo seat : comp.getSeats()) {
				mSeats.add(seat);
				
				// Only NS entries enter the touch grid and update mLastRow; LR entries may become
				// header labels; other types stay only in mSeats for drawing.
				if(seat.getSeatType().equals("NS")) {
					int x = seat.getX();
					int y = seat.getY();
					
					// Compartment offsets are whole units, so an odd width difference is
					// truncated: a 7-wide compartment in a 10-wide plane is drawn and stored at
					// column +1 in the grid.
					mSeatGrid[x + mCompColPadding.get(comp.getCompartmentDesignator()).intValue()][y + mCompRowPadding.get(comp.getCompartmentDesignator()).intValue()] = seat;
					
					if(isAisleSeat(seat)) {
						// The first aisle seat whose designator lacks "11" fixes aislePos two
						// units right of its column, which is one seat width; an aisle seat at x=6
						// gives 8.
						if(aislePos == -1 && !seat.getSeatDesignator().contains("11")) {
							aislePos = seat.getX() + 2;
						}	
					}
					
					int seatRow = getSeatRow(seat);
					if(seatRow > mLastRow)
						mLastRow = seatRow;		
				} else if(seat.getSeatType().equals("LR")) {
					// A y of -2 marks a column label above the compartment, while row labels use
					// an x of -2 (see onDraw).
					if(seat.getY() == -2) { // Compartment Row Indicator
						float xHPos = (float) seat.getX().intValue();
						xHPos += mCompColPadding.get(comp.getCompartmentDesignator()).floatValue();
						units.add(new HeaderObject(seat.getText(), xHPos));					
					}
				}
			}
			
			mCompartmentHeader.put(comp.getCompartmentDesignator(), units);
			mRowPosition.put(comp.getCompartmentDesignator(), new Point(aislePos,  comp.getWidth() - aislePos));
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Example: a 1080-pixel parent and a 12-unit-wide map give 90 pixels per unit, and a
		// 32-unit-tall map then requests ceil(32 * 90) = 2880 pixels.
		this.mUnitSize = (float) parentWidth / (float) this.mWidth;
		// setNavHeader must be called before the first measure, since the header is used here
		// without a null check.
		mNavHeader.setUnitSize(this.mUnitSize);
		
		// The handler is created only once, so the header loop starts a second after the first
		// measure and later measures do not restart it.
		if(mHeaderChecker == null) {
			mHeaderChecker = new Handler();
			mHeaderChecker.postDelayed(this, 1000);
			mNavHeader.invalidate();
		}
		
		int height = (int) Math.ceil((float) mHeight * mUnitSize);
		// Bitmaps need mUnitSize, so they are first built here, and only while none exist;
		// passengerSwitch rebuilds them.
		if(this.mSeatStandard == null) {
			loadSeatBitmaps();
		}
		// The height is forced to the map's pixel height, and the width follows the parent's spec.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@SuppressWarnings("unused")
	@Override
	protected void onDraw(Canvas canvas) {
		// Draw actual seat and amenity empty spaces
		for(SeatInfo seat : mSeats) {	
			float xSeatPadding = 0;
			float ySeatPadding = 0;
			
			// Offsets come from the compartment whose designator matches the entry's; if none
			// matches, they stay 0.
			for(CompartmentInfo comp : mCompartments) {
				if(seat.getCompartmentDesignator().equals(comp.getCompartmentDesignator())) {
					xSeatPadding = mCompColPadding.get(seat.getCompartmentDesignator());
					ySeatPadding = mCompRowPadding.get(seat.getCompartmentDesignator());
				}
			}

			float xPos = (seat.getX() + xSeatPadding) * mUnitSize;
			float yPos = (seat.getY() + ySeatPadding) * mUnitSize;
			
			if(seat.getSeatType().equals("NS")) {
				drawSeat(canvas, seat, xPos, yPos);
			} else if(seat.getSeatType().equals("LR")) {
				if(seat.getX() == -2) { // Row Indicator
					xPos = (mRowPosition.get(seat.getCompartmentDesignator()).x + xSeatPadding) * mUnitSize;
					// The paint centres text, so the label sits eight units from the left and one
					// and a half units below its row top: with a 90-pixel unit, x is 720 and y is
					// yPos + 135.
					canvas.drawText(seat.getText(), (7 * mUnitSize) + mUnitSize, yPos + mUnitSize + (mUnitSize / 2f), mTextPaint);
				}
			} else if(seat.getSeatType().equals("LV")) {
			} else if(seat.getSeatType().equals("GY") || seat.getSeatType().equals("BH") 
					|| seat.getSeatType().equals("WG") || seat.getSeatType().equals("EX")) {
				// Blocks are filled with the light grey paint and sized by the entry's own width
				// and height in units.
				canvas.drawRect(xPos, yPos, xPos + (seat.getWidth() * mUnitSize), yPos + (seat.getHeight() * mUnitSize), mShapePaint);
			}
		}
		
		// Draw selected seats
		for(SeatInfo selectedSeat : mSelectedSeats.values()) {
			if(selectedSeat != null) {
				float xSeatPadding = 0;
				float ySeatPadding = 0;
				
				for(CompartmentInfo comp : mCompartments) {
					if(selectedSeat.getCompartmentDesignator().equals(comp.getCompartmentDesignator())) {
						xSeatPadding = mCompColPadding.get(selectedSeat.getCompartmentDesignator());
						ySeatPadding = mCompRowPadding.get(selectedSeat.getCompartmentDesignator());
					}
				}
				
				float xPos = (selectedSeat.getX() + xSeatPadding) * mUnitSize;
				float yPos = (selectedSeat.getY() + ySeatPadding) * mUnitSize;
				
				// The current passenger's seat draws as selected and other passengers' seats as
				// travel partners; when the current passenger has no seat, every other selection
				// draws as occupied.
				if(mSelectedSeats.get(mCurrentPassenger) != null) {
					if(mSelectedSeats.get(mCurrentPassenger).getSeatDesignator().equals(selectedSeat.getSeatDesignator())) {
						canvas.drawBitmap(mSeatSelected, xPos, yPos, mPaint);
					} else {
						canvas.drawBitmap(mSeatTravelPart, xPos, yPos, mPaint);
					}
				} else {
					canvas.drawBitmap(mSeatOccupied, xPos, yPos, mPaint);
				}
			}
		}
	}
	
	private void drawSeat(Canvas canvas, SeatInfo seat, float xPos, float yPos) {
		// Seats taken by others draw as occupied. Open seats draw as unavailable when the current
		// child, or passenger with an infant, may not sit there, and otherwise by group. Any other
		// availability value draws nothing.
		if(seat.getSeatAvailability().equals("Reserved")
				|| seat.getSeatAvailability().equals("HeldForAnotherSession")
				|| seat.getSeatAvailability().equals("Restricted")
				|| seat.getSeatAvailability().equals("CheckedIn"))
		{
			canvas.drawBitmap(mSeatOccupied, xPos, yPos, mPaint);
		} else if(seat.getSeatAvailability().equals(NavitaireEnums.SeatAvailability.Open.name())
				|| seat.getSeatAvailability().equals(NavitaireEnums.SeatAvailability.HeldForThisSession.name())
				|| seat.getSeatAvailability().equals(NavitaireEnums.SeatAvailability.ReservedForPNR.name()))
		{
			if(!isChildAllowed(seat) && mPassengerIsChild) {
				canvas.drawBitmap(mSeatUnavailable, xPos, yPos, mPaint);
			} else if(mPassengerHasInfant && !isInfantAllowed(seat)) {
				canvas.drawBitmap(mSeatUnavailable, xPos, yPos, mPaint);
			} else {
				// Open
				switch(getSeatGroup(seat)) {
					case 0:
						canvas.drawBitmap(mSeatFront, xPos, yPos, mPaint);
						break;
					case 1:
						canvas.drawBitmap(mSeatStandard, xPos, yPos, mPaint);
						break;
					case 2:
						canvas.drawBitmap(mSeatPreferred, xPos, yPos, mPaint);
						break;
					default:
						canvas.drawBitmap(mSeatOccupied, xPos, yPos, mPaint);
						break;
				}
			}
		}
	}

	/** Contruct all bitmaps **/
	private void loadSeatBitmaps() {
		// Every seat is two units square, matching the four-cell neighbourhood that selectSeatAt
		// searches.
		float seatSize = mUnitSize * SEAT_SIZE;
		
		mSeatFront = loadScaledBitmap(seatSize, R.drawable.ic_addons_seats_teal);
		mSeatStandard = loadScaledBitmap(seatSize, R.drawable.ic_addons_seats_yellow);
		mSeatPreferred = loadScaledBitmap(seatSize, R.drawable.ic_addons_seats_green);
		mSeatTravelPart = loadScaledBitmap(seatSize, R.drawable.ic_addons_seats_orange);
		mSeatUnavailable = loadScaledBitmap(seatSize, R.drawable.ic_addons_seats_grey);
		mSeatOccupied = loadScaledBitmap(seatSize, R.drawable.ic_addons_seats_black);
		
		loadSelectedBitmap();
	}
	
	private void loadSelectedBitmap() {		
		float seatSize = mUnitSize * SEAT_SIZE;
		
		// A child gets the child icon even when an infant is also present.
		if(mPassengerIsChild)
			mSeatSelected = loadScaledBitmap(seatSize, R.drawable.ico_seats_child);
		else if(mPassengerHasInfant) {
			mSeatSelected = loadScaledBitmap(seatSize, R.drawable.ico_seats_female_infant);
		} else
			mSeatSelected = loadScaledBitmap(seatSize, R.drawable.ico_seats_male);
	}
	
	private Bitmap loadScaledBitmap(final float mDestSize, final int resId) {
		final Bitmap mOriginalBitmap = BitmapFactory.decodeResource(getResources(), resId);
		
		int width = mOriginalBitmap.getWidth();
		int height = mOriginalBitmap.getHeight();

		// Fit the bitmap inside a square of the destination size
		float scale = Math.min(mDestSize / ((float) width), mDestSize / ((float) height));
		
		Matrix mMatrix = new Matrix();
		mMatrix.postScale(scale, scale);

		Bitmap scaledBitmap = Bitmap.createBitmap(mOriginalBitmap, 0, 0, width, height, mMatrix, false);
		// The decoded full-size bitmap is released once the scaled copy exists.
		mOriginalBitmap.recycle();
		return scaledBitmap;
	}

	public void setOnSeatClickedListener(OnSeatClickedListener onSeatClickedListener) {
		mOnSeatClickedListener = onSeatClickedListener;
	}
	
	/**
	 * Reloads every bitmap because the selected icon depends on the passenger's type; mUnitSize
	 * must already be set by a measure pass.
	 */
	public void passengerSwitch(int passengerId, Passenger passenger) {
 		mCurrentPassenger = passengerId;
 		mPassengerHasInfant = passenger.getInfant() != null;
 		mPassengerIsChild = isPassengerChild(passenger);
 		
		loadSeatBitmaps();
 		invalidate();
 	}

	public interface OnSeatClickedListener {
		public void onSeatClicked(SeatInfo seat);
	}

	/**
	 * updateSelection()
	 * @param seat the selected seat from the fragment
	 */
	public void updateSelection(SeatInfo seat) {
 		// Stores the seat, possibly null, for the current passenger only; this is how listener
 		// results are reported back.
 		mSelectedSeats.put(mCurrentPassenger, seat);
 		invalidate();
 	}
	
	/**
	 * Clears the selected seat of every passenger
	 */
	public void clearSeats() {
		// Keys are kept and values set to null, so every passenger stays tracked with no seat.
		Iterator<Integer> keys = mSelectedSeats.keySet().iterator();
		while(keys.hasNext()) {
			Integer key = keys.next();
			mSelectedSeats.put(key, null);
		}
		invalidate();
	}
	
	public SeatInfo getSeatByDesignator(String designator) {
		// Linear search over all entries; the first designator match wins, and null is returned
		// when nothing matches.
		for(SeatInfo seat : mSeats) {
			if(seat.getSeatDesignator().equals(designator))
				return seat;
		}
		return null;
	}
	
	/**
	 * Get the seatgroup of the specified seat
	 * @param seat
	 * @return
	 */
	public int getSeatGroup(SeatInfo seat) {
		int seatGroup = -1;
		if(seat != null) {
			// Maps raw groups to drawing slots: 4 to 0, 5 to 1 and 3 to 2; any other value, or a
			// null seat, gives -1.
			switch(seat.getSeatGroup()) {
				case 4: // front
					seatGroup = 0;
					break;
				case 5: // standard
					seatGroup = 1;
					break;
				case 3: // preferred
					seatGroup = 2;
					break;
				default:
					break;
			}
		}
		return seatGroup;
	}	
	
	/**
	 * Is the specified seat an aisle seat
	 * @param seat
	 * @return
	 */
	public boolean isAisleSeat(SeatInfo seat) {
		for(EquipmentProperty prop : seat.getPropertyList()) {
			if(prop.getTypeCode().equals("AISLE"))
				return true;
		}
		return false;
	}
	
	/**
	 * Is an infant allowed in the specified seat
	 * @param seat
	 * @return
	 */
	public boolean isInfantAllowed(SeatInfo seat) {
		// Infants are kept out of exit-row and legroom seats, while children are kept out of exit
		// rows only (see isChildAllowed).
		return !isExitRow(seat) && !isLegroom(seat);
	}

	/**
	 * Is the specified seat an exit row
	 * @param seat
	 * @return
	 */
	public boolean isExitRow(SeatInfo seat) {
		boolean isExitRow = false;
		boolean isMatchRow = false;

		for(EquipmentProperty property : seat.getPropertyList()) {
			if(property.getTypeCode().equals("EXITROW")) {
				isExitRow = true;
				break;
			}
		}

		// When the carrier requires confirmation, a seat whose leading row number is in
		// handleRowAsExitRow counts as an exit row even without the EXITROW property.
		if (mCarrier.requireConfirmationBeforeExitRowAssignment) {
			isMatchRow = isCurrentSeatMatchRequrements(seat.getSeatDesignator(), mCarrier.handleRowAsExitRow);
		}

		return isExitRow || isMatchRow;
	}

	/**
	 * Is the specified seat a legroom seat
	 * @param seat
	 * @return
	 */
	public static boolean isLegroom(SeatInfo seat) {
		for(EquipmentProperty property : seat.getPropertyList()) {
			if(property.getTypeCode().equals("LEGROOM")) {
				return true;
			}
		} 
		return false;
	}

	/**
	 * Is a child allowed in the specified seat
	 * @param seat
	 * @return
	 */
	public boolean isChildAllowed(SeatInfo seat) {
		return !isExitRow(seat);
	}
	
	/**
	 * Is the specified passenger a child
	 * @param passenger
	 * @return
	 */
	public boolean isPassengerChild(Passenger passenger) {
		boolean isChild = false;
	
		// Every entry is checked, and any CHD entry marks the passenger as a child.
		for(PassengerTypeInfo ti : passenger.getPassengerTypeInfos()) {
			if(ti.getPaxType().equals("CHD"))
				isChild = true;
		}
		return isChild;
	}
	
	/**
	 * Set while a touch is in progress
	 */
	private boolean isPressing;
	
	/* (non-Javadoc)
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;

		int action = event.getAction();
		float xPos = event.getX();
		float yPos = event.getY();
		
		double column = xPos / mUnitSize;
		// The column and row in units, floored to grid cells below.
		double row = yPos / mUnitSize;
		
		// Example: with a 90-pixel unit, a tap at (400, 1000) lands on column 4, row 11.
		int x = (int) Math.floor(column);
		int y = (int) Math.floor(row);
		
		switch(action) {
			case MotionEvent.ACTION_DOWN:
				isPressing = true;
				invalidate();
				handled = true;
				break;
			case MotionEvent.ACTION_CANCEL:
				isPressing = false;
				invalidate();
				handled = true;
				break;
			case MotionEvent.ACTION_UP:
				// Only a press that started on this view and was not cancelled selects a seat,
				// using the cell under the point where the finger lifts.
				if (isPressing)
					selectSeatAt(x, y);

				isPressing = false;
				invalidate();
				handled = true;
				break;
			default:
				break;
		}
		
		return handled;
	}
	
	/**
	 * Selects the seat a position belongs to
	 * i.e. if user clicks on empty space, check the nearby seats
	 * @param x
	 * @param y
	 */
	public void selectSeatAt(int x, int y) {
		// A seat covers a 2 by 2 block whose top-left cell holds it, so a tap in any of the four
		// cells finds it by probing the cell itself, then the cells to the left, above and
		// above-left. Example: a seat stored at (3, 5) is found from a tap at (4, 6) on the last
		// probe. Only the first non-null probe is used.
		if(getSeat(x, y) != null) {
			if(getSeat(x, y).getSeatType().equals("NS"))
				onSeatTapped(getSeat(x, y));
		} else if(getSeat(x - 1, y) != null) {
			if(getSeat(x - 1, y).getSeatType().equals("NS"))
				onSeatTapped(getSeat(x - 1, y));
		} else if(getSeat(x, y - 1) != null) {
			if(getSeat(x, y - 1).getSeatType().equals("NS"))
				onSeatTapped(getSeat(x, y - 1));
		} else if(getSeat(x - 1, y - 1) != null) {
			if(getSeat(x - 1, y - 1).getSeatType().equals("NS"))
				onSeatTapped(getSeat(x - 1, y - 1));
		}
	}
	
	/**
	 * Handles a tap on the seat, if the passenger may take it
	 * @param seat
	 */
	public void onSeatTapped(SeatInfo seat) {
		// In MMB, a tap on a seat not already reserved for this booking is ignored when that seat
		// costs less than the passenger's originally booked seat.
		if(mFlowType == FlowType.MMB && !seat.getSeatAvailability().equals(NavitaireEnums.SeatAvailability.ReservedForPNR.name()) 
				&& isLowerPriceThanOriginInMMB(seat)) {
			return;
		}
		
		if(mPassengerHasInfant && !isInfantAllowed(seat))
			return;
		
		if(mPassengerIsChild && !isChildAllowed(seat))
			return;
		
		// A seat held by any passenger reacts only when it is the current passenger's own, and
		// then it is passed back to the listener; other passengers' seats are ignored.
		if(isSeatHeld(seat)) {
			if(mSelectedSeats.get(mCurrentPassenger) != null) {
				if(mSelectedSeats.get(mCurrentPassenger).getSeatDesignator().equals(seat.getSeatDesignator())) {
					mOnSeatClickedListener.onSeatClicked(seat);
				}
			}
		} else if(seat.getSeatAvailability().equals(NavitaireEnums.SeatAvailability.Open.name())
				|| seat.getSeatAvailability().equals(NavitaireEnums.SeatAvailability.HeldForThisSession.name())
				|| seat.getSeatAvailability().equals(NavitaireEnums.SeatAvailability.ReservedForPNR.name())) {
			// Raw seat group 3 always asks for exit-row confirmation before the seat reaches the
			// listener.
			if (seat.getSeatGroup() == 3) {
				acceptEmergencyExitSeat(seat);
			} else
				{
					// Non-reclinable rows are checked before exit rows, so a row in both carrier
					// sets shows only the non-reclinable dialog.
					if (mCarrier.requireConfirmationBeforeNonReclinableSeatAssignment &&
							isCurrentSeatMatchRequrements(seat.getSeatDesignator(), mCarrier.handleRowAsNonReclinable)) {
						acceptNonReclinableSeat(seat);
					} else if (mCarrier.requireConfirmationBeforeExitRowAssignment &&
							isCurrentSeatMatchRequrements(seat.getSeatDesignator(), mCarrier.handleRowAsExitRow)) {
						acceptEmergencyExitSeat(seat);
					} else {
						mOnSeatClickedListener.onSeatClicked(seat);
					}
			}
		} else if(seat.getSeatAvailability().equals(NavitaireEnums.SeatAvailability.ReservedForPNR.name())) {		
		}
	}

	/**
	 * NumberFormat parses the designator's leading number in the default locale and stops at the
	 * first letter, so "12A" gives 12, which is compared with each row. With no leading digits it
	 * throws ParseException, which is printed, and the result stays false. A null designator or an
	 * empty row set also gives false.
	 */
	private boolean isCurrentSeatMatchRequrements(String seatDesignator, Set<Integer> rows) {
		boolean match = false;
		if (seatDesignator != null && rows != null && rows.size() > 0){
			for (Integer row : rows) {
				try {
					NumberFormat f = NumberFormat.getInstance();
					Number num = f.parse(seatDesignator);
					if (num.intValue() == row) {
						match = true;
						break;
					}
				} catch(ParseException e) {
					e.printStackTrace();
				}
			}
		}
		return match;
	}

	/**
	 * Handle boolean return from ConfirmExitDialogFragment
	 * @param seat
	 */
	public void acceptEmergencyExitSeat(SeatInfo seat) {
		// Confirming passes the stored seat to the listener, and either answer clears tempSeat.
		tempSeat = seat;
		ConfirmExitDialogFragment.show(mFragmentManager, new ConfirmExitDialogFragment.OnConfirmDialogDismissedListener() {
			@Override
			public void onConfirmDialogClosed(boolean lockIn) {
				if (lockIn) mOnSeatClickedListener.onSeatClicked(tempSeat);
				tempSeat = null;
			}
		});
	}

	/**
	 * Handle boolean return from ConfirmNonRecliableDialogFragment
	 * @param seat
	 */
	public void acceptNonReclinableSeat(SeatInfo seat) {
		tempSeat = seat;
		ConfirmNonRecliableDialogFragment.show(mFragmentManager, new ConfirmNonRecliableDialogFragment.OnConfirmNonRecliableDialogDismissedListener() {
			@Override
			public void onConfirmDialogClosed(boolean lockIn) {
				if (lockIn) mOnSeatClickedListener.onSeatClicked(tempSeat);
				tempSeat = null;
			}
		});
	}
	
	/**
	 * Is the seat cheaper than the booked seat
	 * @param seat
	 * @return
	 */
	private boolean isLowerPriceThanOriginInMMB(SeatInfo seat) {
		// The key joins deparr with the current passenger number; for example, "X" and passenger 2
		// give "X2". mSeatPrices must hold an Amount for the seat's raw group, because a is used
		// without a null check.
		String key = deparr + mCurrentPassenger;
		MMBActivity mmbActivity = (MMBActivity) mActivity;
		Amount a = mSeatPrices.get(seat.getSeatGroup());
		return mmbActivity.getBookingSession().isCheaperThanOriginSelectedSeat(key, a.getAmount());
	}
	
	/**
	 * Is a seat highlighted
	 * @param seat
	 * @return
	 */
	public boolean isSeatHeld(SeatInfo seat) {
		// Compares designators with every non-null selection, so a seat held by any passenger
		// counts as held.
		Collection<SeatInfo> selected = mSelectedSeats.values();
		
		for(SeatInfo sel : selected) {
			if(sel != null) {
				if(sel.getSeatDesignator().equals(seat.getSeatDesignator()))
					return true;
			}
		}
		
		return false;
	}

	/**
	 * Get the row unit of a specified seat
	 * @param seat
	 * @return
	 */
	public int getSeatRow(SeatInfo seat) {
		int seatRow = -1;
		String row = "";
		
		// Strips uppercase letters and parses what remains: "12A" gives 12, and a designator
		// without digits leaves -1.
		row = seat.getSeatDesignator().replaceAll("[A-Z]+", "");
		try {
			seatRow = Integer.parseInt(row);			
		} catch(NumberFormatException nfe) {
			
		}
		
		return seatRow;
	}
}
