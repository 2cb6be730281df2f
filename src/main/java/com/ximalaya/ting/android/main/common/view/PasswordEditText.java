/*
 * A PIN-style field that draws mMaxLength slots, each with a grey underline. Slots already typed
 * get a filled dark dot, and a cursor line sits in the next empty slot, shown on alternate draw
 * calls. draw does not call super.draw, so only these shapes are painted, not EditText's own text
 * or cursor.
 */
package com.ximalaya.ting.android.main.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.main.common.R;

public class PasswordEditText extends EditText {
    private int mSpace = 0;
    /**
     * Slot count from the maxItem attribute; draw divides by it, so it must be positive.
     */
    private int mMaxLength = 4;
    private Paint mPaint;
    private int mRadius;
    private int mCursorLength;
    private boolean showCursor = false;


    public PasswordEditText(Context context) {
        this(context,null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        mRadius = BaseUtil.dp2px(getContext(), 5);
        mCursorLength = BaseUtil.dp2px(getContext(), 24);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
        mSpace = (int) array.getDimension(R.styleable.PasswordEditText_horizontalSpace, mSpace);
        mMaxLength = array.getInteger(R.styleable.PasswordEditText_maxItem, mMaxLength);
        mPaint = new Paint();

    }

    @Override
    public void draw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Example: width 400, 4 slots and a 20px space give (400 - 60) / 4 = 85px slots, so slot i
        // starts at i * 105.
        int itemWidth = (width - (mMaxLength - 1) * mSpace) / mMaxLength;
        int textLength = getText().length();


        mPaint.setStrokeWidth(BaseUtil.dp2px(getContext(),2));
        for (int i = 0; i < mMaxLength; i++) {
            if(i < textLength){
                mPaint.setColor(getContext().getResources().getColor(R.color.main_212121));
                canvas.drawCircle(i * (itemWidth + mSpace)+ itemWidth/2, height / 2, mRadius, mPaint);
            }
            mPaint.setColor(getContext().getResources().getColor(R.color.main_e0e0e0));
            canvas.drawLine(i * (itemWidth + mSpace), height, i * (itemWidth + mSpace)+ itemWidth, height,mPaint);
        }
        // the cursor is drawn on every other draw pass, so it blinks
        if(showCursor){
            // Flips the flag so the next draw omits the cursor.
            showCursor = false;
            // The cursor is centred in slot textLength, which exists only while the field is not
            // full.
            if(textLength < mMaxLength){
                mPaint.setStrokeWidth(BaseUtil.dp2px(getContext(),1));
                mPaint.setColor(getContext().getResources().getColor(R.color.main_00c6ce));
                canvas.drawLine(textLength * (itemWidth + mSpace) + itemWidth/2,(height - mCursorLength)/2 ,textLength * (itemWidth + mSpace) + itemWidth/2,(height + mCursorLength)/2,mPaint);
            }
        }else {
            showCursor = true;
        }

    }
}
