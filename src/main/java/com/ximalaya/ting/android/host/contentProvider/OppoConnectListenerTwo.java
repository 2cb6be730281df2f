/*
 * Waits for the player manager to report a connection, then passes the first element of the stored
 * argument array to the provider's processArgument.
 */
package com.ximalaya.ting.android.host.contentProvider;

import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

class OppoConnectListenerTwo implements XmPlayerManager.IConnectListener {
    final OppoSpeechControllerProvider provider;
    final String[] args;

    OppoConnectListenerTwo(OppoSpeechControllerProvider provider, String[] args) {
        this.provider = provider;
        this.args = args;
    }

    @Override // com.ximalaya.ting.android.opensdk.player.XmPlayerManager.IConnectListener
    public void onConnected() {
        // The array must hold at least one element, or this throws.
        this.provider.processArgument(this.args[0]);
    }
}
