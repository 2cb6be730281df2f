/*
 * Handles the topic list response for TopicListFragment. A non-empty list is cached as raw JSON
 * under "key_topic_list" and shown; an empty or null one ends loading with NOCONTENT. On error, an
 * empty adapter is filled from that cache when the cache holds a non-empty list. Otherwise a debug
 * build shows a built-in sample list of a none entry and two topics, and a release build reports a
 * network error. Every path that reaches the UI ends the pull-to-refresh.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ximalaya.ting.android.dynamic.adapter.create.TopicListAdapter;
import com.ximalaya.ting.android.dynamic.model.topic.DynamicTopicList;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.ArrayList;

class TopicListCallback implements IDataCallBack<DynamicTopicList> {
    final TopicListFragment fragment;

    TopicListCallback(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable DynamicTopicList object) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // A null response, null data and an empty list all count as no content.
        if (object != null && object.data != null && object.data.size() > 0) {
            // This raw JSON is what onError later parses back into a DynamicTopicList.
            SharedPreferencesUtil.getInstance(fragment.mContext).saveString("key_topic_list",
                    object.json);

            fragment.showTopics(object);

            fragment.recyclerView.finishRefresh();
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        } else {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            fragment.recyclerView.finishRefresh();
        }
    }

    @Override
    public void onError(int i, String s) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // The cache is used only when nothing is shown yet, so a list already on screen is kept
        // after a failed refresh.
        if (fragment.adapter.getItemCount() <= 0) {

            //直接去读缓存
            String value = SharedPreferencesUtil.getInstance(fragment.mContext).getString("key_topic_list");
            if (!TextUtils.isEmpty(value)) {
                DynamicTopicList object = new Gson().fromJson(value, DynamicTopicList.class);
                // A cached list that parses to null or to no topics falls through to the debug or
                // network-error path below.
                if (object != null && object.data != null && object.data.size() > 0) {
                    fragment.showTopics(object);
                    fragment.recyclerView.finishRefresh();
                    fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                    return;
                }
            }

        }
        if (ConstantsOpenSdk.isDebug) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            DynamicTopicList data = new DynamicTopicList();
            data.data = new ArrayList<>();
            data.data.add(new TopicListAdapter.NoneTopicItem());
            DynamicTopicList.TopicMode tp1 = new DynamicTopicList.TopicMode();
            tp1.id = 1;
            tp1.name = "11111";
            data.data.add(tp1);
            DynamicTopicList.TopicMode tp2 = new DynamicTopicList.TopicMode();
            tp2.id = 2;
            tp2.name = "222222";
            data.data.add(tp2);

            // Preselects the first sample whose id equals topicId, so topicId 2 selects the first
            // entry with id 2; a topicId of 0 or below selects nothing.
            if (fragment.topicId > 0) {
                for (DynamicTopicList.TopicMode mode : data.data) {
                    if (mode.id == fragment.topicId) {
                        fragment.selectedTopic = mode;
                        fragment.selectedTopic.select = true;
                        break;
                    }
                }
            }

            // Unlike the success and cache paths, the sample list goes straight into the adapter
            // rather than through showTopics.
            fragment.adapter.setDataList(data.data);
            fragment.adapter.notifyDataSetChanged();

            fragment.recyclerView.finishRefresh();
        } else {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
            fragment.recyclerView.finishRefresh();

        }
    }
}
