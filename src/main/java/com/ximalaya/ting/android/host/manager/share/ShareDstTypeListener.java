/*
 * Reacts to a chosen share destination. It stores the type on the ShareManager, sets shareSource
 * to the type's getEnName value, then calls trackAndShare.
 */
package com.ximalaya.ting.android.host.manager.share;

import com.ximalaya.ting.android.shareservice.AbstractShareType;

class ShareDstTypeListener implements ShareManager.OnShareDstTypeSelectListener {
    final /* synthetic */ ShareManager this$0;

    ShareDstTypeListener(ShareManager shareManager) {
        this.this$0 = shareManager;
    }

    @Override // com.ximalaya.ting.android.host.manager.share.ShareManager.OnShareDstTypeSelectListener
    public void onShareDstType(AbstractShareType abstractShareType) {
        this.this$0.currentShareType = abstractShareType;
        // Set before trackAndShare, so later result handlers read the chosen source.
        this.this$0.shareParams.shareSource = abstractShareType.getEnName();
        this.this$0.trackAndShare(abstractShareType);
    }
}
