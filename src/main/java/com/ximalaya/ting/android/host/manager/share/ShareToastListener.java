/*
 * One-shot share listener for ConchShareBitmapDialog. Each callback first removes itself from
 * ShareResultManager and then shows a success, failure or cancel toast.
 */
package com.ximalaya.ting.android.host.manager.share;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.ShareResultManager;

class ShareToastListener implements ShareResultManager.ShareListener2 {
    final /* synthetic */ ConchShareBitmapDialog this$0;

    ShareToastListener(ConchShareBitmapDialog conchShareBitmapDialog) {
        this.this$0 = conchShareBitmapDialog;
    }

    @Override
    public void onShareSuccess(String str) {
        // Clearing first means later share results are not toasted by this listener. The source
        // string argument is ignored.
        ShareResultManager.getInstance().setListener(null);
        CustomToast.showToast("分享成功");
    }

    @Override
    public void onShareFail(String str) {
        ShareResultManager.getInstance().setListener(null);
        CustomToast.showToast("分享失败");
    }

    @Override
    public void onShareCancel(String str) {
        ShareResultManager.getInstance().setListener(null);
        CustomToast.showToast("分享取消");
    }
}
