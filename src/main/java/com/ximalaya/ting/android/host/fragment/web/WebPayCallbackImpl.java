/*
 * Pay callback for web pages shown in a BaseFragment2. Only a recharge request acts: it opens the
 * recharge fragment, obtained from the main action router, on the held fragment. Batch buy,
 * failure and success are ignored.
 */
package com.ximalaya.ting.android.host.fragment.web;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.pay.PayManager;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WebPayCallbackImpl implements PayManager.PayCallback {
    static {
        initJoinPoints();
    }
    final BaseFragment2 fragment;

    public WebPayCallbackImpl(BaseFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void toRecharge(double needMoney) {
        try {
            // Any exception from the router lookup, fragment creation or startFragment is printed
            // and passed to LogAspect, so the recharge screen just does not open.
            this.fragment.startFragment(Router.getMainActionRouter().getFragmentAction().newRechargeFragment(1, needMoney));
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(exceptionPoint, this, e);
            try{
                e.printStackTrace();
            }finally {
                LogAspect logAspect = LogAspect.getInstance();
                logAspect.afterPrintStackTrace(joinPoint);
            }
        }
    }

    @Override
    public void toBatchBuy(long dataId, long consumeType) {
    }

    @Override
    public void payFail(String message) {
    }

    @Override
    public void paySuccess(Track track) {
    }

    private static JoinPoint.StaticPart exceptionPoint;

    // Static part for the woven printStackTrace join point
    private static void initJoinPoints() {
        Factory factory = new Factory("WebPayCallbackImpl.java", WebPayCallbackImpl.class);
        exceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 31);
    }
}
