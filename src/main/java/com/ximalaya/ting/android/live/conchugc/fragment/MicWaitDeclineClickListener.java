/*
 * Listens for the decline button on a user in the mic wait list. Each click is first reported to
 * the tracing agent, then passed to the click aspect wrapped in a MicWaitDeclineClickClosure. That
 * closure calls onClickInternal, which hangs up the user through the adapter. The static part
 * describing the click is built once per class and reused for every click's join point.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MicWaitDeclineClickListener implements View.OnClickListener {
    final IEntMicWaitUserActions adapter;
    final CommonEntMicUser micUser;

    public MicWaitDeclineClickListener(IEntMicWaitUserActions adapter, CommonEntMicUser micUser) {
        this.adapter = adapter;
        this.micUser = micUser;
    }

    private static JoinPoint.StaticPart staticPart=null;
    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory jp=new Factory("EntRoomMicWaitFragment.java",MicWaitDeclineClickListener.class);
        staticPart=jp
                .makeSJP("method-execution",jp
                        .makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.fragment.EntRoomMicWaitFragment$MicWaitAdapter$2", "android.view.View", "v", "", "void"),492);
    }

	@Override
    public void onClick(View v) {
        // The join point records this listener as both this and target, with the clicked view as
        // its only argument.
        JoinPoint jp= Factory.makeJP(staticPart,this,this,v);
        try{
            PluginAgent.aspectOf().onClick(jp);
            // The closure array must be in the order listener, view, join point to match the casts
            // in MicWaitDeclineClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new MicWaitDeclineClickClosure(new Object[]{this,v,jp}).linkClosureAndJoinPoint(69648));
        }catch (Throwable throwable){
            throw rethrow(throwable);
        }
    }

	static final void onClickInternal(MicWaitDeclineClickListener mMicWaitDeclineClickListener, View v,JoinPoint joinPoint) {
        // OneClickHelper acts as a gate: when it returns false the click is dropped and no hang-up
        // is sent.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        mMicWaitDeclineClickListener.adapter.hangUpUser(mMicWaitDeclineClickListener.micUser);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
