/*
 * Runnable that redraws AddBgMusicFragmentNew's search result adapter and, in multi-select mode,
 * refreshes its confirm button. The work is wrapped in CpuAspect beforeRun and afterRun calls
 * around an execution join point, with afterRun in finally so the two calls stay paired even if
 * the body throws.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NotifyAdapterTask implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final AddBgMusicFragmentNew fragment;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AddBgMusicFragmentNew.java", NotifyAdapterTask.class);
        // Descriptor built once per class load and reused by every run.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.music.fragment.AddBgMusicFragmentNew$4", "", "", "", "void"), 626);
    }

    NotifyAdapterTask(AddBgMusicFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // Reads the fragment's adapter field directly, so it must be set before this task
            // runs.
            this.fragment.searchAdapter.notifyDataSetChanged();
            if (this.fragment.isMultipleChecked()) {
                this.fragment.updateConfirmButton();
            }
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
