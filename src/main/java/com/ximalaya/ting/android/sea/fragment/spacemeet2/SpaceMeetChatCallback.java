/*
 * Handles a request result by opening a chat with the matched user, unless the user cancelled. It
 * pushes the router-built talk fragment for the match's uid and, one second later, sets the home
 * page state to 0 via SpaceMeetDelayedRunnable. Errors only show a debug toast.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SpaceMeetChatCallback implements IDataCallBack<Integer> {

    private static JoinPoint.StaticPart staticPart = null;

    final SpaceMeetHomeFragment2 fragment;

    static {
        initStaticPart();
    }

    SpaceMeetChatCallback(SpaceMeetHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SpaceMeetHomeFragment2.java", SpaceMeetChatCallback.class);
        staticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 779);
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showDebugFailToast(code + message);
    }

    @Override
    public void onSuccess(@Nullable Integer object) {
        //进入聊天界面
        try {
            // The cancel flag is cleared as it is read, so only this one success is skipped.
            if (fragment.hitCancelled) {
                fragment.hitCancelled = false;
                return;
            }
            // A null matchResult throws NullPointerException here, which the catch below prints
            // instead of letting it leave the callback.
            BaseFragment2 chatF = Router.getMainActionRouter().getFragmentAction().newTalkViewFragment(fragment.matchResult.matchUid);
            fragment.startFragment(chatF);
            ThreadUtil.postMainDelayed(new SpaceMeetDelayedRunnable(this), 1000);
        } catch (Exception e) {
            // The join point is made before printing so that LogAspect's afterPrintStackTrace in
            // finally receives the exception as its argument.
            JoinPoint point = Factory.makeJP(staticPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }

    }
}
