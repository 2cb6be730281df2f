/*
 * Finishes a share-content request. It patches the returned model's text according to the share
 * type and target medium, copies fields from an earlier model via copyModelFields, and reports the
 * model through onShareResult. A null reply and any error both end as a result model with ret -1
 * and the error text. A reply that arrives after the activity is gone is dropped without any
 * report.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.model.share.ShareContentModel;
import com.ximalaya.ting.android.host.model.share.SimpleShareData;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ShareContentFormatCallback implements IDataCallBack<ShareContentModel> {
    final /* synthetic */ ShareContentModel val$content;
    final /* synthetic */ String val$shareMedium;
    final /* synthetic */ ShareParams val$shareParams;
    final /* synthetic */ int val$shareType;
    final /* synthetic */ ShareManager this$0;

    ShareContentFormatCallback(ShareManager shareManager, int i, ShareParams shareParams, String str, ShareContentModel shareContentModel) {
        this.this$0 = shareManager;
        this.val$shareType = i;
        this.val$shareParams = shareParams;
        this.val$shareMedium = str;
        this.val$content = shareContentModel;
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onSuccess(ShareContentModel shareContentModel) {
        // A null reply goes through onError, so the caller gets ret -1 with this message instead
        // of a null model.
        if (shareContentModel == null) {
            onError(-1, "share content is empty");
            return;
        }
        // Without a live activity nothing is reported at all, not even a failure.
        if (this.this$0.activity != null && !this.this$0.activity.isFinishing()) {
            int i = this.val$shareType;
            // Type 19 replaces the text only when the share data has non-empty content; otherwise
            // the server text stays.
            if (i == 19) {
                SimpleShareData simpleShareData2 = this.val$shareParams.shareData;
                if (simpleShareData2 != null && !TextUtils.isEmpty(simpleShareData2.getContent())) {
                    shareContentModel.content = this.val$shareParams.shareData.getContent();
                }
            } else if (i == 24) {
                SimpleShareData simpleShareData3 = this.val$shareParams.shareData;
                if (simpleShareData3 != null && !TextUtils.isEmpty(simpleShareData3.getContent())) {
                    // For the tSina medium the text is a fixed sentence built from the share title
                    // and URL rather than the supplied content. Other media use the content as is.
                    if ("tSina".equals(this.val$shareMedium)) {
                        shareContentModel.content = "我正在#声途#收听直播【" + this.val$shareParams.shareData.getTitle() + "】" + this.val$shareParams.shareData.getUrl() + "，一起听吧！（分享自@声途）";
                    } else {
                        shareContentModel.content = this.val$shareParams.shareData.getContent();
                    }
                }
            } else if (i == 53) {
                // Reads channel from the manager's own shareParams field, not from the
                // val$shareParams captured by this callback.
                shareContentModel.content = String.valueOf(this.this$0.shareParams.channel);
            }
            this.this$0.copyModelFields(shareContentModel, this.val$content, this.val$shareType);
            this.this$0.onShareResult(shareContentModel, this.val$shareParams);
        }
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onError(int i, String str) {
        ShareContentModel shareContentModel = new ShareContentModel();
        shareContentModel.ret = -1;
        shareContentModel.msg = str;
        this.this$0.onShareResult(shareContentModel, this.val$shareParams);
    }
}
