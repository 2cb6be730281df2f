/*
 * Posted to the main thread to empty the clipboard through its owning ClipboardCommandChecker.
 */
package com.ximalaya.ting.android.host.initializer;

class ClearClipboardTask implements Runnable {

    final  ClipboardCommandChecker owner;

    ClearClipboardTask(ClipboardCommandChecker owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        owner.clearClipboard();
    }
}
