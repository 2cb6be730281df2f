/*
 * Lists the user's dynamic notifications, one tab for comments and one for likes, with type
 * choosing which endpoint request calls. request sends a page of 20, adding the last line's score
 * when loading the next page, and its callback drops results for a tab that is no longer selected.
 * loading and hasMore, both shared with the scroll listener, keep paging to one request at a time
 * and stop it when the server has no more lines. Switching tabs empties the list and starts over
 * with a refresh.
 */
package com.ximalaya.ting.android.dynamic.fragment.notification;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.adapter.DynamicMessageNotificationAdapter;
import com.ximalaya.ting.android.dynamic.constants.DynamicConstants;
import com.ximalaya.ting.android.dynamic.http.DynamicCommonRequest;
import com.ximalaya.ting.android.dynamic.model.notification.DynamicMessageNotification;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dynamic notifications: comments on and likes of the user's dynamics, one tab each, newest
 * first; scrolling to the end loads the next page after the last line's score.
 */
public class NotificationTabFragment extends BaseFragment2 implements View.OnClickListener, DynamicMessageNotificationAdapter.IOnItemClickListener {

    /**
     * Type codes stored in the arguments and in type; only TYPE_LIKED selects the liked endpoint.
     */
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_LIKED = 1;

    private TextView commentTab;
    private TextView likedTab;
    private RecyclerView listView;
    private DynamicMessageNotificationAdapter adapter;
    private int type = TYPE_COMMENT;
    /**
     * Set while a request is in flight and reset in each outcome, so the scroll listener does not
     * start a second page load.
     */
    private boolean loading;
    /**
     * The server's flag from the last successful response; false also after an empty or null
     * result.
     */
    private boolean hasMore;

    /**
     * The type argument picks the tab selected when the page opens.
     */
    public static NotificationTabFragment newInstance(int type) {
        NotificationTabFragment fragment = new NotificationTabFragment();
        Bundle args = new Bundle();
        args.putInt(DynamicConstants.KEY_DYNAMIC_MESSAGE_NOTIFICATION_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.dynamic_fra_notification_tab;
    }

    @Override
    protected String getPageLogicName() {
        return "NotificationTabFragment";
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Any stored value other than TYPE_LIKED falls back to comments, e.g. 5 opens the
            // comment tab.
            type = getArguments().getInt(DynamicConstants.KEY_DYNAMIC_MESSAGE_NOTIFICATION_TYPE, TYPE_COMMENT) == TYPE_LIKED ? TYPE_LIKED : TYPE_COMMENT;
        }
        commentTab = (TextView) findViewById(R.id.dynamic_notification_tab_comment);
        likedTab = (TextView) findViewById(R.id.dynamic_notification_tab_liked);
        commentTab.setOnClickListener(this);
        likedTab.setOnClickListener(this);
        listView = (RecyclerView) findViewById(R.id.dynamic_notification_list);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DynamicMessageNotificationAdapter(mContext, new ArrayList<DynamicMessageNotification.Line>());
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page only on a downward scroll that has reached the bottom (the
                // list cannot scroll further down) and only when the server reported more lines
                // and no request is running.
                if (dy > 0 && hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                    request(false);
                }
            }
        });
        updateTabs();
    }

    @Override
    public void loadData() {
        // Shared by the first load and by tab switches: shows the loading state and reloads from
        // the top.
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        request(true);
    }

    private void updateTabs() {
        commentTab.setSelected(type == TYPE_COMMENT);
        likedTab.setSelected(type == TYPE_LIKED);
    }

    private void request(final boolean refresh) {
        loading = true;
        // Captured so the callback can tell whether the user switched tabs while this request was
        // running.
        final int requestType = type;
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "20");
        if (!refresh) {
            // A refresh sends no lastScore and so starts from the newest lines; a next page
            // continues after the score of the last line held.
            params.put("lastScore", String.valueOf(adapter.getLastScore()));
        }
        IDataCallBack<DynamicMessageNotification> callBack = new IDataCallBack<DynamicMessageNotification>() {
            @Override
            public void onSuccess(@Nullable DynamicMessageNotification result) {
                loading = false;
                // A response that arrives after the fragment is gone or after the tab changed is
                // dropped without touching the list.
                if (!canUpdateUi() || requestType != type) {
                    return;
                }
                // A null result or a null line list is treated as an empty page, which also ends
                // paging.
                List<DynamicMessageNotification.Line> lines = result != null && result.lines != null ? result.lines : new ArrayList<DynamicMessageNotification.Line>();
                hasMore = result != null && result.hasMore;
                if (refresh) {
                    adapter.setDataList(lines);
                } else {
                    adapter.appendList(lines);
                }
                adapter.notifyDataSetChanged();
                // The empty-content state shows only when the list holds no lines after this
                // response, e.g. an empty second page still shows OK.
                onPageLoadingCompleted(adapter.getItemCount() == 0 ? LoadCompleteType.NOCONTENT : LoadCompleteType.OK);
            }

            @Override
            public void onError(int code, String message) {
                loading = false;
                // Only a failed refresh shows the error page; a failed next page leaves the list
                // and hasMore unchanged, so the next scroll to the bottom tries again.
                if (canUpdateUi() && refresh) {
                    onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
                }
            }
        };
        if (requestType == TYPE_LIKED) {
            DynamicCommonRequest.queryFeedLikedMessage(params, callBack);
        } else {
            DynamicCommonRequest.queryFeedCommentMessage(params, callBack);
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than the liked tab counts as the comment tab.
        int newType = v == likedTab ? TYPE_LIKED : TYPE_COMMENT;
        if (newType == type) {
            return;
        }
        type = newType;
        updateTabs();
        // The old tab's lines are removed before the load so they are not shown under the new tab.
        adapter.setDataList(new ArrayList<DynamicMessageNotification.Line>());
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onClickPlainLinkContentView(View view, DynamicMessageNotification.Line data, int position) {
        openLink(data.plainLinkContent);
    }

    @Override
    public void onClickRickLinkContentView(View view, DynamicMessageNotification.Line data, int position) {
        openLink(data.richLinkContent);
    }

    /** A line links to its dynamic through an iting url; a deleted dynamic opens nothing. */
    private void openLink(DynamicMessageNotification.LinkContent content) {
        // A missing link, a deleted target or an empty url opens nothing.
        if (content == null || content.deleted || TextUtils.isEmpty(content.nativeUrl)) {
            return;
        }
        try {
            Router.getMainActionRouter().getFunctionAction().handleITing(getActivity(), Uri.parse(content.nativeUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
