/*
 * Adapter for the coin task list. Each HomeTaskItem is bound to a HomeCoinHolder. The item's
 * finished flag selects the button text, the pill background and the text colour, and taskType
 * selects a type label. The action button is registered with the base adapter's click handling,
 * and the fragment's item listener only acts when the clicked view is that button. The two pill
 * drawables are built once in the constructor and shared by all rows.
 */
package com.ximalaya.ting.android.main.coin.fragment.tasklist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.main.coin.model.HomeTaskItem;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class HomeTaskListAdapter extends HolderRecyclerAdapter<HomeTaskItem, HomeTaskListAdapter.HomeCoinHolder> {

    protected Drawable mUnFinishDrawable;
    protected Drawable mFinishDrawable;

    public HomeTaskListAdapter(Context context, List<HomeTaskItem> list) {
        super(context, list);
        // The 100dp corner radius is larger than half the button height, so both ends come out
        // fully round; one instance serves every unfinished row.
        mUnFinishDrawable = DrawableUtil.newShapeBuilder()
                .setColor(ContextCompat.getColor(mContext, R.color.host_main_color_01))
                .setCornerRadius((float) BaseUtil.dp2px(mContext, 100))
                .setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                .build();

        mFinishDrawable = DrawableUtil.newShapeBuilder()
                .setColor(Color.WHITE)
                .setCornerRadius((float) BaseUtil.dp2px(mContext, 100))
                .build();
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(0, R.layout.host_item_home_coin_task_list, HomeCoinHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(HomeCoinHolder homeCoinHolder, HomeTaskItem homeTaskItem, int i) {
        // A new light-grey rounded card background is built on each bind.
        homeCoinHolder.itemView.setBackground(DrawableUtil.newShapeBuilder()
                .setColor(ContextCompat.getColor(mContext, R.color.host_color_F6F6F6))
                .setCornerRadius((float) AutoSizeUtils.dp2px(mContext, 8))
                .build());

        // The view fields take the model's titles crosswise: the mainTitle view shows subTitle and
        // the subTitle view shows mainTitle.
        homeCoinHolder.mainTitle.setText(homeTaskItem.subTitle);
        homeCoinHolder.subTitle.setText(homeTaskItem.mainTitle);

        // Both branches set the text, background and colour, so a recycled row never keeps the
        // other state's styling.
        if (homeTaskItem.finished) {
            homeCoinHolder.action.setText(homeTaskItem.finishedButtonValue);
            homeCoinHolder.action.setBackground(mFinishDrawable);
            homeCoinHolder.action.setTextColor(ContextCompat.getColor(mContext, R.color.host_color_40212121));
        } else {
            homeCoinHolder.action.setText(homeTaskItem.unFinishedButtonValue);

            homeCoinHolder.action.setBackground(mUnFinishDrawable);
            homeCoinHolder.action.setTextColor(Color.WHITE);
        }

        // A taskType of 2 shows "新手"; any other value, including 0, shows "日常".
        homeCoinHolder.taskType.setText(homeTaskItem.taskType == 2 ? "新手" : "日常");

        // Registers the action button for this position and item, which is how a click reaches the
        // fragment's item listener with the right HomeTaskItem.
        setOnClickListener(homeCoinHolder.action, homeCoinHolder, i, homeTaskItem);
    }

    @Override
    protected void onClick(View view, HomeCoinHolder homeCoinHolder, int i, HomeTaskItem homeTaskItem) {

    }

    public static class HomeCoinHolder extends SimpleViewHolder {
        public TextView mainTitle;
        public TextView taskType;
        public TextView subTitle;
        public TextView action;

        public HomeCoinHolder(@NonNull View itemView) {
            super(itemView);
            mainTitle = itemView.findViewById(R.id.host_item_main_title);
            taskType = itemView.findViewById(R.id.host_item_main_task_type);
            subTitle = itemView.findViewById(R.id.host_item_sub_title);
            action = itemView.findViewById(R.id.host_item_action);
        }
    }

}
