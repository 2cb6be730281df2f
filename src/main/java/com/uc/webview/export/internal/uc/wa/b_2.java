/*
 * Runnable that holds an a_2 instance and, when run, passes it to a_2.a.
 */
package com.uc.webview.export.internal.uc.wa;

public final class b_2 implements Runnable {
    public final a_2 a;

    public b_2(a_2 host) {
        this.a = host;
    }

    @Override
    public void run() {
        a_2.a(a);
    }

}
