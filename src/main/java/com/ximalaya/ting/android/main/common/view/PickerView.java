/*
 * Shows a list of strings as a vertical wheel and reports the chosen one. setDataList copies the
 * strings and resets the selection to the first, and setSelected moves the selection without
 * notifying anyone. While a drag goes on, onTouchEvent adds the finger's movement to a pixel
 * offset and shifts selectedIndex by one whole row each time the offset passes half a row. onDraw
 * paints the rows around the selection, shifted by that offset. On release the offset returns to
 * zero and the listener receives the selected string, whether or not it changed.
 */
package com.ximalaya.ting.android.main.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll wheel of texts: the selected one sits in the middle, larger and darker, with its
 * neighbours above and below. Dragging moves the wheel; on release it settles on the nearest text
 * and the listener hears it.
 */
public class PickerView extends View {

    public interface OnSelectListener {
        void onSelect(View view, String selected);
    }

    /**
     * Holds a copy of the strings given to setDataList, so later changes to the caller's list do
     * not reach the wheel.
     */
    private final List<String> dataList = new ArrayList<>();
    private int selectedIndex;
    private boolean canScrollLoop = true;
    private boolean canScroll = true;
    private OnSelectListener onSelectListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float itemHeight;
    /**
     * Pixel shift of the wheel during a drag, positive when dragged down; it is reset to 0 on
     * release and whenever the data or the selection is set.
     */
    private float moveOffset;
    private float lastY;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = 40 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setDataList(List<String> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        selectedIndex = 0;
        moveOffset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        if (index >= 0 && index < dataList.size()) {
            selectedIndex = index;
            moveOffset = 0;
            invalidate();
        }
    }

    /**
     * A string not in the list gives indexOf -1, which the range check in setSelected(int)
     * ignores.
     */
    public void setSelected(String text) {
        setSelected(dataList.indexOf(text));
    }

    public String getSelected() {
        return dataList.isEmpty() ? null : dataList.get(selectedIndex);
    }

    public void setCanScrollLoop(boolean canScrollLoop) {
        this.canScrollLoop = canScrollLoop;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float density = getResources().getDisplayMetrics().density;
        // Rows drawn on each side of the centre: a 200 px view with 40 px rows gives 200 / 40 / 2
        // = 2.5, truncated to 2, plus 1 = 3, so seven rows; the extra row covers one sliding in
        // during a drag.
        int visible = (int) (getHeight() / itemHeight / 2) + 1;
        for (int i = -visible; i <= visible; i++) {
            int index = selectedIndex + i;
            if (canScrollLoop) {
                // Wraps negative and overflowing indexes: with 5 items, -1 becomes ((-1 % 5) + 5)
                // % 5 = 4.
                index = ((index % dataList.size()) + dataList.size()) % dataList.size();
            } else if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + moveOffset;
            // 0 at the centre and 1 at the top or bottom edge, so the text shrinks from 18 dp to
            // 14 dp across that range.
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
            paint.setTextSize((18 - 4 * distance) * density);
            paint.setColor(distance < 0.2f ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent puts the text's vertical middle on y, not
            // its baseline.
            canvas.drawText(dataList.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false, ACTION_DOWN included, means this view gets no further events of that
        // gesture.
        if (!canScroll || dataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastY;
                lastY = event.getY();
                // Each step past half a row moves the selection one row back and removes one row
                // from the offset: with 40 px rows, a 50 px drag down gives index - 1 and an
                // offset of 10. Without looping, both loops stop at the list ends, so the offset
                // keeps growing there until release.
                while (moveOffset > itemHeight / 2 && (canScrollLoop || selectedIndex > 0)) {
                    moveOffset -= itemHeight;
                    selectedIndex = canScrollLoop ? (selectedIndex - 1 + dataList.size()) % dataList.size() : selectedIndex - 1;
                }
                while (moveOffset < -itemHeight / 2 && (canScrollLoop || selectedIndex < dataList.size() - 1)) {
                    moveOffset += itemHeight;
                    selectedIndex = canScrollLoop ? (selectedIndex + 1) % dataList.size() : selectedIndex + 1;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The offset is dropped, not animated, so the wheel jumps straight to the selected
                // row.
                moveOffset = 0;
                invalidate();
                if (onSelectListener != null) {
                    onSelectListener.onSelect(this, dataList.get(selectedIndex));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
