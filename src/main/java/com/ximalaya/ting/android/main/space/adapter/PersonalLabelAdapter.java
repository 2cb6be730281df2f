/*
 * Shows personal labels as pill-shaped chips, extending the host label adapter with its own row
 * layout, text size and selection styling. The constructor loads two 9dp icons after the base
 * construction. Every item uses view type 0. Each bind sets the label text and then restyles the
 * chip from the item's selected flag. The holder keeps a link back to this adapter, set again on
 * every bind.
 */
package com.ximalaya.ting.android.main.space.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabel;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.main.mine_space.R;

import java.util.List;

public class PersonalLabelAdapter extends com.ximalaya.ting.android.host.common.personalinfo.adapter.PersonalLabelAdapter {
    /**
     * Check-mark and add icons loaded in setupViews, both bounded to a 9dp square.
     */
    protected Drawable selectedDrawable;
    protected Drawable addDrawable;

    public PersonalLabelAdapter(Context context, List<PersonalLabel> listData) {
        super(context, listData);
        // Loads the icons once the base constructor has returned.
        setupViews();
    }

    @Override
    protected void setupViews() {
        selectedDrawable = ContextCompat.getDrawable(mContext, R.drawable.host_app_ic_item_sure);
        addDrawable = ContextCompat.getDrawable(mContext, R.drawable.host_app_ic_item_add);
        // Explicit bounds give each icon a fixed 9dp by 9dp size from the top-left origin,
        // whatever its intrinsic size.
        selectedDrawable.setBounds(new Rect(0, 0, BaseUtil.dp2px(mContext, 9), BaseUtil.dp2px(mContext, 9)));
        addDrawable.setBounds(new Rect(0, 0, BaseUtil.dp2px(mContext, 9), BaseUtil.dp2px(mContext, 9)));
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(0, R.layout.main_item_personal_lable_fill, LabelViewHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(com.ximalaya.ting.android.host.common.personalinfo.adapter.PersonalLabelAdapter.LabelViewHolder holder,
            PersonalLabel itemData, int position, int dataType) {
        holder.labelView.setText(itemData.tagValue);
        // Sets the text size to 16sp on every bind, whatever the row layout specifies.
        holder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        // Only holders of this subclass get the adapter link and the selection styling; a base
        // holder gets only its text and size.
        if (holder instanceof LabelViewHolder) {
            ((LabelViewHolder) holder).setAdapter(this);
            ((LabelViewHolder) holder).updateSelectedState(itemData.selected);
        }
    }

    @Override
    protected int getDataType(int position, PersonalLabel itemData) {
        return 0;
    }

    public static class LabelViewHolder extends com.ximalaya.ting.android.host.common.personalinfo.adapter.PersonalLabelAdapter.LabelViewHolder {
        /**
         * The adapter that last bound this holder, assigned on each bind.
         */
        public PersonalLabelAdapter adapter;

        public LabelViewHolder(View itemView) {
            super(itemView);
        }

        public void setAdapter(PersonalLabelAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Builds a new shape drawable on every call, each with a 100dp corner radius for pill
         * ends. Selected gives a solid pink fill with white text. Unselected gives no fill, a 1dp
         * light grey outline and dim grey text.
         */
        public void updateSelectedState(boolean selected) {
            GradientDrawable drawable = null;
            if (selected) {
                //选中
                drawable = DrawableUtil.newShapeBuilder()
                        .setCornerRadius((float) BaseUtil.dp2px(itemView.getContext(), 100))
                        .setSolidColor(AppColors.PINK).build();
                labelView.setBackground(drawable);
            } else {
                drawable = DrawableUtil.newShapeBuilder()
                        .setCornerRadius((float) BaseUtil.dp2px(itemView.getContext(), 100))
                        .setStrokeWidth(BaseUtil.dp2px(itemView.getContext(), 1))
                        .setStrokeColor(AppColors.LIGHT_GREY)
                        .build();
                labelView.setBackground(drawable);
            }
            if (selected) {
                labelView.setTextColor(Color.WHITE);
            } else {
                labelView.setTextColor(AppColors.DIM_GREY);
            }
        }
    }
}
