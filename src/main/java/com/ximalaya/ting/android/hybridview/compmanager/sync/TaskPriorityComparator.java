package com.ximalaya.ting.android.hybridview.compmanager.sync;

import java.util.Comparator;

/**
 * Orders the sync queue: higher priority first. Tasks that carry no priority count as priority 0.
 */
class TaskPriorityComparator implements Comparator<Runnable> {

    @Override
    public int compare(Runnable lhs, Runnable rhs) {
        return Integer.compare(priorityOf(rhs), priorityOf(lhs));
    }

    private static int priorityOf(Runnable runnable) {
        if (runnable instanceof CompPriorityFuture) {
            return ((CompPriorityFuture<?>) runnable).getTask().getPriority();
        }
        return 0;
    }
}
