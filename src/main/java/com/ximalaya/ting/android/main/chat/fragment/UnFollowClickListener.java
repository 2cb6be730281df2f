/*
 * Handles the unfollow item of the chat popup menu. onClick builds a join point from the static
 * part prepared at class load and gives it to the PluginAgent click aspect. It then hands an
 * UnFollowClickClosure to LambdaViewClickAspectJ. The closure's run() is the only caller of
 * unFollow, which logs the click, closes the popup and opens the unfollow dialog for the
 * fragment's talkUid. FollowResultCallback receives the dialog's result.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.util.j.XMTraceEvents;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UnFollowClickListener implements android.view.View.OnClickListener {
    /**
     * Set once by the static initializer before any instance exists, so makeJP in onClick never
     * sees null.
     */
    private static JoinPoint.StaticPart onClickPoint = null;
    final MoreMenuClickListener owner;
    final PopupWindow popup;

    /**
     * 类构造
     */
    UnFollowClickListener(MoreMenuClickListener owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TalkViewFragment.java", UnFollowClickListener.class);
        // Describes an execution of a public void onClick(View v) on the named type; the trailing
        // integer is passed to makeSJP unchanged.
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$24$2", "android.view.View", "v", "", "void"), 1960);
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View view) {
        try {
            // Records this listener as this and target, and the view as the single argument.
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, view, joinPoint};
            // unFollow runs only through this closure; if the aspect never invokes it, no dialog
            // appears.
            aspect.onClick(new UnFollowClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspects leaves unchanged, even a checked one, through the
            // erased cast in rethrow.
            throw rethrow(throwable);
        }
    }

    static {
        initJoinPoints();
    }

    static final void unFollow(UnFollowClickListener listener, View view, JoinPoint joinPoint) {
        // Unlike blacklistUser, this logs the click before dismissing the popup.
        XMTraceEvents.trackClick(6020, "chatDialogBox", "more", "button", "unFollow");
        listener.popup.dismiss();
        //取消关注
        FollowManager.getInstance().showUnfollowDialog(listener.owner.fragment.talkUid, new FollowResultCallback(listener));
    }

    /**
     * The cast to T is erased, so the throwable propagates as it is; the return type only allows
     * throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
