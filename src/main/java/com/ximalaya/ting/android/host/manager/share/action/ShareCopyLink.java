/*
 * Share action that puts the model's URL on the system clipboard as plain text with a null label,
 * shows a success toast and reports success at once.
 */
package com.ximalaya.ting.android.host.manager.share.action;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.shareservice.base.IShareDstType;

public class ShareCopyLink extends AbstractShareType {
    public ShareCopyLink(IShareDstType.IShareTypeEnum type) {
        super(type);
    }

    @Override
    protected void startShare(Activity activity) {
        ((ClipboardManager) activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, this.shareModel.getUrl()));
        CustomToast.showSuccessToast("链接已复制");
        // There is no failure path: success is reported as soon as the clip is set and the toast
        // is shown.
        shareSuccess();
    }
}
