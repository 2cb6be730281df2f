/*
 * Adapter for a list of personal labels that draws each item in one of two styles. getDataType
 * gives TagLabel items the tag type and every other label the plain type. Both types register the
 * same layout and LabelViewHolder, so they differ only in onBindDataToViewHolder. Tag items get
 * mid-grey text with padding. Plain items get black-grey text, no padding, and a "、" separator
 * after every item except the last.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.content.Context;
import android.util.TypedValue;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabel;
import com.ximalaya.ting.android.host.common.personalinfo.adapter.BasePersonalLabelAdapter;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.mainchat.R;

import java.util.List;

public class PersonalLabelAdapter extends BasePersonalLabelAdapter {

    public static final int TYPE_TAG = 0;
    public static final int TYPE_PLAIN = 1;
    /**
     * Shares the value 0 with TYPE_TAG, so the default displayMode equals the tag type.
     */
    public static final int TYPE_NONE = TYPE_TAG;
    /**
     * One dp converted to pixels, computed once from the application context when the class loads.
     * Binding scales it: if it is 2 px, a tag's right padding of PADDING_UNIT * 6 comes to 12 px.
     */
    public static final int PADDING_UNIT = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 1);

    /**
     * Marker subclass: getDataType tells tag items apart only by this type, not by any field
     * value.
     */
    public static class TagLabel extends PersonalLabel {
        public TagLabel(String tagValue) {
            super();
            this.tagValue = tagValue;
        }
    }

    protected int displayMode = TYPE_NONE;

    public PersonalLabelAdapter(Context context, List<PersonalLabel> lists) {
        super(context, lists);
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(TYPE_TAG, R.layout.host_common_item_personal_lable_fill, LabelViewHolder.class);
        registerTypeAndHolderClazz(TYPE_PLAIN, R.layout.host_common_item_personal_lable_fill, LabelViewHolder.class);
    }

    @Override
    protected int getDataType(int position, PersonalLabel data) {
        // A plain PersonalLabel, or any subclass other than TagLabel, takes TYPE_PLAIN.
        return data instanceof TagLabel ? TYPE_TAG : TYPE_PLAIN;
    }

    @Override
    protected void onBindDataToViewHolder(LabelViewHolder holder, PersonalLabel data, int position, int dataType) {
        switch (dataType) {
            case TYPE_TAG:
                holder.labelView.setText(data.tagValue);
                holder.labelView.setTextColor(AppColors.MID_GREY);
                holder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                // 3 units on the left, top and bottom and 6 on the right, so the right gap is
                // twice each of the others.
                holder.labelView.setPadding(PADDING_UNIT * 3, PADDING_UNIT * 3, PADDING_UNIT * 6, PADDING_UNIT * 3);
                break;
            default:
                // The last item drops the separator. With three plain labels, positions 0 and 1
                // end in "、" and position 2 does not.
                if (position == getItemCount() - 1)
                    holder.labelView.setText(data.tagValue);
                else
                    holder.labelView.setText(data.tagValue + "、");
                holder.labelView.setTextColor(AppColors.BLACK_GREY);
                holder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                // Each branch sets colour, size and padding explicitly, so a reused holder keeps
                // nothing from an earlier bind of the other type.
                holder.labelView.setPadding(0, 0, 0, 0);
                break;
        }
    }

}
