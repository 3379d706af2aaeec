/*
 * Shows a dialog listing each flight segment of a journey with its flight number, departure and
 * arrival station names and times. Between two segments it inserts a layover row whose duration is
 * this segment's departure minus the previous segment's arrival. show() hands the journey over
 * through a field, onCreateView builds all rows from it, and onActivityCreated closes the dialog
 * when no journey is present.
 */
package com.pribenix.android.dialog.flightinfo;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Segment;
import com.pribenix.android.R;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.dialog.BaseDialogFragmentFixedSize;
import com.pribenix.android.helpers.DateTimeHelper;
import com.pribenix.android.models.json.Station;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Dialog for showing more information of a journey
 */
public class FlightInfoDialogFragment extends BaseDialogFragmentFixedSize {
    /**
     * Set only by show() and not kept in the arguments, so an instance created any other way, such
     * as one the system recreates, has a null journey.
     */
    private Journey mJourney;

    public static void show(FragmentManager fm, Journey journey) {
        FlightInfoDialogFragment dlg = new FlightInfoDialogFragment();
        dlg.mJourney = journey;
        showBookingDialogFragment(fm, dlg);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View w = inflater.inflate(R.layout.dialog_info, container, false);
		// When the journey is null, init adds no rows and onActivityCreated then dismisses the
		// dialog.
		init(inflater, w, mJourney);
		
		return w;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Covers an instance that never received a journey through show().
		if (mJourney == null) {
			dismissDialogFragment();
			return;
		}
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.v000_journey_info_journey_info);
	}
	
	private void init(LayoutInflater inflater, View parent, Journey journey) {
		if (journey != null) {
			ViewGroup l = (ViewGroup) parent.findViewById(R.id.info_dialog_container);
			
	        Segment[] segs = journey.Segments;
	        // Scheduled arrival of the segment before this one; it stays null for the first
	        // segment, so no layover row comes before the first flight.
	        Date prevSTA = null;
	        for (Segment s : segs) {
	        	Station depStation = StationDAO.getStation(s.DepartureStation);
	        	if (prevSTA != null) {
	        		// Add information about layover
	                ViewGroup item = (ViewGroup) inflater.inflate(R.layout.info_dialog_layover, l, false);
	                TextView layover = (TextView) item.findViewById(R.id.info_layover);
	                
	                // The layover runs from the previous arrival to this departure. For example,
	                // 9,300,000 ms gives toHours 2, toMinutes 155, and 155 - 120 = 35, so the row
	                // shows 2 hours and 35 minutes.
	                long diff = s.STD.getTime() - prevSTA.getTime();
	                long hours = TimeUnit.MILLISECONDS.toHours(diff);
	                long minutes = TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(hours);
	                layover.setText(
	                		getString(R.string.v000_journey_info_layover_in_x, 
	                				StationDAO.getName(depStation),  hours, minutes));
	                
	                l.addView(item);
	        	}
	        	
	        	// Add information about the flight
            	prevSTA = s.STA;
                // Each segment adds its own flight row after any layover row, so the rows follow
                // the order of journey.Segments.
                ViewGroup item = (ViewGroup) inflater.inflate(R.layout.info_dialog_item, l, false);
                
                TextView tvTitle = (TextView) item.findViewById(R.id.info_title);
                TextView tvDepart = (TextView) item.findViewById(R.id.info_departure_text);
                TextView tvArrive = (TextView) item.findViewById(R.id.info_arrival_text);
                
                // Flight number
                StringBuilder flightNumber = new StringBuilder();
                // Builds the localized flight label, the carrier code and the trimmed flight
                // number, each separated by a space, with a trailing space at the end.
                flightNumber.append(getString(R.string.v002_text_flight))
                	.append(" ")
                	.append(s.FlightDesignator_2.getCarrierCode())
                	.append(" ")
                	.append(s.FlightDesignator_2.getFlightNumber().trim())
                	.append(" ");
                tvTitle.setText(flightNumber.toString());
                
                // Departure text-info
                if (depStation != null) {
                	tvDepart.setText(StationDAO.getName(depStation) + " " 
    						+ DateTimeHelper.dateToEEEddMMMyyyyHHmm(s.STD));
                }
                
                // Arrival text-info
                Station arrStation = StationDAO.getStation(s.ArrivalStation);
                if (arrStation != null) {
                	tvArrive.setText(StationDAO.getName(arrStation) + " " 
                			+ DateTimeHelper.dateToEEEddMMMyyyyHHmm(s.STA));
                }
                
                l.addView(item);
	        }
		}
	}
}
