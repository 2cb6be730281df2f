/*
 * Turns caller arguments into a ShareParams, and for direct shares a ShareContentModel, then hands
 * them to a new ShareManager created for each call. Dialog-based methods end in createShareDialog
 * or createShareView. Methods that take a platform name skip the dialog and call shareContent or a
 * platform-specific ShareManager method. Several methods pick share type 21, 22 or 23 from a
 * music_type string, and several copy a JSONArray into the String[] imageUrls field, which other
 * methods fill with fixed channel identifiers instead.
 */
package com.ximalaya.ting.android.host.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.manager.share.ShareDialog;
import com.ximalaya.ting.android.host.manager.share.ShareManager;
import com.ximalaya.ting.android.host.manager.share.ShareParams;
import com.ximalaya.ting.android.host.model.share.ShareContentModel;
import com.ximalaya.ting.android.host.model.share.SimpleShareData;

import org.json.JSONArray;

public class ShareHelper {

    /**
     * The arguments land in fields with other names: uid goes into count, trackId into playCount
     * and title into description.
     */
    public static void shareTrackByIds(Activity activity, String title, long uid, long trackId, int shareType) {
        ShareParams sp = new ShareParams(shareType);
        sp.count = uid;
        sp.description = title;
        sp.playCount = trackId;
        new ShareManager(activity, sp).createShareDialog();
    }

    public static void shareDataByType(Activity activity, SimpleShareData shareData, int shareType) {
        ShareParams sp = new ShareParams(shareType);
        sp.shareData = shareData;

        new ShareManager(activity, sp).createShareDialog();
    }

    /**
     * A single live id is enough; roomId stays at whatever default ShareParams gives it.
     */
    public static void shareByType(Activity activity, int liveId, int shareType) {
        ShareParams sp = new ShareParams(shareType);
        sp.liveId = liveId;
        new ShareManager(activity, sp).createShareDialog();
    }

    public static void shareByIdAndType(Activity activity, int liveId, long roomId, int shareType) {
        ShareParams sp = new ShareParams(shareType);
        sp.liveId = liveId;
        sp.roomId = roomId;
        new ShareManager(activity, sp).createShareDialog();
    }

    /**
     * Same as shareWithChannelsAndReturn, except that setUseDefaultDialog(false) is called on the
     * manager before the dialog is created.
     */
    public static ShareDialog shareWithChannelsAndManager(Activity activity, @NonNull JSONArray imageUrls, SimpleShareData shareData, String music_type, String playUrl) {
        ShareParams sp;
        // A null or empty music_type, or "link", picks type 23, "music" picks 21, and any other
        // string picks 22; e.g. "video" gives 22.
        if (TextUtils.isEmpty(music_type) || "link".equals(music_type)) {
            sp = new ShareParams(23);
        } else if ("music".equals(music_type)) {
            sp = new ShareParams(21);
        } else {
            sp = new ShareParams(22);
        }
        // The audio URL is attached for every music_type except "link", including a null or empty
        // one that also chose type 23.
        if (!"link".equals(music_type)) {
            sp.audioUrl = playUrl;
        }
        sp.shareData = shareData;
        // optString converts each entry to text, so [ "weixin", 1 ] becomes {"weixin", "1"}; an
        // empty array gives an empty String[].
        String urls[] = new String[imageUrls.length()];
        for (int i = 0; i < imageUrls.length(); ++i) {
            urls[i] = imageUrls.optString(i);
        }
        sp.imageUrls = urls;

        ShareManager shareManager = new ShareManager(activity, sp);
        shareManager.setUseDefaultDialog(false);
        return shareManager.createShareDialog();
    }

