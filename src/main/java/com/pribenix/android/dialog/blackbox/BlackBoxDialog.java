/*
 * Shows a modal message dialog whose title, HTML body, icon URL and dismissable flag travel in its
 * argument bundle. The static show method replaces any instance already registered under TAG with
 * a new one. onCreateView reads the arguments, sets the title, loads the icon through Picasso and
 * renders the body in a WebView. onViewCreated wires the continue button only when the dialog may
 * be dismissed. A non-dismissable dialog can't be cancelled and shows no button, so the user has
 * no built-in way to close it.
 */
package com.pribenix.android.dialog.blackbox;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pribenix.android.R;

public class BlackBoxDialog extends DialogFragment {
    /**
     * Fragment tag that show uses to find a previous instance and replace it before adding a new
     * one.
     */
    public static final String TAG = "MessageDialog";

    public static final String ARG_MESSAGE_TITLE = "message_title";
    public static final String ARG_MESSAGE_CONTENT = "message_content";
    public static final String ARG_DISMISSABLE = "dismissable";
    private static final String ARG_ICON_URL = "icon_url";

    private String mTitle, mContent;
    private boolean mIsDismissable;

    private TextView txtTitle, txtContent;
    private ImageView ivIcon;
    private TextView btnContinue;
    WebView webView;

    public static void show(FragmentManager manager, String title, String content, boolean isDismissable, String iconUrl) {
        // Remove any currently showing dialog in the same transaction
        // that adds the new one.
        final FragmentTransaction ft = manager.beginTransaction();
        // The previous dialog with this tag is removed in the same transaction that adds the new
        // one, so the two are never stacked.
        BlackBoxDialog dialog = (BlackBoxDialog) manager.findFragmentByTag(TAG);
        if (dialog != null) {
            ft.remove(dialog);
        }

        // create and show the dialog.
        dialog = new BlackBoxDialog();
        final Bundle args = new Bundle();
        args.putString(ARG_MESSAGE_TITLE, title);
        args.putString(ARG_MESSAGE_CONTENT, content);
        args.putBoolean(ARG_DISMISSABLE, isDismissable);
        args.putString(ARG_ICON_URL, iconUrl);
        dialog.setArguments(args);

        ft.add(dialog, TAG);
        // commitAllowingStateLoss lets show run even after the activity has saved its state. The
        // cost is that the transaction may be lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    public BlackBoxDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to take effect before the dialog window is created, which is why it is
        // called in onCreate.
        setStyle(STYLE_NORMAL, R.style.BlackBoxDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_blackbox, container, false);

        Bundle args = getArguments();
        // A missing title or content falls back to an empty string, and a missing flag falls back
        // to not dismissable.
        mTitle = args.getString(ARG_MESSAGE_TITLE, "");
        mContent = args.getString(ARG_MESSAGE_CONTENT, "");
        mIsDismissable = args.getBoolean(ARG_DISMISSABLE, false);

        // setCancelable controls back-press and outside-touch cancellation, so a non-dismissable
        // dialog ignores both.
        setCancelable(mIsDismissable);

        txtTitle = (TextView) rootView.findViewById(R.id.message_title);
        txtContent = (TextView) rootView.findViewById(R.id.message_content);
        btnContinue = (TextView) rootView.findViewById(R.id.btn_continue);
        ivIcon = (ImageView) rootView.findViewById(R.id.message_icon);

        if (mIsDismissable) {
            // Has buttons
            btnContinue.setVisibility(View.VISIBLE);
        } else {
            // No buttons
            btnContinue.setVisibility(View.GONE);
        }

        // Picasso loads the icon asynchronously into ivIcon and shows the bundled blackbox
        // drawable if the load fails.
        Picasso.with(getActivity()).load(args.getString(ARG_ICON_URL)).error(R.drawable.ic_blackbox_icon).into(ivIcon);
        txtTitle.setText(Html.fromHtml(mTitle));
        // show the html content in the webview
        webView = (WebView) rootView.findViewById(R.id.webview);
        // With the asset folder as base URL, relative links and images in the content resolve
        // against files in the app's assets. The content is read as UTF-8 HTML.
        webView.loadDataWithBaseURL("file:///android_asset/", mContent, "text/html", "UTF-8", null);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getView() != null) {
            View btn = getView().findViewById(R.id.btn_continue);
            // The listener is attached only for dismissable dialogs, matching the button
            // visibility set in onCreateView. Tapping the button dismisses the dialog.
            if (mIsDismissable) {
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
