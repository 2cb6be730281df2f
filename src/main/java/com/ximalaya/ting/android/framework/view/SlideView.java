package com.ximalaya.ting.android.framework.view;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The root of a page that can be slid away to the right. The page's layout goes into
 * {@link #getContentView()}; a drag that starts at the left edge (anywhere when full slide is on)
 * moves it, and letting go past a third of the width finishes the page through the finish listener,
 * otherwise it slides back.
 */
public class SlideView extends FrameLayout {
    /**
     * Told when the page has been slid away; true when the listener has finished the page, false
     * leaves that to the activity's back press.
     */
    public interface IOnFinishListener {
        boolean onFinish();
    }

    /**
     * Asked whether a move on the page starts a slide (true takes the touch for the slide).
     */
    public interface SlideMotionEventListener {
        boolean interceptMotionEvent(MotionEvent event);
    }

    /**
     * Told when a slide starts, when it ends, and when the page stays after it.
     */
    public interface SlideListener {
        void slideStart();

        void slideEnd();

        void keepFragment();
    }

    private static final int EDGE_DP = 24;

    private final ViewGroup contentView;
    private final int touchSlop;
    private final int edgeSize;
    private boolean slide = true;
    private boolean fullSlideAble;
    private boolean dragging;
    private float downX;
    private float downY;
    private IOnFinishListener onFinishListener;
    private SlideListener onSlideListener;

    /**
     * @param contentViewType 1 RelativeLayout, 2 horizontal LinearLayout, 3 vertical LinearLayout,
     *                        else FrameLayout
     * @param backgroundColor a colour resource for the page's background, 0 for none
     */
    public SlideView(Context context, int contentViewType, int backgroundColor) {
        super(context);
        if (contentViewType == 1) {
            contentView = new RelativeLayout(context);
        } else if (contentViewType == 2) {
            contentView = new LinearLayout(context);
        } else if (contentViewType == 3) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            contentView = layout;
        } else {
            contentView = new FrameLayout(context);
        }
        if (backgroundColor != 0) {
            contentView.setBackgroundColor(context.getResources().getColor(backgroundColor));
        }
        contentView.setClickable(true);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = (int) (EDGE_DP * context.getResources().getDisplayMetrics().density);
    }

    public ViewGroup getContentView() {
        return contentView;
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    public void setFullSlideAble(boolean fullSlideAble) {
        this.fullSlideAble = fullSlideAble;
    }

    public void setOnFinishListener(IOnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void setOnSlideListener(SlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slide) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = Math.abs(ev.getY() - downY);
                if ((fullSlideAble || downX <= edgeSize) && dx > touchSlop && dx > dy) {
                    startDrag();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slide) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return fullSlideAble || downX <= edgeSize;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getX() - downX > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    contentView.setTranslationX(Math.max(0, ev.getX() - downX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    endDrag(ev.getActionMasked() == MotionEvent.ACTION_UP
                            && contentView.getTranslationX() > getWidth() / 3f);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDrag() {
        dragging = true;
        if (onSlideListener != null) {
            onSlideListener.slideStart();
        }
    }

    private void endDrag(final boolean finish) {
        dragging = false;
        contentView.animate().translationX(finish ? getWidth() : 0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (onSlideListener != null) {
                    onSlideListener.slideEnd();
                }
                if (finish) {
                    if (onFinishListener != null && !onFinishListener.onFinish()
                            && getContext() instanceof Activity) {
                        ((Activity) getContext()).onBackPressed();
                    }
                } else if (onSlideListener != null) {
                    onSlideListener.keepFragment();
                }
            }
        }).start();
    }
}