    public static ShareDialog shareWithChannelsAndReturn(Activity activity, @NonNull JSONArray imageUrls, SimpleShareData shareData, String music_type, String playUrl) {
        ShareParams sp;
        if (TextUtils.isEmpty(music_type) || "link".equals(music_type)) {
            sp = new ShareParams(23);
        } else if ("music".equals(music_type)) {
            sp = new ShareParams(21);
        } else {
            sp = new ShareParams(22);
        }
        if (!"link".equals(music_type)) {
            sp.audioUrl = playUrl;
        }
        sp.shareData = shareData;
        String urls[] = new String[imageUrls.length()];
        for (int i = 0; i < imageUrls.length(); ++i) {
            urls[i] = imageUrls.optString(i);
        }
        sp.imageUrls = urls;
        // The manager keeps its default dialog setting here, and that is the only difference from
        // shareWithChannelsAndManager.
        return new ShareManager(activity, sp).createShareDialog();
    }

    public static void shareImageToAllChannels(Activity activity, String title, Bitmap bitmap) {
        ShareParams sp = new ShareParams(33);
        // Type 33 with a fixed list of four channel identifiers in imageUrls, alongside the bitmap
        // and its caption.
        String imageUrls[] = {"weixinGroup", "weixin", "tSina", "qq"};
        sp.bitmap = bitmap;
        sp.shareText = title;
        sp.imageUrls = imageUrls;
        new ShareManager(activity, sp).createShareDialog();
    }

    /**
     * Shares the picture straight to one platform (shareSource, e.g. "weixin"), with no dialog.
     */
    public static void shareBitmap(Activity activity, String shareSource, Bitmap bitmap, int shareType) {
        ShareParams sp = new ShareParams(shareType);
        sp.shareSource = shareSource;
        sp.bitmap = bitmap;
        sp.isPicShare = true;
        new ShareManager(activity, sp).startShare();
    }

    public static void shareImageFrom(Activity activity, String title, Bitmap image, int shareType) {
        ShareParams sp = new ShareParams(shareType);
        sp.shareText = title;
        sp.bitmap = image;
        new ShareManager(activity, sp).createShareDialog();
    }

    public static ShareDialog shareDataToChannels(Activity activity, SimpleShareData shareData, int shareType) {
        ShareParams sp = new ShareParams(shareType);
        sp.shareData = shareData;
        // Fixed list of six identifiers, including "url"; the caller's shareType is used as given.
        sp.imageUrls = new String[]{"weixinGroup", "weixin", "tSina", "qzone", "qq", "url"};
        return new ShareManager(activity, sp).createShareDialog();
    }

    public static void shareAlbumCallback(Activity activity, long albumId, ShareManager.Callback callback) {
        // Returns silently on a null activity or a non-positive albumId; the album id travels in
        // params.sequence under type 52.
        if (activity == null || albumId <= 0) {
            return;
        }
        ShareParams params = new ShareParams(52);
        params.sequence = albumId;
        new ShareManager(activity, params, callback).createShareDialog();

    }

    public static void shareLinkContent(Activity activity, String thirdPartyName, String title, String content, String url, String picUrl, String music_type, String playUrl) {
        // An empty platform name, or the literal text "null", ends the call without sharing.
        if (TextUtils.isEmpty(thirdPartyName) || "null".equals(thirdPartyName)) {
            return;
        }
        ShareParams sp;
        // Here "link" is not mapped to 23: it falls to the else branch and becomes 22, while only
        // an empty music_type gives 23.
        if (TextUtils.isEmpty(music_type)) {
            sp = new ShareParams(23, thirdPartyName);
        } else if ("music".equals(music_type)) {
            sp = new ShareParams(21, thirdPartyName);
        } else {
            sp = new ShareParams(22, thirdPartyName);
        }

        ShareContentModel contentModel = new ShareContentModel();
        contentModel.thirdPartyName = thirdPartyName;
        // shareFrom copies the type chosen above, and ret is always set to 0 before sharing.
        contentModel.shareFrom = sp.shareType;
        contentModel.url = url;
        contentModel.title = title;
        contentModel.content = content;
        contentModel.picUrl = picUrl;
        contentModel.ret = 0;
        if (!"link".equals(music_type)) {
            contentModel.audioUrl = playUrl;
        }
        new ShareManager(activity, sp).shareContent(contentModel);
    }

