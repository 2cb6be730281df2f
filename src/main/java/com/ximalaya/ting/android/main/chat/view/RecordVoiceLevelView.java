/*
 * Draws a 12-bar voice level meter in which the first level bars are highlighted, counted from the
 * left or from the right depending on the fromLeft attribute. setVoiceLevel stores the level and
 * invalidates the view, and draw colours each bar while laying the bars out evenly across the
 * measured width.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.mainchat.R;

public class RecordVoiceLevelView extends View {


    /**
     * The bar count is fixed at 12, so levels are expected to be in 0 to 12.
     */
    private static final int lineCount = 12;
    private int lineWidth;
    private int lineHeight;
    private Paint paint;
    /**
     * Read once from XML; defaults to false, which fills from the right.
     */
    private boolean fromLeft;
    /**
     * Starts at 0, so every bar is drawn in the base colour until a level is set.
     */
    private int voiceLevel;

    public RecordVoiceLevelView(Context context) {
        this(context, null);
    }

    public RecordVoiceLevelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordVoiceLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RecordVoiceLevelView);
        // Only fromLeft is read from the styled attributes.
        fromLeft = ta.getBoolean(R.styleable.RecordVoiceLevelView_fromLeft, false);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        // Bars are 2 dp wide with round caps and 16 dp tall, centred vertically in the view.
        lineWidth = BaseUtil.dp2px(getContext(), 2);
        paint.setStrokeWidth(lineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        lineHeight = BaseUtil.dp2px(this.getContext(), 16);

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        //线条之间间隔
        int interval = (getMeasuredWidth() - lineCount * lineWidth) / (lineCount - 1);
        if (fromLeft) {
            //蓝色左边到右边
            paint.setColor(getContext().getResources().getColor(R.color.main_00c6ce));
            for (int i = 1; i <= lineCount; i++) {
                if (i > voiceLevel) {
                    paint.setColor(getContext().getResources().getColor(R.color.main_f1f1f1));
                }
                // Each bar sits at (lineWidth + interval) * (i - 1) plus half a bar width. With 4
                // px bars and 13 px gaps, bar 1 is at x = 2 and bar 12 at x = 189.
                canvas.drawLine((lineWidth + interval) * (i - 1) + lineWidth / 2.0F,
                        (getMeasuredHeight() - lineHeight) / 2.0F,
                        (lineWidth + interval) * (i - 1) + lineWidth / 2.0F,
                        (getMeasuredHeight() + lineHeight) / 2.0F, paint);
            }
        } else {
            //蓝色右边到左边
            paint.setColor(getContext().getResources().getColor(R.color.main_f1f1f1));

            for (int i = 1; i <= lineCount; i++) {
                if (i > lineCount - voiceLevel) {
                    paint.setColor(getContext().getResources().getColor(R.color.main_00c6ce));
                }
                canvas.drawLine((lineWidth + interval) * (i - 1) + lineWidth / 2.0F,
                        (getMeasuredHeight() - lineHeight) / 2.0F,
                        (lineWidth + interval) * (i - 1) + lineWidth / 2.0F,
                        (getMeasuredHeight() + lineHeight) / 2.0F, paint);
            }
        }
    }

    /**
     * 设置音量级别，总共12级
     */
    public void setVoiceLevel(int level) {
        // The level is not clamped. A level of 12 or more highlights every bar, and 0 or less
        // highlights none.
        voiceLevel = level;
        invalidate();
    }
}
