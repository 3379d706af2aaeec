/*
 * Fetches bar-coded boarding passes for every given passenger on every segment of the given
 * journey. It renders an image for each pass and saves each pass that has a record locator and bar
 * code data to the local boarding pass table. Results are gathered in one list; a SOAP fault or
 * other exception aborts the whole fetch and returns null. On the UI thread, an empty or missing
 * list is treated as an error, while a non-empty one is handed to the listener.
 */
package com.pribenix.android.async.checkin;

import android.app.Activity;
import android.content.ContentValues;

import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPass;
import com.pritarel.navitaire.operation.servicecontracts.GetBarCodedBoardingPassesRequest;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.booking.mmb.BoardingPassHelper;
import com.pribenix.android.dao.AirportTerminalDAO;
import com.pribenix.android.database.TableBoardingPassHelper;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;

import java.util.ArrayList;
import java.util.List;

public class GetBarCodedBoardingPassesTask extends ProgressTask<Void, Void, List<BarCodedBoardingPass>>{
    
    /**
     * Callback run on the UI thread with the non-empty list of fetched passes.
     */
    public static interface OnBoardingPassReceivedListener {
        
        void onBoardingPassesReceived(List<BarCodedBoardingPass> barcodedBoardingPassList);
    }
    
    private OnBoardingPassReceivedListener mListener;
    
    private BookingService mService;
    
    private BookingSession mSession;

    private Journey mJourney;
    
    private List<Passenger> mPaxList;
    
    public GetBarCodedBoardingPassesTask(IFlowActivity activity, List<Passenger> paxList, Journey journey, OnBoardingPassReceivedListener listener) {
        super((Activity) activity);
        
        mListener = listener;
        mService = activity.getBookingService();
        mSession = activity.getBookingSession();
        mJourney = journey;
        mPaxList = paxList;
    }

    @Override
    protected List<BarCodedBoardingPass> doInBackground(Void... params) {
        List<BarCodedBoardingPass> barcodedBoardingPasses = new ArrayList<BarCodedBoardingPass>();

        try {

            String recordLocator = mSession.getBooking().getRecordLocator();

            // A null journey skips all requests and leaves the list empty, which onPostExecute
            // then reports through handleException.
            if (mJourney != null) {

                for (Passenger tempPassenger : mPaxList) {
                    // One request is made per passenger and segment pair. Two passengers over two
                    // segments make four requests, and each request may return several passes.
                    for (Segment tempSegment : mJourney.Segments) {

                        GetBarCodedBoardingPassesRequest bpRequest = BoardingPassHelper
                                                                            .buildGetBarCodedBoardingPassesRequest(tempPassenger,
                                                                                                                   tempSegment,
                                                                                                                   recordLocator);
                        for (BarCodedBoardingPass barcodedBoardingPass : mService.getBarCodedBoardingPasses(mSession.getSignature(), bpRequest).BarCodedBoardingPasses) {
                            barcodedBoardingPasses.add(barcodedBoardingPass);
                        }
                    }
                }

            }

            if (barcodedBoardingPasses.size() > 0) {
                for (BarCodedBoardingPass boardingPass : barcodedBoardingPasses) {
                    // Each pass gets its bar code image written, with 200 and 200 as the size
                    // arguments, before any storage attempt.
                    mService.writeBarCodeImage(boardingPass, 200, 200);
                    
                    // Passes missing a record locator or bar code data stay in the returned list
                    // but are not stored locally.
                    if (boardingPass.recordLocator != null && boardingPass.barCode != null && boardingPass.barCode.barCodeData != null) {
                        try {
                            TableBoardingPassHelper boardingPassesHelper = new TableBoardingPassHelper();
                            ContentValues values = boardingPassesHelper.getContentValues(boardingPass);
                            boardingPassesHelper.insertOrUpdatePass(TigerApplication.getAppContext(), boardingPass, values);
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Terminal data is loaded only when at least one pass was fetched.
                AirportTerminalDAO.loadData();
            }
        } catch (SoapFaultException fault) {
            mSoapFaultException = fault;
            return null;
        } catch (Exception e) {
            mException = e;
            return null;
        }

        return barcodedBoardingPasses;

    }

    @Override
    protected void onPostExecute(List<BarCodedBoardingPass> barcodedBoardingPasses) {
        super.onPostExecute(barcodedBoardingPasses);

        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else if (!isCancelled()) {
            // This branch is also reached when no exception occurred but no pass came back, so the
            // generic error path runs instead of an empty boarding pass screen.
            if(barcodedBoardingPasses == null || barcodedBoardingPasses.size() == 0) {
                handleException();
            } else {
                if(mListener != null) {
                    mListener.onBoardingPassesReceived(barcodedBoardingPasses);
                }
            }
        }
    }
    
    

}
