/*
 * Runnable that asks the unread-count helper for the fragment's context to fetch the unread count.
 * The fetch is bracketed by CpuMonitorAspect beforeRun and afterRun calls on a join point.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.host.main.global.unread.ConchUnreadCountHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DynamicTabUnreadRefreshTask implements Runnable{

        private static JoinPoint.StaticPart staticPart = null;
        final DynamicTabFragment fragment;

        static {
            initStaticPart();
        }

        DynamicTabUnreadRefreshTask(DynamicTabFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Builds the static part once at class load; every run's join point reuses it.
         */
        private static void initStaticPart() {
            Factory factory = new Factory("DynamicTabFragment.java", DynamicTabUnreadRefreshTask.class);
            staticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.fragment.list.DynamicTabFragment$5", "", "", "",
                    "void"), 411);
        }

        @Override
        public void run() {
            JoinPoint point = Factory.makeJP(staticPart, this, this);
            try {
                CpuMonitorAspect.aspectOf().beforeRun(point);
                ConchUnreadCountHelper.getInstance(fragment.mContext).fetchUnreadCount();
            } finally {
                // In finally so the monitor's afterRun pairs with beforeRun even when the fetch
                // throws.
                CpuMonitorAspect.aspectOf().afterRun(point);
            }
        }
    }
