/*
 * Shows a small popup menu for a long-pressed session. onItemLongClick inflates the menu into a
 * focusable popup 120 dp wide. It centres the popup on the screen horizontally and places it near
 * the bottom of the pressed row. It then wraps showAtLocation so PluginAgent's after-advice gets a
 * join point built from the static part prepared at class load. The whole menu layout gets a
 * DeleteSessionClickListener, which reaches the fragment through this listener, and a long-press
 * trace event is sent.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.util.j.XMTraceEvents;
import com.ximalaya.ting.android.main.chat.adapter.SessionListAdapter;
import com.ximalaya.ting.android.main.common.model.SessionInfo;
import com.ximalaya.ting.android.mainchat.R;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class SessionItemLongClickListener implements HolderRecyclerAdapter.IOnRecyclerItemLongClickListener<SessionInfo, SessionListAdapter.SessionViewHolder> {
    private static JoinPoint.StaticPart showMenuPoint = null;
    final SessionListFragment fragment;

    /**
     * 类构造
     */
    SessionItemLongClickListener(SessionListFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SessionListFragment.java", SessionItemLongClickListener.class);
        showMenuPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "showAtLocation", "android.widget.PopupWindow", "android.view.View:int:int:int", "parent:gravity:x:y", "", "void"), 319);
    }

    @Override
    public void onItemLongClick(View itemView, SessionListAdapter.SessionViewHolder holder, SessionInfo info, int position) {
        // 菜单
        int menuWidth = BaseUtil.dp2px(fragment.mContext, 120.0F);
        View menuLayout = View.inflate(fragment.mContext, R.layout.chat_chat_pop_menu, null);
        // -2 is WRAP_CONTENT, so the height follows the menu content while the width stays fixed.
        PopupWindow popup = new PopupWindow(menuLayout, menuWidth, -2);

        // setting
        popup.setTouchable(true);
        popup.setFocusable(true);
        // With focusable and outside-touchable both set, a tap outside the popup dismisses it.
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.host_popup_window_animation_fade);

        // 定位
        int[] rawLocation = new int[2];
        itemView.getLocationOnScreen(rawLocation);
        // Holds half the screen width despite its name. Example: on a 1080 px screen with 120 dp =
        // 360 px, x = 540 - 180 = 360, which centres the menu.
        int screenWidth = BaseUtil.getScreenWidth(fragment.mActivity) / 2;
        int locationX = screenWidth - menuWidth / 2;
        // Row top on screen plus row height minus 30 dp, so the menu overlaps the row's lower
        // part. Example: top 600, height 200 and 30 dp = 90 px give y = 710.
        int locationY = rawLocation[1] + itemView.getHeight() - BaseUtil.dp2px(fragment.mContext, 30.0F);

        // 展示
        Object[] args = new Object[]{
                itemView,
                Conversions.intObject(0),
                Conversions.intObject(locationX),
                Conversions.intObject(locationY),
        };
        // The argument array mirrors the showAtLocation call below, with gravity 0 boxed, so that
        // the join point carries the same values.
        JoinPoint joinPoint = Factory.makeJP(showMenuPoint, this, popup, args);
        try {
            // Gravity 0 is no gravity, so x and y are taken from the window's top-left corner.
            popup.showAtLocation(itemView, 0, locationX, locationY);
        } finally {
            // In finally, the after-advice fires even if showing the popup throws.
            PluginAgent.aspectOf().afterShowAtLocation(joinPoint);
        }

        // 删除
        menuLayout.setOnClickListener(new DeleteSessionClickListener(this, info, popup));

        // 统计
        XMTraceEvents.trackLongPress(6016, "chatList", "messageList", "message");
    }

    static {
        initJoinPoints();
    }
}
