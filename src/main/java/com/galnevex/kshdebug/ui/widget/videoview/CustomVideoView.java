/*
 * A VideoView that fills whatever space its parent offers and turns short vertical drags into
 * brightness or volume callbacks. The constructor registers the view as its own touch listener. It
 * then records the pointer on each down and move event and forwards each qualifying vertical step
 * to the VideoStateListener passed to setStateListener. Drags on the left half of the screen go to
 * brightness and drags on the right half go to volume, and lifting the finger sends onGestureEnd.
 * A listener must be set before the first touch, because the up path and qualifying moves call it
 * without a check.
 */
package com.galnevex.kshdebug.ui.widget.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.galnevex.kshdebug.util.ScreenUtil;

/**
 * 自定义VideoView.控制亮度/声音
 */
public class CustomVideoView extends VideoView implements View.OnTouchListener {

    /**
     * Pointer position from the previous down or move event; each move offset is measured from
     * here.
     */
    private float lastX, lastY;

    private Context context;

    /**
     * Pixel threshold: a move counts as vertical only when its horizontal step is under 30 and its
     * vertical step is over 30.
     */
    private int touchSlop = 30;

    private VideoStateListener stateListener;

    public CustomVideoView(Context context) {
        this(context, null);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With this listener set, touches reach onTouch before VideoView's own touch handling.
        setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int videoWidth = 1920;
        final int videoHeight = 1080;
        // getDefaultSize returns the parent's size for AT_MOST and EXACTLY and uses 1920x1080 only
        // when the spec is UNSPECIFIED. An EXACTLY 1080x600 spec therefore yields 1080x600, and
        // the video's aspect ratio is not kept.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = motionEvent.getX();
                lastY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = motionEvent.getX() - lastX;
                float offsetY = motionEvent.getY() - lastY;
                // 垂直滑动: 左半屏调亮度, 右半屏调音量
                if (Math.abs(offsetX) < touchSlop && Math.abs(offsetY) > touchSlop) {
                    if (motionEvent.getX() < ScreenUtil.getScreenWidth(getContext()) / 2) {
                        stateListener.onBrightnessChange(offsetY);
                    } else {
                        stateListener.onVolumeChange(offsetY);
                    }
                }
                // The anchor moves on every move event, qualifying or not, so each offset is a
                // single-event step. A move from y=500 to y=460 with an x change of 5 on the left
                // half passes offsetY -40 to onBrightnessChange.
                lastX = motionEvent.getX();
                lastY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                stateListener.onGestureEnd();
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the down is followed by its moves and up, and
        // VideoView's onTouchEvent is skipped.
        return true;
    }

    public void setStateListener(VideoStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public interface VideoStateListener {
        void onBrightnessChange(float offset);

        void onVolumeChange(float offset);

        void onGestureEnd();
    }


}
