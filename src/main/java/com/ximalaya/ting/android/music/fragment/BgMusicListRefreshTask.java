/*
 * Runnable that refreshes BgMusicListFragment's adapter and then notifies its dataChangeListener
 * that the music selection changed. The work is wrapped in CpuAspect beforeRun and afterRun, using
 * a join point made per run from the static part built at class load.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BgMusicListRefreshTask implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final BgMusicListFragment fragment;

    BgMusicListRefreshTask(BgMusicListFragment frag) {
        this.fragment = frag;
    }

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("BgMusicListFragment.java", BgMusicListRefreshTask.class);

        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.music.fragment.BgMusicListFragment$3", "", "", "", "void"),
                404);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);

            // The list is notified first, so onMusicSelectedChange runs after the adapter has been
            // told its data changed.
            fragment.adapter.notifyDataSetChanged();
            fragment.dataChangeListener.onMusicSelectedChange();
        } finally {
            // Placed in finally, so afterRun matches beforeRun even when either call throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
