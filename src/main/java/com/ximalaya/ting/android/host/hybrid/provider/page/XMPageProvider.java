/*
 * Extends the engine's PageProvider instead of ActionProvider, so the page actions it registers
 * stay available and five more names are added on top.
 */
package com.ximalaya.ting.android.host.hybrid.provider.page;

import com.ximalaya.ting.android.host.hybrid.provider.page.broadcast.RegisterReceiverAction;
import com.ximalaya.ting.android.host.hybrid.provider.page.broadcast.SendBroadcastAction;
import com.ximalaya.ting.android.host.hybrid.provider.page.broadcast.UnregisterReceiverAction;
import com.ximalaya.ting.android.host.hybrid.provider.page.copypaste.CopyTextAction;
import com.ximalaya.ting.android.host.hybrid.provider.page.share.ShareAction;
import com.ximalaya.ting.android.hybridview.provider.page.PageProvider;

/**
 * The host's "page" service: the engine's page actions plus sharing, page broadcasts and copying text.
 */
public class XMPageProvider extends PageProvider {

    public XMPageProvider() {
        // The superclass constructor runs first, so the inherited page actions are in place before
        // the host's own names are paired.
        super();
        addAction("share", ShareAction.class);
        // The three broadcast names use separate register, unregister and send classes from the
        // broadcast subpackage.
        addAction("registerReceiver", RegisterReceiverAction.class);
        addAction("unregisterReceiver", UnregisterReceiverAction.class);
        addAction("sendBroadcast", SendBroadcastAction.class);
        addAction("copyText", CopyTextAction.class);
    }
}
