/*
 * Relays AddHttpLinkDialog's close and create-link callbacks to the listener held by its owning
 * AddLinkClickListener.
 */
package com.ximalaya.ting.android.dynamic.util;

import com.ximalaya.ting.android.dynamic.dialog.AddHttpLinkDialog;

class LinkPanelForwarder implements AddHttpLinkDialog.ILinkPanel {
    final AddLinkClickListener owner;

    LinkPanelForwarder(AddLinkClickListener owner) {
        this.owner = owner;
    }

    /**
     * Reads owner.listener at call time, so a listener set or cleared after construction is
     * respected; when it is null, each callback does nothing.
     */
    @Override
    public void closeLinkPanel() {
        if (this.owner.listener != null) {
            this.owner.listener.closeLinkPanel();
        }
    }

    @Override
    public void createLink(String link) {
        if (this.owner.listener != null) {
            this.owner.listener.createLink(link);
        }
    }
}
