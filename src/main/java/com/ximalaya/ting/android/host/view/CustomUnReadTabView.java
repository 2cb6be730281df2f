/*
 * Pager tab title made of a title text view and a small grey unread label side by side. The
 * title's color switches between selectedColor and normalColor as the indicator selects or
 * deselects the tab. The unread label is hidden while its text is empty. The getContent* methods
 * report the title's text box so an indicator can fit itself to the text. Left and right are
 * centred on the whole tab, using the widest title line; top and bottom come from the font's
 * height.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.magicindicator.util.DisplayUtil2;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class CustomUnReadTabView extends LinearLayout implements IMeasurablePagerTitleView {
    protected TextView textView;
    protected TextView unReadTextView;
    protected int selectedColor;
    protected int normalColor;

    public CustomUnReadTabView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Called from both constructors. The title is added before the unread label, so the label sits
     * to its right.
     */
    protected void initViews() {
        textView = new TextView(getContext());
        unReadTextView = new TextView(getContext());
        setOrientation(HORIZONTAL);
        addView(textView);
        addView(unReadTextView);

        textView.setGravity(Gravity.CENTER);
        // The 10dp horizontal padding goes on the whole tab, not on the title alone.
        int padding = DisplayUtil2.dip2px(getContext(), 10.0);
        setPadding(padding, 0, padding, 0);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);

        unReadTextView.setGravity(Gravity.CENTER);
        unReadTextView.setSingleLine();
        unReadTextView.setEllipsize(TextUtils.TruncateAt.END);
        unReadTextView.setTextColor(Color.parseColor("#807e7f"));
        unReadTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        unReadTextView.setIncludeFontPadding(false);

        // A 4dp left gap separates the unread label from the title.
        unReadTextView.setPadding(BaseUtil.dp2px(getContext(),4f), 0, 0, 0);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    /**
     * selectedColor and normalColor stay 0 until their setters run, so set both before the tab is
     * first selected.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        textView.setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        textView.setTextColor(normalColor);
    }

    /**
     * For a multi-line title, the line with the most characters stands in for the text width; the
     * first such line wins ties. Example: left 100, width 200 and widest-line bounds of 80px give
     * 100 + 100 - 40 = 160, and getContentRight gives 240. An empty title measures 0, so both
     * values collapse to the tab's centre.
     */
    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        String temp;
        if (textView.getText().toString().contains("\n")) {
            String[] arr = textView.getText().toString().split("\\n");
            temp = "";
            for (String a : arr) {
                if (a.length() > temp.length()) {
                    temp = a;
                }
            }
        } else {
            temp = textView.getText().toString();
        }
        textView.getPaint().getTextBounds(temp, 0, temp.length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    /**
     * Uses the font's full top-to-bottom extent, not the actual text bounds. The result is
     * relative to this view's top, unlike left and right, which include getLeft(). Example: height
     * 60 and an extent of 20 give 20, and getContentBottom gives 40.
     */
    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = textView.getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        String temp;
        if (textView.getText().toString().contains("\n")) {
            String[] arr = textView.getText().toString().split("\\n");
            temp = "";
            for (String a : arr) {
                if (a.length() > temp.length()) {
                    temp = a;
                }
            }
        } else {
            temp = textView.getText().toString();
        }
        textView.getPaint().getTextBounds(temp, 0, temp.length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = textView.getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    /**
     * This setter and the next two style only the title. The unread label keeps its fixed grey
     * 14sp look with font padding off.
     */
    public void setIncludeFontPadding(boolean includeFontPadding) {
        textView.setIncludeFontPadding(includeFontPadding);
    }

    public void setTitleTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    public void setTypeface(Typeface tf) {
        textView.setTypeface(tf);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public CustomUnReadTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Null or empty text clears the label and sets it GONE so it takes no room. Any other text
     * makes it visible.
     */
    public void setUnReadText(String text){
        if(TextUtils.isEmpty(text)){
            unReadTextView.setText("");
            ViewStatusUtil.setViewsVisibility(View.GONE,unReadTextView);
        }else{
            unReadTextView.setText(text);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE,unReadTextView);
        }

    }
}
