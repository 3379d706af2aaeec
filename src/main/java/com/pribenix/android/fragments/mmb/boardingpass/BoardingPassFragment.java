/*
 * Builds a screen of boarding pass cards from the list given to newInstance. onCreateView inflates
 * one card per pass into the container, and createPassView fills it from the pass's name and its
 * first segment and leg. showBarCode then loads the barcode bitmap from the pass's image file,
 * asking the activity's booking service to write that file first when it is missing. The host
 * activity must be an MMBActivity, since showBarCode casts to it.
 */
package com.pribenix.android.fragments.mmb.boardingpass;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPass;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPassLeg;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPassSegment;
import com.pribenix.android.R;
import com.pribenix.android.activities.MMBActivity;
import com.pribenix.android.booking.mmb.BoardingPassHelper;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.fragments.BaseFragment;
import com.pribenix.android.helpers.DateTimeHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Shows the given boarding passes, one card each with the passenger, the flight and the barcode.
 */
public class BoardingPassFragment extends BaseFragment {

    public static final String TAG = "BoardingPassFragment";

    private List<BarCodedBoardingPass> mBoardingPasses;

    public static BoardingPassFragment newInstance(List<BarCodedBoardingPass> boardingPasses) {
        BoardingPassFragment instance = new BoardingPassFragment();
        // The list is kept in a plain field, not in the arguments bundle, so a fragment that
        // Android recreates from saved state has a null list.
        instance.mBoardingPasses = boardingPasses;
        return instance;
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.manage_my_booking_boarding_passes);
    }

    @Override
    public int getGAScreenName() {
        return R.string.ga_screen_not_to_send;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mmb_boarding_passes, container, false);
        LinearLayout passContainer = (LinearLayout) v.findViewById(R.id.mmb_boarding_pass_container);
        // A null list leaves the container empty instead of failing.
        if (mBoardingPasses != null) {
            for (BarCodedBoardingPass boardingPass : mBoardingPasses) {
                // Each card is inflated against passContainer only for its layout params, with
                // attachToRoot false, so this addView is its only attach.
                passContainer.addView(createPassView(inflater, passContainer, boardingPass));
            }
        }
        return v;
    }

    private View createPassView(LayoutInflater inflater, ViewGroup parent, BarCodedBoardingPass boardingPass) {
        View item = inflater.inflate(R.layout.mmb_boarding_pass_item, parent, false);

        ((TextView) item.findViewById(R.id.mmb_boarding_pass_name)).setText(
                boardingPass.name.firstName + " " + boardingPass.name.lastName);

        // Only the first segment and leg are kept when a pass is saved, so they are the ones shown.
        if (boardingPass.segments != null && boardingPass.segments.size() > 0) {
            // A pass with no segments keeps the layout's own texts for route, flight, boarding,
            // gate and seat, and only its name and barcode are set.
            BarCodedBoardingPassSegment segment = boardingPass.segments.get(0);
            ((TextView) item.findViewById(R.id.mmb_boarding_pass_route)).setText(
                    StationDAO.getName(segment.inventoryLegKey.departureStation) + " - "
                            + StationDAO.getName(segment.inventoryLegKey.arrivalStation));
            ((TextView) item.findViewById(R.id.mmb_boarding_pass_flight)).setText(
                    segment.inventoryLegKey.carrierCode + " " + segment.inventoryLegKey.flightNumber + ", "
                            + DateTimeHelper.dateToEEEddMMMyyyyHHmm(segment.departureTime));
            ((TextView) item.findViewById(R.id.mmb_boarding_pass_boarding)).setText(
                    getString(R.string.boarding_pass_boarding_x, DateTimeHelper.dateToHHmm(segment.boardingTime)));
            ((TextView) item.findViewById(R.id.mmb_boarding_pass_gate)).setText(
                    getString(R.string.boarding_pass_gate_x, segment.departureGate != null ? segment.departureGate : ""));
            // The seat text joins the row and an optional column: row 12 with column "C" gives
            // "12C", and a null column gives "12".
            if (segment.legs != null && segment.legs.size() > 0) {
                BarCodedBoardingPassLeg leg = segment.legs.get(0);
                ((TextView) item.findViewById(R.id.mmb_boarding_pass_seat)).setText(
                        getString(R.string.boarding_pass_seat_x, leg.seatRow + (leg.seatColumn != null ? leg.seatColumn : "")));
            }
        }

        // The barcode is shown whether or not the pass has segments.
        showBarCode((ImageView) item.findViewById(R.id.mmb_boarding_pass_barcode), boardingPass);
        return item;
    }

    /**
     * The barcode image is drawn when the pass is fetched; a pass read back from the database is
     * drawn here once more if its image file is gone.
     */
    private void showBarCode(ImageView imageView, BarCodedBoardingPass boardingPass) {
        // The file location comes from the pass, so the existence check and the later decode look
        // at the same path.
        File file = BoardingPassHelper.getBarCodeImageFile(boardingPass);
        // A missing file is written at 200 by 200 by the activity's booking service before it is
        // read.
        if (!file.exists()) {
            try {
                ((MMBActivity) getActivity()).getBookingService().writeBarCodeImage(boardingPass, 200, 200);
            } catch (IOException e) {
                // A failed write is only logged. The check below then finds no file, and the image
                // view keeps its layout default.
                e.printStackTrace();
            }
        }
        // Checked a second time because the write above may have failed or left no file.
        if (file.exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
    }
}
