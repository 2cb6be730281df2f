/*
 * Renders personal labels as chips in two styles, reusing the parent adapter's LabelViewHolder.
 * getDataType picks the style for each item: TagLabel instances get a plain grey tag look, and any
 * other PersonalLabel gets an outlined rounded chip. onBindDataToViewHolder then sets the text,
 * colour, size and padding for that type. Both types inflate the same layout, so the two styles
 * differ only in what the bind step sets.
 */
package com.ximalaya.ting.android.main.space.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabel;
import com.ximalaya.ting.android.host.common.personalinfo.adapter.PersonalLabelAdapter.LabelViewHolder;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.main.mine_space.R;

import java.util.List;

public class PersonalLabelGroupRowAdapter extends PersonalLabelAdapter {
    public final static int TYPE_TAG = 0, TYPE_OTHER = 1;
    protected int gravity;
    public static final int TYPE_FILL = 0;
    /**
     * One dp in pixels, computed once from the application context when the class loads. The
     * paddings below are multiples of it, so where dp2px returns 3 the tag padding is 9, 9, 18 and
     * 9 px.
     */
    public static final int DP_UNIT = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 1);

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public PersonalLabelGroupRowAdapter(Context context, List<PersonalLabel> list) {
        super(context,list);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(TYPE_TAG, R.layout.main_item_personal_lable_fill, LabelViewHolder.class);
        registerTypeAndHolderClazz(TYPE_OTHER, R.layout.main_item_personal_lable_fill, LabelViewHolder.class);
    }


    @Override
    protected void onBindDataToViewHolder(final com.ximalaya.ting.android.host.common.personalinfo.adapter.PersonalLabelAdapter.LabelViewHolder vh,
            final PersonalLabel data, int position, int type) {
        if (type == TYPE_TAG) {
            vh.labelView.setText(data.tagValue);
            vh.labelView.setTextColor(AppColors.MID_GREY);
            vh.labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            // The tag style sets no background, so it keeps whatever the layout supplies, and its
            // right padding is twice the others.
            vh.labelView.setPadding(DP_UNIT*3,DP_UNIT*3,DP_UNIT*6,DP_UNIT*3);
        } else {
            vh.labelView.setText(data.tagValue);

            GradientDrawable shapeDrawable = DrawableUtil.newShapeBuilder()
                    .setStrokeWidth(BaseUtil.dp2px(mContext, 1)) // 边框的宽度,单位px
                    .setStrokeColor(AppColors.LIGHT_GREY) //边框的颜色
                    .setCornerRadius((float)BaseUtil.dp2px(mContext,100)) //按钮圆角
                    .setSolidColor(Color.TRANSPARENT)//按钮填充透明
                    .build();
            vh.labelView.setBackground(shapeDrawable);
            vh.labelView.setTextColor(AppColors.BLACK_GREY);
            vh.labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            vh.labelView.setPadding(DP_UNIT*9,DP_UNIT*5,DP_UNIT*9,DP_UNIT*5);
        }

    }

    @Override
    protected int getDataType(int position, PersonalLabel data) {
        // Only TagLabel instances, including subclasses, take the tag style; every other label
        // falls through to TYPE_OTHER.
        if (data instanceof PersonalLabelGroupRowAdapter.TagLabel) {
            return TYPE_TAG;
        }
        return TYPE_OTHER;
    }

    @Override
    protected void setupViews() {

    }

    public static class TagLabel extends PersonalLabel {
        /**
         * Lets a bare string be shown in the tag style without building a full label.
         */
        public TagLabel(String tag) {
            tagValue = tag;
        }
    }
}
