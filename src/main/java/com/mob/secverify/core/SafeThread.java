/*
 * Thread base whose final run calls the subclass's doWork and swallows any Throwable, logging only
 * its message, so a failing task ends the thread without propagating.
 */
package com.mob.secverify.core;

import android.util.Log;

public abstract class SafeThread extends Thread {

    public SafeThread(String threadName) {
        super(threadName);
    }

    @Override
    public final void run() {
        try {
            doWork();
        } catch (Throwable t) {
            Log.d("SecPure", "unexpected: " + t.getMessage());
        }
    }

    protected abstract void doWork();

}
