/*
 * Signals that a gift repeat-hit has ended; DialogShowCallback reshows the dialog.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

public interface GiftHitFinishCallback {
    void onHitFinished();
}
