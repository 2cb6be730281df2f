/*
 * Lists topics to attach to a post, with an optional row for choosing no topic, marked by the
 * NoneTopicItem subtype. Both row types share one layout. The no-topic holder sets its own icon,
 * fixed label and hidden tick when it is created, so binding only changes its colour. Normal rows
 * show the topic's display name, plus a tick when the item is selected. Every row registers its
 * whole item view for clicks with the base adapter.
 */
package com.ximalaya.ting.android.dynamic.adapter.create;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.model.topic.DynamicTopicList;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.MultiTypeRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;

import java.util.List;

public class TopicListAdapter extends MultiTypeRecyclerAdapter<DynamicTopicList.TopicMode, TopicListAdapter.TopicViewHolder> {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_NONE = 1;

    public TopicListAdapter(Context context, List<DynamicTopicList.TopicMode> list) {
        super(context, list);
    }

    @Override
    protected void onBindDataToViewHolder(TopicViewHolder holder, DynamicTopicList.TopicMode item, int position, int viewType) {
        if (viewType == TYPE_NORMAL) {
            holder.nameText.setText(item.displayName);
            holder.nameText.setTextColor(AppColors.GRAPHITE);
            // INVISIBLE still keeps the tick's space, so the row does not shift when the selection
            // changes.
            holder.selectIcon.setVisibility(item.select ? View.VISIBLE : View.INVISIBLE);
        } else {
            // No-topic rows keep the text and icon from their holder's constructor; only the
            // colour is applied here.
            holder.nameText.setTextColor(AppColors.MID_GREY);
        }
        setOnClickListener(holder.itemView, holder, position, item);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(TYPE_NORMAL, R.layout.dynamic_item_create_topic_data_item, TopicViewHolder.class);
        registerTypeAndHolderClazz(TYPE_NONE, R.layout.dynamic_item_create_topic_data_item, NoneTopicViewHolder.class);
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected int getDataType(int position, DynamicTopicList.TopicMode item) {
        // The item's subtype decides the row type, so a NoneTopicItem shows as the no-topic row at
        // any position.
        if (item instanceof NoneTopicItem) {
            return TYPE_NONE;
        }
        return TYPE_NORMAL;
    }

    @Override
    protected void onClick(View v, TopicViewHolder holder, int position, DynamicTopicList.TopicMode data, int type) {

    }

    public static class TopicViewHolder extends SimpleViewHolder {
        public TextView nameText;
        public ImageView selectIcon;

        public TopicViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.dynamic_topic_list_item_name);
            selectIcon = itemView.findViewById(R.id.dynamic_topic_list_item_select);
        }
    }

    public static class NoneTopicViewHolder extends TopicViewHolder {

        public NoneTopicViewHolder(View itemView) {
            super(itemView);
            // Set only at creation. A recycled holder of this type keeps these settings because
            // binding for TYPE_NONE never changes them.
            selectIcon.setVisibility(View.INVISIBLE);
            nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dynamic_ic_select_topic_none, 0, 0, 0);
            nameText.setText("不选择任何话题");
        }
    }

    public static class NoneTopicItem extends DynamicTopicList.TopicMode {

    }
}
