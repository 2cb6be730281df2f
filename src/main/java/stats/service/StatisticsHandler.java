/*
 * Runs on the main looper and turns service messages into work: 1002 stores a record and rearms
 * the flush timer, 1001 asks the upload thread to pack and send, and 1003 posts the shutdown
 * signal. Once the service is stopped, every message is ignored.
 */
package stats.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class StatisticsHandler extends Handler {

    final StatisticsService service;

    StatisticsHandler(StatisticsService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message message) {
        if (!this.service.stopped) {
            switch (message.what) {
                case 1002: // record
                    // Only the first record resets the flush clock, so idle time before it does
                    // not count.
                    if (this.service.firstRecord.compareAndSet(true, false)) {
                        this.service.lastFlushTime = System.currentTimeMillis();
                    }
                    Object recordObj = message.obj;
                    // add never returns a negative count, so the pending cap is the real test.
                    // With the defaults (capacity 30, batch 60) this cap only matters after failed
                    // writes have left records in memory, and further records are then dropped.
                    if (this.service.store.pendingCount() < this.service.batchSize && this.service.store.add(recordObj) >= 0) {
                        this.service.signalQueue.post(1);
                        long flushDiff = System.currentTimeMillis() - this.service.lastFlushTime;
                        removeMessages(1001);
                        // Each record replaces any queued flush. For example, with a 30000 ms
                        // interval, a gap of more than 39000 ms since the last flush triggers an
                        // immediate flush instead of a delayed one.
                        if (flushDiff > this.service.flushIntervalMs * 1.3d) {
                            sendEmptyMessage(1001);
                            break;
                        } else {
                            sendEmptyMessageDelayed(1001, this.service.flushIntervalMs);
                            break;
                        }
                    }
                    break;
                case 1001: // flush
                    this.service.scheduleFlush();
                    this.service.lastFlushTime = System.currentTimeMillis();
                    break;
                case 1003: // shutdown
                    this.service.signalQueue.post(3);
                    break;
            }
        }
    }
}
