/*
 * Shows a paged, pull-to-refresh list of topics and asks the user to confirm one before adding it.
 * loadData sends the current page and page size to HallApi.queryTopicList with a TopicListCallback
 * holding this fragment, and isLoading blocks a second request while one is marked in flight.
 * onRefresh goes back to page 1 and onMore moves to the next page, both through loadData. A tapped
 * row opens a confirm dialog whose OK button gets an AddTopicClickListener built with this
 * fragment and the chosen topic.
 */
package com.ximalaya.ting.android.live.hall.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.refreshload.IRefreshLoadMoreListener;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.model.feed.community.HotTopicBean;
import com.ximalaya.ting.android.live.common.view.dialog.ConfirmDialog;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.adapter.ChooseTopicListAdapter;
import com.ximalaya.ting.android.live.hall.api.HallApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChooseTopicFragment extends BaseFragment2 implements IRefreshLoadMoreListener, AdapterView.OnItemClickListener {

    public static final String topicIdKey = "KEY_CHOOSE_TOPIC_ID";

    /**
     * The adapter starts empty; rows come only from what the topic callback gives it.
     */
    RefreshLoadMoreListView topicList;
    ChooseTopicListAdapter topicAdapter;
    boolean isLoading = false;
    /**
     * One-based page number sent as "pageId"; for example, after two onMore calls from a fresh
     * start it is 3.
     */
    int page = 1;
    private int pageSize = 20;

    /**
     * Room id and a weak handle to the hosting dialog; the no-argument constructor leaves roomId
     * at 0 and wraps null, so dialogRef itself is never null.
     */
    long roomId;
    WeakReference<BaseDialogFragment> dialogRef;

    public ChooseTopicFragment() {
        this.dialogRef = new WeakReference<>(null);
    }

    public ChooseTopicFragment(long roomId, WeakReference<BaseDialogFragment> dialogRef) {
        this.roomId = roomId;
        this.dialogRef = dialogRef;
    }
    @Override
    public int getContainerLayoutId() {
        return R.layout.live_choose_topic_fragment;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        topicList = (RefreshLoadMoreListView) findViewById(R.id.live_choose_topic_list);
        topicList.setOnRefreshLoadMoreListener(this);
        topicList.setOnItemClickListener(this);
        topicAdapter = new ChooseTopicListAdapter(getContext(), new ArrayList<>());
        topicList.setAdapter(topicAdapter);
    }

    @Override
    protected void loadData() {
        // Stops overlapping requests; the flag is set here and nothing in this class clears it.
        if (isLoading) {
            return;
        }
        isLoading = true;
        Map<String, String> map = new HashMap<>();
        map.put("pageId", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        HallApi.queryTopicList(map, new TopicListCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position includes the list's header views
        int index = position - topicList.getRefreshableView().getHeaderViewsCount();
        // Taps on headers or footers fall outside the adapter's range and are ignored.
        if (index < 0 || index >= topicAdapter.getCount()) {
            return;
        }
        HotTopicBean.Topic topic = (HotTopicBean.Topic) topicAdapter.getItem(index);
        if (topic == null) {
            return;
        }
        new ConfirmDialog.Builder().setContext(getContext())
                .setFragmentManager(getChildFragmentManager())
                .setTitle("").setCancelable(true)
                .setMessage("是否添加当前的话题?")
                .setCancelButton("再想想", null)
                .setOkButton("确定", new AddTopicClickListener(this, topic))
                .build()
                .show("answer-ques");
    }

    @Override
    public void onMore() {
        if (isLoading) {
            return;
        }
        // Advances the page before loading, so the request asks for the page after the last one.
        page++;
        loadData();
    }

    @Override
    public void onPageLoadingCompleted(LoadCompleteType type) {
        super.onPageLoadingCompleted(type);
        // Only the empty state is moved: it is pinned to the top centre with a 30 dp margin
        // instead of its default place, and it gets wrap-content params when none are set.
        if (type == LoadCompleteType.NOCONTENT) {
            View view = getCreateNoContentView();
            if (view != null) {
                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) view.getLayoutParams();
                if (param == null) {
                    param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                param.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

                param.topMargin = BaseUtil.dp2px(mContext, 30);
                view.setLayoutParams(param);
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always restarts from the first page.
        page = 1;
        loadData();
    }

    @Override
    protected void setNoContentTitleLayout(View v) {
        super.setNoContentTitleLayout(v);
        // The no-content title view is cast to a TextView and centred, with its own empty-topic
        // text.
        TextView textView = (TextView) v;
        textView.setGravity(Gravity.CENTER);
        textView.setText("暂无可选话题");
    }

    @Override
    protected String getPageLogicName() {
        return "ChooseTopicFragment";
    }
}
