package com.ximalaya.ting.android.xmtrace;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.xmtrace.util.RecyclerViewHelper;

/**
 * Reports the scroll of a recycler view once it comes to rest, with the distance the listener
 * summed while it moved.
 */
final class RecyclerScrollTraceTask implements Runnable {
    final ScrollViewTraceManager.RecyclerExposureListener listener;
    final RecyclerView recyclerView;

    RecyclerScrollTraceTask(ScrollViewTraceManager.RecyclerExposureListener listener, RecyclerView recyclerView) {
        this.listener = listener;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        RecyclerViewHelper.traceRecyclerView(recyclerView, listener.scrollDistance);
    }
}
