/*
 * Shows the message list with pull-to-refresh and opens a message's details on tap.
 * GetMessagesTask runs on first activity creation or on a swipe, and its callback stores the
 * result in mMessages, rebinds the adapter and stops the spinner. Because mMessages outlives the
 * view, a recreated view rebinds the cached list instead of fetching again. A tap packs the
 * localized title, HTML body and large image URLs into an intent for DetailsActivity under
 * MessageDetailsFragment's keys.
 */
package com.pribenix.android.fragments.messages;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pritarel.tma.middleware.message.Message;
import com.pritarel.tma.middleware.message.MessageMedia;
import com.pritarel.tma.middleware.message.MessageWrap;
import com.pribenix.android.R;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.async.message.GetMessagesTask;
import com.pribenix.android.fragments.BaseFragment;
import com.pribenix.android.fragments.messages.adapters.MessagesListViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessagesFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        GetMessagesTask.OnMessagesRetrievedListener {

    public static final String TAG = "MessagesFragment";

    private MessagesListViewAdapter mAdapter;
    /**
     * Null until the first load returns; onActivityCreated uses that to choose between fetching
     * and rebinding.
     */
    private List<MessageWrap> mMessages;
    private View mEmptyPlaceholder;
    private ListView mListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_messages, container, false);
        mEmptyPlaceholder = root.findViewById(R.id.messages_empty_placeholder);
        mListView = (ListView) root.findViewById(R.id.messages_listview);
        mListView.setOnItemClickListener(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.messages_swipelayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.tiger_yellow);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadMessageList();
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Fetches only when nothing has been cached; otherwise the stored list is bound to the
        // newly created ListView.
        if (mMessages == null) {
            loadMessageList();
        } else {
            updateListView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // stop the refresher
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.destroyDrawingCache();
            mSwipeRefreshLayout.clearAnimation();
        }
    }

    private void loadMessageList() {
        showLoader();
        // The task needs a DetailsActivity, so this fragment's host must be one as well.
        GetMessagesTask task = new GetMessagesTask((DetailsActivity) getActivity(), this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void showLoader() {
        // Posting defers setRefreshing to the view's message queue instead of calling it
        // immediately during setup.
        mSwipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }

        });
    }

    public void dismissLoader() {
        mSwipeRefreshLayout.setRefreshing(false);
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.messages_title);
    }

    @Override
    public void onMessagesRetrieved(List<MessageWrap> messages) {
        // If context is gone, we should cancel
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        mMessages = messages;
        updateListView();
        dismissLoader();

        // listview placeholder
        if (mListView.getEmptyView() == null) {
            mListView.setEmptyView(mEmptyPlaceholder);
        }
    }

    private void updateListView() {
        // The first call creates the adapter. Later calls swap its data, and reattach it when the
        // ListView is a new instance from a recreated view that has no adapter yet.
        if (mAdapter == null) {
            mAdapter = new MessagesListViewAdapter(getActivity(), mMessages);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(mMessages);
            if (mListView.getAdapter() != mAdapter) {
                mListView.setAdapter(mAdapter);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When no translation matches the current language, the tap does nothing.
        MessageWrap wrap = mAdapter.getItem(position);
        Message message = MessageHelper.getMessageForSelectedLanguage(wrap.translations);

        if (message != null) {
            ArrayList<String> images = new ArrayList<String>();
            for (MessageMedia item : wrap.media) {
                images.add(item.getBigImageUrl());
            }

            // The extras match what MessageDetailsFragment reads in its preloaded path; no push id
            // is set.
            Intent details = new Intent(getActivity(), DetailsActivity.class);
            details.putExtra("detailsChoice", 12);
            details.putExtra(MessageDetailsFragment.KEY_TITLE, message.title);
            details.putExtra(MessageDetailsFragment.KEY_CONTENT, message.message);
            details.putStringArrayListExtra(MessageDetailsFragment.KEY_IMAGES, images);
            getActivity().startActivity(details);
        }
    }

    @Override
    public int getGAScreenName() {
        return R.string.ga_messages;
    }

}
