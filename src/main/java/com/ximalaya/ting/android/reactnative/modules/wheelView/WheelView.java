/*
 * The wheel is a ScrollView with one vertical LinearLayout of TextView rows: firstIndex blank
 * rows, then the items, then firstIndex blank rows again. messageCount is an index into those
 * rows, so the selected item is messageCount - firstIndex. Changes to items, offset, height or
 * padding rebuild every row, and style changes only restyle the existing rows. Lifting the finger
 * schedules settleRunnable, and setSeletion posts a SmoothScrollToItemTask to move the chosen row
 * into view.
 */
package com.ximalaya.ting.android.reactnative.modules.wheelView;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the items stand in a column, "offset" blank rows above and below, and
 * the row in the middle is the selected one. When a scroll stops, the wheel snaps to the nearest
 * row (ScrollSettleTask) and tells its listener which item is selected.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(WheelView wheelView, int selectedIndex, String item);
    }

    /**
     * The ScrollView's only child, which holds every row.
     */
    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    private OnWheelViewListener onWheelViewListener;

    /** Blank rows above (and below) the items; the first item's row index. */
    int firstIndex = 1;
    /** Row index of the selected item (firstIndex for the first item). */
    int messageCount = 1;
    /**
     * In pixels. Zero means rows wrap their content until onSizeChanged takes the first row's
     * measured height.
     */
    int itemHeight;
    /**
     * The scroll offset saved at the moment the finger lifts, just before settleRunnable is
     * posted.
     */
    int lastScrollY;
    /**
     * In milliseconds.
     */
    final int settleDelay = 50;
    /**
     * A single runnable is reused for every post, so the settle task always holds this wheel.
     */
    final Runnable settleRunnable = new ScrollSettleTask(this);

    private int orientation = LinearLayout.VERTICAL;
    private int textColor = 0xFFBBBBBB;
    private int selectedTextColor = 0xFF333333;
    /**
     * Text sizes are in sp, the unit TextView.setTextSize(float) uses.
     */
    private float textSize = 16;
    private float selectedTextSize = 18;
    private float textAlpha = 1f;
    private float selectedTextAlpha = 1f;
    private int textPadding;
    private String fontFamily;
    private String selectedFontFamily;

    public WheelView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        onWheelViewListener = listener;
    }

    /**
     * The list's contents are copied, so later changes to the caller's list do not show. A null
     * list throws from addAll.
     */
    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        rebuild();
    }

    public void setOffset(int offset) {
        // Keeps the same item selected: with offset 1 and messageCount 3 (item 2), setOffset(3)
        // sets messageCount to 5, which is still item 2.
        int selected = messageCount - firstIndex;
        firstIndex = offset;
        messageCount = selected + offset;
        rebuild();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        container.setOrientation(orientation);
    }

    /**
     * In pixels, used as each row's layout height.
     */
    public void setItemHeight(int height) {
        itemHeight = height;
        rebuild();
    }

    /**
     * Style setters only restyle the current rows. Padding and height rebuild the rows because
     * they change layout.
     */
    public void setTextColor(int color) {
        textColor = color;
        updateSelection();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        updateSelection();
    }

    public void setTextSize(float size) {
        textSize = size;
        updateSelection();
    }

    public void setSelectedTextSize(float size) {
        selectedTextSize = size;
        updateSelection();
    }

    public void setTextAlpha(float alpha) {
        textAlpha = alpha;
        updateSelection();
    }

    public void setSelectedTextAlpha(float alpha) {
        selectedTextAlpha = alpha;
        updateSelection();
    }

    public void setFontFamily(String family) {
        fontFamily = family;
        updateSelection();
    }

    public void setSelectedFontFamily(String family) {
        selectedFontFamily = family;
        updateSelection();
    }

    public void setTextPadding(int padding) {
        textPadding = padding;
        rebuild();
    }

    /** Selects the item at the position (0 for the first item) and scrolls it to the middle. */
    public void setSeletion(int position) {
        // Out-of-range positions are ignored, which includes every position while items is empty.
        if (position < 0 || position >= items.size()) {
            return;
        }
        messageCount = position + firstIndex;
        updateSelection();
        // The rows are restyled at once. The scroll is posted and runs later on the UI thread.
        post(new SmoothScrollToItemTask(this, position));
    }

    public int getSeletedIndex() {
        return messageCount - firstIndex;
    }

    /**
     * With items ["a", "b"] and firstIndex 1, the rows are "", "a", "b", "", and messageCount 1
     * styles "a" as selected.
     */
    private void rebuild() {
        container.removeAllViews();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < firstIndex; i++) {
            rows.add("");
        }
        rows.addAll(items);
        for (int i = 0; i < firstIndex; i++) {
            rows.add("");
        }
        for (String row : rows) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setText(row);
            textView.setPadding(textPadding, textPadding, textPadding, textPadding);
            // Rows wrap their content while itemHeight is not positive.
            container.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        updateSelection();
    }

    /** Styles the selected row apart from the others. */
    void updateSelection() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView textView = (TextView) container.getChildAt(i);
            // Compares against the row index, so exactly one row, which may be a blank one, gets
            // the selected style.
            boolean selected = i == messageCount;
            textView.setTextColor(selected ? selectedTextColor : textColor);
            textView.setTextSize(selected ? selectedTextSize : textSize);
            textView.setAlpha(selected ? selectedTextAlpha : textAlpha);
            String family = selected ? selectedFontFamily : fontFamily;
            // A null family leaves the row's current typeface as it is.
            if (family != null) {
                textView.setTypeface(Typeface.create(family, Typeface.NORMAL));
            }
        }
    }

    /** Tells the listener the selected item, once the wheel has settled on it. */
    void notifySelected() {
        updateSelection();
        int index = messageCount - firstIndex;
        // No callback is made when messageCount points at a blank row or items is empty.
        if (onWheelViewListener != null && index >= 0 && index < items.size()) {
            onWheelViewListener.onSelected(this, index, items.get(index));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only when no height was set and rows exist. The first row is a blank padding row
        // when firstIndex > 0. Once set, itemHeight stays positive, so later rebuilds give every
        // row that fixed height.
        if (itemHeight <= 0 && container.getChildCount() > 0) {
            itemHeight = container.getChildAt(0).getMeasuredHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_UP schedules the settle task, so a cancelled touch does not. Every event
        // still reaches ScrollView, so normal dragging and flinging are unchanged.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            postDelayed(settleRunnable, settleDelay);
        }
        return super.onTouchEvent(ev);
    }
}
