/*
 * Runnable that gets the create-dynamic page from the main page registry and sets the
 * DynamicTabFragment as its finish callback. It then starts the page with a bottom-to-top enter
 * animation and a top-to-bottom exit animation. Each run is wrapped in CpuMonitorAspect beforeRun
 * and afterRun calls on a join point built from a static part made once at class load.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DynamicTabOpenTask implements Runnable{
        /**
         * Shared by all instances and set in the static initializer, so it is filled before any
         * run builds its join point.
         */
        private static JoinPoint.StaticPart staticPart = null;
        final DynamicTabFragment fragment;

        static {
            initStaticPart();
        }

        DynamicTabOpenTask(DynamicTabFragment fragment) {
            this.fragment = fragment;
        }

        private static void initStaticPart() {
            Factory factory = new Factory("DynamicTabFragment.java", DynamicTabOpenTask.class);
            staticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.fragment.list.DynamicTabFragment$3", "", "", "",
                    "void"), 272);
        }

        @Override
        public void run() {
            JoinPoint point = Factory.makeJP(staticPart, this, this);
            try {
                CpuMonitorAspect.aspectOf().beforeRun(point);
                BaseFragment2 fragment1 = MainPageRegistry.getInstance().getMainPage().newCreateDynamicFragment();
                fragment1.setCallbackFinish(fragment);
                FragmentNavigator.startFragmentWithAnim(fragment1, R.anim.host_fra_bottom_to_top_anim_in, R.anim.host_fra_top_to_bottom_anim_out);
            } finally {
                // Sits in finally so afterRun follows beforeRun even if creating or starting the
                // page throws.
                CpuMonitorAspect.aspectOf().afterRun(point);
            }
        }
    }
