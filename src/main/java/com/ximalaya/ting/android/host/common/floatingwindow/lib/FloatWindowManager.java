/*
 * A single system-level overlay window held in a static instance. with() creates a Builder, which
 * immediately creates a new manager, and its setters fill that manager's layout params. build()
 * removes any previous window and installs this one as the instance, so show() must be called on
 * get() after build(). Sizes and positions are fractions of the screen width or height, measured
 * when the setter runs. Without overlay permission, show() goes through FloatActivity and adds the
 * view only if this manager is still the current instance.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.lib;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * 系统级悬浮窗：with(context) 配置后 build()，再由 get() 取得并 show()。
 * 尺寸与位置按屏幕宽（type 0）或高（type 1）的比例给出；moveType 3 时可拖动，松手后吸附到左右边缘。
 * 没有悬浮窗权限时先经 {@link FloatActivity} 申请，结果交给 permissionListener。
 */
public class FloatWindowManager {
    public static final int SCREEN_WIDTH = 0;
    public static final int SCREEN_HEIGHT = 1;
    public static final int MOVE_TYPE_SLIDE = 3;

    /**
     * The current window: null until build(), replaced by each build(), and cleared by destroy().
     */
    private static FloatWindowManager sInstance;

    /**
     * Only the application context is kept, so the window does not hold on to the activity that
     * built it.
     */
    private final Context context;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View view;
    private int moveType;
    private long moveDuration;
    private TimeInterpolator moveInterpolator;
    private PermissionListener permissionListener;
    private boolean showing;

    private FloatWindowManager(Context context) {
        this.context = context.getApplicationContext();
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // An application overlay window is drawn above other apps and needs the overlay permission
        // that FloatWindowPermission checks.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.format = PixelFormat.RGBA_8888;
        // The window never takes focus, so keys still go to the app underneath, and touches
        // outside its bounds pass through to the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Anchoring at the top-left makes params.x and params.y plain pixel offsets from the
        // screen's left and top, which the dragging and edge-snapping code relies on.
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static FloatWindowManager get() {
        return sInstance;
    }

    public static void destroy() {
        if (sInstance != null) {
            sInstance.dismiss();
            sInstance = null;
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        // A second show() while attached, or a window built without a view, does nothing.
        if (showing || view == null) {
            return;
        }
        if (FloatWindowPermission.hasPermission(context)) {
            addView();
            return;
        }
        FloatActivity.request(context, new PermissionListener() {
            @Override
            public void onSuccess() {
                // A later build() may have replaced this window while the permission page was
                // open. In that case only the listener is told and the stale view is never added.
                if (sInstance == FloatWindowManager.this) {
                    addView();
                }
                if (permissionListener != null) {
                    permissionListener.onSuccess();
                }
            }

            @Override
            public void onFail() {
                if (permissionListener != null) {
                    permissionListener.onFail();
                }
            }
        });
    }

    private void addView() {
        // The flag guards against adding the same view to the window manager twice.
        if (showing) {
            return;
        }
        showing = true;
        windowManager.addView(view, params);
    }

    private void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        windowManager.removeView(view);
    }

    /**
     * Example: on a 1080×2340 display, type 0 gives 1080 and type 1 gives 2340. Any other type
     * also falls back to the width.
     */
    private int screenSize(int type) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return type == SCREEN_HEIGHT ? metrics.heightPixels : metrics.widthPixels;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void enableMove() {
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downRawX;
            private float downRawY;
            private int startX;
            private int startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downRawX;
                        float dy = event.getRawY() - downRawY;
                        // Movement under 10 pixels on both axes is treated as a tap. For example,
                        // dx 6 and dy 8 is ignored. Once the slop is crossed, moved stays true for
                        // the rest of the gesture.
                        if (!moved && Math.abs(dx) < 10 && Math.abs(dy) < 10) {
                            break;
                        }
                        moved = true;
                        params.x = (int) (startX + dx);
                        params.y = (int) (startY + dy);
                        // updateViewLayout is only valid while the view is attached, so a drag
                        // before show() just records the position.
                        if (showing) {
                            windowManager.updateViewLayout(view, params);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (moved) {
                            slideToEdge();
                        }
                        // Returning false for an undragged gesture leaves the touch to the view's
                        // own handling, so clicks still work. After a drag, the release is
                        // consumed and no click fires.
                        return moved;
                    default:
                        break;
                }
                return moved;
            }
        });
    }

    /**
     * The window snaps to whichever side its centre is nearer. Example: screen 1080, view 200. At
     * x 300 the centre is 400 < 540, so it goes to 0. At x 500 the centre is 600, so it goes to
     * 880. With no duration set, moveDuration is 0 and the jump is immediate.
     */
    private void slideToEdge() {
        int screenWidth = screenSize(SCREEN_WIDTH);
        int viewWidth = view.getWidth();
        int target = params.x + viewWidth / 2 < screenWidth / 2 ? 0 : screenWidth - viewWidth;
        ValueAnimator animator = ValueAnimator.ofInt(params.x, target);
        animator.setDuration(moveDuration);
        if (moveInterpolator != null) {
            animator.setInterpolator(moveInterpolator);
        }
        animator.addUpdateListener(animation -> {
            params.x = (int) animation.getAnimatedValue();
            if (showing) {
                windowManager.updateViewLayout(view, params);
            }
        });
        animator.start();
    }

    public static class Builder {
        private final FloatWindowManager window;

        private Builder(Context context) {
            window = new FloatWindowManager(context);
        }

        public Builder setView(View view) {
            window.view = view;
            return this;
        }

        public Builder setWidth(int screenType, float ratio) {
            // Example: a screen width of 1080 with ratio 0.3 gives a width of 324 px, fixed at
            // this moment.
            window.params.width = (int) (window.screenSize(screenType) * ratio);
            return this;
        }

        public Builder setHeight(int screenType, float ratio) {
            window.params.height = (int) (window.screenSize(screenType) * ratio);
            return this;
        }

        public Builder setX(int screenType, float ratio) {
            window.params.x = (int) (window.screenSize(screenType) * ratio);
            return this;
        }

        public Builder setY(int screenType, float ratio) {
            window.params.y = (int) (window.screenSize(screenType) * ratio);
            return this;
        }

        /**
         * @param moveType 3：可拖动，松手吸附到左右边缘
         */
        public Builder setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            window.moveType = moveType;
            return this;
        }

        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            window.moveDuration = duration;
            window.moveInterpolator = interpolator;
            return this;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            window.permissionListener = listener;
            return this;
        }

        /**
         * 本悬浮窗总是系统级窗口，应用退到后台时也显示
         */
        public Builder setDesktopShow(boolean show) {
            return this;
        }

        /**
         * 替换之前创建的悬浮窗（已显示的先移除）
         */
        public void build() {
            // The previous window is removed before the new one replaces it. Dragging is wired
            // only for move type 3 with a view already set, so setView must come before build().
            destroy();
            if (window.moveType == MOVE_TYPE_SLIDE && window.view != null) {
                window.enableMove();
            }
            sInstance = window;
        }
    }
}
