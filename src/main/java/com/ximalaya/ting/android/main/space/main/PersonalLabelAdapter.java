/*
 * Recycler adapter for a user's personal labels, with one row per label group. Each row holds its
 * own PersonalLabelGroupRowAdapter laid out by a FlowLayoutManager. Binding gives it the group
 * name as a leading TagLabel followed by the group's tags, and applies the adapter-wide style as
 * gravity. setUid and setStyle store values that isSelf and later binds read, and only view type 0
 * is registered.
 */
package com.ximalaya.ting.android.main.space.main;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabel;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabelGroupItem;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.flow.FlowLayoutManager;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.main.space.adapter.PersonalLabelGroupRowAdapter;

import java.util.ArrayList;
import java.util.List;

public class PersonalLabelAdapter extends HolderRecyclerAdapter<PersonalLabelGroupItem, PersonalLabelAdapter.LabelViewHolder> {

    /**
     * Compared with the logged-in user's uid in isSelf; it stays 0 until setUid is called.
     */
    protected int uid;
    /**
     * Passed to each row adapter's setGravity on bind, so a change reaches a row only when that
     * row is bound again.
     */
    protected int style;

    public PersonalLabelAdapter(Context context, List<PersonalLabelGroupItem> list) {
        super(context, list);
    }

    protected boolean isSelf() {
        return uid == UserInfoMannage.getUid();
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(0, R.layout.main_item_home_space_label, LabelViewHolder.class);
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    protected void onBindDataToViewHolder(LabelViewHolder viewHolder, PersonalLabelGroupItem data, int position) {
        ArrayList<PersonalLabel> list = new ArrayList<>();
        list.clear();
        // The group name goes in first so it is the first item of the row; data.tags must be
        // non-null, or addAll throws.
        list.add(new PersonalLabelGroupRowAdapter.TagLabel(data.tagGroupName));
        list.addAll(data.tags);
        viewHolder.adapter.setGravity(style);
        viewHolder.adapter.setDataList(list);

        // A rectangle with a 2 dp BLACK_GREY stroke and 9 dp corners, built again on every bind
        // for the row's dot.
        GradientDrawable drawable = DrawableUtil.newShapeBuilder()
                .shape(GradientDrawable.RECTANGLE)
                .setStrokeColor(AppColors.BLACK_GREY)
                .setStrokeWidth(BaseUtil.dp2px(mContext, 2))
                .setCornerRadius((float) BaseUtil.dp2px(mContext, 9)).build();
        viewHolder.dot.setBackground(drawable);
    }

    @Override
    protected void onClick(View v, LabelViewHolder holder, int position, PersonalLabelGroupItem data) {

    }

    public static class LabelViewHolder extends SimpleViewHolder {
        public PersonalLabelGroupRowAdapter adapter;
        public ImageView dot;
        public RecyclerView labelList;

        public LabelViewHolder(View itemView) {
            super(itemView);

            this.dot = (ImageView) itemView.findViewById(R.id.main_space_label_other_dot);
            this.labelList = (RecyclerView) itemView.findViewById(R.id.main_space_label_other_list);

            // Starts with no data; onBindDataToViewHolder supplies the list each time the holder
            // is bound.
            this.adapter = new PersonalLabelGroupRowAdapter(itemView.getContext(), null);
            FlowLayoutManager manager = new FlowLayoutManager();
            labelList.setLayoutManager(manager);
            // Adds 4 dp of spacing between label items.
            labelList.addItemDecoration(new BaseSpaceFragment.SpaceItemDecoration(BaseUtil.dp2px(itemView.getContext(), 4)));
            labelList.setAdapter(adapter);
        }
    }
}
