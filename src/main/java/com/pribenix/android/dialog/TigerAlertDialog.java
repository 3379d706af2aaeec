/*
 * Alert dialog with a title, a message and one button that dismisses and then notifies an optional
 * button listener. An empty title or message hides its view, and an empty button label keeps the
 * layout's own text. The dismiss listener also fires on every dismissal, button or otherwise.
 */
package com.pribenix.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pribenix.android.R;

/**
 * Simple standard alert dialog with title, message and OK button.
 *
 */
public class TigerAlertDialog extends Dialog {
    private OnAlertDialogButtonListener mListener;

    /**
     * Does not call init, so no layout or button handling is set up.
     */
    public TigerAlertDialog(Context context) {
        super(context);
    }

    /**
     * Resolves both string resources first, then builds with an empty button label so the layout's
     * default text stays.
     */
    public TigerAlertDialog(Context context, int title, int message, OnDismissListener listener){
        super(context, R.style.AlertDialog);

        String titleText = context.getString(title);
        String messageText = context.getString(message);

        init(titleText, messageText, "", listener);
    }

    public TigerAlertDialog(Context context, String title, String message, OnDismissListener listener){
        super(context, R.style.AlertDialog);
        init(title, message, "", listener);
    }

	public TigerAlertDialog(Context context, String title, String message, String button,
			OnDismissListener listener) {
		super(context, R.style.AlertDialog);
		init(title, message, button, listener);
	}

    private void init(String title, String message, String button, OnDismissListener listener){
        setContentView(R.layout.dialog_alert);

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
        // A dismiss listener runs on any dismissal, not only from the button.
        setOnDismissListener(listener);
        
        TextView btnOk = (TextView) findViewById(R.id.btn_ok);
        if(!TextUtils.isEmpty(button)) {
        	btnOk.setText(button);
        }
        
        btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Dismisses before calling the button listener, so both listeners run on a button
				// tap.
				dismiss();
				if(mListener != null){
					mListener.onButtonClick();
				}
			}
		});
    }
    
    /**
     * May be set after construction, since the click handler reads the field when tapped.
     */
    public void setOnAlertDialogButtonListener(OnAlertDialogButtonListener listener) {
        this.mListener = listener;
    }
    
    public interface OnAlertDialogButtonListener {
        public void onButtonClick();
    }
}