    public static ShareDialog shareWithCallbackManager(Activity activity, int shareType, long albumId, long trackId, ShareManager.Callback callback) {
        // Only types 42 and 43 pass; both need albumId > 0, and 43 also needs trackId > 0. For
        // example (42, 5, 0) passes, but (43, 5, 0) returns null.
        if (activity == null || (shareType != 42 &&
                shareType != 43) || albumId <= 0 ||
                (shareType == 43 && trackId <= 0)) {
            return null;
        }
        ShareParams sp = new ShareParams(shareType);
        // The album and track ids travel in the startTime and endTime fields.
        sp.startTime = albumId;
        sp.endTime = trackId;
        return new ShareManager(activity, sp, callback).createShareDialog();
    }

    public static void shareLinkWithData(Activity activity, String thirdPartyName, String title, String content, String url, String picUrl, String music_type, String playUrl, String img_local) {
        if (TextUtils.isEmpty(thirdPartyName) || "null".equals(thirdPartyName)) {
            return;
        }

        ShareParams sp;
        // Unlike shareLinkContent, "link" maps to 23 here, and shareData also carries the local
        // image path img_local.
        if (TextUtils.isEmpty(music_type) || music_type.equals("link")) {
            sp = new ShareParams(23, thirdPartyName);
        } else if ("music".equals(music_type)) {
            sp = new ShareParams(21, thirdPartyName);
        } else {
            sp = new ShareParams(22, thirdPartyName);
        }
        sp.shareData = new SimpleShareData(url, picUrl, title, content, img_local);

        ShareContentModel contentModel = new ShareContentModel();
        contentModel.thirdPartyName = thirdPartyName;
        contentModel.shareFrom = sp.shareType;
        contentModel.url = url;
        contentModel.title = title;
        contentModel.content = content;
        contentModel.picUrl = picUrl;
        contentModel.ret = 0;
        if (!"link".equals(music_type)) {
            contentModel.audioUrl = playUrl;
        }

        new ShareManager(activity, sp).shareContent(contentModel);
    }

    public static void shareMiniProgram(Activity activity, String thirdPartyName, String title, String content, String url, String picUrl, String music_type, String playUrl, String miniProgramId, String miniProgramPath, int miniProgramType) {
        if (TextUtils.isEmpty(thirdPartyName) || "null".equals(thirdPartyName)) {
            return;
        }
        ShareParams sp;
        // Adds a "miniProgram" case giving type 48, with the program id, path and type copied into
        // the model; "link" still falls to 22.
        if (TextUtils.isEmpty(music_type)) {
            sp = new ShareParams(23, thirdPartyName);
        } else if ("music".equals(music_type)) {
            sp = new ShareParams(21, thirdPartyName);
        } else if ("miniProgram".equals(music_type)) {
            sp = new ShareParams(48, thirdPartyName);
        } else {
            sp = new ShareParams(22, thirdPartyName);
        }
        ShareContentModel contentModel = new ShareContentModel();
        contentModel.thirdPartyName = thirdPartyName;
        contentModel.shareFrom = sp.shareType;
        contentModel.url = url;
        contentModel.title = title;
        contentModel.content = content;
        contentModel.picUrl = picUrl;
        contentModel.miniProgramId = miniProgramId;
        contentModel.miniProgramPath = miniProgramPath;
        contentModel.miniProgramType = miniProgramType;
        contentModel.ret = 0;
        if (!"link".equals(music_type)) {
            contentModel.audioUrl = playUrl;
        }
        new ShareManager(activity, sp).shareContent(contentModel);
    }

    public static void shareImageWithChannels(Activity activity, JSONArray imageUrls, Bitmap bitmap, String content, String url) {
        // Returns without sharing if the activity, the array or the bitmap is null.
        if (activity == null || imageUrls == null || bitmap == null) {
            return;
        }

        String urls[] = new String[imageUrls.length()];
        for (int i = 0; i < imageUrls.length(); ++i) {
            urls[i] = imageUrls.optString(i);
        }

        ShareParams param = new ShareParams(33);
        param.bitmap = bitmap;
        param.imageUrls = urls;
        param.shareText = content;
        // The url argument is stored as defaultTitle; content becomes shareText.
        param.defaultTitle = url;
        new ShareManager(activity, param).createShareDialog();

    }

