/*
 * Handles stranger-session callbacks for a PrivateChatShow. A private-chat request is forwarded
 * with its Bundle to openPrivateChat. A message-setting request builds the setting fragment
 * through the chat router and shows it on the show. Any exception on that path is printed and
 * reported to LogAspect using a static join point created when the class loads.
 */
package com.ximalaya.ting.android.live.common.lib.chat;

import android.os.Bundle;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.chat.IChatFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StrangeSessionFragmentListener implements IChatFunctionAction.IStrangeSessionFragmentForLiveListener {
    /**
     * The static block fills this in before any instance exists, and the catch block in
     * openPrivateMsgSettingFragment builds its join point from it.
     */
    private static JoinPoint.StaticPart printStackTracePoint = null;
    final PrivateChatShow chatShow;

    static {
        initPointcuts();
    }

    StrangeSessionFragmentListener(PrivateChatShow showFragment) {
        chatShow = showFragment;
    }

    private static void initPointcuts() {
        Factory factory = new Factory("PrivateChatShow.java", StrangeSessionFragmentListener.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 463);
    }

    @Override
    public void openPrivateChatFragment(Bundle bundle) {
        chatShow.openPrivateChat(bundle);
    }

    @Override
    public void openPrivateMsgSettingFragment() {
        try {
            BaseFragment2 fragment =
                    Router.getChatActionRouter().getFragmentAction()
                            .newPrivateMsgSettingFragmentForLive(true);
            chatShow.showFragment(fragment);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                // This runs in finally, so the report to LogAspect happens even if printing
                // throws.
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }
}
