/*
 * Task that opens the unfollow confirmation dialog for the uid the fragment's presenter shows,
 * passing an EmptyFollowCallback. Each run is bracketed by CpuAspect beforeRun and afterRun calls,
 * keyed to a join point built from the static part set up when the class loads.
 */
package com.ximalaya.ting.android.main.space.main;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FollowRunnable implements Runnable {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final OtherSpaceFragment fragment;

    static {
        // run builds its join point from ajc$tjp_0, so the static part is created once here,
        // before any instance can run.
        ajc$preClinit();
    }

    FollowRunnable(OtherSpaceFragment fragment) {
        this.fragment = fragment;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("OtherSpaceFragment.java", FollowRunnable.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.space.main.OtherSpaceFragment$3",
                        "", "", "", "void"),
                246);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            FollowManager.getInstance().showUnfollowDialog(
                    ((OtherSpacePresenter) fragment.presenter).getUid(), new EmptyFollowCallback(this));
        } finally {
            // This is in finally so every beforeRun is matched by an afterRun, even if showing
            // the dialog throws.
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
