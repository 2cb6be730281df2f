/*
 * Shows a small delete popup, centred horizontally, near the lower edge of a long-pressed session
 * row. It inflates the popup menu layout into a PopupWindow 120dp wide with wrap-content height,
 * which is focusable and closes on outside touch. It then places the popup from the row's
 * on-screen position and reports the showAtLocation call to PluginAgent. Finally it makes the
 * whole popup view a StorageListDeleteClickListener and records a long-press trace event.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.util.j.XMTraceEvents;
import com.ximalaya.ting.android.main.chat.adapter.SessionListAdapter2;
import com.ximalaya.ting.android.main.common.model.SessionInfo;
import com.ximalaya.ting.android.mainchat.R;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class StorageListLongClickListener implements HolderRecyclerAdapter.IOnRecyclerItemLongClickListener<SessionInfo, SessionListAdapter2.SessionViewHolder> {
    private static JoinPoint.StaticPart staticPart = null;
    final StorageListFragment fragment;

    static {
        initJoinPoints();
    }

    StorageListLongClickListener(StorageListFragment fragment1) {
        this.fragment = fragment1;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StorageListFragment.java", StorageListLongClickListener.class);
        staticPart = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "showAtLocation", "android.widget.PopupWindow", "android.view.View:int:int:int", "parent:gravity:x:y", "", "void"), 135);
    }

    @Override
    public void onItemLongClick(View view, SessionListAdapter2.SessionViewHolder sessionViewHolder, SessionInfo sessionInfo, int i) {
        // The popup width in pixels; the variable is reused as the y coordinate further down.
        int dp2px = BaseUtil.dp2px(this.fragment.mContext, 120.0f);
        View inflate = View.inflate(this.fragment.mContext, R.layout.chat_chat_pop_menu, null);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the inflated layout.
        PopupWindow popupWindow = new PopupWindow(inflate, dp2px, -2);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.host_popup_window_animation_fade);
        int[] location = new int[2];
        // location[0] is x and location[1] is y of the row's top-left corner on screen.
        view.getLocationOnScreen(location);
        // The position parameter i is overwritten with x. For example, a 1080px screen and a 360px
        // popup give x = 540 - 180 = 360.
        i = (BaseUtil.getScreenWidth(this.fragment.mActivity) / 2) - (dp2px / 2);
        // The popup's top is placed 30dp above the row's bottom edge. With the row top at 500,
        // height 200 and 30dp equal to 90px, y is 610.
        dp2px = (location[1] + view.getHeight()) - BaseUtil.dp2px(this.fragment.mContext, 30.0f);
        // The join point carries the same view, gravity 0 and coordinates that are passed to
        // showAtLocation, so PluginAgent sees the real call.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, popupWindow, new Object[]{view, Conversions.intObject(0), Conversions.intObject(i), Conversions.intObject(dp2px)});
        try {
            // Gravity 0 is Gravity.NO_GRAVITY, so x and y are measured from the window's top-left
            // corner.
            popupWindow.showAtLocation(view, 0, i, dp2px);
        } finally {
            // The finally block means PluginAgent is told about the call even when showing the
            // popup throws.
            PluginAgent.aspectOf().afterShowAtLocation(joinPoint);
        }
        // Attached after showing, so the whole inflated view acts as the delete button for this
        // row's session.
        inflate.setOnClickListener(new StorageListDeleteClickListener(this, sessionInfo, popupWindow));
        XMTraceEvents.trackLongPress(6016, "chatList", "messageList", "message");
    }
}
