/*
 * Shows a dialog with a single text field and OK and Cancel buttons, and reports the entered text
 * to a listener. newInstance stores the title, message, hint and starting text in the arguments,
 * and onCreate reads them back. Subclasses set the field's filters and input type through
 * setupEditText and decide through validateInput whether OK or the keyboard action may close the
 * dialog.
 */
package com.pribenix.android.dialog.inputdialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.pribenix.android.R;

public abstract class InputDialogFragment extends DialogFragment implements OnClickListener, IInputDialog {

	public static final String TAG = "InputDialog";
	
	public static final String ARG_TITLE = TAG + ".title";
	public static final String ARG_MESSAGE = TAG + ".message";
	public static final String ARG_HINT = TAG + ".hint";
	public static final String ARG_CURRENT = TAG + ".currentTxt";

	private String mTitle;
	private String mMessage;
	private String mHint;
	private String mCurrent;
	
    private InputDialogResultListener mListener;
    
    private TextView mTxtTitle;
    private TextView mTxtMessage;
    private TextView mBtnOk;
    private TextView mBtnCancel;
    protected EditText mEdtInput;

    /**
     * Always creates a PromoCodeDialog, whatever the values passed in. Any dialog already under
     * TAG is removed in the same transaction, so only one can be attached at a time.
     */
    public static void newInstance(FragmentManager fm, String title, String message, 
    							String hint, String currentTxt, InputDialogResultListener listener) {
    	InputDialogFragment dlg;
		FragmentTransaction ft;
		InputDialogFragment prev;
		
		prev = (InputDialogFragment) fm.findFragmentByTag(TAG);
		ft = fm.beginTransaction();
		if (prev != null) {
			ft.remove(prev);
		}
    	
        dlg = new PromoCodeDialog();
        
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_HINT, hint);
        args.putString(ARG_CURRENT, currentTxt);
        dlg.setArguments(args);
        
        // The listener is not saved in the arguments, so a recreated dialog has a null listener
        // and done() then cannot report the result.
        dlg.mListener = listener;
        
        ft.add(dlg, InputDialogFragment.TAG);
        // Committing while allowing state loss avoids an exception after the activity has saved
        // its state, but the new dialog may then be missing once the state is restored.
        ft.commitAllowingStateLoss();
    }
	
    public void show(FragmentManager manager) {
        show(manager, TAG);
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.AlertDialog);
		
		// Relies on arguments having been set, as newInstance does. A missing or null value
		// becomes "", so for example a null title shows an empty title.
		Bundle b = getArguments();
		mTitle = b.getString(ARG_TITLE, "");
		mMessage = b.getString(ARG_MESSAGE, "");
		mHint = b.getString(ARG_HINT, "");
		mCurrent = b.getString(ARG_CURRENT, "");
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View dialogView = inflater.inflate(R.layout.dialog_input, container, false);
		
		mTxtTitle = (TextView) dialogView.findViewById(R.id.title);
		mTxtTitle.setText(mTitle);
		
		mTxtMessage = (TextView) dialogView.findViewById(R.id.message);
		if (!TextUtils.isEmpty(mMessage)) {
			mTxtMessage.setText(mMessage);
		} else {
			mTxtMessage.setVisibility(View.GONE);
		}
		
        mBtnOk = (TextView) dialogView.findViewById(R.id.btn_right);
        mBtnCancel = (TextView) dialogView.findViewById(R.id.btn_left);
        
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
		
		mEdtInput = (EditText) dialogView.findViewById(R.id.input);
		mEdtInput.requestFocus();
		mEdtInput.setHint(mHint);
		// The subclass filters are installed before the current text is set, so that text also
		// passes through them. With PromoCodeDialog, for example, a 15-character value is cut to
		// 12.
		setupEditText();
		mEdtInput.setText(mCurrent);
		mEdtInput.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Either a hardware Enter key or the keyboard's Done action submits the input.
				// Returning false lets the default editor handling continue as well.
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
	                    (actionId == EditorInfo.IME_ACTION_DONE)) {
					done();
	            }
				return false;
			}
		});
		
		// Asks for the soft keyboard to be shown together with the focused input field.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		return dialogView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Reads the message again on every resume. An absent or empty message leaves the view as
		// onCreateView set it.
		Bundle args = getArguments();
		if (args != null) {
			String message = args.getString(ARG_MESSAGE);
			if (!TextUtils.isEmpty(message)) {
				mTxtMessage.setText(message);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// Cancel closes the dialog without notifying the listener.
			dismiss();
			break;
		case R.id.btn_right:
			done();
			break;
		default:
			break;
		}
	}

	private void done() {
		String input = mEdtInput.getText().toString();
		// Invalid input leaves the dialog open, and nothing here tells the user why.
		if (validateInput(input)) {
			// Only valid input reaches the listener, and the dialog closes only after any listener
			// has been notified.
			if (mListener != null) {
				mListener.onDialogResult(input);
			}
			dismiss();
		}
	}
    
    public interface InputDialogResultListener {
        public void onDialogResult(String input);
    }
}
