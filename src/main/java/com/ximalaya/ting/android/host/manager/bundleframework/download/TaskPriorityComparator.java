/*
 * Sorts runnables so that download tasks with smaller priority values come first.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.download;

import java.util.Comparator;

class TaskPriorityComparator implements Comparator<Runnable> {
    final BundleDownloadManager manager;
    TaskPriorityComparator(BundleDownloadManager manager){
        this.manager = manager;
    }

    @Override
    public int compare(Runnable lhs, Runnable rhs) {
        if(lhs instanceof BaseBundleDownloadTask && rhs instanceof BaseBundleDownloadTask){
            BaseBundleDownloadTask lt = (BaseBundleDownloadTask) lhs;
            BaseBundleDownloadTask rt = (BaseBundleDownloadTask) rhs;
            return lt.getPriority() - rt.getPriority();
        }
        // Any pair that is not two download tasks compares as equal, leaving their order to the
        // queue.
        return 0;
    }
}
