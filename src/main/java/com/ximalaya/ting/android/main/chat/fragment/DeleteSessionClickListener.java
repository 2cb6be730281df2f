/*
 * Handles a click on the menu shown for a long-pressed session. onClick builds a join point from
 * the static part prepared at class load and gives it to the PluginAgent click aspect. It then
 * hands a DeleteSessionClickClosure to LambdaViewClickAspectJ. The closure's run() is the only
 * caller of deleteSession, which asks the list fragment to delete the captured session and then
 * closes the popup.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.ximalaya.ting.android.main.common.model.SessionInfo;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DeleteSessionClickListener implements android.view.View.OnClickListener {
    private static JoinPoint.StaticPart onClickPoint = null;
    final SessionItemLongClickListener owner;
    /**
     * The session the menu was opened for, fixed when the long press happened.
     */
    final SessionInfo info;
    final PopupWindow popup;

    /**
     * 类构造
     */
    DeleteSessionClickListener(SessionItemLongClickListener owner, SessionInfo info, PopupWindow popup) {
        this.owner = owner;
        this.info = info;
        this.popup = popup;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SessionListFragment.java", DeleteSessionClickListener.class);
        // Describes an execution of a public void onClick(View v) on the named type; the trailing
        // integer is passed to makeSJP unchanged.
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.fragment.SessionListFragment$6$1", "android.view.View", "v", "", "void"), 323);
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, view, joinPoint};
            // deleteSession runs only through this closure; if the aspect never invokes it,
            // nothing is deleted and the popup stays open.
            aspect.onClick(new DeleteSessionClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspects leaves unchanged, even a checked one, by way of the
            // erased cast in rethrow.
            throw rethrow(throwable);
        }
    }

    static {
        initJoinPoints();
    }

    static final void deleteSession(DeleteSessionClickListener listener, View view, JoinPoint joinPoint) {
        // Passes false as the second argument, while SessionDeleteCallback passes true for the
        // same fragment method.
        listener.owner.fragment.deleteSession(listener.info, false);
        listener.popup.dismiss();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
