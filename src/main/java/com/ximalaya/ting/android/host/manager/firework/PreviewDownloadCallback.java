/*
 * Holds the uncommitted preview transaction from FireworkPreviewListener. When the round video
 * reports its source ready, it posts a DelayedCommitRunnable to the main looper, so the commit
 * runs on the main thread whichever thread delivered the callback.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentTransaction;

class PreviewDownloadCallback implements FireworkForRoundVideo.OnPreviewSourceDownloaded {
    final FireworkPreviewListener owner;
    final FragmentTransaction transaction;

    PreviewDownloadCallback(FireworkPreviewListener fireworkPreviewListener, FragmentTransaction transaction) {
        this.owner = fireworkPreviewListener;
        this.transaction = transaction;
    }

    @Override // com.ximalaya.ting.android.host.manager.firework.FireworkForRoundVideo.OnPreviewSourceDownloaded
    public void sourceAlready(String str) {
        // A new main-looper Handler is made for each call, and the path argument is not used.
        new Handler(Looper.getMainLooper()).post(new DelayedCommitRunnable(this));
    }
}
