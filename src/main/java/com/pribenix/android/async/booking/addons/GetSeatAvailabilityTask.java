/*
 * Fetches seat availability for one segment off the UI thread and hands the response to an
 * optional listener. Unlike the other tasks here, it extends AsyncTask directly and keeps its own
 * exception fields and error handling. Any failure shows an error dialog, and dismissing that
 * dialog posts RestartBookingEvent on the bus.
 */
package com.pribenix.android.async.booking.addons;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.pritarel.navitaire.booking.SeatAvailabilityResponse;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.R;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.eventbus.BusProvider;
import com.pribenix.android.eventbus.RestartBookingEvent;

public class GetSeatAvailabilityTask extends AsyncTask<Void, Void, SeatAvailabilityResponse> {

	private BookingService mBookingService;
	private BookingSession mSession;
	private Activity mActivity;
	private Segment mSegment;

    /**
     * Both fields are written in doInBackground and read in onPostExecute. A SOAP fault is caught
     * first, so at most one of them is set.
     */
    protected Exception mException;
    protected SoapFaultException mSoapFaultException;
    
    public interface OnSeatAvailabilityReceived
    {
    	void OnSeatsRetrieved(SeatAvailabilityResponse response);
    }
    
    /**
     * Must be set before the task finishes; otherwise the response is silently dropped.
     */
    private OnSeatAvailabilityReceived mListener;

    
	/**
	 * The IFlowActivity is cast to Activity, which the dialogs later use as their context.
	 */
	public GetSeatAvailabilityTask(IFlowActivity activity, Segment segment) {
		mActivity = (Activity) activity;
		mBookingService = activity.getBookingService();
		mSession = activity.getBookingSession();
		mSegment = segment;
	}

	@Override
	protected SeatAvailabilityResponse doInBackground(Void... params) {
		
		SeatAvailabilityResponse response = null;
        try 
        {            
            response = mBookingService.getSeatAvailability(mSession, mSegment);
        } 
        catch (SoapFaultException e) 
        {
            mSoapFaultException = e;
        } 
        catch (Exception e) 
        {
            mException = e;
        }
		
		// This is null whenever an exception was caught.
		return response;
	}

    @Override
    protected void onPostExecute(SeatAvailabilityResponse response) {
        super.onPostExecute(response);
        
        if(mSoapFaultException != null)
        {
        	handleSoapException();
        }
        else if(mException != null)
        {
        	handleException();
        }
        else 
        {
        	// A null response with no recorded error leads to no callback and no dialog.
        	if(response != null)
        	{
        		if(mListener != null)
        		{
        			mListener.OnSeatsRetrieved(response);
        		}
        	}
        }
    }
    
    public void setOnSeatAvailabilityReceivedListener(
    		OnSeatAvailabilityReceived listener) {
		mListener = listener;
	}

    /**
     * This handler and handleException build the same dialog. Dismissing either one is what starts
     * the booking restart.
     */
    public void handleSoapException()
	{
		TigerAlertDialog dialog = new TigerAlertDialog(mActivity, 
				R.string.app_name, 
				R.string.v000_text_an_unexpected_error_has_occured_try_again,
                new DialogInterface.OnDismissListener() {
        			
        			@Override
        			public void onDismiss(DialogInterface dialog) {
        				postRestartBookingEvent();
        			}
        		});
        
		dialog.show();
	}

    public void handleException()
	{
		TigerAlertDialog dialog = new TigerAlertDialog(mActivity, 
				R.string.app_name, 
				R.string.v000_text_an_unexpected_error_has_occured_try_again,
                new DialogInterface.OnDismissListener() {
        			
        			@Override
        			public void onDismiss(DialogInterface dialog) {
        				postRestartBookingEvent();
        			}
        		});
        
		dialog.show();
	}

	/**
	 * Posted through the shared bus instance, so any subscriber to RestartBookingEvent reacts.
	 */
	private void postRestartBookingEvent() {

		BusProvider.getInstance().post(new RestartBookingEvent());
	}
}
