/*
 * Serializes statistics work on the thread whose Looper it was built on. Message 1001 flushes and
 * stamps lastFlushTime. 1002 adds a record, signals the upload thread and reschedules the flush.
 * 1003 raises the close level.
 */
package com.brilelia.ting.android.statisticsservice.cache;

import android.os.Handler;
import android.os.Message;

/**
 * Statistics handler.
 */
class StatisticsHandler extends Handler {

    final AbstractStatisticsService service;

    StatisticsHandler(AbstractStatisticsService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // 关闭消息在closed置位后发出，仍需处理
        if (service.closed && msg.what != 1003) {
            return;
        }
        switch(msg.what) {
            case 1001: {
                /**
                 * user request flush, do it directly
                 */
                service.flush();
                service.lastFlushTime = System.currentTimeMillis();
                break;
            }
            case 1002: {
                // Only the first record flips this, so the flush interval is measured from that
                // record rather than from construction.
                if (service.flushScheduled.compareAndSet(true, false)) {
                    service.lastFlushTime = System.currentTimeMillis();
                }
                Object e = msg.obj;
                if (service.cache.size() < service.maxCount) {
                    // A negative result from add skips both the signal and the flush rescheduling.
                    boolean add = service.cache.add(e) >= 0;
                    if (add ) {
                        service.uploadSignal.update(1);

                        long timeSinceLastFlush = System.currentTimeMillis() - service.lastFlushTime;
                        //移除尚未执行的flush消息
                        removeMessages(1001);
                        if (timeSinceLastFlush > service.flushInterval * 1.3) {
                            sendEmptyMessage(1001);
                        } else {
                            sendEmptyMessageDelayed(1001, service.flushInterval);
                        }
                    }
                }
                break;
            }
            case 1003: {
                service.uploadSignal.update(3);
                break;
            }
        }
    }
}
