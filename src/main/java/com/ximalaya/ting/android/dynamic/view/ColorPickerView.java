/*
 * Draws a row of equal-width cells, one per colour resource, and turns touches into a picked
 * index. pick maps the finger's x to a cell, clamps it to the row and reports to the listener only
 * when the cell changes; touch down and up or cancel bracket a drag with start and stop calls.
 * pickedIndex persists between touches, so a new touch on the colour already picked reports no
 * change.
 */
package com.ximalaya.ting.android.dynamic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.dynamic.R;

/**
 * A strip of the background colours a dynamic can take, side by side. Touching or sliding over it
 * picks the colour under the finger; the listener hears the colour's resource id.
 */
public class ColorPickerView extends View {

    /**
     * Colour changes carry the colour resource id, not the colour value; start and stop frame each
     * touch.
     */
    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView colorPickerView, int colorResId);

        void onStartTrackingTouch(ColorPickerView colorPickerView);

        void onStopTrackingTouch(ColorPickerView colorPickerView);
    }

    /**
     * Left-to-right order of the cells; a cell's index in this array is the index pick computes.
     */
    private static final int[] COLOR_RES_IDS = {
            R.color.dynamic_color_2E2F30,
            R.color.dynamic_color_4682B4,
            R.color.dynamic_color_9370DB,
            R.color.dynamic_color_E9967A,
            R.color.dynamic_color_f08080,
            R.color.dynamic_color_FFE4E1
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorPickerChangeListener listener;
    /**
     * Starts at -1, which no cell has, so the first pick always reports.
     */
    private int pickedIndex = -1;

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each colour gets an equal share of the width, e.g. 600 px wide gives six 100 px cells.
        float cell = getWidth() / (float) COLOR_RES_IDS.length;
        for (int i = 0; i < COLOR_RES_IDS.length; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), COLOR_RES_IDS[i]));
            canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Consuming ACTION_DOWN is what lets the view receive the following move and up
            // events.
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                pick(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                pick(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void pick(float x) {
        // Before layout the width is 0, and dividing by it would give no usable index.
        if (getWidth() <= 0) {
            return;
        }
        // E.g. with width 600, x 250 gives 250 / 600 * 6 = 2.5, so cell 2.
        int index = (int) (x / getWidth() * COLOR_RES_IDS.length);
        // A finger dragged past either end still picks the edge cell: x -10 gives 0 and x 600
        // gives 6, clamped to 5.
        index = Math.max(0, Math.min(COLOR_RES_IDS.length - 1, index));
        // Moves within the same cell report nothing.
        if (index != pickedIndex) {
            pickedIndex = index;
            if (listener != null) {
                listener.onColorChanged(this, COLOR_RES_IDS[index]);
            }
        }
    }
}
