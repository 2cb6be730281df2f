/*
 * Publishes one short video in three asynchronous stages: make sure a cover image exists, upload
 * the cover, then clip the source video and upload the clip. start() enters prepareCover. Each
 * stage moves on directly when its work is already done, and otherwise hands this object to a
 * background runnable or listener built in this package. Events reach a single optional
 * UploadCallback through the notify methods. release() frees the clipper, detaches the upload
 * listener and drops the callback.
 */
package com.ximalaya.friend.video.upload;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ximalaya.friend.video.media.CoverUploader;
import com.ximalaya.friend.video.media.VideoBitmapUtils;
import com.ximalaya.friend.video.upload2.PublishParams;
import com.ximalaya.friend.video.upload2.UploadHelper;
import com.ximalaya.friend.video.upload2.VideoUploadObject;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.data.request.UploadPhotoTask;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IMediaStreamClipper;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.main.common.model.VideoInfoBean;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.upload.ObjectUploadManager;
import com.ximalaya.ting.android.upload.listener.IObjectUploadListener;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UploadShortVideoTask {

    public final static String coverFileName = "xmly_tem_video_cover.jpg";

    private ObjectUploadManager uploader;
    private UploadPhotoTask photoTask;
    public IMediaStreamClipper clipper;
    /**
     * Clip outputs go into this folder under the external storage root; the path is computed once,
     * when the class loads.
     */
    public static String clipDir = Environment.getExternalStorageDirectory().getPath() + "/ting/video/";
    /**
     * Path of the clip most recently started by clipVideo; empty until then.
     */
    String clipOutputPath = "";
    String logTag = "UploadShortVideoTask";

    int state;
    private UploadCallback callback;
    IObjectUploadListener uploadListener;
    private PublishParams task;
    private Context context;

    public UploadShortVideoTask(PublishParams task, Context context) {
        this.task = task;
        this.context = context;
    }

    final void notifyClipStart() {
        if (callback != null) {
            callback.onClipStart();
        }
    }

    final void notifyComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    private void notifyUploadFail() {
        if (callback != null) {
            callback.uploadFail();
        }
    }

    final void notifyUploadStart() {
        if (callback != null) {
            callback.onUploadStart();
        }
    }

    final void notifySuccess(PublishParams task) {
        if (callback != null) {
            callback.onSuccess(task);
        }
    }

    /**
     * Keeps the uploaded video's result (its upload id and file url) as the task later steps
     * publish.
     */
    final void saveUploadInfo(PublishParams info) {
        this.task = info;
    }

    public void start() {
        prepareCover(task, context);
    }

    void notifyProgress(int selfProgress) {
        if (callback != null) {
            callback.onProgress(selfProgress);
        }
    }

    private void notifyError(int e) {
        if (callback != null) {
            callback.onError(e);
        }
    }

    /**
     * Built lazily on first use. release() also goes through here, so it can create the uploader
     * just to remove the listener.
     */
    final ObjectUploadManager getUploader() {
        if (uploader == null) {
            uploader = UploadHelper.getUploader(context);
        }
        return uploader;
    }

    private void deleteClipFile(PublishParams task) {
        if (task == null || task.getVideo() == null || TextUtils.isEmpty(task.getVideo().getClipVideoSuccessOutputFile()))
            return;
        File f = new File(task.getVideo().getClipVideoSuccessOutputFile());
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * Uses the stored thumbnail when its file is on disk; otherwise the cover is captured off the
     * calling thread through MyAsyncTask with the same task and context.
     */
    private void prepareCover(final PublishParams task, final Context context) {

        final VideoInfoBean data = task.getVideo();

        if (data != null && !TextUtils.isEmpty(data.getLocalVideoThumPath()) && new File(data.getLocalVideoThumPath()).exists()) {
            XmLogger2.log((Object) "video>>> video cover already saved in DynamicManager.saveVideoCoverPicToFileAndUpload()");
            uploadCover(task, context);
            return;
        }

        // 封面不存在时在后台生成封面后再上传
        MyAsyncTask.execute(new CoverCaptureRunnable(this, data, task, context));
    }

    /**
     * Skips the network upload when the task extras map the thumbnail path to a non-empty value.
     * With no thumbnail path at all, it returns without notifying anyone, and the flow stops
     * there.
     */
    final void uploadCover(PublishParams task, final Context context) {
        if (task != null && task.getExtras() != null && task.getVideo() != null && task.getVideo().getLocalVideoThumPath() != null) {
            if (!TextUtils.isEmpty(task.getExtras().get(task.getVideo().getLocalVideoThumPath()))) {
                XmLogger2.log((Object) "video>>>  video cover already upload");
                clipVideo(task, context);
                return;
            }
        }
        if (task.getVideo() == null || TextUtils.isEmpty(task.getVideo().getLocalVideoThumPath())) {
            return;
        }

        final String coverPath = task.getVideo().getLocalVideoThumPath();
        final PublishParams finalTask = task;
        // The cover upload is asynchronous; this method returns right after queuing it, handing
        // the listener this instance, the cover path and the task.
        CoverUploader.getInstance().upload(coverPath, new CoverUploadListener(this, coverPath, finalTask, context));
    }

    /**
     * A recorded clip output, together with a non-zero duration and a file path on the task, ends
     * the method with nothing done. An existing clip file is queued for upload directly. A
     * recorded but missing file, or no record at all, leads to a fresh clip.
     */
    final void clipVideo(final PublishParams task, Context context) {
        // Type 3 is set on every path through here, including the early returns.
        task.setType(3);
        // A new listener is built on each call and kept in the field so release() can detach it.
        uploadListener = new VideoUploadListener(this, task, context);
        VideoInfoBean data = task.getVideo();
        if (data != null && !TextUtils.isEmpty(data.getClipVideoSuccessOutputFile())) {
            if (task.getDuration() != 0 && !TextUtils.isEmpty(task.getFilePath())) {
                return;
            }
            File clipVideoSuccessOutputFile = new File(data.getClipVideoSuccessOutputFile());
            if (!clipVideoSuccessOutputFile.exists()) {
                XmLogger2.log((Object) "video>>>  clip success output file not exits");
            } else {
                getUploader().addListener(uploadListener);
                VideoUploadObject uploadObject = new VideoUploadObject();
                uploadObject.addVideoItem(data.getClipVideoSuccessOutputFile());
                getUploader().enqueue(uploadObject);
                XmLogger2.log((Object) "video>>> video has clip success output file");
                return;
            }
        }
        try {
            // Any exception from the router lookup, folder creation or clipping is caught below
            // and fails the publish.
            clipper = Router.getVideoActionRouter().getFunctionAction().getMediaStreamClipper(new ClipListener(this, data, task, context));
            File dir = new File(clipDir);
            if (!dir.exists()) {
                dir.mkdir();
            }
            // The output name is the current month, day, hour, minute and second followed by
            // _clip.mp4, placed in clipDir.
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM_dd_HH_mm_ss");
            String sTime = sdf2.format(new Date());
            clipOutputPath = clipDir + sTime + "_clip.mp4";
            XmLogger2.log((Object) "video>>> start clipping video");
            // The range runs from 0 to the video's recorded duration, so the full length is kept.
            clipper.clipStream(data.getPath(), clipOutputPath, 0, data.getDuration());
        } catch (Exception e) {
            e.printStackTrace();
            failPublish(task);

            VideoBitmapUtils.reportError("clipVideo excetpion ,catch Exception info = " + e.toString());
        }
    }

    /**
     * onSuccess runs before uploadFail, so the receiver sees the task with type 2 ahead of the
     * failure signal; a toast follows.
     */
    final void failPublish(PublishParams task) {
        task.setType(2);
        notifySuccess(task);
        notifyUploadFail();
        CustomToast.showFailToast("发布失败！");
    }

    /**
     * Each step checks for null, so this can run before start() or more than once. Afterwards no
     * notify method reaches a callback.
     */
    public void release() {
        if (clipper != null) {
            clipper.release();
        }
        if (uploadListener != null) {
            getUploader().removeListener(uploadListener);
        }
        if (callback != null) {
            callback = null;
        }
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public interface UploadCallback {

        void onClipStart();

        void onUploadStart();

        void onSuccess(PublishParams task);

        void onProgress(int selfProgress);

        void onError(int e);

        void onComplete();

        /**
         * 上传失败（封面，视频等）
         */
        void uploadFail();
    }
}
