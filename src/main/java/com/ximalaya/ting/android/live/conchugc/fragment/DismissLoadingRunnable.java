/*
 * Runs on the main thread after a cover upload pauses. If the page can still update its UI, it
 * closes and forgets the loading dialog, empties the cover URL and deletes the temporary cover
 * file. The body sits between CpuAspect's beforeRun and afterRun calls so that the run is
 * measured.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class DismissLoadingRunnable implements Runnable {
    final CoverUploadCallback parent;

    DismissLoadingRunnable(CoverUploadCallback parent) {
        this.parent = parent;
    }

    /**
     * Built once by the static initializer and shared by every instance, so each run only has to
     * create its own join point.
     */
    private static JoinPoint.StaticPart staticPart=null;
    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory jp=new Factory("EntHallCreateRoomFragment.java",DismissLoadingRunnable.class);
        staticPart=jp
                    .makeSJP("method-execution",jp
                        .makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.fragment.EntHallCreateRoomFragment$9$2$3", "", "", "", "void") , 568);
    }

    @Override
    public void run() {
        JoinPoint jp= Factory.makeJP(staticPart,this, this);
        try {
            CpuAspect.getInstance().beforeRun(jp);
				if (parent.compressCallback.fragment.canUpdateUi()) {
					if (parent.compressCallback.fragment.getLoadingDialog() != null) {
						parent.compressCallback.fragment.getLoadingDialog().dismiss();
						// Clearing the reference after dismissing stops a later step from
						// dismissing the same dialog again.
						parent.compressCallback.fragment.setLoadingDialog(null);
					}
					// The cover is emptied even when no dialog was open, as long as the UI can
					// update.
					parent.compressCallback.fragment.setCoverUrl("");
					parent.compressCallback.fragment.deleteCoverTempFile();

				}
        } finally {
            // Placed in finally so that afterRun always pairs with beforeRun, even if the page
            // code throws.
            CpuAspect.getInstance().afterRun(jp);
        }
    }
}
