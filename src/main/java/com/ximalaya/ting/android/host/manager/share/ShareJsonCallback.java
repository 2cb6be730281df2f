/*
 * Receives a string from a JsonUtil result callback, wraps it with the share type in a
 * GroupShareModel and hands it to the routed ShareServiceAdapter.
 */
package com.ximalaya.ting.android.host.manager.share;

import com.ximalaya.ting.android.host.manager.share.model.GroupShareModel;
import com.ximalaya.ting.android.host.util.common.JsonUtil;
import com.ximalaya.ting.android.router.RouterServiceManager;

class ShareJsonCallback implements JsonUtil.IResult {
    final /* synthetic */ ShareParams val$shareParams;
    final /* synthetic */ ShareManager this$0;

    ShareJsonCallback(ShareManager shareManager, ShareParams shareParams) {
        this.this$0 = shareManager;
        this.val$shareParams = shareParams;
    }

    @Override // com.ximalaya.ting.android.host.util.common.JsonUtil.IResult
    public void execute(String str) {
        GroupShareModel groupShareModel = new GroupShareModel(this.val$shareParams.shareType, str);
        // Uses the manager's currentShareType, activity and resultCallback as they are when the
        // callback fires, so currentShareType must already be set.
        RouterServiceManager.getInstance().getService(ShareServiceAdapter.class).share(this.this$0.currentShareType, this.this$0.activity, groupShareModel, this.this$0.resultCallback);
    }
}
