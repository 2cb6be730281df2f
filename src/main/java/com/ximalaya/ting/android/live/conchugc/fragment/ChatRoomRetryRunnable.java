/*
 * Retry task for the room fragment's chat-room login. Each run shows a debug toast and rejoins the
 * chat room for the fragment's roomId through hallPresenter. Once the retry component reports the
 * retry limit, it shows a retry dialog whose callback is a LoginRetryCallback. The run body sits
 * between CpuAspect beforeRun and afterRun hooks, keyed by a join point built from ajc$tjp_0.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.conchugc.components.IEntRetryComponent;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ChatRoomRetryRunnable implements IEntRetryComponent.IRetryRunnable {
    /**
     * Static join-point descriptor for run. ajc$preClinit fills it once, from the static
     * initializer, before any run can use it in Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ConchEntRoomFragment fragment;

    ChatRoomRetryRunnable(ConchEntRoomFragment fragment2) {
        this.fragment = fragment2;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ConchEntRoomFragment.java", ChatRoomRetryRunnable.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.fragment.ConchEntRoomFragment$3", "", "", "", "void"), 636);
    }

    @Override
    public void reachMaxRetryTime() {
        this.fragment.showRetryDialog("聊天室登录失败，请重试", new LoginRetryCallback(this));
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        // The finally block makes afterRun fire even if joinChatRoom throws, so the CpuAspect
        // hooks stay paired.
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            CustomToast.showDebugFailToast("尝试重新登录聊天室");
            // A null presenter skips the rejoin silently, so only the debug toast appears.
            if (this.fragment.hallPresenter != null) {
                this.fragment.hallPresenter.joinChatRoom(this.fragment.roomId);
            }
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    static {
        ajc$preClinit();
    }
}
