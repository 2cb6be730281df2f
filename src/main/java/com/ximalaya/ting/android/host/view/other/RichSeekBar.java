package com.ximalaya.ting.android.host.view.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ximalaya.ting.android.host.R;

import java.util.List;

public class RichSeekBar extends ForbidableSeekBar {
    /**
     * 普通模式
     */
    public static final int MODE_NORMAL = 0;
    /**
     * 橘色模式
     */
    public static final int MODE_ORANGE = 1;
    /**
     * 无模式
     */
    public static final int MODE_NONE = -1;

    private int mode = MODE_NORMAL;
    //记录当前进度条所有的关键点
    private LongSparseArray<KeyPoint> keyPoints = new LongSparseArray<>();

    OnSeekBarChangeListener seekBarChangeListener;

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        seekBarChangeListener = l;
    }

    private float thumbPosition;
    private float lastTouchX;
    private float thumbX;
    private float thumbY;
    private boolean dragging;
    private boolean touchMissed;

    // currently playing track progress
    private int progress;

    // handle on end of progress indicator
    View thumbView;

    private Context context;

    private Paint leftPaint;
    private Paint rightPaint;

    //关键点的画笔
    private Paint keyPaint;

    private TextView seekBarTime;

    // thumb width cache
    int thumbWidth;
    int thumbHeight;
    int viewWidth;
    int viewHeight;

    /**
     * 进度条是否自适应
     */
    private boolean fixWidth = true;

    private IOnThumbDragListener thumbDragListener;


    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public RichSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     * <p>
     * <p>
     * The method onFinishInflate() will be called after all children have been
     * added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     * @see #RichSeekBar(Context, AttributeSet, int)
     */
    public RichSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style from a
     * theme attribute or style resource. This constructor of View allows
     * subclasses to use their own base style when they are inflating. For
     * example, a Button class's constructor would call this version of the
     * super class constructor and supply <code>R.attr.buttonStyle</code> for
     * <var>defStyle</var>; this allows the theme's button style to modify all
     * of the base view attributes (in particular its background) as well as the
     * Button class's attributes.
     *
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme). This may
     *                 either be an attribute resource, whose value will be retrieved
     *                 from the current theme, or an explicit style resource.
     * @see #RichSeekBar(Context, AttributeSet)
     */
    public RichSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        try {
            this.context = context;
            // This resolves to this class's overload, not SeekBar's. Only one listener is kept, so
            // a later call replaces this one.
            setOnSeekBarChangeListener(new RichSeekBarChangeListener(this));
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.RichSeekBar, defStyle, 0);
            int leftColor = typedArray.getColor(R.styleable.RichSeekBar_leftPointColor,
                    Color.WHITE);
            int rightColor = typedArray.getColor(R.styleable.RichSeekBar_rightPointColor,
                    Color.argb(36, 255, 255, 255));
            int keyPointColor = typedArray.getColor(R.styleable.RichSeekBar_keyPointColor,
                    Color.BLACK);
            int layout = typedArray.getResourceId(
                    R.styleable.RichSeekBar_thumbLayout,
                    R.layout.host_layout_seek_bar_thumb);
            LayoutInflater inflater = LayoutInflater.from(context);
            // The thumb is inflated without a parent and never added as a child. This view
            // measures, lays out and draws it itself, so it needs its own layout params.
            thumbView = inflater.inflate(layout, null);
            thumbView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            seekBarTime = thumbView.findViewById(R.id.main_tv_time);
            seekBarTime.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/DIN_Alternate_Bold.ttf"));
            typedArray.recycle();
            leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            leftPaint.setColor(leftColor);
            leftPaint.setStrokeWidth(3);
            leftPaint.setStyle(Paint.Style.FILL);
            rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            rightPaint.setColor(rightColor);
            rightPaint.setStrokeWidth(3);
            rightPaint.setStyle(Paint.Style.FILL);
            keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            keyPaint.setColor(keyPointColor);
            keyPaint.setStrokeWidth(5);
            keyPaint.setStyle(Paint.Style.FILL);
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Returns true if any ancestor ViewGroup delays its children's pressed state.
     */
    final boolean isParentDelayingPress() {
        ViewParent p = getParent();
        while (p != null && p instanceof ViewGroup) {
            if (((ViewGroup) p).shouldDelayChildPressedState()) {
                return true;
            }
            p = p.getParent();
        }
        return false;
    }

    private void setThumbPositionFromProgress(int progress) {
        // Scales progress into the travel left after the thumb's own width. For example, viewWidth
        // 500, thumbWidth 100, progress 30 and max 100 give 120. Before measuring, both widths are
        // 0, so the result is 0.
        thumbPosition = (viewWidth - thumbWidth) * (progress * 1.0f / getMax());
    }

    private float getThumbPosition() {
        return thumbPosition;
    }

    /**
     * 设置当前进度条的模式
     *
     * @param mode
     */
    public boolean setMode(int mode) {
        // Returns false and does nothing when the mode is unchanged. A value other than the three
        // constants is still stored, but the thumb is left as it was.
        if (mode == this.mode) {
            return false;
        }
        if (mode == MODE_ORANGE) {
            thumbView.setVisibility(INVISIBLE);
            setThumb(context.getResources().getDrawable(R.drawable.host_seek_bar_thumb_oval_orange));
            setThumbOffset(0);
        } else if (mode == MODE_NORMAL) {
            thumbView.setVisibility(VISIBLE);
            setThumb(context.getResources().getDrawable(R.drawable.host_seek_bar_thumb_transparent));
            setThumbOffset(0);
        } else if (mode == MODE_NONE) {
            thumbView.setVisibility(INVISIBLE);
            setThumb(context.getResources().getDrawable(R.drawable.host_seek_bar_thumb_transparent));
            setThumbOffset(0);
        }
        this.mode = mode;
        postInvalidate();
        return true;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Updates the progress bar. Ignored while the thumb is being dragged.
     *
     * @param progress
     */
    @Override
    public synchronized void setProgress(int progress) {
        if (dragging) {
            return;
        }
        this.progress = progress;
        super.setProgress(progress);
    }

    @Override
    public synchronized int getProgress() {
        return progress;
    }

    public TextView getSeekBarTime() {
        return seekBarTime;
    }

    public float getThumbPositionAddOffset() {
        // The x at which the thumb is drawn.
        return getThumbPosition() + getThumbOffset();
    }

    public void syncThumbToProgress(int progress) {
        if (dragging) {
            return;
        }
        // Ignored during a drag so playback updates do not pull the thumb away from the finger.
        setThumbPositionFromProgress(progress);

        if (!fixWidth) {
            postLayoutThumb();
        }
    }

    public void relayoutThumb() {
        if (thumbView != null) {
            // Measuring with UNSPECIFIED lets the thumb take its natural size, which sets
            // thumbWidth and thumbHeight.
            thumbView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();
            thumbWidth = thumbView.getMeasuredWidth();
            thumbHeight = thumbView.getMeasuredHeight();
            // The thumb spans the whole bar; onDraw moves it into place by translating the canvas.
            thumbView.layout(0, 0, viewWidth, viewHeight);
        }
    }

    public void postLayoutThumb() {
        // The relayout runs 250 ms later, not immediately.
        postDelayed(new RichSeekBarLayoutRunnable(this), 250);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (thumbView != null) {
            // The thumb gets the same bounds as this view, since it has no parent of its own.
            thumbView.layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (thumbView != null) {
            thumbView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            thumbWidth = thumbView.getMeasuredWidth();
            thumbHeight = thumbView.getMeasuredHeight();
        }
        // These cached sizes drive the thumb and key point math until the next measure.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制所有关键点
        if (keyPoints.size() != 0) {
            for (int index = 0; index < keyPoints.size(); index++) {
                KeyPoint point = keyPoints.valueAt(index);
                if (point != null) {
                    // offsetX is fixed when the point is added. Points added before measuring stay
                    // at 0, and a resize does not move them.
                    canvas.drawCircle(point.offsetX,//cx
                            viewHeight / 2,//cy
                            10,//半径
                            keyPaint);
                }
            }
        }
        if (thumbView != null
                && thumbView.getVisibility() == View.VISIBLE) {
            int count = canvas.save();
            // Translate the padding. For the x, we need to allow the thumb to
            // draw in its extra space
            if (thumbPosition < 0) {
                setThumbPositionFromProgress(getProgress());
                if (thumbPosition < 0) {
                    thumbPosition = 0;
                }
            }
            thumbX = getThumbPositionAddOffset();
            // Centres the thumb in the padded height. For example, viewHeight 60, top and bottom
            // padding 10 and thumbHeight 20 give 10 + (60 - 10 - 10 - 20) / 2 = 20.
            thumbY = getPaddingTop()
                    + (viewHeight
                    - getPaddingTop() - getPaddingBottom() - thumbHeight)
                    / 2;
            canvas.translate(thumbX, thumbY);
            thumbView.draw(canvas);
            canvas.restoreToCount(count);
        }
        // End dots at x 0 and x viewWidth mark the two ends of the track.
        canvas.drawCircle(0, getPaddingTop() + viewHeight / 2, 4, leftPaint);
        canvas.drawCircle(viewWidth, getPaddingTop() + viewHeight / 2, 4, rightPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When isCanSeek returns false, every event is consumed here, so the superclass never
        // moves the progress.
        if (!isCanSeek()) {
            return true;
        }
        // Inside a parent that delays pressed state, the start callback fires on every down,
        // whether or not the thumb is hit; a thumb hit then fires it again below.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isParentDelayingPress()) {
            if (null != seekBarChangeListener) {
                seekBarChangeListener.onStartTrackingTouch(this);
            }
        }
        float x = event.getX();
        // The hit test uses thumbX from the last onDraw with a visible thumb, so before that draw
        // it is 0. A press counts only strictly between thumbX and thumbX + thumbWidth.
        float xRWithOffset = thumbX + thumbWidth;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (x < xRWithOffset) {
                    if (x > thumbX) {
                        setDrag(true);
                        if (seekBarChangeListener != null) {
                            seekBarChangeListener
                                    .onStartTrackingTouch(this);
                        }
                        lastTouchX = x;
                        if (getParent() != null) {
                            // Stops ancestors from intercepting the rest of the gesture, so a
                            // scrolling parent cannot take over the drag.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        return true;
                    }
                }
                touchMissed = true;
                return super.onTouchEvent(event);

            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    thumbPosition += x - lastTouchX;
                    // Keeps the thumb between -thumbOffset and viewWidth - thumbOffset -
                    // thumbWidth, so the drawn thumb never leaves the bar.
                    if (thumbPosition < -getThumbOffset()) {
                        thumbPosition = -getThumbOffset();
                    } else if (thumbPosition > viewWidth
                            - getThumbOffset() - thumbWidth) {
                        thumbPosition = viewWidth
                                - getThumbOffset() - thumbWidth;
                    }
                    // Maps the thumb position back to progress and truncates. For example,
                    // thumbPosition 120, viewWidth 500, thumbWidth 100 and max 100 give progress
                    // 30. Only this class's field changes, so getProgress reports the dragged
                    // value while the superclass bar stays put.
                    progress = (int) ((thumbPosition * getMax()) / (viewWidth - thumbWidth));
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onProgressChanged(this, progress,
                                true);
                    }
                    lastTouchX = x;
                    invalidate();
                    return true;
                }
                return super.onTouchEvent(event);

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onStopTrackingTouch(this);
                    }
                    // This call runs while dragging is still true, so it goes straight to the
                    // superclass bar; setDrag(false) runs only after it.
                    super.setProgress(progress);
                    setDrag(false);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    return true;
                }
                return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    private void setDrag(boolean drag) {
        this.dragging = drag;
        if (thumbDragListener != null) {
            // Called on both the start and the end of a drag.
            thumbDragListener.onDrag(dragging);
        }
    }

    public void clearKeyPoints() {
        keyPoints.clear();
        postInvalidate();
    }

    public void addKeyPoint(KeyPoint keyPoint) {
        // The ratio is applied to the cached width. For example, 0.25 on a 500 px bar gives
        // offsetX 125.
        keyPoint.offsetX = (int) (viewWidth * keyPoint.positionRatio);
        // A point with an existing pointKey replaces the earlier one.
        keyPoints.put(keyPoint.pointKey, keyPoint);
        postInvalidate();
    }

    /**
     * 是否需要进度条根据播放时长变化宽度
     *
     * @param fixWidth
     */
    public void setFixWidth(boolean fixWidth) {
        this.fixWidth = fixWidth;
    }

    /**
     * 设置关键点
     *
     * @param keyPoints
     */
    public void setKeyPoints(List<KeyPoint> keyPoints) {
        // Points are added to the existing set, not replacing it; a null list throws
        // NullPointerException.
        for (KeyPoint point : keyPoints) {
            //设置当前关键点在seekBar中的绝对位置
            point.offsetX = (int) (viewWidth * point.positionRatio);
            //缓存起来
            this.keyPoints.put(point.pointKey, point);
        }

        postInvalidate();
    }

    public void removeKeyPoint(long keyPointId) {
        keyPoints.remove(keyPointId);
        postInvalidate();
    }

    public static class KeyPoint {
        //当前关键点的id
        public long pointKey;
        //当前关键点落在进度条上的位置，占总长度的比值
        public float positionRatio;
        //当前关键点的绝对坐标X值
        public int offsetX;
    }

    public static interface IOnThumbDragListener {
        void onDrag(boolean dragging);
    }

    public void setOnThumbDragListener(IOnThumbDragListener thumbDragListener) {
        this.thumbDragListener = thumbDragListener;
    }
}
