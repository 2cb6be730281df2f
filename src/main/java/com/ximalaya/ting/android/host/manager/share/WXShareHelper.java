/*
 * Turns ShareParams and ShareContentModel into WeChat share models and sends them through the
 * routed ShareServiceAdapter. shareContent either shares at once with the bundled default PNG or
 * fetches the picture URL, after which WXImageCallback calls shareByType with the bytes or the
 * default PNG. shareBitmap sends a ready bitmap directly. shareByType chooses the model kind and
 * its fields from the share type, shrinks thumbnail bytes above 32 KB and stores the content in
 * the static lastContent before sharing.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.share.ShareContentModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.shareservice.ShareModel;

import java.io.ByteArrayOutputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WXShareHelper {
    /**
     * Passed to compressBySize as a size in KB; multiplied by 1024 it gives the byte threshold of
     * 10,485,760 used by shareBitmap.
     */
    private final static int THUMB_SIZE_KB = 10 * 1024;
    /**
     * Set by each shareByType call that gets past the null-params check, with shareFrom already
     * filled in; because it is static, it holds the last content from any instance.
     */
    public static ShareContentModel lastContent;
    private static JoinPoint.StaticPart printStackTracePoint = null;

    private static void initPointCuts() {
        Factory joinPointFactory = new Factory("WXShareHelper.java", WXShareHelper.class);
        printStackTracePoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 75);
    }

    static {
        initPointCuts();
    }

    /**
     * Only the exact string "weixin" maps to 0; every other source, including null, maps to 1.
     */
    private int getPlatformType(String source) {
        // 返回源的类型值
        if ("weixin".equals(source)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Encodes the bundled image as full-quality PNG with no size-based compression here;
     * shareByType later zooms it if it exceeds 32 KB.
     */
    byte[] loadDefaultPng(Activity activity) {
        Bitmap shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.host_news_ximalaya);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] thumbData = baos.toByteArray();
        return thumbData;
    }

    public void shareContent(ShareContentModel content, ShareParams shareParams, Activity activity, ShareManager.ShareResultListener callback) {
        // A null or finishing activity ends the call without sharing and without calling back.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (TextUtils.isEmpty(content.picUrl)) {
            shareByType(activity, content, loadDefaultPng(activity), shareParams, callback);
        } else {

            try {
                // The thumbnail arrives later through WXImageCallback, which skips the share if
                // the activity has started finishing by then.
                CommonRequestM.getImageBytesByUrl(content.picUrl, new WXImageCallback(this, activity, content, shareParams, callback));
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(printStackTracePoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
                // If the request cannot be started, the error is logged and the share goes ahead
                // with the default PNG.
                shareByType(activity, content, loadDefaultPng(activity), shareParams, callback);
            }
        }
    }

    public void shareBitmap(Activity activity, ShareParams shareParams, ShareManager.ShareResultListener callback) {
        Bitmap bitmap = shareParams.bitmap;
        if (bitmap == null) {
            return;
        }
        // Compression is based on decoded size; a bitmap over 10,485,760 bytes is reduced before
        // it is encoded.
        if (bitmap.getByteCount() > THUMB_SIZE_KB * 1024) {
            bitmap = BitmapUtils.compressBySize(bitmap, THUMB_SIZE_KB);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        ShareModel.WXShareModel mInfo = new ShareModel.WXShareModel(getPlatformType(shareParams.shareSource), 1);
        // The model receives both the bitmap object and PNG bytes of it; the bytes are shrunk
        // above 32 KB, but the bitmap is not.
        mInfo.setThumbBitmap(bitmap);

        byte[] buf = baos.toByteArray();
        if (buf.length > 32 * 1024) {
            buf = BitmapUtils.imageZoom32(buf);
        }
        mInfo.setThumbData(buf);
        ShareServiceAdapter shareService = RouterServiceManager.getInstance().getService(ShareServiceAdapter.class);
        shareService.share(shareParams.shareSource, activity, mInfo, callback);

    }

    public static void reportShareStart(String pageId) {
    }

    public static void reportShareEnd(String pageId) {
    }

    final void shareByType(Activity activity, ShareContentModel content, byte[] buf, ShareParams shareParams, ShareManager.ShareResultListener callback) {
        if (shareParams == null) {
            return;
        }
        // A null thumbnail from the download is replaced by the default PNG, so buf is non-null
        // from here on.
        if (buf == null) {
            buf = loadDefaultPng(activity);
        }
        int shareType = shareParams.shareType;
        // Type 11 for a paid track becomes 32 before anything else reads the type, so both
        // shareFrom and the switch see 32.
        if (shareType == 11) {
            Track track = shareParams.track;
            if (track != null && track.isPaid()) {
                // 付费声音按类型32分享
                shareType = 32;
            }
        }
        content.shareFrom = shareType;

        lastContent = content;
        ShareModel.WXShareModel mInfo;
        switch (shareType) {
            case 11:
            case 15:
            case 21:
            case 32:
            case 37:
            case 53:
                // In this group the content URL goes into the summary rather than a link, and the
                // content's audio URL takes priority over the one in shareParams.
                mInfo = new ShareModel.WXShareModel(getPlatformType(shareParams.shareSource), 0);
                if (content.url != null) {

                    mInfo.setSummary(content.url);
                }
                if (content.audioUrl != null) {
                    mInfo.setTitle5(content.audioUrl);
                } else if (shareParams.audioUrl != null) {
                    mInfo.setTitle5(shareParams.audioUrl);
                }
                String title;
                // Types 21, 15 and 11 use the content title; 32, 37 and 53 use the track title, or
                // defaultTitle when there is no track.
                if (shareType == 21 || shareType == 15 || shareType == 11) {
                    title = content.title;
                } else {
                    if (shareParams.track != null) {
                        title = shareParams.track.getTrackTitle();
                    } else {
                        title = shareParams.defaultTitle;
                    }

                }
                mInfo.setTitle(title);
                mInfo.setDescription(content.content);
                mInfo.setText(content.content);
                break;
            case 12:
            case 13:
            case 14:
            case 16:
            case 18:
            case 19:
            case 20:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 34:
            case 36:
            case 42:
            case 43:
            case 47:
            case 51:

                // Types 12 and 13 read the album and user from shareParams with no null check, so
                // callers must set them for those types.
                mInfo = new ShareModel.WXShareModel(getPlatformType(shareParams.shareSource), 3);
                if (shareType == 12) {
                    mInfo.setTitle(shareParams.getAlbum().getAlbumTitle());
                } else if (shareType == 13) {
                    mInfo.setTitle(shareParams.user.getNickname());
                } else if (shareType == 26) {
                    mInfo.setTitle(shareParams.pageTitle);
                } else {
                    mInfo.setTitle(content.title);
                }
                // Type 13 gets a fixed description recommending the anchor and type 20 gets the
                // subtitle; neither sets text, while every other type sets both description and
                // text to the content.
                if (shareType == 20) {
                    mInfo.setDescription(content.subtitle);
                } else if (shareType == 13) {
                    mInfo.setDescription("这个主播不错，推荐你关注");
                } else {
                    mInfo.setDescription(content.content);
                    mInfo.setText(content.content);
                }
                if (content.url != null) {
                    mInfo.setLinkUrl(content.url);
                } else {
                    mInfo.setLinkUrl("http://www.audio-app.example/");
                }
                break;
            case 48:
                // 小程序卡片
                mInfo = new ShareModel.WXShareModel(getPlatformType(shareParams.shareSource), 5);
                if (!TextUtils.isEmpty(content.title)) {
                    mInfo.setTitle(content.title);
                }
                if (!TextUtils.isEmpty(content.content)) {
                    mInfo.setDescription(content.content);
                }
                if (content.url != null) {
                    mInfo.setLinkUrl(content.url);
                } else {
                    mInfo.setLinkUrl("http://www.audio-app.example/");
                }
                // The mini program id goes into the image URL field and the path into extra info;
                // miniProgramType becomes the flag.
                if (!TextUtils.isEmpty(content.miniProgramId)) {
                    mInfo.setImageUrl(content.miniProgramId);
                }
                if (!TextUtils.isEmpty(content.miniProgramPath)) {
                    mInfo.setExtraInfo(content.miniProgramPath);
                }
                mInfo.setFlag(content.miniProgramType);
                break;
            default:
                // Unlisted types get a link share with title and content, plus the fallback link
                // when url is null.
                mInfo = new ShareModel.WXShareModel(getPlatformType(shareParams.shareSource), 3);
                mInfo.setTitle(content.title);
                mInfo.setDescription(content.content);
                if (content.url != null) {
                    mInfo.setLinkUrl(content.url);
                } else {
                    mInfo.setLinkUrl("http://www.audio-app.example/");
                }
                break;
        }

        // 缩略图超过32K时压缩
        if (buf.length > 32 * 1024) {
            // For example, a 50,000-byte thumbnail exceeds 32,768 and is zoomed; one of 30,000
            // bytes is sent as it is.
            buf = BitmapUtils.imageZoom32(buf);
        }
        mInfo.setThumbData(buf);
        // The service is looked up on each call, and the share is sent under
        // shareParams.shareSource.
        ShareServiceAdapter shareService = RouterServiceManager.getInstance().getService(ShareServiceAdapter.class);
        shareService.share(shareParams.shareSource, activity, mInfo, callback);

    }
}
