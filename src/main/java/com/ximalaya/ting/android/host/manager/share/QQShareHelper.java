/*
 * Builds QQ share requests as Bundles of string and int extras and hands them, with the caller's
 * result listener, to the ShareServiceAdapter obtained from RouterServiceManager. shareRequest
 * maps a numeric share type to title, summary and image fields with per-type fallbacks.
 * shareContentModel sends a link share with one image URL. The two bitmap methods write an image
 * into the saved-photo directory, register it with the media store and send a local-image share.
 * Every request sets this object as its lifecycle listener, and the listener given to
 * setTencentIUIListener is kept in a static field that getTencentUiListener reads back.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.share.ShareContentModel;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.shareservice.ShareModel;
import com.ximalaya.ting.android.shareservice.base.ISDKShareLifeCycleListener;

import java.io.File;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class QQShareHelper implements ISDKShareLifeCycleListener {
    /**
     * Static, so the listener last set through any instance is the one every instance and
     * getTencentUiListener see.
     */
    private static IUiListener tencentUiListener;
    /**
     * Static join-point parts for the two printStackTrace call sites, built once in ajc$preClinit;
     * _0 serves shareBitmapAfterSave and _1 serves saveAndShareBitmap.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        // Runs at class initialization, so both static parts are non-null before any catch block
        // builds a JoinPoint from them.
        QQShareHelper.ajc$preClinit();
    }

    /**
     * Only the exact string "qq" yields 0; any other string, an empty string or null yields 1,
     * because "qq".equals(null) is false.
     */
    private int toPlatformType(String shareSource) {
        if (!"qq".equals(shareSource)) {
            return 1;
        }
        return 0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("QQShareHelper.java", QQShareHelper.class);
        // Both parts describe a call to Exception.printStackTrace and differ only in their last
        // argument, which lets each catch block report its own site to LogAspect.
        QQShareHelper.ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 403);
        QQShareHelper.ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 448);
    }

    @Override
    public void setTencentIUIListener(IUiListener listener) {
        // Overwrites any earlier listener for all instances, not just this one.
        QQShareHelper.tencentUiListener = listener;
    }

    private boolean isHttpUrl(String url) {
        if(!url.startsWith("http://")) {
            return url.startsWith("https://");
        }

        return true;
    }

    /**
     * Returns without sharing or calling the listener when shareParams or model is null or the
     * activity is null or finishing; otherwise it fills the bundle in three steps: common URLs,
     * per-type fields, then appName.
     */
    public void shareRequest(ShareContentModel model, ShareParams shareParams, Activity activity, ShareManager.ShareResultListener listener) {
        if((shareParams != null) && (model != null)) {
            if((activity != null) && (!activity.isFinishing())) {
                int shareType = shareParams.shareType;
                String summary = "";
                ShareModel.QQShareModel shareModel = new ShareModel.QQShareModel(this.toPlatformType(shareParams.shareSource));
                Bundle bundle = new Bundle();
                // Type 35 is the local-image share, so it gets no imageUrl or targetUrl here; its
                // own case sets imageLocalUrl and req_type 5.
                if(shareType != 35) {
                    if(!TextUtils.isEmpty(model.picUrl)) {
                        bundle.putString("imageUrl", String.valueOf(model.picUrl));
                    }

                    // Always set for non-35 types, even when url is null: String.valueOf then
                    // stores the text "null".
                    bundle.putString("targetUrl", String.valueOf(model.url));
                }

                // Default request type 1; the track cases change it to 2 and the local-image case
                // to 5.
                bundle.putInt("req_type", 1);
                // Writes the share type back into the caller's model, so the model is changed as a
                // side effect.
                model.shareFrom = shareType;
                String summaryKey = "summary";
                String titleKey = "title";
                // Types with no case here, such as 39, keep only the imageUrl, targetUrl, req_type
                // and appName extras, with no title or summary.
                switch(shareType) {
                    case 11: 
                    case 37: 
                    case 38: 
                    case 49: 
                    case 50: 
                    case 53: {
                        // With a null track nothing is added and req_type stays 1, even for these
                        // track types.
                        if(shareParams.track != null) {
                            bundle.putInt("req_type", 2);
                            bundle.putString(titleKey, String.valueOf(shareParams.track.getTrackTitle()));
                            if(!TextUtils.isEmpty(model.audioUrl)) {
                                bundle.putString("audio_url", model.audioUrl);
                            }

                            // Type 11 takes the album title as summary; the other track types take
                            // the announcer nickname, or the track title when the nickname is
                            // empty, and add no summary when the announcer is null.
                            if(shareType == 11) {
                                if((shareParams.track.getAlbum() != null) && (!TextUtils.isEmpty(shareParams.track.getAlbum().getAlbumTitle()))) {
                                    bundle.putString(summaryKey, shareParams.track.getAlbum().getAlbumTitle());
                                }
                            }
                            else if(shareParams.track.getAnnouncer() != null) {
                                if(TextUtils.isEmpty(shareParams.track.getAnnouncer().getNickname())) {
                                    bundle.putString(summaryKey, String.valueOf(shareParams.track.getTrackTitle()));
                                }
                                else {
                                    bundle.putString(summaryKey, String.valueOf(shareParams.track.getAnnouncer().getNickname()));
                                }
                            }
                        }

                        break;
                    }
                    case 12: 
                    case 36: {
                        // Summary is the album's sale point, or a fixed recommendation text when
                        // that is empty; a null album adds neither title nor summary.
                        if(shareParams.getAlbum() != null) {
                            bundle.putString("title", String.valueOf(shareParams.getAlbum().getAlbumTitle()));
                            if(!TextUtils.isEmpty(shareParams.getAlbum().getSalePoint())) {
                                summary = shareParams.getAlbum().getSalePoint();
                            }
                            else {
                                summary = "这个专辑不错，推荐给你";
                            }

                            bundle.putString(summaryKey, summary);
                        }

                        break;
                    }
                    case 13: {
                        // Title comes from the anchor nickname when present, but the fixed summary
                        // is added even when the anchor is null.
                        if(shareParams.anchor != null) {
                            bundle.putString(titleKey, String.valueOf(shareParams.anchor.getNickname()));
                        }

                        bundle.putString(summaryKey, "这个主播不错，推荐你关注");
                        break;
                    }
                    case 14: {
                        // This case and the cases through 33 below share one pattern: an empty
                        // title is stored as "" instead of being left out, and an empty content
                        // falls back to a per-type default summary.
                        if(!TextUtils.isEmpty(model.title)) {
                            bundle.putString(titleKey, String.valueOf(model.title));
                        }
                        else {
                            bundle.putString(titleKey, "");
                        }

                        if(!TextUtils.isEmpty(model.content)) {
                            bundle.putString(summaryKey, model.content);
                        }
                        else {
                            bundle.putString(summaryKey, "快来参加活动吧- -！");
                        }

                        break;
                    }
                    case 15: {
                        if(!TextUtils.isEmpty(model.title)) {
                            bundle.putString(titleKey, String.valueOf(model.title));
                        }
                        else {
                            bundle.putString(titleKey, "");
                        }

                        if(!TextUtils.isEmpty(model.content)) {
                            bundle.putString(summaryKey, model.content);
                        }
                        else {
                            bundle.putString(summaryKey, "赞！一起帮我给声音投个票!");
                        }

                        break;
                    }
                    case 16: {
                        if(!TextUtils.isEmpty(model.title)) {
                            bundle.putString(titleKey, String.valueOf(model.title));
                        }
                        else {
                            bundle.putString(titleKey, "");
                        }

                        if(!TextUtils.isEmpty(model.content)) {
                            bundle.putString(summaryKey, model.content);
                        }
                        else {
                            bundle.putString(summaryKey, "我正在听，快来看看吧！");
                        }

                        break;
                    }
                    case 17: {
                        if(!TextUtils.isEmpty(model.title)) {
                            bundle.putString(titleKey, String.valueOf(model.title));
                        }
                        else {
                            bundle.putString(titleKey, "");
                        }

                        if(!TextUtils.isEmpty(model.content)) {
                            bundle.putString(summaryKey, model.content);
                        }
                        else {
                            bundle.putString(summaryKey, "我正在听，快来看看吧！");
                        }

                        break;
                    }
                    case 18: {
                        if(!TextUtils.isEmpty(model.title)) {
                            bundle.putString(titleKey, String.valueOf(model.title));
                        }
                        else {
                            bundle.putString(titleKey, "");
                        }

                        if(!TextUtils.isEmpty(model.content)) {
                            bundle.putString(summaryKey, model.content);
                        }
                        else {
                            bundle.putString(summaryKey, "我正在听，快来看看吧！");
                        }

                        break;
                    }
                    case 42: 
                    case 43: 
                    case 52: {
                        // Unlike the cases above, empty fields are left out of the bundle
                        // entirely, so the receiver gets no title or summary key.
                        if(!TextUtils.isEmpty(model.title)) {
                            bundle.putString(titleKey, String.valueOf(model.title));
                        }

                        if(!TextUtils.isEmpty(model.content)) {
                            bundle.putString(summaryKey, String.valueOf(model.content));
                        }

                        break;
                    }
                    case 19: 
                    case 20: 
                    case 24: 
                    case 27: 
                    case 30: 
                    case 31: 
                    case 34: 
                    case 47: 
                    case 51: {
                        // Empty titles fall back to a fixed app share title, and empty content to
                        // "".
                        if(!TextUtils.isEmpty(model.title)) {
                            bundle.putString(titleKey, String.valueOf(model.title));
                        }
                        else {
                            bundle.putString(titleKey, "来自声航的分享");
                        }

                        if(!TextUtils.isEmpty(model.content)) {
                            bundle.putString(summaryKey, model.content);
                        }
                        else {
                            bundle.putString(summaryKey, "");
                        }

                        break;
                    }
                    case 21: {
                        if(!TextUtils.isEmpty(model.title)) {
                            bundle.putString(titleKey, String.valueOf(model.title));
                        }
                        else {
                            bundle.putString(titleKey, "");
                        }

                        if(!TextUtils.isEmpty(model.content)) {
                            bundle.putString(summaryKey, model.content);
                        }
                        else {
                            bundle.putString(summaryKey, "");
                        }

                        break;
                    }
                    case 22: {
                        if(!TextUtils.isEmpty(model.title)) {
                            bundle.putString(titleKey, String.valueOf(model.title));
                        }
                        else {
                            bundle.putString(titleKey, "");
                        }

                        if(!TextUtils.isEmpty(model.content)) {
                            bundle.putString(summaryKey, model.content);
                        }
                        else {
                            bundle.putString(summaryKey, "");
                        }

                        break;
                    }
                    case 23: 
                    case 25: {
                        if(!TextUtils.isEmpty(model.title)) {
                            bundle.putString(titleKey, String.valueOf(model.title));
                        }
                        else {
                            bundle.putString(titleKey, "");
                        }

                        if(!TextUtils.isEmpty(model.content)) {
                            bundle.putString(summaryKey, model.content);
                        }
                        else {
                            bundle.putString(summaryKey, "");
                        }

                        break;
                    }
                    case 26: {
                        if(!TextUtils.isEmpty(model.title)) {
                            bundle.putString(titleKey, String.valueOf(model.title));
                        }
                        else {
                            bundle.putString(titleKey, "");
                        }

                        if(!TextUtils.isEmpty(model.content)) {
                            bundle.putString(summaryKey, model.content);
                        }
                        else {
                            // Empty content falls back to a fixed paid-membership summary.
                            bundle.putString(summaryKey, "付费会员分享");
                        }

                        break;
                    }
                    case 33: {
                        if(!TextUtils.isEmpty(model.title)) {
                            bundle.putString(titleKey, String.valueOf(model.title));
                        }
                        else {
                            bundle.putString(titleKey, "");
                        }

                        if(!TextUtils.isEmpty(model.content)) {
                            bundle.putString(summaryKey, model.content);
                        }
                        else {
                            bundle.putString(summaryKey, "");
                        }

                        break;
                    }
                    case 35: {
                        // Stores shareParams.localImagePath as given; a null path puts a null
                        // value under imageLocalUrl.
                        bundle.putString("imageLocalUrl", shareParams.localImagePath);
                        bundle.putInt("req_type", 5);
                        break;
                    }
                    case 41: 
                    case 46: 
                    case 57: {
                        // Model values win and the track only fills gaps. Example: empty model
                        // title, track title "A", announcer nickname "B", empty content gives
                        // title "A" and summary "B". Without a track, the model values are stored
                        // as they are, possibly null, and req_type stays 1.
                        String title = model.title;
                        String nickname = model.nickname;
                        String content = model.content;
                        String picUrl = model.picUrl;
                        if(shareParams.track != null) {
                            bundle.putInt("req_type", 2);
                            if(!TextUtils.isEmpty(model.audioUrl)) {
                                bundle.putString("audio_url", model.audioUrl);
                            }

                            if(TextUtils.isEmpty(title)) {
                                title = shareParams.track.getTrackTitle();
                            }

                            if(TextUtils.isEmpty(nickname)) {
                                if(shareParams.track.getAnnouncer() != null) {
                                    nickname = shareParams.track.getAnnouncer().getNickname();
                                }
                                else {
                                    // Explicit null when there is no announcer, so the summary
                                    // ends up null if the model content is also empty.
                                    nickname = null;
                                }
                            }

                            // Cover URLs are tried in order middle, small, large; the first
                            // non-empty one is used.
                            if(TextUtils.isEmpty(picUrl)) {
                                picUrl = shareParams.track.getCoverUrlMiddle();
                            }

                            if(TextUtils.isEmpty(picUrl)) {
                                picUrl = shareParams.track.getCoverUrlSmall();
                            }

                            if(TextUtils.isEmpty(picUrl)) {
                                picUrl = shareParams.track.getCoverUrlLarge();
                            }
                        }

                        if(TextUtils.isEmpty(content)) {
                            content = nickname;
                        }

                        bundle.putString("title", title);
                        bundle.putString(summaryKey, content);
                        // Replaces the imageUrl stored earlier from model.picUrl, since picUrl may
                        // now come from a track cover.
                        bundle.putString("imageUrl", picUrl);
                        break;
                    }
                    case 54: {
                        if(!TextUtils.isEmpty(model.title)) {
                            bundle.putString(titleKey, String.valueOf(model.title));
                        }

                        if(!TextUtils.isEmpty(model.content)) {
                            bundle.putString(summaryKey, String.valueOf(model.content));
                        }

                        break;
                    }
                    case 55: 
                    case 56: {
                        if(!TextUtils.isEmpty(model.title)) {
                            bundle.putString(titleKey, String.valueOf(model.title));
                        }
                        else {
                            // Falls back to shareParams.defaultTitle; a null default becomes the
                            // text "null" through String.valueOf.
                            bundle.putString(titleKey, String.valueOf(shareParams.defaultTitle));
                        }

                        if(!TextUtils.isEmpty(model.content)) {
                            bundle.putString(summaryKey, String.valueOf(model.content));
                        }

                        break;
                    }
                }

                // Empty for this path, whereas the local-image paths store the app_name resource.
                bundle.putString("appName", "");
                shareModel.setExtras(bundle);
                shareModel.setLifeCycleListener(this);
                // The shareSource string both picks the service's share target and, through
                // toPlatformType, sets the model's platform type.
                RouterServiceManager.getInstance().getService(ShareServiceAdapter.class).share(shareParams.shareSource, activity, shareModel, listener);
            }
        }
    }

    /**
     * Platform type comes from thirdPartyName. With a title, content becomes the summary; without
     * one, content is used as the title and no summary is stored.
     */
    public void shareContentModel(ShareContentModel model, Activity activity, ShareManager.ShareResultListener listener) {
        Bundle bundle = new Bundle();
        ShareModel.QQShareModel shareModel = new ShareModel.QQShareModel(this.toPlatformType(model.thirdPartyName));
        bundle.putInt("req_type", 1);
        if(!TextUtils.isEmpty(model.title)) {
            bundle.putString("title", model.title);
            bundle.putString("summary", model.content);
        }
        else {
            bundle.putString("title", model.content);
        }

        bundle.putString("targetUrl", model.url);
        ArrayList<String> imageUrls = new ArrayList<>();
        // A missing or non-http picture is replaced by a fixed default image URL; for example, a
        // local path such as "/sdcard/a.jpg" fails isHttpUrl and is replaced.
        if((TextUtils.isEmpty(model.picUrl)) || (!this.isHttpUrl(model.picUrl))) {
            imageUrls.add("http://s1.static.example/css/img/common/track_640.jpg");
        }
        else {
            imageUrls.add(model.picUrl);
        }

        bundle.putStringArrayList("imageUrl", imageUrls);
        shareModel.setExtras(bundle);
        shareModel.setLifeCycleListener(this);
        ShareServiceAdapter shareService = RouterServiceManager.getInstance().getService(ShareServiceAdapter.class);
        // Returns silently when no share service is registered, so the listener is never called in
        // that case.
        if(shareService == null) {
            return;
        }

        shareService.share(model.thirdPartyName, activity, shareModel, listener);
    }

    /**
     * Normalizes the file name with FileUtil, then shares an existing file at the target path
     * without writing the bitmap again; otherwise it writes, registers and shares the new file.
     */
    public void shareBitmapAfterSave(ShareContentModel model, Activity activity, String fileName, Bitmap bitmap, ShareManager.ShareResultListener listener) {
        fileName = FileUtil.checkAndChangePicName(fileName);
        String photoPath = ServiceLocator.getStoragePathManager().getCurSavedPhotoPath() + "/" + fileName;
        if(new File(photoPath).exists()) {
            this.shareLocalImage(model, activity, photoPath, listener);
            return;
        }

        File file = FileUtil.fileIsExistCreate(photoPath);
        try {
            // Compression quality is static state on BitmapUtils: raised to 100 for this write and
            // then set to 70.
            BitmapUtils.mCompressQuality = 100;
            boolean written = BitmapUtils.writeBitmapToFile(bitmap, photoPath, fileName);
            BitmapUtils.mCompressQuality = 70;
            // If the write reports false, nothing is shared and the listener is not called.
            if(written) {
                // insertImage adds the picture to the MediaStore, and the broadcast asks the media
                // scanner to index the file.
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), "", "");
                activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", FileProviderUtil.fromFile(file)));
                this.shareLocalImage(model, activity, file.getAbsolutePath(), listener);
            }
        }
        catch(Exception e) {
            // The join point carries this call site and the exception; the finally block runs
            // afterPrintStackTrace even if printing throws.
            JoinPoint point = Factory.makeJP(QQShareHelper.ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
            }
            finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }

    /**
     * Sends a req_type 5 share of a file path, with appName from the app_name resource; cflag is 2
     * when thirdPartyName is "qq" and 1 otherwise.
     */
    private void shareLocalImage(ShareContentModel model, Activity activity, String imagePath, ShareManager.ShareResultListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 5);
        bundle.putString("imageLocalUrl", imagePath);
        bundle.putString("appName", activity.getResources().getString(R.string.app_name));
        if("qq".equals(model.thirdPartyName)) {
            bundle.putInt("cflag", 2);
        }
        else {
            bundle.putInt("cflag", 1);
        }

        ShareModel.QQShareModel shareModel = new ShareModel.QQShareModel(this.toPlatformType(model.thirdPartyName));
        shareModel.setExtras(bundle);
        shareModel.setLifeCycleListener(this);
        RouterServiceManager.getInstance().getService(ShareServiceAdapter.class).share(model.thirdPartyName, activity, shareModel, listener);
    }

    /**
     * Same write-and-register steps as shareBitmapAfterSave but with no existing-file shortcut,
     * and the share always goes to "qq" with cflag 1.
     */
    public void saveAndShareBitmap(Activity activity, String fileName, Bitmap bitmap, ShareManager.ShareResultListener listener) {
        fileName = FileUtil.checkAndChangePicName(fileName);
        String photoPath = ServiceLocator.getStoragePathManager().getCurSavedPhotoPath() + "/" + fileName;
        new File(photoPath);
        // Returns the file at photoPath, creating it when absent, before the bitmap is written
        // into it.
        File file = FileUtil.fileIsExistCreate(photoPath);
        try {
            BitmapUtils.mCompressQuality = 100;
            boolean written = BitmapUtils.writeBitmapToFile(bitmap, photoPath, fileName);
            BitmapUtils.mCompressQuality = 70;
            if(written) {
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), "", "");
                activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", FileProviderUtil.fromFile(file)));
                Bundle bundle = new Bundle();
                bundle.putInt("req_type", 5);
                bundle.putString("imageLocalUrl", photoPath);
                bundle.putString("appName", activity.getResources().getString(R.string.app_name));
                bundle.putInt("cflag", 1);
                // toPlatformType("") returns 1, because only the exact text "qq" gives 0.
                ShareModel.QQShareModel shareModel = new ShareModel.QQShareModel(this.toPlatformType(""));
                shareModel.setExtras(bundle);
                shareModel.setLifeCycleListener(this);
                // Shared under the key "qq", independent of any model's thirdPartyName.
                RouterServiceManager.getInstance().getService(ShareServiceAdapter.class).share("qq", activity, shareModel, listener);
            }
        }
        catch(Exception e) {
            // Uses the second static part, so LogAspect can tell this failure apart from the one
            // in shareBitmapAfterSave.
            JoinPoint point = Factory.makeJP(QQShareHelper.ajc$tjp_1, this, e);
            try {
                e.printStackTrace();
            }
            finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }

    public static IUiListener getTencentUiListener() {
        // Null until setTencentIUIListener has been called on some instance.
        return QQShareHelper.tencentUiListener;
    }
}