    public static void shareImageToQq(Activity activity, String url, Bitmap bitmap) {
        ShareParams param = new ShareParams(33, "qq");
        param.bitmap = bitmap;
        ShareContentModel shareContentModel = new ShareContentModel();
        shareContentModel.thirdPartyName = "qq";
        shareContentModel.shareFrom = param.shareType;
        shareContentModel.url = url;
        // Goes straight to shareQQ with only the url and shareFrom set in the model; no dialog is
        // shown.
        new ShareManager(activity, param).shareQQ(shareContentModel);
    }

    public static void shareImageToQzone(Activity activity, String url, String content, Bitmap bitmap) {
        ShareParams param = new ShareParams(33, "qzone");
        param.bitmap = bitmap;
        ShareContentModel shareContentModel = new ShareContentModel();
        shareContentModel.thirdPartyName = "qzone";
        shareContentModel.shareFrom = param.shareType;
        shareContentModel.url = url;
        // The same url is used both as the link and as picUrl.
        shareContentModel.picUrl = url;
        shareContentModel.title = content;
        new ShareManager(activity, param).shareQzone(shareContentModel);
    }

    /**
     * Same model as shareImageToQzone but with no bitmap set on the params.
     */
    public static void shareTitleToQzone(Activity activity, String url, String title) {
        ShareParams param = new ShareParams(33, "qzone");
        ShareContentModel shareContentModel = new ShareContentModel();
        shareContentModel.thirdPartyName = "qzone";
        shareContentModel.shareFrom = param.shareType;
        shareContentModel.url = url;
        shareContentModel.picUrl = url;
        shareContentModel.title = title;
        new ShareManager(activity, param).shareQzone(shareContentModel);
    }

    public static void shareImageWithTitle(Activity activity, String url, Bitmap bitmap, String title) {
        ShareParams param = new ShareParams(33, "qzone");
        ShareContentModel shareContentModel = new ShareContentModel();
        shareContentModel.thirdPartyName = "qq";
        shareContentModel.shareFrom = param.shareType;
        shareContentModel.url = url;
        shareContentModel.picUrl = url;
        shareContentModel.title = title;
        // The url and bitmap are passed to shareBitmapToQzone next to the model, not through
        // ShareParams.
        new ShareManager(activity, param).shareBitmapToQzone(shareContentModel, url, bitmap);
    }

    public static void shareImageWithSource(Activity activity, String thirdPartyName, Bitmap bitmap, int shareType) {
        ShareParams sp = new ShareParams(shareType, thirdPartyName);
        sp.bitmap = bitmap;

        ShareContentModel shareContentModel = new ShareContentModel();
        shareContentModel.thirdPartyName = thirdPartyName;
        shareContentModel.shareFrom = shareType;
        // Calls shareWeixin whatever thirdPartyName is given; the name is copied into both the
        // params and the model.
        new ShareManager(activity, sp).shareWeixin(shareContentModel);

    }


    public static void shareImageByChannel(Activity activity, String thirdPartyName, Bitmap bitmap, int shareType) {
        ShareParams sp = new ShareParams(shareType, thirdPartyName);
        sp.bitmap = bitmap;

        ShareContentModel shareContentModel = new ShareContentModel();
        shareContentModel.thirdPartyName = thirdPartyName;
        shareContentModel.shareFrom = shareType;
        // Differs from shareImageWithSource only in calling shareContent instead of shareWeixin.
        new ShareManager(activity, sp).shareContent(shareContentModel);
    }

    public static View getShareView(Activity activity, int shareType, long albumId, long trackId, ShareManager.Callback callback) {
        // Same argument rules as shareWithCallbackManager, but returns the view from
        // createShareView instead of a dialog, or null when rejected.
        if (activity == null || (shareType != 42 &&
                shareType != 43) || albumId <= 0 ||
                (shareType == 43 && trackId <= 0)) {
            return null;
        }
        ShareParams sp = new ShareParams(shareType);
        sp.startTime = albumId;
        sp.endTime = trackId;
        return new ShareManager(activity, sp, callback).createShareView(activity);
    }
}
