/*
 * Shows a list of topics to pick from. The currently chosen topic's id arrives as the "id"
 * argument, which newInstance sets and onCreate reads. loadData shows the loading state and defers
 * a ReadyListener until the page animation ends. loadTopicList queries topics with a
 * TopicListCallback, and showTopics fills the adapter from a response and marks the topic that
 * matches that id. When the view is destroyed, the selected topic, if any, is handed back as
 * finish data.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.adapter.create.TopicListAdapter;
import com.ximalaya.ting.android.dynamic.http.DynamicCommonRequest;
import com.ximalaya.ting.android.dynamic.model.topic.DynamicTopicList;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecyclerView2;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.util.SafeArgs;

public class TopicListFragment extends TitleBarFragment {

    protected SmartRefreshRecyclerView2 recyclerView;

    protected TopicListAdapter adapter;

    /**
     * Id of the topic chosen before this screen opened. Only values above 0 are matched in
     * showTopics.
     */
    protected long topicId;

    /**
     * Set when showTopics finds topicId. It is handed back as finish data only when it is not
     * null.
     */
    protected DynamicTopicList.TopicMode selectedTopic;

    protected void loadTopicList() {
        DynamicCommonRequest.queryTopicList(new TopicListCallback(this));
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.dynamic_fra_create_topic_list;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        View backView = getBackView();
        if (backView instanceof ImageView) {
            ((ImageView) backView).setImageResource(R.drawable.host_ic_pop_fragment_close);
        }
        addTitle("选择话题");
        recyclerView = (SmartRefreshRecyclerView2) findViewById(R.id.dynamic_create_topic_list_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter starts with null data until showTopics fills it.
        adapter = new TopicListAdapter(mContext, null);
        recyclerView.setAdapter(adapter);
        adapter.setRecyclerMultiItemClickListener(new TopicItemClickListener(this));
        recyclerView.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    protected boolean fadeAnimationPager() {
        return true;
    }

    @Override
    protected void loadData() {
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        doAfterAnimation(new ReadyListener(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicId = SafeArgs.getLongArg(this, "id");
    }

    @Override
    public void onDestroyView() {
        if (selectedTopic != null) {
            setFinishCallBackData(selectedTopic);
        }
        super.onDestroyView();
    }

    public static TopicListFragment newInstance(DynamicTopicList.TopicMode selectedTopic) {
        TopicListFragment topicListFragment = new TopicListFragment();
        // A null topic sets no arguments at all.
        if (selectedTopic != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", selectedTopic.id);
            topicListFragment.setArguments(bundle);
        }
        return topicListFragment;
    }

    protected void showTopics(DynamicTopicList response) {
        // A missing or empty response keeps the existing rows. The page shows NOCONTENT only if
        // the adapter holds nothing, and OK otherwise.
        if (response == null || response.data == null || response.data.size() <= 0) {
            if (adapter.getItemCount() <= 0) {
                onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            } else {
                onPageLoadingCompleted(LoadCompleteType.OK);
            }
            return;
        }
        // Example: data [A id 5, B id 9] with topicId 9 marks B as selected, stores it and
        // prepends a NoneTopicItem, giving [none, A, B]. With no match, the list is shown
        // unchanged and nothing is inserted.
        if (topicId > 0) {
            for (DynamicTopicList.TopicMode topic : response.data) {
                if (topic.id == topicId) {
                    selectedTopic = topic;
                    selectedTopic.select = true;
                    response.data.add(0, new TopicListAdapter.NoneTopicItem());
                    break;
                }
            }
        }
        adapter.setDataList(response.data);
        adapter.notifyDataSetChanged();
        onPageLoadingCompleted(LoadCompleteType.OK);
    }
}
