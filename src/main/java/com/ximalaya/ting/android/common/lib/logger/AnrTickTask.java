/*
 * Main-thread tick posted by the watchdog; each run advances the shared heartbeat counter.
 */
package com.ximalaya.ting.android.common.lib.logger;

class AnrTickTask implements Runnable {
    final AnrWatchdogThread owner;

    AnrTickTask(AnrWatchdogThread owner) {
        this.owner = owner;
    }

    public void run() {
        owner.heartbeat ++;
        // Wraps to zero instead of overflowing: MAX_VALUE-1 plus one gives MAX_VALUE, which modulo
        // MAX_VALUE is 0.
        owner.heartbeat = owner.heartbeat % Integer.MAX_VALUE;
    }
}
