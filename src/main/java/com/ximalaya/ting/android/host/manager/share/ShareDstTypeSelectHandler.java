/*
 * Reacts to the user choosing a share destination. It stores the type on ShareManager as
 * currentShareType and its English name as the share source, then starts the share through
 * trackAndShare. The optional callback is notified last.
 */
package com.ximalaya.ting.android.host.manager.share;

import com.ximalaya.ting.android.shareservice.AbstractShareType;

class ShareDstTypeSelectHandler implements ShareManager.OnShareDstTypeSelectListener {
    final ShareManager shareManager;

    ShareDstTypeSelectHandler(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onShareDstType(AbstractShareType type) {
        // Both writes happen before trackAndShare, so anything reading the manager's current type
        // or share source during that call sees the new choice.
        this.shareManager.currentShareType = type;
        this.shareManager.shareParams.shareSource = type.getEnName();
        this.shareManager.trackAndShare(type);
        if (this.shareManager.callback != null) {
            this.shareManager.callback.onShare(type);
        }
    }
}
