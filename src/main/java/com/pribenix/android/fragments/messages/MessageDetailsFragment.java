/*
 * Shows one message as a page title, an image carousel and an HTML body, taking the content either
 * from the fragment arguments or from a background fetch. onCreate reads the arguments: a missing
 * push id, which defaults to "no_id", means title, content and images were passed in, and any
 * other id means the message must be loaded. onCreateView binds the pager and web view, then
 * either fills them at once through init or starts GetSingleMessageTask, whose callback
 * onMessagesRetrieved picks the translation for the current language and calls init. When the
 * callback receives null, an alert is shown and dismissing it finishes the host activity.
 */
package com.pribenix.android.fragments.messages;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pritarel.tma.middleware.message.Message;
import com.pritarel.tma.middleware.message.MessageMedia;
import com.pritarel.tma.middleware.message.MessageWrap;
import com.pribenix.android.R;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.async.message.GetSingleMessageTask;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.fragments.BaseFragment;
import com.pribenix.android.fragments.messages.adapters.MessagesImagePagerAdapter;
import com.pribenix.android.widgets.viewpager.IndicatedPager;
import com.pribenix.android.widgets.webview.CustomWebViewClient;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailsFragment extends BaseFragment implements DialogInterface.OnDismissListener,
        GetSingleMessageTask.OnMessageRetrievedListener {
    public static final String TAG = "MessageDetailsFragment";

    public static final String KEY_PUSH_TYPE = "push.type";
    public static final String KEY_PUSH_ID = "push.id";

    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_IMAGES = "images";

    private IndicatedPager mPager;
    private MessagesImagePagerAdapter mAdapter;
    private WebView mWebView;

    /**
     * True when the content came in the arguments, so onCreateView renders it directly instead of
     * starting a fetch.
     */
    private boolean misPreLoaded;
    /**
     * Only type 0 starts a fetch in onCreateView; any other value with a real id leaves the pager
     * and web view empty.
     */
    private int mType;
    private String mId;

    private String mTitle;
    private String mContent;
    private List<String> mImages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mType = getArguments().getInt(KEY_PUSH_TYPE, 0);
        // "no_id" is the default used when KEY_PUSH_ID is absent, and it selects the preloaded
        // path. getArguments() must be non-null here and on the line above.
        mId = getArguments().getString(KEY_PUSH_ID, "no_id");
        if (mId.equals("no_id")) {
            misPreLoaded = true;
            Bundle args = getArguments();
            mTitle = args.getString(KEY_TITLE, "");
            mContent = args.getString(KEY_CONTENT, "");
            mImages = args.getStringArrayList(KEY_IMAGES);
            // getStringArrayList returns null when the key is missing; an empty list is used
            // instead because the pager adapter calls size() on it.
            if (mImages == null) {
                mImages = new ArrayList<String>();
            }
        } else {
            misPreLoaded = false;
        }
    }

    @Override
    protected String getTitleForActionBar() {
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_details_messages, container, false);

        mPager = (IndicatedPager) root.findViewById(R.id.viewpager);
        mWebView = (WebView) root.findViewById(R.id.webview);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.setWebViewClient(new CustomWebViewClient(getActivity()));

        if (!misPreLoaded) {
            switch (mType) {
            // case 0 -> Means we need to get the message from the
            // middleware
                case 0:
                    // The host activity must be a DetailsActivity; the cast fails otherwise, and
                    // init relies on the same cast.
                    GetSingleMessageTask task = new GetSingleMessageTask(
                            (DetailsActivity) getActivity(), this, mId);
                    // The thread pool executor lets this task run alongside other AsyncTasks
                    // instead of waiting in the default serial queue.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;

                default:
                    break;
            }
        } else {
            // This runs only after mPager and mWebView are assigned above, which init needs.
            init(mImages, mContent, mTitle);
        }

        return root;
    }

    private void init(List<String> images, String content, String title) {
        // The fetch callback can arrive after the activity is gone or finishing, so nothing is
        // rendered then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // A null or empty title falls back to the app name.
        if (!TextUtils.isEmpty(title)) {
            ((DetailsActivity) getActivity()).setPageTitle(title);
        } else {
            ((DetailsActivity) getActivity()).setPageTitle(getString(R.string.app_name));
        }
        mAdapter = new MessagesImagePagerAdapter(getActivity(), images);
        mPager.setAdapter(mAdapter);

        // The asset base URL lets relative references inside the HTML resolve to files bundled in
        // the app's assets.
        mWebView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);
    }

    @Override
    public void onMessagesRetrieved(MessageWrap message) {
        if (getActivity() == null) {
            return;
        }
        // Handle No data found
        if (message == null) {
            TigerAlertDialog dialog = new TigerAlertDialog(getActivity(),
                    getString(R.string.app_name), "Message could not be retrieved.", this);
            dialog.show();
        } else {
            List<String> images = new ArrayList<String>();
            // The large image URL of each media item is kept in server order, one pager page per
            // item.
            for (MessageMedia item : message.media) {
                images.add(item.getBigImageUrl());
            }

            Message selectedMessage = MessageHelper.getMessageForSelectedLanguage(message.translations);

            // Both content and title depend on the body being non-null. For example, a translation
            // with a title but a null body gives an empty title, so init shows the app name.
            String content = (selectedMessage == null || selectedMessage.message == null) ? ""
                    : selectedMessage.message;
            String title = (selectedMessage == null || selectedMessage.message == null) ? ""
                    : selectedMessage.title;

            init(images, content, title);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reached when the error dialog built above is dismissed, since this fragment was passed
        // as its dismiss listener.
        getActivity().finish();
    }

    @Override
    public int getGAScreenName() {
        return R.string.ga_messages_details;
    }
}
