/*
 * Renders each PersonalLabel as one pill-shaped TextView. One view type is registered and
 * getDataType returns it for every position, so every item uses FillLabelHolder. The look is
 * chosen at bind time from the label's class: GradientLabel instances get a left-to-right
 * two-colour gradient, all others a solid fill, both with a 100dp corner radius. TextLabel builds
 * a PersonalLabel straight from a text value.
 */
package com.ximalaya.ting.android.sea.fragment.usercard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabel;
import com.ximalaya.ting.android.host.common.personalinfo.adapter.BasePersonalLabelAdapter;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.sea.R;

import java.util.List;

public class PersonalLabelAdapter extends BasePersonalLabelAdapter {

    public static final int TYPE_DEFAULT = 0;
    protected int selectedIndex;

    public PersonalLabelAdapter(Context context, List<PersonalLabel> data) {
        super(context, data);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    protected void applyGradientBackground(TextView textView) {
        GradientDrawable background = new DrawableUtil.ShapeDrawableBuilder()
                .setStartColor(Color.parseColor("#C6F6FF"))
                .setEndColor(Color.parseColor("#D6FFEE"))
                .setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                .setRadius(BaseUtil.dp2px(mContext, 100))
                .build();
        textView.setBackground(background);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(TYPE_DEFAULT, R.layout.sea_item_personal_lable_fill, FillLabelHolder.class);
    }

    @Override
    protected int getDataType(int position, PersonalLabel personalLabel) {
        return TYPE_DEFAULT;
    }

    @Override
    protected void onBindDataToViewHolder(LabelViewHolder holder, PersonalLabel data, int position, int type) {
        // Every bind sets min width, gravity, alpha, text colour and size, so a recycled holder
        // never keeps values from an earlier label.
        holder.labelView.setMinWidth(0);
        holder.labelView.setGravity(Gravity.CENTER);
        holder.labelView.setAlpha(1f);
        holder.labelView.setText(data.tagValue);
        holder.labelView.setTextColor(AppColors.DIM_GREY);
        holder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // The subclass alone decides the background: a GradientLabel gets the gradient, while a
        // plain PersonalLabel or a TextLabel gets the solid fill.
        if (data instanceof GradientLabel) {
            applyGradientBackground(holder.labelView);
        } else {
            applyPlainBackground(holder.labelView);
        }

    }

    protected void applyPlainBackground(TextView textView) {
        GradientDrawable background = new DrawableUtil.ShapeDrawableBuilder()
                .setSolidColor(Color.parseColor("#dcf4f6"))
                .setRadius(BaseUtil.dp2px(mContext, 100))
                .build();
        textView.setBackground(background);
    }

    /**
     * Has no members of its own; only its type matters, through the instanceof check in
     * onBindDataToViewHolder.
     */
    public static class GradientLabel extends PersonalLabel {

    }

    public static class FillLabelHolder extends LabelViewHolder {

        public FillLabelHolder(View itemView) {
            super(itemView);
            labelView = (TextView) itemView.findViewById(R.id.sea_label_fill_name);
        }
    }

    public static class TextLabel extends PersonalLabel {

        /**
         * Sets only tagValue, the one field the bind method reads for text.
         */
        public TextLabel(String labelContent) {
            this.tagValue = labelContent;
        }
    }

}
