/*
 * When run on a looper thread, schedules a one-shot emoji load for that thread's idle time.
 */
package com.ximalaya.ting.android.live.host.util;

import android.os.Looper;

final class EmojiLoadTask implements Runnable {
    @Override
    public void run() {
        Looper.myQueue().addIdleHandler(new EmojiLoadIdleHandler(this));
    }
}
