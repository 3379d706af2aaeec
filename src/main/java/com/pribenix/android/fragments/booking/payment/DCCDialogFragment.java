/*
 * Shows a dialog offering to pay either in the payment's collected currency or in the DCC
 * validation currency, and starts ProcessDCCOfferTask with that choice. ShowDialog swaps out any
 * instance already shown and hands the new one its flow fragment and payment; onCreate falls back
 * to the target fragment for the flow fragment. onCreateView binds the views and fills in the
 * exchange-rate text and button labels. The help button replaces that text with help and shows
 * only OK, and OK rebuilds the offer view.
 */
package com.pribenix.android.fragments.booking.payment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritarel.navitaire.booking.DCC;
import com.pritarel.navitaire.booking.Payment;
import com.pribenix.android.R;
import com.pribenix.android.async.booking.payment.ProcessDCCOfferTask;
import com.pribenix.android.fragments.booking.BaseFlowFragment;

public class DCCDialogFragment extends DialogFragment implements View.OnClickListener {
  public static final String TAG = "DCCDialogFragment";

  private BaseFlowFragment mFlowFragment;
  private Payment mPayment;

  private TextView mTxtMessage;
  private TextView mBtnPayIn1;
  private TextView mBtnPayIn2;
  private TextView mBtnHelp;
  private TextView mBtnOk;

  public static void ShowDialog(BaseFlowFragment flowFragment, Payment payment) {
    FragmentManager fm = flowFragment.getFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();

    // remove any previously shown instances of this dialog
    DCCDialogFragment prev = (DCCDialogFragment) fm.findFragmentByTag(TAG);
    // The remove and the add share one transaction, so at most one dialog stays registered under
    // TAG.
    if (prev != null) {
      ft.remove(prev);
    }

    // create and show new dialog
    DCCDialogFragment frag = new DCCDialogFragment();
    // The payment is set directly rather than through arguments, so a dialog recreated by the
    // system after a configuration change has it null; setMessage then leaves the text empty.
    // The flow fragment is also kept as the target fragment so it can be recovered after recreation.
    frag.mFlowFragment = flowFragment;
    frag.setTargetFragment(flowFragment, 0);
    frag.mPayment = payment;

    ft.add(frag, TAG);
    // Allowing state loss lets the dialog be shown even after the host has saved its state, but
    // then the add can be lost if the activity is restored.
    ft.commitAllowingStateLoss();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // ShowDialog sets mFlowFragment on a fresh instance, so only an instance rebuilt by the system
    // needs the target-fragment fallback.
    if (mFlowFragment == null) {
      mFlowFragment = (BaseFlowFragment) getTargetFragment();
    }

    // Add Dialog via style
    setStyle(STYLE_NO_FRAME, R.style.AlertDialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.dialog_dcc, container, false);

    // Get view references
    mTxtMessage = (TextView) rootView.findViewById(R.id.dcc_message);
    mBtnPayIn1 = (TextView) rootView.findViewById(R.id.dcc_pay_in_1);
    mBtnPayIn2 = (TextView) rootView.findViewById(R.id.dcc_pay_in_2);
    mBtnHelp = (TextView) rootView.findViewById(R.id.dcc_help);
    mBtnOk = (TextView) rootView.findViewById(R.id.dcc_ok);

    // Attach click listeners
    mBtnPayIn1.setOnClickListener(this);
    mBtnPayIn2.setOnClickListener(this);
    mBtnHelp.setOnClickListener(this);
    mBtnOk.setOnClickListener(this);

    // Runs after the views are found, since setMessage writes into them.
    setMessage();

    return rootView;
  }

  /**
   * Fills four formatted values into the rate string; with collected 100.5 USD, rate 1.2345 and
   * validation amount 124.06 EUR it passes "1.00 USD", "1.23 EUR", "100.50 USD" and "124.06 EUR".
   * The %.2f format uses the default locale, so the decimal separator can differ. A non-null
   * payment must also return a non-null DCC, which is dereferenced here.
   */
  private void setMessage() {
    if (mPayment != null) {
      DCC dcc = mPayment.getDCC();

      String collectedCurrencyCode = mPayment.getCollectedCurrencyCode();
      Double collectedAmount = mPayment.getCollectedAmount().doubleValue();
      String validationCurrency = dcc.ValidationDCCCurrency;
      double validationRate = dcc.ValidationDCCRateValue.doubleValue();
      double validationAmount = dcc.ValidationDCCAmount.doubleValue();

      String message = getString(R.string.dcc_exchange_rate, "1.00 " + collectedCurrencyCode,
          String.format("%1$.2f ", validationRate) + validationCurrency,
          String.format("%1$.2f ", collectedAmount) + collectedCurrencyCode,
          String.format("%1$.2f ", validationAmount) + validationCurrency);

      mTxtMessage.setText(message);

      // The first button carries the collected currency and the second the validation currency,
      // matching the false and true flags that onClick passes to the task.
      String str = getString(R.string.dcc_pay_in_x, collectedCurrencyCode);
      mBtnPayIn1.setText(str);

      str = getString(R.string.dcc_pay_in_x, validationCurrency);
      mBtnPayIn2.setText(str);
    }
  }

  @Override
  public void onClick(View v) {
    // Clicks from any other view id fall through the switch and do nothing.
    switch (v.getId()) {
      case R.id.dcc_pay_in_1:
        // pay in the collected currency
        new ProcessDCCOfferTask(mFlowFragment, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The task is given the flow fragment rather than this dialog, so dismissing right after
        // starting it does not stop it.
        dismiss();
        break;
      case R.id.dcc_pay_in_2:
        // pay in the DCC validation currency
        new ProcessDCCOfferTask(mFlowFragment, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        dismiss();
        break;
      case R.id.dcc_help:
        // Help mode hides both pay buttons and the help button, leaving OK as the only way back.
        mTxtMessage.setText(R.string.dcc_help);
        mBtnPayIn1.setVisibility(View.GONE);
        mBtnPayIn2.setVisibility(View.GONE);
        mBtnHelp.setVisibility(View.GONE);
        mBtnOk.setVisibility(View.VISIBLE);
        break;
      case R.id.dcc_ok:
        // setMessage restores the offer text; when mPayment is null it changes nothing, so the
        // help text stays while the pay buttons come back.
        setMessage();
        mBtnPayIn1.setVisibility(View.VISIBLE);
        mBtnPayIn2.setVisibility(View.VISIBLE);
        mBtnHelp.setVisibility(View.VISIBLE);
        mBtnOk.setVisibility(View.GONE);
        break;
    }
  }
}
