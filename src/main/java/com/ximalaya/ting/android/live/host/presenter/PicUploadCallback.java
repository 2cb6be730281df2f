/*
 * Second stage of image sending: once the upload finishes, it sends the uploaded URL as a picture
 * message through the message manager, or marks the pending message failed. Status 2 and the
 * view's failure callback update the bubble that sendImage created; SendPicCallback handles the
 * final send result.
 */
package com.ximalaya.ting.android.live.host.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.manager.LiveUploadManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.util.Locale;

class PicUploadCallback implements LiveUploadManager.IUploadCallback {

    final BaseRoomPresenter presenter;
    final String imagePath;
    final int width;
    final int height;
    final CommonChatMessage message;

    PicUploadCallback(BaseRoomPresenter presenter, final String imagePath, final int width, final int height, final CommonChatMessage chatMessage) {
        this.presenter = presenter;
        this.imagePath = imagePath;
        this.width = width;
        this.height = height;
        this.message = chatMessage;
    }

    @Override
    public void uploadSuccess(LiveUploadManager.UploadResult uploadResult) {
        if (uploadResult != null && !ToolUtil.isEmptyMap(uploadResult.urls)) {
            String pathUrl = uploadResult.urls.get(imagePath);
            if (!TextUtils.isEmpty(pathUrl)) {
                // Width 640 and height 480 append ?width=640&height=480. Locale.CHINA is fixed so
                // the digits do not follow the device locale.
                pathUrl = pathUrl + String.format(Locale.CHINA, "?width=%d&height=%d", width, height);
                if (uploadResult != null && uploadResult.sizes != null && !ToolUtil.isEmptyMap(uploadResult.sizes)) {
                    Long uploadId = uploadResult.sizes.get(imagePath);
                    message.uploadId = uploadId;
                }
                presenter.messageManager.sendPicMessage(pathUrl, width, height, new SendPicCallback(this));
                return;
            }
        }

        // Reached when the result, its URL map, or the URL for this path is empty.
        if (presenter.view != null) {
            message.mSendStatus = 2;
            presenter.view.onSendMessageFailed(message);
        }
        CustomToast.showFailToast("网络开小差了，上传失败，请重试");
        if (ConstantsOpenSdk.isDebug) {
            Log.d(BaseRoomPresenter.TAG, "send pic fail, no address");
        }
    }

    @Override
    public void uploadFail() {
        if (ConstantsOpenSdk.isDebug) {
            Log.d(BaseRoomPresenter.TAG, "send pic fail, upload fail");
        }

        if (presenter.view != null) {
            message.mSendStatus = 2;
            presenter.view.onSendMessageFailed(message);
        }
        CustomToast.showFailToast("网络开小差了，请重试");
    }

    @Override
    public void uploadPause() {

    }
}
