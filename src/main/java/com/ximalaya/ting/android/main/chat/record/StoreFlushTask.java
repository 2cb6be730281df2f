/*
 * Runs one maintenance pass on a ChatRecordStore while holding the store's lock. It skips the pass
 * if the journal writer is null. Otherwise it trims the store to size, then rebuilds the journal
 * when needed and resets the redundant-operation count.
 */
package com.ximalaya.ting.android.main.chat.record;

import java.util.concurrent.Callable;

class StoreFlushTask implements Callable<Void> {

    final ChatRecordStore store;

    StoreFlushTask(ChatRecordStore store) {
        this.store = store;
    }

    @Override
    public Void call() throws Exception {
        synchronized (store) {
            // store already closed
            if (store.journalWriter == null) {
                return null;
            }
            store.trimToSize();
            if (store.journalRebuildRequired()) {
                store.rebuildJournal();
                store.redundantOpCount = 0;
            }
        }
        return null;
    }
}
