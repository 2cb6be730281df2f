/*
 * Handles the blacklist item of the chat popup menu. The static initializer prepares a join point
 * description. onClick builds a join point from it and gives it to the PluginAgent click aspect,
 * then hands a BlacklistClickClosure to LambdaViewClickAspectJ. The closure's run() is the only
 * path to blacklistUser, which closes the popup, logs the click and sends a blacklist request for
 * the fragment's talkUid, with the result going to BlacklistResultCallback.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.ximalaya.ting.android.host.util.j.XMTraceEvents;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BlacklistClickListener implements android.view.View.OnClickListener {
    /**
     * Set once by the static initializer, which runs before any instance exists, so makeJP in
     * onClick never sees null.
     */
    private static JoinPoint.StaticPart onClickPoint = null;
    final MoreMenuClickListener owner;
    final PopupWindow popup;

    /**
     * 类构造
     */
    BlacklistClickListener(MoreMenuClickListener owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TalkViewFragment.java", BlacklistClickListener.class);
        // Describes an execution of a public void onClick(View v) on the named type; the trailing
        // integer is passed to makeSJP unchanged.
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$24$3", "android.view.View", "v", "", "void"), 1981);
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View view) {
        try {
            // Records this listener as both this and target, and the clicked view as the single
            // argument.
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, view, joinPoint};
            // blacklistUser runs only through this closure, so if the aspect never invokes it, the
            // popup stays open and no request is sent.
            aspect.onClick(new BlacklistClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspects leaves onClick unchanged, even a checked one that
            // onClick cannot declare.
            throw rethrow(throwable);
        }
    }

    static {
        initJoinPoints();
    }

    static final void blacklistUser(BlacklistClickListener listener, View view, JoinPoint joinPoint) {
        // Only the listener's popup and owner are read; the view and join point arguments are
        // unused.
        listener.popup.dismiss();
        XMTraceEvents.trackClick(6020, "chatDialogBox", "more", "button", "blacklist");
        //拉黑用户
        CommonMainRequest.markBlackListWithDialog(true, listener.owner.fragment.talkUid, new BlacklistResultCallback(listener));
    }

    /**
     * The cast to T is erased, so the original throwable is thrown as it is; the RuntimeException
     * return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
