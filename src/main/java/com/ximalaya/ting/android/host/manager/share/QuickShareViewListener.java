package com.ximalaya.ting.android.host.manager.share;

import com.ximalaya.ting.android.shareservice.AbstractShareType;

class QuickShareViewListener implements ShareManager.OnShareDstTypeSelectListener {
    final ShareManager shareManager;
    QuickShareViewListener(ShareManager manager){
        shareManager = manager;
    }

    @Override
    public void onShareDstType(AbstractShareType shareType) {
        // The type and dstName are stored on the manager before trackAndShare and the outside
        // listener run. A null shareType throws here.
        shareManager.currentShareType = shareType;
        shareManager.shareParams.dstName = shareType.getEnName();
        shareManager.trackAndShare(shareType);
        if (shareManager.callback != null) {
            shareManager.callback.onShare(shareType);
        }
    }
}
