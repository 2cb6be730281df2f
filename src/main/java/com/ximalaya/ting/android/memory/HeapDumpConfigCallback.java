/*
 * Starts the heap dump listener once the configuration fetch finishes, choosing the dumper from
 * the result. On success, the fork-based dumper is used only when both the remote flag and the
 * caller's request are true. A failed fetch always starts the standard dumper.
 */
package com.ximalaya.ting.android.memory;

import android.app.Application;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.configurecenter.base.IConfigureCenter;

class HeapDumpConfigCallback implements IConfigureCenter.ConfigFetchCallback {

    final XmMemoryMonitor.Builder holder;
    final Application application;
    final boolean forkDumpRequested;

    HeapDumpConfigCallback(XmMemoryMonitor.Builder holder, Application application, boolean forkDumpRequested) {
        this.holder = holder;
        this.application = application;
        this.forkDumpRequested = forkDumpRequested;
    }

    @Override
    public void onRequestError() {
        HeapDumpListener.getInstance().start(application, holder.logger, false);
    }

    @Override
    public void onUpdateSuccess() {
        // The remote flag defaults to false when the key is absent.
        final boolean asyncDump = ConfigureCenter.getInstance().getBool("apm", "USE_FORK_HEAP_DUMP", false);
        HeapDumpListener.getInstance().start(application, holder.logger, asyncDump && forkDumpRequested);
    }
}
