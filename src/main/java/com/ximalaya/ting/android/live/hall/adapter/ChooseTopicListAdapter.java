/*
 * Lists topics, each row showing a cover image, a title and a divider. Rows come from
 * live_choose_topic_item, are wrapped by buildHolder in a TopicViewHolder and are filled by
 * bindViewDatas. onClick is empty, so rows handle no clicks here.
 */
package com.ximalaya.ting.android.live.hall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.model.feed.community.HotTopicBean;
import com.ximalaya.ting.android.live.hall.R;

import java.util.List;

public class ChooseTopicListAdapter extends HolderAdapter<HotTopicBean.Topic> {

    public ChooseTopicListAdapter(Context context, List<HotTopicBean.Topic> list) {
        super(context, list);
    }

    @Override
    public void onClick(View v, HotTopicBean.Topic model, int position, BaseViewHolder holder) {

    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, HotTopicBean.Topic model, int position) {
        // Holders of any other type are left as they are, because the cast below would throw on
        // them.
        if(!(holder instanceof TopicViewHolder)){
            return;
        }
        TopicViewHolder viewHolder = (TopicViewHolder)holder;
        // The host's default drawable is passed as the placeholder image for the cover.
        ImageManager.from(context).displayImage(viewHolder.coverView, model.getCoverPath(), R.drawable.host_image_default_f3f4f5);

        // An empty or null title skips setText, so the view keeps whatever text it already holds.
        if(!TextUtils.isEmpty(model.getTitle())){
            viewHolder.nameView.setText(model.getTitle());
        }
        // Only the last row hides its divider; with 3 items, position 2 equals getCount() - 1 and
        // is set to GONE.
        viewHolder.dividerView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {
        TopicViewHolder holder = new TopicViewHolder(convertView);
        return holder;
    }

    @Override
    public int getConvertViewId() {
        return R.layout.live_choose_topic_item;
    }

    /**
     * The child views are looked up once when the holder is built, so binding a row does not
     * search the layout again.
     */
    private class TopicViewHolder extends BaseViewHolder {
        RoundImageView coverView;
        TextView nameView;
        View dividerView;
        View itemView;

        TopicViewHolder(View layout) {
            itemView = layout;
            coverView = layout.findViewById(R.id.live_topic_cover);
            nameView = layout.findViewById(R.id.live_topic_name);
            dividerView = layout.findViewById(R.id.live_topic_divider);
        }
    }
}
