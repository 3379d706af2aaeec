/*
 * Alert dialog with a title, a message and left and right buttons; each button dismisses the
 * dialog and then calls its matching method on an optional listener. Empty title or message hides
 * that view, and an empty button label keeps the layout's text. The dismiss listener is attached
 * only when non-null and fires on any dismissal.
 */
package com.pribenix.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pribenix.android.R;

/**
 * Alert dialog with title, message and with two buttons.
 *
 */
public class TigerDualButtonAlertDialog extends Dialog {
    private OnDualButtonDialogClickedListener mListener;

    /**
     * Skips init, so no layout, text or button handlers are set.
     */
    public TigerDualButtonAlertDialog(Context context) {
        super(context);
    }

    /**
     * Resolves all four string resources before building the dialog.
     */
    public TigerDualButtonAlertDialog(Context context, int title, int message, int leftButton, int rightButton,
            OnDismissListener listener){
        super(context, R.style.AlertDialog);

        String titleText = context.getString(title);
        String messageText = context.getString(message);
        String leftButtonText = context.getString(leftButton);
        String rightButtonText = context.getString(rightButton);

        init(titleText, messageText, leftButtonText, rightButtonText, listener);
    }

    public TigerDualButtonAlertDialog(Context context, String title, String message, String leftButton, String rightButton,
            OnDismissListener listener){
        super(context, R.style.AlertDialog);
        init(title, message, leftButton, rightButton, listener);
    }

    private void init(String title, String message, String leftButton, String rightButton, OnDismissListener listener){
        setContentView(R.layout.dialog_alert_two_buttons);

        TextView titleTxt = (TextView) findViewById(R.id.title);
        TextView messageTxt = (TextView) findViewById(R.id.message);
        if(TextUtils.isEmpty(title)){
            titleTxt.setVisibility(View.GONE);
        }else{
            titleTxt.setText(title);
        }

        if(TextUtils.isEmpty(message)){
            messageTxt.setVisibility(View.GONE);
        }else{
            messageTxt.setText(message);
        }
        
        TextView btnRight = (TextView) findViewById(R.id.btn_right);
        if(!TextUtils.isEmpty(rightButton)) {
        	btnRight.setText(rightButton);
        }
        // Dismisses first, then calls onRightClicked if a listener is set.
        btnRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
				if(mListener != null){
					mListener.onRightClicked();
				}
			}
		});
        
        TextView btnLeft = (TextView) findViewById(R.id.btn_left);
        if(!TextUtils.isEmpty(leftButton)) {
        	btnLeft.setText(leftButton);
        }
        // Dismisses first, then calls onLeftClicked if a listener is set.
        btnLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
				if(mListener != null){
					mListener.onLeftClicked();
				}
			}
		});
        
        // Null leaves any earlier dismiss listener in place.
        if(listener != null){
        	setOnDismissListener(listener);
        }
       
    }
    
    /**
     * Read at tap time, so it can be set after construction.
     */
    public void setOnDualDialogButtonListener(OnDualButtonDialogClickedListener listener) {
        this.mListener = listener;
    }
    
    public interface OnDualButtonDialogClickedListener {
        public void onLeftClicked();
        public void onRightClicked();
    }
}
