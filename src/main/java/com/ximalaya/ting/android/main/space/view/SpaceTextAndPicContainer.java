/*
 * A dynamic list item that reuses the parent text-and-picture card with its own layout and adds
 * year, month and day labels built from the post's creation time. initViews binds the labels after
 * the parent's views are bound. updateViewByData fills them after the parent has filled its own
 * content, then hides the more button.
 */
package com.ximalaya.ting.android.main.space.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.view.dynamic.NewTextAndPicContainer;
import com.ximalaya.ting.android.main.mine_space.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SpaceTextAndPicContainer extends NewTextAndPicContainer {
    public TextView yearView;
    public TextView monthView;
    public TextView dayView;

    public SpaceTextAndPicContainer(Context context) {
        super(context);
    }

    public SpaceTextAndPicContainer(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.main_item_space_dynamic_list_type_text_pic;
    }

    @Override
    protected void initViews() {
        super.initViews();
        yearView = (TextView) findViewById(R.id.main_dynamic_list_year);
        monthView = (TextView) findViewById(R.id.main_dynamic_list_month);
        dayView = (TextView) findViewById(R.id.main_dynamic_list_day);
    }

    @Override
    protected void updateViewByData() {
        super.updateViewByData();
        // The year label is GONE when not shown, while month and day use INVISIBLE and keep their
        // space. Both month and day follow isShowDay.
        yearView.setVisibility(mDetailContent.isShowYear ? View.VISIBLE : View.GONE);
        yearView.setText(formatYear(mDetailContent.createdTs));
        monthView.setVisibility(mDetailContent.isShowDay ? VISIBLE : View.INVISIBLE);
        monthView.setText(formatMonth(mDetailContent.createdTs));
        dayView.setVisibility(mDetailContent.isShowDay ? View.VISIBLE : View.INVISIBLE);
        dayView.setText(formatDay(mDetailContent.createdTs));
        ViewStatusUtil.setViewsVisibility(View.GONE,mMoreView);
    }

    public String formatDay(long time) {
        // The timestamp is in milliseconds and is formatted in the device's default time zone.
        // Parsing and reformatting keeps two digits, so the first day of a month gives "01".
        String day = new SimpleDateFormat("dd", Locale.getDefault()).format(new Date(time));
        return new DecimalFormat("00").format(Integer.parseInt(day));
    }

    public String formatMonth(long time) {
        String originMonth = new SimpleDateFormat("MM月", Locale.getDefault()).format(new Date(time));
        // Drops a leading zero, so "03月" becomes "3月" while "12月" is unchanged.
        if(originMonth.startsWith("0")){
            originMonth = originMonth.substring(1);
        }
        return originMonth;
    }

    public String formatYear(long time) {
        return new SimpleDateFormat("yyyy年", Locale.getDefault()).format(new Date(time));
    }


}
