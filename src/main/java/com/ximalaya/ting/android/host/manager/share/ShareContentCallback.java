/*
 * Handles the reply of a share-content request tied to one ShareParams and request map. On success
 * it reports the content through onShareResult, then calls requestShare with the same map, that
 * content and a true flag. On error it only shows the failure message.
 */
package com.ximalaya.ting.android.host.manager.share;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.model.share.ShareContentModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

class ShareContentCallback implements IDataCallBack<ShareContentModel> {
    final /* synthetic */ Map val$map;
    final /* synthetic */ ShareManager this$0;
    final /* synthetic */ ShareParams val$shareParams;

    ShareContentCallback(ShareManager shareManager, ShareParams shareParams, Map map) {
        this.this$0 = shareManager;
        this.val$shareParams = shareParams;
        this.val$map = map;
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onSuccess(@Nullable ShareContentModel shareContentModel) {
        // The content may be null and is passed to both calls without a check.
        this.this$0.onShareResult(shareContentModel, this.val$shareParams);
        this.this$0.requestShare(this.val$map, shareContentModel, true);
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onError(int i, String str) {
        this.this$0.showShareFailure(str);
    }
}
