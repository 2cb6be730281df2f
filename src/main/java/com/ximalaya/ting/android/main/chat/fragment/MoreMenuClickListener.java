/*
 * Opens the chat page's overflow menu from the title bar. A click is first reported to the tracing
 * agent, then routed through the click aspect inside a MoreMenuClickClosure, whose run calls
 * showMoreMenu. That method inflates a 140dp-wide popup and wires the homepage, unfollow,
 * blacklist and report items, each to a listener that receives the popup. It then anchors the
 * popup at the title bar's "more" icon. The static initializer creates the join point descriptors
 * once.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.mainchat.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MoreMenuClickListener implements View.OnClickListener {

    final TitleBar titleBar;
    final TalkViewFragment fragment;

    MoreMenuClickListener(TalkViewFragment fragment, TitleBar titleBar) {
        this.fragment = fragment;
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View view) {
        try {
            // The join point records this listener and the clicked view for both aspects.
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, view, joinPoint};
            // The menu appears only if the aspect invokes the closure, whose run calls
            // showMoreMenu.
            clickAspect.onClick(new MoreMenuClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void showMoreMenu(MoreMenuClickListener listener, View view, JoinPoint joinPoint) {
        View contentView = View.inflate(listener.fragment.mContext, R.layout.chat_more_pop_menu, null);
        PopupWindow pop = new PopupWindow(contentView, BaseUtil.dp2px(listener.fragment.mContext, 140), ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setTouchable(true);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.host_popup_window_animation_fade);
        ImageView v = (ImageView) listener.titleBar.getActionView("more");
        contentView.findViewById(R.id.chat_tv_see_anchor_space).setOnClickListener(new ViewHomepageClickListener(listener, pop));
        View unFollow = contentView.findViewById(R.id.chat_tv_cancel_attention);
        // The unfollow item is shown only while the fragment's isFollowed is true.
        unFollow.setVisibility(listener.fragment.isFollowed ? View.VISIBLE : View.GONE);
        unFollow.setOnClickListener(new UnFollowClickListener(listener, pop));
        contentView.findViewById(R.id.chat_tv_blacklist).setOnClickListener(new BlacklistClickListener(listener, pop));
        contentView.findViewById(R.id.chat_tv_report).setOnClickListener(new ReportClickListener(listener, pop));

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Right-aligns the popup to the icon and shifts it 5dp further right. At density 3, with
        // the icon at x=900 and 48px wide, the 420px popup gets x = 900 + 48 - 420 + 15 = 543, so
        // its right edge lands at 963.
        int xOffset = location[0] + v.getWidth() - pop.getWidth() + BaseUtil.dp2px(listener.fragment.mContext, 5);
        // Puts the popup's top 5dp above the icon's bottom edge; for example, icon y=60 and height
        // 48 at density 3 give 60 + 48 - 15 = 93.
        int yOffset = location[1] + v.getHeight() - BaseUtil.dp2px(listener.fragment.mContext, 5);
        JoinPoint pointCut = Factory.makeJP(showPopupPoint, listener, pop, new Object[]{v, Conversions.intObject(0), Conversions.intObject(xOffset), Conversions.intObject(yOffset)});
        try {
            pop.showAtLocation(v, Gravity.NO_GRAVITY, xOffset, yOffset);
        } finally {
            // The tracing agent is told about the shown popup even if showAtLocation throws.
            PluginAgent.aspectOf().afterShowAtLocation(pointCut);
        }
    }

    private static JoinPoint.StaticPart showPopupPoint;
    private static JoinPoint.StaticPart onClickPoint;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static descriptors for the showAtLocation call and the onClick execution that the
     * two tracing points use.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("TalkViewFragment.java", MoreMenuClickListener.class);
        showPopupPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "showAtLocation", "android.widget.PopupWindow", "android.view.View:int:int:int", "parent:gravity:x:y", "", "void"), 2024);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$24", "android.view.View", "v", "", "void"), 1932);
    }

    // rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
