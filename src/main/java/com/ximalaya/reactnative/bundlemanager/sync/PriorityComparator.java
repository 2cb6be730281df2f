/*
 * Orders the executor's PriorityBlockingQueue, which takes the smallest element first, so a
 * negative result means lhs runs earlier. Nulls sort first and plain runnables come before wrapped
 * futures. Among futures, the higher getPriority wins: a forced task (1) against a normal one (0)
 * gives -1. Equal priorities return 0, and PriorityBlockingQueue does not keep insertion order
 * among equal elements.
 */
package com.ximalaya.reactnative.bundlemanager.sync;

import java.util.Comparator;

public class PriorityComparator implements Comparator<Runnable> {
    @Override
    public int compare(Runnable lhs, Runnable rhs) {
        if (lhs == null) {
            return rhs != null ? -1 : 0;
        } else if (rhs == null) {
            return 1;
        } else if (BundlePriorityFuture.class.isInstance(lhs)) {
            if (!BundlePriorityFuture.class.isInstance(rhs)) return 1;

            final BundlePriorityFuture lp = (BundlePriorityFuture) lhs;
            final BundlePriorityFuture rp = (BundlePriorityFuture) rhs;
            final int lpp = lp.getTask().getPriority();
            final int rpp = rp.getTask().getPriority();
            return (lpp > rpp ? -1 : (lpp < rpp) ? 1 : 0);

        } else if (BundlePriorityFuture.class.isInstance(rhs)) {
            return -1;
        } else {
            return 0;
        }
    }
}
