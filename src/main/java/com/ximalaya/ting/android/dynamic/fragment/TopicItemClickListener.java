/*
 * Applies a tap in the topic list to the fragment's single selected topic, then closes the
 * fragment. The selection lives both in selectedTopic and in each topic's select flag. Every
 * change therefore clears the old flag before setting the new one, and the adapter is refreshed
 * only when something changed.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.view.View;

import com.ximalaya.ting.android.dynamic.adapter.create.TopicListAdapter;
import com.ximalaya.ting.android.dynamic.model.topic.DynamicTopicList;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.MultiTypeRecyclerAdapter;

class TopicItemClickListener implements MultiTypeRecyclerAdapter.IOnRecyclerMultiItemClickListener<DynamicTopicList.TopicMode, TopicListAdapter.TopicViewHolder> {
    final TopicListFragment fragment;

    TopicItemClickListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v,
                            TopicListAdapter.TopicViewHolder viewHolder,
                            DynamicTopicList.TopicMode topic,
                            int pos,
                            int clickItem) {
        // 1 clears the current selection
        if (clickItem == 1) {
            if (fragment.selectedTopic != null) {
                fragment.selectedTopic.select = false;
                fragment.selectedTopic = null;
                fragment.adapter.notifyDataSetChanged();
            }
        } else {
            // With nothing selected, the tapped topic becomes the selection. If A is selected and
            // B is tapped, A's flag clears and B's is set; tapping A again changes nothing.
            if (fragment.selectedTopic == null) {
                fragment.selectedTopic = topic;
                fragment.selectedTopic.select = true;
                fragment.adapter.notifyDataSetChanged();
            } else if(fragment.selectedTopic != topic){
                fragment.selectedTopic.select = false;
                fragment.selectedTopic = topic;
                fragment.selectedTopic.select = true;
                fragment.adapter.notifyDataSetChanged();
            }
        }

        // Runs for every tap, whether or not the selection changed.
        fragment.finishFragment();
    }
}
