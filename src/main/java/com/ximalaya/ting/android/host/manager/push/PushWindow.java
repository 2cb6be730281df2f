/*
 * Base popup for in-app pushes. It inflates a shared layout, lets a subclass add its views to the
 * content frame, and dismisses itself 3 seconds after it is shown. Touches on the root view go to
 * a PushWindowTouchListener, and a GestureDetector with its own listener is built; both listeners
 * receive this window. clickCallback is set separately through setOnClickCallback.
 */
package com.ximalaya.ting.android.host.manager.push;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

abstract class PushWindow extends PopupWindow {
    interface IOnClickCallback {
        void onClick();
    }

    private final long autoDismissDelay = 3000;

    protected Context context = null;

    IOnClickCallback clickCallback;

    GestureDetector gestureDetector;

    PushWindow(Context context) {
        this.context = context;
        // init runs from this constructor, so a subclass's initViews executes before that
        // subclass's constructor body and must not depend on state set there.
        init();
    }

    /**
     * 3s后自动销毁
     */
    private Runnable dismissTask = new PushWindowDismissTask(this);

    abstract void initViews(FrameLayout contentView);

    protected void bindData(Object data) {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling the pending task means a manual dismiss leaves no delayed dismiss queued to
        // fire later.
        ThreadUtil.cancelMainTask(dismissTask);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        // The auto dismiss is only scheduled if the popup actually ended up showing.
        if (isShowing()) {
            ThreadUtil.postMainDelayed(dismissTask, autoDismissDelay);
        }
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.host_push_window, null);
        // The cast requires the root of host_push_window to be a FrameLayout.
        setContentView((FrameLayout) view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

         setOutsideTouchable(false);
        //可以响应触摸
        setTouchable(true);
        //不获取焦点
        setFocusable(false);
        //进出动画
        setAnimationStyle(R.style.host_popup_push_in_out);
        //设置背景透明
        setBackgroundDrawable(null);
        FrameLayout pushWindowContent = view.findViewById(R.id.host_push_window_content);
        // Subclass views go into the inner content frame, not the root, so the root keeps the
        // touch listener for the whole popup.
        initViews(pushWindowContent);
        gestureDetector = new GestureDetector(context, new PushWindowGestureListener(this));

        view.setOnTouchListener(new PushWindowTouchListener(this));
    }

    /**
     * 设置点击事件
     *
     * @param clickCallback 点击回调
     */
    public void setOnClickCallback(IOnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

}
