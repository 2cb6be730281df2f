/*
 * Runnable that tells the registry's main page to start the create-dynamic page. The call is
 * bracketed by CpuMonitorAspect beforeRun and afterRun on a join point.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FlowStartDynamicTask implements Runnable{

        /**
         * Set once in the static initializer before any instance exists, then reused for each
         * run's join point.
         */
        private static JoinPoint.StaticPart staticPart = null;
        final FlowParentFragemnt fragment;

        static {
            initStaticPart();
        }

        FlowStartDynamicTask(FlowParentFragemnt fragment) {
            this.fragment = fragment;
        }

        private static void initStaticPart() {
            Factory factory = new Factory("FlowParentFragemnt.java", FlowStartDynamicTask.class);
            staticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.fragment.list.FlowParentFragemnt$4", "", "", "",
                    "void"), 247);
        }

        @Override
        public void run() {
            JoinPoint point = Factory.makeJP(staticPart, this, this);
            try {
                CpuMonitorAspect.aspectOf().beforeRun(point);
                MainPageRegistry.getInstance().getMainPage().startCreateDynamicFragment();
            } finally {
                // In finally so afterRun follows beforeRun even if starting the page throws.
                CpuMonitorAspect.aspectOf().afterRun(point);
            }
        }
    }
