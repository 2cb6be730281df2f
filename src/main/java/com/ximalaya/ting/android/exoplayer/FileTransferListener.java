/*
 * Transfer listener that reacts only to the start of a transfer, writing one log line with the
 * requested URI; it ignores initializing, byte counts and end.
 */
package com.ximalaya.ting.android.exoplayer;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * Logs reads served from the cache files.
 */
class FileTransferListener implements TransferListener {
    final XmExoMediaPlayer player;

    FileTransferListener(XmExoMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    @Override
    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        // This runs on every start whatever isNetwork says, so network reads through a source
        // using this listener log the same line.
        XmLogger2.log("XmExoMediaPlayer : read from cache " + dataSpec.uri);
    }

    @Override
    public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
    }

    @Override
    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }
}
