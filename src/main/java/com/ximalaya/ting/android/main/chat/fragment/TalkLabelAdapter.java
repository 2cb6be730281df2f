/*
 * Binds personal label groups to the rows of a recycler adapter that has one view type. Each row
 * shows the group name with a colon, then the group's tag values joined into one string. The text
 * color depends on bothSame. A small outlined marker before the title takes its color from mode,
 * which callers set through setMode.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabel;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabelGroupItem;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.mainchat.R;

import java.util.ArrayList;
import java.util.List;

public class TalkLabelAdapter extends HolderRecyclerAdapter<PersonalLabelGroupItem, TalkLabelAdapter.LabelViewHolder> {

    /**
     * Selects the marker color: 1 gives teal, 2 gives a parsed hex color, and any other value,
     * including the default 0, gives black grey.
     */
    protected int mode;

    public TalkLabelAdapter(Context context, List<PersonalLabelGroupItem> data) {
        super(context, data);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // View type 0 is the only registered type and uses the header label layout with
        // LabelViewHolder.
        registerTypeAndHolderClazz(0, R.layout.chat_item_talk_view_header_label, LabelViewHolder.class);
    }

    protected String joinTagValues(PersonalLabelGroupItem personalLabelGroupItem) {
        StringBuilder builder = new StringBuilder();
        ArrayList<PersonalLabel> tags = personalLabelGroupItem.tags;
        // Tags "a", "b", "c" give "a、b、c". A single tag gets no separator, and an empty list gives
        // an empty string.
        for (int i = 0; i < tags.size(); i++) {
            builder.append(tags.get(i).tagValue);
            if (i != tags.size() - 1) {
                builder.append("、");
            }
        }
        return builder.toString();
    }

    @Override
    protected void onBindDataToViewHolder(LabelViewHolder viewHolder, PersonalLabelGroupItem personalLabelGroupItem, int position) {
        viewHolder.titleView.setText(personalLabelGroupItem.tagGroupName + ":");
        viewHolder.contentView.setText(joinTagValues(personalLabelGroupItem));
        int color = AppColors.BLACK_GREY;
        if (mode == 1) {
            color = AppColors.TEAL;
        } else if (mode == 2) {
            color = AppColors.parseColor("#FF63a6");
        }
        // Groups with bothSame get dark text; all others get mid grey.
        if (personalLabelGroupItem.bothSame) {
            viewHolder.titleView.setTextColor(AppColors.TEXT_DARK);
            viewHolder.contentView.setTextColor(AppColors.TEXT_DARK);
        } else {
            viewHolder.titleView.setTextColor(AppColors.MID_GREY);
            viewHolder.contentView.setTextColor(AppColors.MID_GREY);
        }
        // Transparent fill, with a 1dp stroke in the mode color and a 9dp corner radius.
        Drawable drawable = DrawableUtil
                .newShapeBuilder()
                .setSolidColor(Color.TRANSPARENT)
                .setStrokeColor(color)
                .setStrokeWidth(BaseUtil.dp2px(mContext, 1))
                .setCornerRadius((float) BaseUtil.dp2px(mContext, 9))
                .build();
        // At density 3 this is 3px × 6 = 18px square.
        int size = BaseUtil.dp2px(mContext, 1) * 6;
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds must be set
        // before the call.
        drawable.setBounds(0, 0, size, size);
        viewHolder.titleView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Rows ignore clicks.
     */
    @Override
    protected void onClick(View view, LabelViewHolder viewHolder, int position, PersonalLabelGroupItem personalLabelGroupItem) {
    }

    public static class LabelViewHolder extends SimpleViewHolder {

        public TextView titleView;
        public TextView contentView;

        public LabelViewHolder(View itemView) {
            super(itemView);
            // Both text views come from the layout registered for type 0.
            this.titleView = (TextView) itemView.findViewById(R.id.chat_talk_view_header_label_title);
            contentView = (TextView) itemView.findViewById(R.id.chat_talk_view_header_label_content);
        }
    }
}
