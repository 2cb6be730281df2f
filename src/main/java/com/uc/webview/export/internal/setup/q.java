/*
 * Runnable that keeps three constructor arguments and, when run, calls o.b with the a field of c
 * and the running info b.
 */
package com.uc.webview.export.internal.setup;

public final class q implements Runnable {
    public final p c;
    public final l a;
    public final UCMRunningInfo b;

    public q(p config, l state, UCMRunningInfo info) {
        this.c = config;
        this.a = state;
        this.b = info;
    }

    @Override
    public void run() {
        o.b(c.a, b);
    }

}
