/*
 * Decides whether to show a BlackBox notice dialog over the main activity. checkBlackBox loads the
 * notice from BlackBoxDAO and keeps it only when its id and both dates are set and the current
 * time lies strictly between those dates. handleBlackBox then shows a non-dismissable notice on
 * every call, but a dismissable one only once per id, remembering the last shown id in application
 * preferences under "blackbox.id".
 */
package com.pribenix.android.helpers;

import android.content.SharedPreferences;

import com.pribenix.android.TigerApplication;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.dao.BlackBoxDAO;
import com.pribenix.android.dialog.blackbox.BlackBoxDialog;
import com.pribenix.android.models.BlackBox;

import java.util.Date;

public class BlackBoxHelper {
    private MainActivity mActivity;

    public BlackBoxHelper(MainActivity activity) {
        mActivity = activity;
    }

    public void handleBlackBox() {

        BlackBox blackBox = checkBlackBox();

        if (blackBox != null) {
            SharedPreferences preferences = TigerApplication.getApplicationPreferences();
            if (!blackBox.dismissable) {
                showBlackBox(blackBox);
            } else {
                String savedBlackBoxId = preferences.getString("blackbox.id", null);
                if ((savedBlackBoxId == null) || !(blackBox.id.equals(savedBlackBoxId))) {
                    // The id is stored before showing, so a dismissable notice is not offered
                    // again even when showBlackBox skips it because the activity is finishing.
                    preferences.edit().putString("blackbox.id", blackBox.id).apply();
                    showBlackBox(blackBox);
                }
            }
        }
    }

    private BlackBox checkBlackBox() {
        BlackBoxDAO dao = new BlackBoxDAO();
        BlackBox blackBox = dao.getBlackBox();
        if ((blackBox != null)
                && (blackBox.id != null)
                && (blackBox.beginDate != null)
                && (blackBox.endDate != null)) {

            Date now = new Date();
            if (now.after(blackBox.beginDate) && now.before(blackBox.endDate)) {
                return blackBox;
            }
        }
        return null;
    }

    public void showBlackBox(BlackBox blackBox) {
        // With no activity, or one that is finishing, the dialog is not shown.
        if ((mActivity != null) && !mActivity.isFinishing()) {
            BlackBoxDialog.show(mActivity.getSupportFragmentManager(),
                    BlackBoxDAO.getTitle(blackBox),
                    BlackBoxDAO.getContent(blackBox),
                    BlackBoxDAO.getDismissable(blackBox),
                    BlackBoxDAO.getIconUrl(blackBox));
        }
    }

}
