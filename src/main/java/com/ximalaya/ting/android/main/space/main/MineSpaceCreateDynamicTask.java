/*
 * A Runnable that opens the create-dynamic page. run() asks MainPageRegistry's main page for a new
 * create-dynamic fragment and starts it with a bottom-to-top enter animation and a top-to-bottom
 * exit animation. The work is bracketed by CpuMonitorAspect start and end calls, which use a
 * static join point description that is built once when the class loads.
 */
package com.ximalaya.ting.android.main.space.main;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.mine_space.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MineSpaceCreateDynamicTask implements Runnable {

    /**
     * One instance is shared by all tasks. The static initializer sets it before any run() can use
     * it.
     */
    private static JoinPoint.StaticPart runExecutionPart = null;
    final MineSpaceFragment spaceFragment;

    static {
        initJoinPoints();
    }

    MineSpaceCreateDynamicTask(MineSpaceFragment spaceFragment) {
        this.spaceFragment = spaceFragment;
    }

    // Join point used by the CPU monitor around run()
    private static void initJoinPoints() {
        Factory factory = new Factory("MineSpaceFragment.java", MineSpaceCreateDynamicTask.class);
        runExecutionPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.space.main.MineSpaceFragment$1", "", "", "", "void"),
                176);
    }

    @Override
    public void run() {
        // Each run builds a fresh join point that ties the shared static description to this
        // instance.
        JoinPoint point = Factory.makeJP(runExecutionPart, this, this);
        try {
            CpuMonitorAspect.aspectOf().onMethodStart(point);
            FragmentNavigator.startFragmentWithAnim(MainPageRegistry.getInstance().getMainPage().newCreateDynamicFragment(), R.anim.host_fra_bottom_to_top_anim_in, R.anim.host_fra_top_to_bottom_anim_out);
        } finally {
            // This is in finally, so the monitor is told the method ended even if building or
            // starting the fragment throws.
            CpuMonitorAspect.aspectOf().onMethodEnd(point);
        }
    }
}
