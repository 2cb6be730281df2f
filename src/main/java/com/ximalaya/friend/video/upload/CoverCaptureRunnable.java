/*
 * Background step that grabs the chosen cover frame of a video, writes it to a temp JPEG, and
 * hands the file to SaveCoverRunnable on the main thread. That runnable fails the publish for a
 * null file or otherwise starts the cover upload. Any exception here fails the publish directly
 * instead.
 */
package com.ximalaya.friend.video.upload;

import android.content.Context;
import android.graphics.Bitmap;

import com.ximalaya.friend.video.upload2.PublishParams;
import com.ximalaya.friend.video.media.VideoBitmapUtils;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.model.VideoInfoBean;

import java.io.File;

class CoverCaptureRunnable implements Runnable {
    final UploadShortVideoTask uploader;
    final VideoInfoBean bean;
    final PublishParams uploadInfo;
    final Context context;

    CoverCaptureRunnable(UploadShortVideoTask uploader, VideoInfoBean bean,
                         PublishParams uploadInfo, Context context) {
        this.uploader = uploader;
        this.bean = bean;
        this.uploadInfo = uploadInfo;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // The cover second is multiplied by 1000L so the product is computed as a long; e.g.
            // second 3 becomes 3000.
            Bitmap bitmap = VideoBitmapUtils.getFrameAtTime(bean.getPath(),
                    bean.getVideoChooseCoverSecond() * 1000L);
            // Prefixing the publish time gives each publish its own temp file name. A null file
            // skips the write but is still posted on.
            File file = ToolUtil.getTempImageFile(uploadInfo.getTime() + "xmly_tem_video_cover.jpg");
            if (file != null) {
                BitmapUtils.writeBitmapToFile(bitmap, file.getAbsolutePath(), "xmly_tem_video_cover.jpg");
            }
            ThreadUtil.getMainHandler().post(new SaveCoverRunnable(this,file));
        } catch (Exception e) {
            CustomToast.showDebugFailToast(e + "");
            e.printStackTrace();
            uploader.failPublish(uploadInfo);
            VideoBitmapUtils.reportError("saveVideoCoverPicToFileAndUpload is fail,Exception info = " + e.toString());
        }
    }
}
