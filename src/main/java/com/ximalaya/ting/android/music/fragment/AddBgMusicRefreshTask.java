/*
 * Runnable that redraws the fragment's search results list and, when isMultipleChecked returns
 * true, also updates the confirm button. Each run is bracketed by CpuAspect beforeRun and afterRun
 * calls on a join point built from a static descriptor created once at class load.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddBgMusicRefreshTask implements Runnable {
    final AddBgMusicFragment fragment;
    private static JoinPoint.StaticPart staticPart = null;

    private static void ajc$preClinit() {
        Factory factory = new Factory("AddBgMusicFragment.java", AddBgMusicRefreshTask.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.music.fragment.AddBgMusicFragment$5", "", "", "", "void"), 618);
    }

    static {
        ajc$preClinit();
    }

    AddBgMusicRefreshTask(AddBgMusicFragment addBgMusicFragment) {
        this.fragment = addBgMusicFragment;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            this.fragment.searchAdapter.notifyDataSetChanged();
            if (this.fragment.isMultipleChecked()) {
                this.fragment.updateConfirmButton();
            }
        } finally {
            // afterRun is in the finally block, so it pairs with beforeRun even when the list
            // refresh throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
