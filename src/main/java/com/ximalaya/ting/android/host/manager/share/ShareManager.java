/*
 * Turns a ShareParams request into a share on one third-party platform. startShare, or a platform
 * picked in a dialog or ShareView, leads to trackAndShare, which logs a click event. It then
 * either hands a locally built model straight to the routed share service (ting zone, QR code,
 * invitation card, desktop shortcut) or calls shareByParams. shareByParams checks the network and
 * the installed client, fills a request map keyed by shareType and asks the server for share
 * content through callback objects built with this manager. onShareResult takes a content model
 * and dispatches it on shareSource to the QQ, WeChat or Weibo helpers or the share service.
 * reportShareTracking and requestShare log the finished share and report it to the server, while
 * the per-share state lives in shareParams, currentShareType and contentModel.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.host.manager.account.ScoreManage;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.manager.share.model.ShareCommonModel;
import com.ximalaya.ting.android.host.manager.share.model.ShareDataModel;
import com.ximalaya.ting.android.host.manager.share.model.ShareTrackModel;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.model.share.ShareContentModel;
import com.ximalaya.ting.android.host.model.share.SimpleShareData;
import com.ximalaya.ting.android.host.util.common.DeviceRomUtil;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.JsonUtil;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.shareservice.ShareModel;
import com.ximalaya.ting.android.shareservice.base.IShareResultCallBack;
import com.ximalaya.ting.android.shareservice.base.IShareService;
import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享管家
 * 根据分享参数请求分享内容，并分享到所选的第三方平台。
 */
public class ShareManager {
    /**
     * Host activity for dialogs, toasts, install checks and share calls; startShare,
     * createConchDialog and showShareDialog stop with a toast when it is null or finishing.
     */
    Activity activity;
    /**
     * Request that every share path reads shareType and shareSource from; the constructors store
     * the reference as given and no method here replaces it.
     */
    ShareParams shareParams;
    /**
     * When false, trackAndShare skips its click event but still shares; only the constructor
     * taking a boolean can turn it off, and the Callback constructor leaves it true.
     */
    private boolean trackingEnabled = true;
    /**
     * Passed to ConchShareDialog by showShareDialog; it changes only through setUseDefaultDialog,
     * so it must be set before the dialog is shown.
     */
    private boolean useDefaultDialog = true;
    /**
     * Listener handed to the QQ, WeChat and Weibo helper classes and used to report a missing
     * client in shareByParams; it is assigned only here, so the null check in shareByParams always
     * passes.
     */
    private ShareResultListener resultListener = new ShareResultToastCallback(this);
    /**
     * Callback passed to the routed share service, whereas resultListener goes to the per-platform
     * helper classes.
     */
    ShareResultListener resultCallback = new ShareResultCallback(this);
    /**
     * Set only by the Callback constructor and reset to null by clearCallback, so anything reading
     * it must expect null.
     */
    Callback callback;

    /**
     * Most recent content model given to a platform method or to onShareResult; it is assigned
     * before the source check, so it changes even when the call then returns without sharing.
     */
    ShareContentModel contentModel;
    /**
     * Platform of the share in progress; ShareResultListener releases its callback when a share
     * finishes, and the url, more, dingTalk, community, tingZone and add_to_desktop branches pass
     * it to the share service, so it has to be set before those run.
     */
    AbstractShareType currentShareType;

    /**
     * Keeps tracking enabled by delegating to the three-argument constructor.
     */
    public ShareManager(Activity mActivity, @NonNull ShareParams shareParams) {
        this(mActivity, shareParams, true);
    }

    /**
     * Logs a group-share click for the tingZone paths. shareType picks the page label (12 album,
     * 11 track, 23 link, anything else live); the id comes from the album, the track, or for live
     * from categoryId falling back to playPosition. The event is skipped while the id is still -1.
     * Example: shareType 23 never sets an id, so nothing is logged; shareType 27 with categoryId 0
     * and playPosition 120 logs live with id 120.
     */
    private void trackGroupShare() {
        String srcPage;
        if (shareParams.shareType == 12) {
            srcPage = "album";
        } else if (shareParams.shareType == 11) {
            srcPage = "track";
        } else if (shareParams.shareType == 23) {
            srcPage = "link";
        } else {
            srcPage = "live";
        }
        long id = -1;
        if (TextUtils.equals(srcPage, "album") && shareParams.getAlbum() != null) {
            id = shareParams.getAlbum().getId();
        }
        if (TextUtils.equals(srcPage, "track") && shareParams.track != null) {
            id = shareParams.track.getDataId();
        }
        if (TextUtils.equals(srcPage, "live")) {
            if (shareParams.categoryId > 0) {
                id = shareParams.categoryId;
            } else {
                id = shareParams.playPosition;
            }
        }
        if (id != -1) {
            new UserTracking().setSrcPage(srcPage).setSrcPageId(id).setSrcModule("group").setFunction("groupShare").statIting("event","click");
        }
    }

    /**
     * Main constructor; the boolean lets callers share without the trackAndShare click event, and
     * the Callback field stays null.
     */
    public ShareManager(Activity mActivity, @NonNull ShareParams shareParams, boolean trackingEnabled) {
        this.activity = mActivity;
        this.shareParams = shareParams;
        this.trackingEnabled = trackingEnabled;
    }

    /**
     * 按分享参数中的 shareSource 直接分享到对应的第三方平台
     */
    public void startShare() {
        // Checks run in order: a usable activity, then a non-empty shareSource, then a known
        // platform; each failure shows a toast and stops without calling any listener.
        if (activity == null || activity.isFinishing()) {
            CustomToast.showFailToast("无效的参数！");
            return;
        }
        if (shareParams == null || TextUtils.isEmpty(shareParams.shareSource)) {
            CustomToast.showFailToast("必须填写分型类型！");
            return;
        }
        // Resolving here registers the platform in the share service the first time, and stores it
        // for the listener release and the service calls made later.
        currentShareType = getShareType(shareParams.shareSource);
        if (currentShareType == null) {
            CustomToast.showFailToast("暂不支持这种分享！");
            return;
        }
        // From here the share is logged and routed by trackAndShare, exactly as for a platform
        // passed in directly.
        trackAndShare(currentShareType);
    }

    /**
     * @return the android Dialog has  shown the content model for sharing
     */
    public ShareDialog createShareDialog() {
        // Shows the default dialog with four columns; it displays the dialog as well as returning
        // it, because showShareDialog calls show().
        return showShareDialog(4);
    }

    /**
     * 分享到Qzone
     */
    public void shareQzone(ShareContentModel shareContentModel) {
        // Stores the model, then returns quietly unless shareSource is qzone; the helper shares
        // the params' bitmap together with the model's url.
        contentModel = shareContentModel;
        if (!"qzone".equals(shareParams.shareSource)) {
            return;
        }
        currentShareType = getShareType(shareParams.shareSource);
        QQShareHelper QQShareHelper = new QQShareHelper();
        QQShareHelper.shareBitmapAfterSave(shareContentModel, activity, shareContentModel.url, shareParams.bitmap,resultListener);
    }

    /**
     * 分享到新浪微博
     */
    public void shareSina(ShareContentModel shareContentModel) {
        // Stores the model but does not share it: the Weibo helper receives shareParams only, so
        // the bitmap or text must already be in the params. Has no effect unless shareSource is
        // tSina.
        contentModel = shareContentModel;
        if (!"tSina".equals(shareParams.shareSource)) {
            return;
        }
        currentShareType = getShareType(shareParams.shareSource);
        SinaShareHelper sinaShareHelper = new SinaShareHelper();
        sinaShareHelper.shareBitmap(activity, shareParams,resultListener);
    }

    /**
     * 分享到QQ
     */
    public void shareQQ(ShareContentModel shareContentModel) {
        // Sends the content model and params through QQShareHelper.shareRequest; it runs only when
        // shareSource is qq.
        contentModel = shareContentModel;
        if (!"qq".equals(shareParams.shareSource)) {
            return;
        }
        currentShareType = getShareType(shareParams.shareSource);
        QQShareHelper QQShareHelper = new QQShareHelper();
        QQShareHelper.shareRequest(shareContentModel,shareParams,activity, resultListener);
    }

    /**
     * 分享到QQ
     */
    public void shareQQLink(ShareContentModel shareContentModel) {
        // Same guard as shareQQ, but it shares shareParams.bitmap with the model's url through
        // shareBitmapAfterSave, the same helper call shareQzone makes.
        contentModel = shareContentModel;
        if (!"qq".equals(shareParams.shareSource)) {
            return;
        }
        currentShareType = getShareType(shareParams.shareSource);
        QQShareHelper QQShareHelper = new QQShareHelper();
        QQShareHelper.shareBitmapAfterSave(shareContentModel, activity, shareContentModel.url, shareParams.bitmap,resultListener);
    }

    /**
     * @return the android Dialog has  shown the content model for sharing
     */
    public ShareDialog createConchDialog() {
        // Builds the dialog without showing it, unlike showShareDialog, and returns null after a
        // toast when the activity is missing or finishing; callers must null-check the result and
        // call show() themselves.
        if (activity == null || activity.isFinishing()) {
            CustomToast.showFailToast("无效的参数！");
            return null;
        }
        ShareDialog shareDialog = new ConchShareDialog(activity, shareParams, new ShareDstTypeListener(this));
        return shareDialog;
    }

    /**
     * Affects only dialogs created afterwards by showShareDialog.
     */
    public void setUseDefaultDialog(boolean isUseDefaultDialog) {
        useDefaultDialog = isUseDefaultDialog;
    }

    /**
     * @return the android Dialog has  shown the content model for sharing
     */
    public ShareDialog showShareDialog(int position) {
        // Returns null after a toast if the activity cannot host a dialog, so callers must
        // null-check the result.
        if (activity == null || activity.isFinishing()) {
            CustomToast.showFailToast("无效的参数！");
            return null;
        }
        ConchShareDialog shareDialog = new ConchShareDialog(activity, shareParams, useDefaultDialog, new ShareDstTypeSelectHandler(this));
        // The parameter sets the grid column count; createShareDialog passes 4.
        shareDialog.setColumnCount(position);
        // The window is made non-focusable before show() so that showing it does not take focus
        // from the activity window. The activity's system UI visibility flags are then copied onto
        // the dialog's decor view, so the system bars stay as the activity had them.
        shareDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        shareDialog.show();
        shareDialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        // Clearing the flag after show lets the dialog take key input focus again; left set, the
        // dialog could not receive keyboard input.
        shareDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The exposure event for the platform picker is logged on every call, after the dialog is
        // visible.
        new UserTracking().setModuleType("selectSharePlatform").statIting("event","dynamicModule");
        return shareDialog;
    }

    /**
     * Stores a Callback for the caller; trackingEnabled and useDefaultDialog keep their default of
     * true.
     */
    public ShareManager(Activity activity, @NonNull ShareParams shareParams, Callback callback) {
        this.activity = activity;
        this.shareParams = shareParams;
        this.callback = callback;
    }

    /**
     * Shows the given tip, or a default failure text when it is null, then reports failure for the
     * current shareSource to ShareResultManager; onShareResult uses it for a rejected or
     * unsupported content model.
     */
    void showShareFailure(String tip) {
        CustomToast.showFailToast(tip == null ? "分享失败！" : tip);
        ShareResultManager.getInstance().notifyResult(shareParams.shareSource, false);
    }

    /**
     * Accepts both the weixin and weixinGroup sources; like shareSina it hands shareParams, not
     * the stored model, to the helper.
     */
    public void shareWeixin(ShareContentModel shareContentModel) {
        contentModel = shareContentModel;
        if (!"weixin".equals(shareParams.shareSource) && !"weixinGroup".equals(shareParams.shareSource)) {
            return;
        }
        currentShareType = getShareType(shareParams.shareSource);
        WXShareHelper sinaShareHelper = new WXShareHelper();
        sinaShareHelper.shareBitmap(activity, shareParams, resultListener);
    }

    /**
     * 积分上报
     */
    void reportScore(int type) {
        // Reports a successful share of the given type to ScoreManage, and does nothing when
        // getInstance returns null.
        ScoreManage scoreManage = ScoreManage.getInstance(activity);
        if (scoreManage != null) {
            scoreManage.notifyShareSuccess(type);
        }
    }

    /**
     * Builds the platform list for an inline share view. shareType 52 reuses the dialog's default
     * top list, and the cast needs that list to be an ArrayList at runtime. Type 46 gets a fixed
     * set, and every other type gets eight platforms. Entries come from getShareType and are added
     * even when it returns null.
     */
    public View createShareView(Context context) {
        ArrayList<AbstractShareType> shareTypes = new ArrayList<>();
        ShareView shareView = new ShareView(context);
        if (shareParams.shareType == 52) {
            shareTypes = (ArrayList<AbstractShareType>) ShareDialog.getDefaultTopShareList();
        } else if (shareParams.shareType == 46) {
            shareTypes.add(getShareType("weixinGroup"));
            shareTypes.add(getShareType("weixin"));
            shareTypes.add(getShareType("tSina"));
            shareTypes.add(getShareType("qzone"));
            shareTypes.add(getShareType("qq"));
            shareTypes.add(getShareType("qrcode"));
            if (!shareParams.showQr) {
                shareTypes.add(getShareType("download"));
            }
            // Removal relies on equals, so qzone is dropped when getShareType yields an equal
            // object; for type 46 the view then shows weixinGroup, weixin, tSina, qq, qrcode and,
            // when showQr is false, download.
            if (shareTypes.contains(getShareType("qzone"))) {
                shareTypes.remove(getShareType("qzone"));
            }
        } else {
            shareTypes.add(getShareType("weixinGroup"));
            shareTypes.add(getShareType("weixin"));
            shareTypes.add(getShareType("tSina"));
            shareTypes.add(getShareType("qq"));
            shareTypes.add(getShareType("xmGroup"));
            shareTypes.add(getShareType("tingZone"));
            shareTypes.add(getShareType("qrcode"));
            shareTypes.add(getShareType("url"));
        }
        shareView.showShareItems(shareTypes, shareParams, new ShareManagerListener(this));
        return shareView;
    }

    /**
     * Shares a model the caller already has, without a server request. It resolves the platform
     * from shareSource, shows a toast if the platform is unknown, and otherwise dispatches through
     * onShareResult, which still requires ret to be 0.
     */
    public void shareContent(ShareContentModel shareContent) {
        currentShareType = getShareType(shareParams.shareSource);
        if (currentShareType == null) {
            CustomToast.showFailToast("暂不支持这种分享！");
            return;
        }
        onShareResult(shareContent, shareParams);
    }


    /**
     * Saves the given bitmap to path and shares it to Qzone; the model is only stored, and nothing
     * happens unless shareSource is qzone.
     */
    public void shareBitmapToQzone(ShareContentModel shareContentModel, String path, Bitmap b) {
        contentModel = shareContentModel;
        if (!"qzone".equals(shareParams.shareSource)) {
            return;
        }
        currentShareType = getShareType(shareParams.shareSource);
        QQShareHelper QQShareHelper = new QQShareHelper();
        QQShareHelper.saveAndShareBitmap(activity, path, b,  resultListener);
    }

    /**
     * Looks up a platform by name in the share service. On a miss it asks ShareTypeFactory to
     * create one and registers it with addShareType. It returns null when the factory has no type
     * for the name, and nothing is registered then. Being static, it works on the service from
     * RouterServiceManager rather than on any manager's state.
     */
    public static AbstractShareType getShareType(String shareType) {
        IShareService shareService = RouterServiceManager.getInstance().getService(ShareServiceAdapter.class);
        AbstractShareType shareType1 = shareService.queryShareType(shareType);
        if (shareType1 == null) {
            shareType1 = ShareTypeFactory.createShareType(shareType);
            if (shareType1 != null) {
                shareService.addShareType(shareType1);
            }
        }
        return shareType1;
    }

    /**
     * 上报点击分享的埋点，并分享到所选平台
     *
     * @param type 所选的分享平台
     */
    void trackAndShare(AbstractShareType type) {
        // The click event is logged only when tracking is enabled and shareType is one of the nine
        // listed; sharing continues either way.
        if (trackingEnabled) {
            if (shareParams.shareType == 12
                    || shareParams.shareType == 11
                    || shareParams.shareType == 13
                    || shareParams.shareType == 38
                    || shareParams.shareType == 49
                    || shareParams.shareType == 39
                    || shareParams.shareType == 44
                    || shareParams.shareType == 47
                    || shareParams.shareType == 51) {
                UserTracking userTracking = new UserTracking();
                userTracking.setSrcModule("selectSharePlatform");
                userTracking.setItem("button");
                String event = "trackPageClick";
                // Sets the source page, page id and event name per shareType; the event name
                // starts as trackPageClick and each case may overwrite it.
                switch (shareParams.shareType) {
                    case 11:
                        userTracking.setSrcPage("track");
                        if (shareParams.track != null) {
                            userTracking.setSrcPageId(shareParams.track.getDataId());
                        }
                        break;
                    case 12:
                        userTracking.setSrcPage("album");
                        if (shareParams.getAlbum() != null) {
                            userTracking.setSrcPageId(shareParams.getAlbum().getId());
                        }
                        event = "albumPageClick";
                        break;
                    case 13:
                        userTracking.setSrcPage("user");
                        if (shareParams.user != null) {
                            userTracking.setSrcPageId(shareParams.user.getUid());
                        }
                        event = "userPageClick";
                        break;
                    // Video pages (38 and 49) also record the screen orientation the activity has
                    // at the moment of the click.
                    case 38:
                    case 49:
                        userTracking.setSrcPage("视频页");
                        if (com.ximalaya.ting.android.host.util.common.DeviceUtil.isLandscape(activity)) {
                            userTracking.setScreenType("landscape");
                        } else {
                            userTracking.setScreenType("portrait");
                        }
                        if (shareParams.track != null) {
                            userTracking.setSrcPageId(shareParams.track.getDataId());
                        }
                         event="trackPageClick";
                        break;
                    case 27:
                        if (shareParams.categoryId > 0) {
                            userTracking.setSrcPageId(shareParams.categoryId);
                        } else {
                            if (shareParams.playPosition > 0) {
                                userTracking.setSrcPageId(shareParams.playPosition);
                            }
                        }
                        event = "livePageClick";
                        break;
                    case 47:
                        userTracking.setSrcPage("热搜排行榜");
                        userTracking.setIsNewUser(shareParams.isPicShare);
                        event = "searchPageClick";
                        break;
                    case 51:
                        userTracking.setSrcPage("localTing");
                        userTracking.setSrcPageId(shareParams.tag);
                        event = "localTingPageClick";
                        break;
                    case 43:
                        userTracking.setSrcPage("帖子");
                        userTracking.setPostId(shareParams.endTime);
                        event = "postPageClick";
                        break;
                    case 42:
                        userTracking.setSrcPage("圈子");
                        userTracking.setPostId(shareParams.startTime);
                        event = "circlePageClick";
                        break;
                    // Case 39: a positive userId is logged as a course live id. Otherwise style 1
                    // logs albumId as a course id and any other style logs it as a course set id,
                    // both with the share-earn flag false.
                    case 39:
                        if (shareParams.userId > 0) {
                            userTracking.setCourseLiveId(shareParams.userId);
                            event = "courseLivePageClick";
                        }else {
                            if (shareParams.style == 1) {
                                userTracking.setWeikeCourseId(shareParams.albumId);
                                userTracking.setIsWeikeShareEarn(false);
                                event = "coursePageClick";
                            } else {
                                userTracking.setWeikeCourseSetId(shareParams.albumId);
                                userTracking.setIsWeikeShareEarn(false);
                                event = "courseSetPageClick";
                            }
                        }
                        break;

                    // Case 44 mirrors 39 with the share-earn flag true, but here style 2, not
                    // style 1, selects the single course.
                    case 44:
                        if (shareParams.style == 2) {
                            userTracking.setWeikeCourseId(shareParams.albumId);
                            userTracking.setIsWeikeShareEarn(true);
                            event = "coursePageClick";
                        } else {
                            userTracking.setWeikeCourseSetId(shareParams.albumId);
                            userTracking.setIsWeikeShareEarn(true);
                            event = "courseSetPageClick";
                        }
                        break;
                    default:
                        event = "pageClick";
                        break;
                }
                // Maps the platform's internal name to the name used in tracking, for example
                // tSina to weibo, qzone to qqZone, xmGroup to group, tingZone to chaos and url to
                // copylink. A name not listed, such as download, leaves name null and no event is
                // sent.
                String name = null;
                String id = type.getEnName();
                switch (id) {
                    case "weixinGroup":
                        name = "weixinGroup";
                        break;
                    case "weixin":
                        name = "weixin";
                        break;
                    case "tSina":
                        name = "weibo";
                        break;
                    case "qq":
                        name = "qq";
                        break;
                    case "qzone":
                        name = "qqZone";
                        break;
                    case "xmGroup":
                        name = "group";
                        break;
                    case "tingZone":
                        name = "chaos";
                        break;
                    case "dingTalk":
                        name = "dingTalk";
                        break;
                    case "qrcode":
                        name = "2dCodeShare";
                        break;
                    case "community":
                        name = "circle";
                        break;
                    case "weike_qrcode":
                        name = "invitationCard";
                        break;
                    case "url":
                        name = "copylink";
                        break;
                    case "more":
                        name = "more";
                        break;
                }
                if (name != null) {
                    userTracking.setItemId(name).statIting("event",event);
                }
            }
        }
        // Routing after tracking: tingZone, qrcode, weike_qrcode and add_to_desktop build a model
        // locally and go straight to the share service with resultCallback, skipping the content
        // request. Every other platform continues to shareByParams.
        if ("tingZone".equals(type.getEnName())) {
            // ShareTrackModel takes reused params fields: startTime from categoryId, endTime from
            // playPosition and duration from trackId. The tingZone case in onShareResult builds
            // the same model.
            ShareTrackModel shareTrackModel = new ShareTrackModel();
            shareTrackModel.album = shareParams.getAlbum();
            shareTrackModel.track = shareParams.track;
            shareTrackModel.shareScene = shareParams.shareType;
            shareTrackModel.shareData = shareParams.shareData;
            shareTrackModel.startTime = shareParams.categoryId;
            shareTrackModel.endTime = shareParams.playPosition;
            shareTrackModel.duration = shareParams.trackId;

            ShareServiceAdapter shareService = RouterServiceManager.getInstance().getService(ShareServiceAdapter.class);
            shareService.share(type, activity, shareTrackModel, resultCallback);
            // The group-share click is logged only here and in the matching tingZone case of
            // onShareResult.
            trackGroupShare();
            return;
        } else if ("qrcode".equals(type.getEnName())) {
            Track track = shareParams.track;
            // QR code data is built from shareParams by buildCommonModel, which sets albumId and
            // sortType per shareType.
            ShareCommonModel model = buildCommonModel();
            ShareServiceAdapter shareService = RouterServiceManager.getInstance().getService(ShareServiceAdapter.class);
            shareService.share(type, activity, model, resultCallback);
            return;
        }else if ("weike_qrcode".equals(type.getEnName())){
            // Invitation card: contentId comes from albumId, contentType from style, shareType2
            // from shareType and contentUrl from shortUrl.
            ShareDataModel shareDataModel = new ShareDataModel();
            shareDataModel.contentId = shareParams.albumId;
            shareDataModel.contentType = shareParams.style;
            shareDataModel.shareType2 = shareParams.shareType;
            shareDataModel.contentUrl = shareParams.shortUrl;
            ShareServiceAdapter shareService = RouterServiceManager.getInstance().getService(ShareServiceAdapter.class);
            shareService.share(type, activity, shareDataModel, resultCallback);
            return;
        }else  if ("add_to_desktop".equals(type.getEnName())) {
            // Desktop shortcut: for shareType 12 the album gives the id, the title and the cover
            // (as content); for 54 the params give extra, defaultTitle and shareText; other types
            // send only the type. The service call uses currentShareType rather than the type
            // argument, and it is skipped if the service lookup returns null.
            ShareModel model = new ShareModel();
            if (12 == shareParams.shareType) {
                AlbumM albumM = shareParams.getAlbum();
                if (albumM != null) {
                    model.setId(albumM.getId());
                    model.setTitle(albumM.getAlbumTitle());
                    model.setContent(albumM.getValidCover());
                }
            } else if (54 == shareParams.shareType) {
                model.setId(shareParams.extra);
                model.setTitle(shareParams.defaultTitle);
                model.setContent(shareParams.shareText);
            }
            model.setType(shareParams.shareType);
            ShareServiceAdapter shareService = RouterServiceManager.getInstance().getService(ShareServiceAdapter.class);
            if (shareService != null) {
                shareService.share(currentShareType, activity, model, resultCallback);
            }
            return;
        }
        shareByParams(shareParams);

    }

    /**
     * 请求分享内容并分享到参数指定的平台
     *
     * @param param
     */
    public void shareByParams(ShareParams param) {

        // Checks run before any request: network, then a non-null param and shareSource, then
        // whether the target client app is installed. A lost network gives a toast, while a
        // missing client goes to resultListener.onShareFail with code 99 and no toast from here.
        if (!NetworkType.isConnected(activity)) {

            CustomToast.showFailToast(R.string.host_network_error);
            return;
        }
        if (param == null || param.shareSource == null) {
            return;
        }
        if(resultListener != null) {
            if (param.shareSource.equals("qq")) {
                if (!DeviceRomUtil.isAppInstalled(activity, "com.tencent.mobileqq")) {
                    resultListener.onShareFail(new ShareFailMsg(99, "请安装QQ客户端"));
                    return;
                }
            } else if (param.shareSource.equals("weixin") || param.shareSource.equals("weixinGroup")) {
                if (!DeviceRomUtil.isAppInstalled(activity, "com.tencent.mm")) {

                    resultListener.onShareFail(new ShareFailMsg(99, "请安装微信客户端"));
                    return;
                }
            } else if (param.shareSource.equals("dingTalk")) {
                // DingTalk needs two checks, the app installed and the share API supported; each
                // check creates a new API object with the same arguments.
                if (!DDShareApiFactory.createDDShareApi(activity, "YOUR_DINGTALK_APP_ID", false).isDDAppInstalled()) {
                    resultListener.onShareFail(new ShareFailMsg(99, "请安装钉钉客户端"));
                    return;
                }

                if(!DDShareApiFactory.createDDShareApi(activity, "YOUR_DINGTALK_APP_ID", false).isDDSupportAPI()) {
                    resultListener.onShareFail(new ShareFailMsg(99, "不支持分享到钉钉"));
                    return;
                }
            }
        }
        String requestPath = null;
        final String shareSource = param.shareSource;
        // download has no server content, so the method stops here once the checks have passed.
        if ("download".equals(shareSource)) {
            return;
        }
        final int shareType = param.shareType;
        final ShareContentModel shareContentModel = new ShareContentModel();
        // Defaults thirdPartyName to the source; onShareResult sets it again from the params.
        shareContentModel.thirdPartyName = shareSource;//默认设置分享源

        final Map<String, String> map = new HashMap<String, String>();
        // tpName tells the server the platform; more is sent as url, so it gets url content.
        map.put("tpName", shareSource);
        if (param.shareSource.equals("more")) {
            map.put("tpName", "url");
        }
        // Each shareType either fires its own request with a type-specific callback and returns,
        // or sets requestPath and breaks to the generic request at the end. Example: shareType 12
        // to weixin with album id 987 sends tpName weixin, srcId 987, srcType 6 and subType 1010,
        // then returns.
        switch (shareType) {
            // Type 34 adds ownerId when the user is logged in, then falls through to the album
            // request.
            case 34:
                if (UserInfoMannage.hasLogined()) {
                    map.put("ownerId", "" + UserInfoMannage.getUid());
                }
                // fall through
            //专辑
            case 12:
            case 36:

                requestPath = UrlConstants.SHARE_ALBUM;
                // Without an album object, groupId is sent as the source id and stored as the
                // model's album id.
                if(param.getAlbum() != null){
                    map.put("srcId", param.getAlbum().getId() + "");
                    shareContentModel.albumId = param.getAlbum().getId() + "";
                }else{
                    map.put("srcId", param.groupId + "");
                    shareContentModel.albumId = param.groupId + "";
                }
                map.put("srcType", "6");
                map.put("subType", "1010");

                CommonRequestM.getShareContent(map, new AlbumShareContentCallback(this, param, map));
                return;
            //声音
            case 11:
            case 37:
            case 53:
                requestPath = UrlConstants.SHARE_TRACK;
                // Without a track, roomId is sent as the source id and stored as the model's track
                // id.
                if(param.track != null){
                    shareContentModel.trackId = param.track.getDataId() + "";
                    map.put("srcId", param.track.getDataId() + "");
                }else{
                    shareContentModel.trackId = param.roomId + "";
                    map.put("srcId", param.roomId + "");
                }
                map.put("srcType", "7");
                map.put("subType", "1015");
                CommonRequestM.getShareContent(map, new TrackShareContentCallback(this, param, map));
                return;
            //用户
            case 13:
                requestPath = UrlConstants.SHARE_USER;
                // With a null user no srcId is put, and the request is still sent.
                if (param.user != null) {
                    map.put("srcId", param.user.getUid() + "");
                    shareContentModel.shareUid = "" + param.user.getUid();
                }
                map.put("srcType", "1");
                map.put("subType", "1017");
                CommonRequestM.getShareContent(map, new UserShareContentCallback(this, param, map));
                return;
            //话题
            case 18:
                // Cases 18 to 20 only set requestPath and ids; the generic request after the
                // switch sends them with a ShareContentFormatCallback.
                requestPath = UrlConstants.SHARE_SPECIAL;
                map.put("specialId", param.index + "");
                shareContentModel.specialId = param.index + "";
                break;
            //活动
            case 14:
                requestPath = UrlConstants.SHARE_ACTIVITY;
                map.put("activityId", param.liveId + "");
                shareContentModel.activityId = param.liveId + "";
                break;
            //投票活动
            case 15:
                requestPath = UrlConstants.SHARE_ACTIVITY_VOTE;
                map.put("activityId", param.liveId + "");
                map.put("trackId", param.roomId+"");
                shareContentModel.activityId = param.liveId + "";
                break;
            //声音活动
            case 16:
                requestPath = UrlConstants.SHARE_ACTIVITY_TRACK;
                map.put("activityId", param.liveId + "");
                map.put("trackId", param.roomId+"");
                shareContentModel.activityId = param.liveId + "";
                break;
            //会员
            case 26:
                requestPath = UrlConstants.SHARE_MEMBER;
                map.put("uid", param.trackUid + "");
                break;
            //榜单
            case 20:
                // Ranking request: the app version is read through the application context,
                // position is sent as the list id and sourceId as the subcategory.
                requestPath = UrlConstants.SHARE_RANK;
                map.put("device", "android");
                map.put("version", DeviceUtil.getVersion(activity.getApplicationContext()));
                map.put("rankingListId", param.position + "");
                map.put("subCategoryId", param.sourceId + "");
                map.put("target", param.extraJson);
                break;
            //链接
            case 19:
            case 21:
            case 22:
            case 23:
            case 24:
                // Link types: if shareData carries server params, those three ids are sent with a
                // dedicated callback and the method returns. Otherwise the url, title, content and
                // cover are URL-encoded as UTF-8 and requestPath leads to the generic request.
                // With null shareData, that request carries only tpName.
                requestPath = UrlConstants.SHARE_LINK;
                if (param.shareData != null) {
                    if(param.shareData.getParams()!=null){
                        SimpleShareData.Params params = param.shareData.getParams();
                        map.put("srcId",params.getSrcId());
                        map.put("srcType",params.getSrcType());
                        map.put("subType",params.getSubType());
                        CommonRequestM.getShareContent(map,new LinkShareContentCallback(this, param,map));
                        return;
                    }
                    // url starts out raw, so a failed encode still sends the unencoded url. A null
                    // title makes encode throw; the broad catch below then puts the raw title.
                    String url = param.shareData.getUrl();
                    try {
                        url = URLEncoder.encode(param.shareData.getUrl(), "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    map.put("linkUrl", url);
                    try {
                        map.put("linkTitle", URLEncoder.encode(param.shareData.getTitle(), "utf-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        map.put("linkTitle", param.shareData.getTitle());
                    }
                    // Content and cover are sent only when non-empty; an empty value produces no
                    // key.
                    if (!TextUtils.isEmpty(param.shareData.getContent())) {
                        try {
                            map.put("linkContent", URLEncoder.encode(param.shareData.getContent(), "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        if (!TextUtils.isEmpty(param.shareData.getPicUrl())) {
                            map.put("linkCoverPath", URLEncoder.encode(param.shareData.getPicUrl(), "utf-8"));
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 25:
                // App share uses its own endpoint, with only tpName in the map.
                CommonRequestM.shareApp(map, new ShareBasicCallback(this, param));
                return;
            case 33:
                // Type 33 needs no request: the model is filled from params and shared at once.
                // picUrl and url both come first from shareText, and url then falls back to
                // nickname and then to shareUrl. Example: shareText null, nickname null and
                // shareUrl set give url = shareUrl and a null picUrl.
                if (shareContentModel.picUrl == null) {
                    shareContentModel.picUrl = param.shareText;
                }
                if (shareContentModel.url == null) {
                    String imgUrl = param.shareText;
                    if (imgUrl == null) {
                        imgUrl = param.nickname;
                        if (imgUrl == null) {
                            imgUrl = param.shareUrl;
                        }
                    }
                    shareContentModel.url = imgUrl;
                }
                if (shareContentModel.title == null) {
                    shareContentModel.title = param.defaultTitle;
                }
                onShareResult(shareContentModel, param);
                return;
            case 28:
                // Coupon: for description album, count is sent as the album id and a non-zero
                // playCount as the coupon id; for any other description, count is sent as the
                // coupon activity id.
                if (TextUtils.equals("album", param.description)) {
                    map.put("albumId", "" + param.count);
                    if (param.playCount != 0) {
                        map.put("couponId", "" + param.playCount);
                    }
                } else {
                    map.put("couponActivityId", "" + param.count);
                }

                CommonRequestM.shareCoupon(map, param.description,  new CouponShareContentCallback(this, param));
                return;
            case 29:
                map.put("srcType", "3");
                map.put("subType", "6");
                map.put("redEnvelopeId", "" + param.redEnvelopeId);
                CommonRequestM.shareRedEnvelop(map, new ShareActivityIdCallback(this, param));
                return;
            case 30:
            case 31:
                // Type 31 sends roomId as the track id and 30 sends groupId as the album id; both
                // add cpsType and cpsMode as type and subtype.
                if (shareType == 31) {
                    map.put("trackId", "" + param.roomId);
                    shareContentModel.trackId = param.roomId + "";
                } else {
                    shareContentModel.albumId = param.groupId + "";
                    map.put("albumId", "" + param.groupId);
                }
                map.put("type", "" + param.cpsType);
                map.put("subtype", "" + param.cpsMode);
                CommonRequestM.shareContentFreeListen(map, new ShareBasicCallback(this, param));
                return;

            case 39:
                // Course: cpsType and cpsMode are sent as srcType and subType, albumId as the
                // lesson id and style as the lesson type.
                map.put("srcType", "" + param.cpsType);
                map.put("subType", "" + param.cpsMode);
                map.put("lessonId", "" + param.albumId);
                map.put("lessonType", "" + param.style);
                CommonRequestM.shareContentWeikeCourse(map, new ShareNullableCallback(this, param));
                return;
            case 44:
                // The reward course request takes albumId and style directly and does not use the
                // map.
                CommonRequestM.shareContentRewardWeikeCourse(param.albumId, param.style, new ShareNullableFallbackCallback(this, param));
                return;
            case 45:
                // Type 45 shares at once with sourceTitle as the row key; onShareResult then
                // shares the params' bitmap for weixin and qq.
                shareContentModel.rowKey = param.sourceTitle;
                onShareResult(shareContentModel, param);
                return;
            case 42:
                map.put("subType", "1026");
                map.put("srcType", "13");
                map.put("srcId", param.startTime + "");
                CommonRequestM.getShareContent(map, new ShareContentFallbackCallback(this, param, map));
                return;
            case 43:
                map.put("subType", "2");
                map.put("srcType", "13");
                map.put("communityId", param.startTime + "");
                map.put("articleId", param.endTime + "");
                CommonRequestM.getShareContentNew(map, new ShareNullableDirectCallback(this, param));
                return;
            case 47:
                map.put("subType", "1");
                map.put("srcType", "14");
                CommonRequestM.getShareContentNew(map, new ShareNullableRetryCallback(this, param));
                return;
            // Case 50 sends subType 5; without a track only tpName is sent.
            case 50:
                requestPath = UrlConstants.SHARE_TRACK;
                if (param.track != null) {
                    map.put("srcId", param.track.getDataId() + "");
                    map.put("subType", String.valueOf(5));
                    map.put("srcType", "7");
                    shareContentModel.trackId = param.track.getDataId() + "";
                }
                CommonRequestM.getShareContent(map, new ShareMapAltCallback(this, param, map));
                return;
            case 27:
                requestPath = UrlConstants.SHARE_PERSONALLIVE;
                map.put("srcType", "59");
                map.put("subType", "1030");
                // Live id: categoryId if positive, else playPosition if positive; with neither, no
                // srcId is sent.
                if (param.categoryId > 0) {
                    map.put("srcId", param.categoryId + "");

                } else {
                    if (param.playPosition > 0) {
                        map.put("srcId", param.playPosition + "");
                    }
                }
                CommonRequestM.getShareContent(map, new PersonalLiveShareContentCallback(this, param, map));
                return;
            case 52:
                map.put("srcType", "15");
                map.put("subType", "1024");
                map.put("srcId", param.srcAlbumId + "");
                CommonRequestM.getShareContent(map, new ShareMapDirectCallback(this, param, map));
                return;
            case 56:
                map.put("srcType", "62");
                map.put("subType", "1033");
                map.put("srcId", param.timestamp+"");
                CommonRequestM.getShareContent(map, new ShareContentRetryCallback(this, param, map));
                return;
            case 54:
                map.put("srcType", "61");
                map.put("subType", "1023");
                map.put("srcId", param.extra+"");
                CommonRequestM.getShareContent(map, new ShareContentCallback(this, param, map));
                return;
            case 55:
                map.put("srcType", "16");
                map.put("subType", "1025");
                map.put("srcId", param.timestamp + "");
                CommonRequestM.getShareContent(map, new ShareMapNullableCallback(this, param, map));
                return;
            // Types 41 and 46 send subType 6 when sceneName is VideoDubAudition and 4 otherwise;
            // srcType 7 is sent even without a track.
            case 41:
            case 46:
                requestPath = UrlConstants.SHARE_TRACK;
                if (param.track != null) {
                    map.put("srcId", param.track.getDataId() + "");
                    if ("VideoDubAudition".equals(param.sceneName)) {
                        map.put("subType", String.valueOf(6));
                    } else {
                        map.put("subType", String.valueOf(4));
                    }
                    shareContentModel.trackId = param.track.getDataId() + "";
                }
                map.put("srcType", "7");
                CommonRequestM.getShareContent(map, new ShareMapFallbackCallback(this, param, map));
                return;
            case 57:
                requestPath = UrlConstants.SHARE_TRACK;
                map.put("subType", String.valueOf(4));
                map.put("srcType", "7");
                map.put("srcId", param.roomId + "");
                CommonRequestM.getShareContent(map, new ShareMapRetryCallback(this, param, map));
                return;
            // Types 40, 38 and 49 send trackId instead of srcId and go through the generic
            // request; 38 and 49 also add isVideo.
            case 40:
                requestPath = UrlConstants.SHARE_TRACK;
                if (param.track != null) {
                    map.put("trackId", param.track.getDataId() + "");
                    map.put("subType", String.valueOf(1));
                    shareContentModel.trackId = param.track.getDataId() + "";
                }
                break;
            case 38:
            case 49:
                requestPath = UrlConstants.SHARE_TRACK;
                if (param.track != null) {
                    map.put("trackId", param.track.getDataId() + "");
                    shareContentModel.trackId = param.track.getDataId() + "";
                }
                map.put("isVideo", "true");
                break;
            case 51:
                // Type 51 sends the tag as srcCode. It breaks instead of returning, but
                // requestPath stays null, so no second request follows.
                map.put("subType", "1027");
                map.put("srcType", "12");
                map.put("srcCode", param.tag);
                CommonRequestM.getShareContent(map, new ShareMapCallback(this, param, map));
                break;
            default:
                break;
        }
        // Generic request for the cases that set requestPath; default types leave it null, and the
        // method ends without a request or a callback.
        if (!TextUtils.isEmpty(requestPath)) {

            CommonRequestM.getShareContent(requestPath, shareContentModel,map, new ShareContentFormatCallback(this, shareType, param, shareSource, shareContentModel));
        }
    }

    /**
     * 根据分享内容和分享参数分享到对应的第三方平台，内容无效时提示失败
     *
     * @param shareParams1
     */
    public void onShareResult(ShareContentModel shareContentModel, ShareParams shareParams1) {
        // Stores the model even when it failed, then shares only a non-null model with ret 0 and
        // non-null params. A non-zero ret shows the model's msg (default text when null) and
        // notifies failure; a null model does nothing.
        contentModel = shareContentModel;
        if (shareContentModel != null && shareContentModel.ret == 0 && shareParams1 != null) {
            // Stamps the model with this request's shareType and platform, so later steps that
            // read shareFrom and thirdPartyName, such as reportShareTracking, see these values.
            shareContentModel.shareFrom = shareParams1.shareType;
            shareContentModel.thirdPartyName = shareParams1.shareSource;
            //根据参数决定第三方分享的逻辑
            switch (shareParams1.shareSource) {
                case "weixin":
                case "weixinGroup":
                    // Types 33 and 45 share the params' bitmap through the helper; all others
                    // share the fetched model.
                    if (shareContentModel.shareFrom == 33 || shareContentModel.shareFrom == 45) {
                        WXShareHelper sinaShareHelper = new WXShareHelper();
                        sinaShareHelper.shareBitmap(activity, shareParams1, resultListener);
                    } else {
                        WXShareHelper sinaShareHelper = new WXShareHelper();
                        sinaShareHelper.shareContent(shareContentModel, shareParams1, activity, resultListener);
                    }
                    break;
                case "qq":
                    if (shareContentModel.shareFrom == 33 || shareContentModel.shareFrom == 45) {
                        // For 33 and 45, QQ needs both a non-empty shareText, used as the url, and
                        // a bitmap; if either is missing nothing is shared and no listener is
                        // called.
                        if(!TextUtils.isEmpty(shareParams1.shareText)&&shareParams1.bitmap!=null) {
                            QQShareHelper QQShareHelper = new QQShareHelper();
                            QQShareHelper.shareBitmapAfterSave(shareContentModel, activity, shareParams1.shareText, shareParams1.bitmap, resultListener);
                        }
                    } else {
                        QQShareHelper QQShareHelper = new QQShareHelper();
                        QQShareHelper.shareRequest(shareContentModel, shareParams1, activity, resultListener);
                    }

                    break;
                case "qzone":
                    QQShareHelper QQShareHelper = new QQShareHelper();
                    QQShareHelper.shareContentModel(shareContentModel, activity,resultListener);
                    break;
                case "tSina":
                    SinaShareHelper sinaShareHelper = new SinaShareHelper();
                    sinaShareHelper.shareContent(activity, shareContentModel, shareParams1, resultListener);
                    break;
                // url and more both pass the model's url to the share service, and log a copyLink
                // event when the album id is positive.
                case "url":
                    if(shareParams1.getAlbum()!=null&&shareParams1.getAlbum().getId()>0) {
                        new UserTracking().setItem("album").setItemId(shareParams1.getAlbum().getId()).setFunction("album").setShareType("copyLink").statIting("event", "share");
                    }
                    ShareModel shareModel = new ShareModel();
                    shareModel.setUrl(shareContentModel.url);
                    ShareServiceAdapter shareService = RouterServiceManager.getInstance().getService(ShareServiceAdapter.class);
                    shareService.share(currentShareType, activity, shareModel, resultCallback);
                    break;
                case "more":
                    if(shareParams1.getAlbum()!=null&&shareParams1.getAlbum().getId()>0) {
                        new UserTracking().setItem("album").setItemId(shareParams1.getAlbum().getId()).setFunction("album").setShareType("copyLink").statIting("event", "share");
                    }
                    ShareModel urlShareModel = new ShareModel();
                    urlShareModel.setUrl(shareContentModel.url);
                    ShareServiceAdapter mShareServiceManager = RouterServiceManager.getInstance().getService(ShareServiceAdapter.class);
                    mShareServiceManager.share(currentShareType, activity, urlShareModel, resultCallback);
                    break;
                // DingTalk gets url, content, title and picUrl copied into a plain ShareModel.
                case "dingTalk":
                    ShareModel dingModel = new ShareModel();
                    dingModel.setUrl(shareContentModel.url);
                    dingModel.setContent(shareContentModel.content);
                    dingModel.setTitle(shareContentModel.title);
                    dingModel.setPicUrl(shareContentModel.picUrl);
                    ShareServiceAdapter mShareDingTalkServiceManager = RouterServiceManager.getInstance().getService(ShareServiceAdapter.class);
                    mShareDingTalkServiceManager.share(currentShareType, activity, dingModel, resultCallback);
                    break;
                case "xmGroup":
                    // Group share serialises the model to JSON and passes the result to a
                    // ShareJsonCallback built with the params.
                    JsonUtil.toJson(shareContentModel, new ShareJsonCallback(this, shareParams1));
                    break;
                case "community":
                    try {
                        Gson gson = new Gson();
                        String json = gson.toJson(shareContentModel);
                        int orderId = 1;
                        long id = 0;
                        // Community: orderId defaults to 1 and id to 0. Types 11 and 37 use the
                        // track id with order 2, 12 and 36 the album id with order 1, and 24 and
                        // 27 categoryId with order 3. Any exception in this block gives a toast
                        // instead of a share.
                        if (shareParams1.shareType == 11 || shareParams1.shareType == 37) {
                            id = shareParams1.track==null?0:shareParams1.track.getDataId();
                            orderId = 2;
                        } else if (shareParams1.shareType == 12 || shareParams1.shareType == 36) {
                            id = shareParams1.getAlbum()==null?0:shareParams1.getAlbum().getId();
                        } else if (shareParams1.shareType == 24 || shareParams1.shareType == 27) {
                            id = shareParams1.categoryId;
                            orderId = 3;
                        }
                        ShareModel communityModel = new ShareModel();
                        communityModel.setType(orderId);
                        communityModel.setId(id);
                        communityModel.setData(json);
                        ShareServiceAdapter mShareCommunityService = RouterServiceManager.getInstance().getService(ShareServiceAdapter.class);
                        mShareCommunityService.share(currentShareType, activity, communityModel, resultCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CustomToast.showFailToast("分享异常，请稍后再试");
                    }
                    break;
                case "tingZone":
                    // Builds the model from the field shareParams, not the shareParams1 argument,
                    // so a caller passing a different params object gets this manager's values
                    // here.
                    ShareTrackModel shareTrackModel = new ShareTrackModel();
                    shareTrackModel.album = shareParams.getAlbum();
                    shareTrackModel.track = shareParams.track;
                    shareTrackModel.shareScene = shareParams.shareType;
                    shareTrackModel.shareData = shareParams.shareData;
                    shareTrackModel.startTime = shareParams.categoryId;
                    shareTrackModel.endTime = shareParams.playPosition;
                    shareTrackModel.duration = shareParams.trackId;
                    ShareServiceAdapter shareService2 = RouterServiceManager.getInstance().getService(ShareServiceAdapter.class);
                    shareService2.share(currentShareType, activity, shareTrackModel, resultCallback);
                    trackGroupShare();
                    break;
                default:
                    // Unknown platforms fail with a toast and a failure notification.
                    showShareFailure("暂时不支持此分享类型！");
                    break;
            }

        } else if(shareContentModel != null){
             showShareFailure(shareContentModel.msg);
        }
    }

    /**
     * Base listener: both success and failure release the share service callback for
     * currentShareType, so subclasses that override these methods must call super to keep that
     * release. As an inner class it reads currentShareType when the result arrives, not when it
     * was created.
     */
    public abstract class ShareResultListener implements IShareResultCallBack {
        private void releaseCallback() {
            ShareServiceAdapter shareService = RouterServiceManager.getInstance().getService(ShareServiceAdapter.class);
            shareService.releaseShareTypeCallback(currentShareType);
        }
        @Override
        public void onShareSuccess() {
            releaseCallback();
        }

        @Override
        public void onShareFail(ShareFailMsg shareFailMsg) {
            releaseCallback();
        }

    }

    /**
     * 上报分享埋点和分享记录
     */
    void reportShareTracking(Context context, final ShareContentModel shareContentModel, ShareParams param) {
        // Reports a finished share: map collects the server report fields per shareFrom and
        // userTracking the share event, and nothing is sent for a null model. For shareFrom 11,
        // 12, 34, 36, 37, the link types, 42, 54, 55 and 56, param is read without a null check,
        // so it must be non-null. Example: shareFrom 12 via tSina with album 987 sets srcId 987,
        // srcType 6, subType 1010 and item album, then posts through requestShare.
        if (shareContentModel != null) {
            Map<String, String> map = new HashMap<String, String>();
            Map<String, String> hashMap = new HashMap<>();
            // These base fields go into every report; content is concatenated with an empty
            // string, so a null content is sent as the text null.
            map.put("tpName", shareContentModel.thirdPartyName);
            map.put("rowKey", shareContentModel.rowKey);
            map.put("content", shareContentModel.content + "");
            UserTracking userTracking = new UserTracking();
            userTracking.setEventGroup("share");
            String tpName = shareContentModel.thirdPartyName;
            switch (shareContentModel.shareFrom) {
                case 34:
                    if (UserInfoMannage.hasLogined()) {
                        hashMap.put("ownerId", "" + UserInfoMannage.getUid());
                        map.put("ownerId", "" + UserInfoMannage.getUid());
                    }
                    // fall through
                case 12:
                case 36:
                    hashMap.put("albumId", shareContentModel.albumId);
                    if(param.getAlbum() != null){
                        map.put("srcId", param.getAlbum().getId() + "");
                        userTracking.setItemId(param.getAlbum().getId());
                    }else{
                        map.put("srcId", param.groupId + "");
                        userTracking.setItemId(param.groupId);
                    }
                    map.put("srcType", "6");
                    map.put("subType", "1010");
                    userTracking.setItem("album");
                    break;
                // Tracks: the track id when a track is present, otherwise roomId, with srcType 7
                // and subType 1015.
                case 11:
                case 37:
                    if(param.track != null){
                        map.put("srcId", param.track.getDataId() + "");
                        userTracking.setItemId(param.track.getDataId() + "");
                    }else{
                        map.put("srcId", param.roomId+"");
                        userTracking.setItemId(param.roomId);
                    }
                    map.put("srcType", "7");
                    map.put("subType", "1015");
                    userTracking.setItem("track");
                    userTracking.setFunction("track");
                    break;
                case 13:
                    hashMap.put("shareUid", shareContentModel.shareUid);
                    map.put("srcId", shareContentModel.shareUid);
                    map.put("srcType", "1");
                    map.put("subType", "1017");
                    userTracking.setItem("user");
                    userTracking.setItemId(shareContentModel.shareUid);
                    break;
                case 18:
                    hashMap.put("specialId", shareContentModel.specialId);
                    map.put("specialId", shareContentModel.specialId);
                    userTracking.setItem("subject");
                    userTracking.setItemId(shareContentModel.specialId);
                    break;
                case 14:
                case 15:
                case 16:
                    hashMap.put("activityId", shareContentModel.activityId);
                    map.put("activityId", shareContentModel.activityId);
                    userTracking.setItem("activity");
                    userTracking.setItemId(shareContentModel.activityId);
                    break;
                case 20:
                    hashMap.put("device", "android");
                    hashMap.put("version", DeviceUtil.getVersion(activity.getApplicationContext()));
                    if (param != null) {
                        hashMap.put("rankingListId", param.position + "");
                        hashMap.put("subCategoryId", param.sourceId + "");
                        hashMap.put("target", param.extraJson);
                        map.put("rankingListId", param.position + "");
                        map.put("subCategoryId", param.sourceId + "");
                        map.put("target", param.extraJson);
                    }
                    map.put("device", "android");
                    map.put("version", DeviceUtil.getVersion(activity.getApplicationContext()));
                    break;
                case 19:
                case 21:
                case 22:
                case 23:
                case 24:
                    // Links: the server params when present, otherwise the fetched url, title,
                    // content and cover, which are not encoded here.
                    if (param.shareData != null && param.shareData.getParams() != null) {
                        map.put("srcId",param.shareData.getParams().getSrcId());
                        map.put("srcType",param.shareData.getParams().getSrcType());
                        map.put("subType",param.shareData.getParams().getSubType());
                    } else {
                        hashMap.put("linkUrl", shareContentModel.url);
                        hashMap.put("linkTitle", shareContentModel.title);
                        hashMap.put("linkContent", shareContentModel.content);
                        hashMap.put("linkCoverPath", shareContentModel.picUrl);

                        map.put("linkUrl", shareContentModel.url);
                        map.put("linkTitle", shareContentModel.title);
                        map.put("linkContent", shareContentModel.content);
                        map.put("linkCoverPath", shareContentModel.picUrl);
                    }
                    break;
                case 26:
                    hashMap.put("uid", shareContentModel.shareUid + "");
                    map.put("uid", shareContentModel.shareUid + "");
                    break;
                case 27:
                    map.put("srcType", "59");
                    map.put("subType", "1030");
                    if (param != null && param.categoryId > 0) {
                        hashMap.put("liveId", param.categoryId + "");
                        map.put("srcId", param.categoryId + "");
                    } else if (param != null && param.playPosition > 0) {
                        hashMap.put("liveId", param.playPosition + "");
                        map.put("srcId", param.playPosition + "");
                    }
                    break;
                case 29:
                    if (param != null) {
                        hashMap.put("couponActivityId", param.liveId + "");
                        hashMap.put("orderNum", param.remark);
                        map.put("couponActivityId", param.liveId + "");
                        map.put("orderNum", param.remark);
                    }
                    // Red envelope shares clear the event group and log the model's activity id as
                    // the item id.
                    userTracking.setEventGroup("");
                    userTracking.setItem("redPackets");
                    userTracking.setItemId(shareContentModel.activityId);
                    break;
                case 28:
                    if (param != null && TextUtils.equals("album", param.description)) {
                        hashMap.put("albumId", param.count + "");
                        map.put("albumId", "" + param.count);
                        if (param != null && param.playCount != 0) {
                            hashMap.put("couponId", "" + param.playCount);
                            map.put("couponId", "" + param.playCount);
                        }
                    } else {
                        if (param != null) {

                            hashMap.put("couponActivityId", param.count + "");
                            map.put("couponActivityId", "" + param.count);
                        }
                    }
                    break;

                case 30:
                case 31:
                    if (param != null) {
                        if (shareContentModel.shareFrom == 31) {
                            hashMap.put("trackId", param.roomId + "");
                            map.put("trackId", "" + param.roomId);
                        } else {
                            hashMap.put("albumId", param.groupId + "");
                            map.put("albumId", "" + param.groupId);
                        }
                        hashMap.put("type", param.cpsType + "");
                        map.put("type", "" + param.cpsType);
                        hashMap.put("subtype", param.cpsMode + "");
                        map.put("subtype", "" + param.cpsMode);
                    }
                    break;

                case 39:
                    if (param != null) {
                        hashMap.put("srcType", param.cpsType + "");
                        hashMap.put("subType", param.cpsMode + "");
                        hashMap.put("lessonId", param.albumId + "");
                        hashMap.put("lessonType", param.style + "");
                        map.put("srcType", param.cpsType + "");
                        map.put("subType", param.cpsMode + "");
                        map.put("lessonId", param.albumId + "");
                        map.put("lessonType", param.style + "");
                    }
                    break;

                case 35:
                    if (param != null) {
                        hashMap.put("srcType", param.cpsType + "");
                        hashMap.put("posterTemplate", param.contentType + "");
                        hashMap.put("subType", param.cpsMode + "");
                        map.put("srcType", param.cpsType + "");
                        map.put("posterTemplate", param.contentType + "");
                        map.put("subType", param.cpsMode + "");
                        // Case 35 picks one target in order: roomId, adding isVideo when cpsType
                        // is 7, else groupId, else trackUid.
                        if (param.roomId > 0) {
                            hashMap.put("trackId", param.roomId + "");
                            map.put("trackId", param.roomId + "");
                            if (param.cpsType == 7) {
                                hashMap.put("isVideo", "true");
                                map.put("isVideo", "true");
                            }
                        } else if (param.groupId > 0) {
                            hashMap.put("albumId", param.groupId + "");
                            map.put("albumId", param.groupId + "");
                        } else if (param.trackUid > 0) {
                            hashMap.put("shareUid", param.trackUid + "");
                            map.put("shareUid", param.trackUid + "");
                        }
                    }
                    break;

                case 38:
                case 49:
                    hashMap.put("trackId", shareContentModel.trackId);
                    map.put("trackId", shareContentModel.trackId);
                    hashMap.put("isVideo", "true");
                    map.put("isVideo", "true");
                    break;
                case 40:
                    if (param != null && param.track != null) {
                        hashMap.put("trackId", param.track.getDataId() + "");
                        hashMap.put("subType", String.valueOf(1));
                        map.put("trackId", param.track.getDataId() + "");
                        map.put("subType", String.valueOf(1));
                    }
                    break;
                case 41:
                case 46:
                case 57:
                    if (param != null && param.track != null) {
                        hashMap.put("trackId", param.track.getDataId() + "");
                        hashMap.put("subType", String.valueOf(4));
                        map.put("subType", String.valueOf(4));
                        map.put("srcId", param.track.getDataId() + "");
                        map.put("srcType", "7");
                    }
                    break;
                case 45:
                    if (param != null) {
                        hashMap.put("srcType", param.cpsType + "");
                        map.put("srcType", param.cpsType + "");
                        hashMap.put("subType", param.cpsMode + "");
                        map.put("subType", param.cpsMode + "");
                    }
                    break;
                case 51:
                    userTracking.setItem("localTing");
                    if (param != null) {
                        userTracking.setItemId(param.tag);
                        map.put("subType", "1027");
                        map.put("srcType", "12");
                        map.put("srcCode", param.tag);
                    }

                    // Only type 51 renames the platform for the share event, tSina to weibo and
                    // qzone to qqZone; other types log the raw name.
                    if (shareContentModel != null) {
                        if ("tSina".equals(tpName)) {
                            tpName = "weibo";
                        } else if ("qzone".equals(tpName)) {
                            tpName = "qqZone";
                        }
                    }
                    break;
                case 42:
                    map.put("subType", "1026");
                    map.put("srcType", "13");
                    map.put("srcId", param.startTime + "");
                    break;
                case 52:
                    map.put("srcType", "15");
                    map.put("subType", "1024");
                    if (param != null) {
                        map.put("albumId", param.srcAlbumId + "");
                    }
                    break;
                case 54:
                    map.put("srcType", "61");
                    map.put("subType", "1023");
                    map.put("srcId", param.extra+"");
                    break;
                case 55:
                    map.put("srcType", "16");
                    map.put("subType", "1025");
                    map.put("srcId", param.timestamp + "");
                    break;
                case 56:
                    map.put("srcType", "62");
                    map.put("subType", "1033");
                    map.put("srcId", param.timestamp+"");
                    break;
                default:
                    break;

            }

            // The share event is sent for every shareFrom; the check below then picks the report
            // path.
            userTracking.setShareType(tpName).statIting("event","share");
            int shareFrom = shareContentModel.shareFrom;
            // The listed shareFrom values go through requestShare, which sets shareStatus 1 and
            // signs the map; any other value goes through CommonRequestM.startShare with the
            // unsigned map.
            if (shareFrom == 23
                    || shareFrom == 27
                    || shareFrom == 30
                    || shareFrom == 34
                    || shareFrom == 46
                    || shareFrom == 36
                    || shareFrom == 37
                    || shareFrom == 41
                    || shareFrom == 42
                    || shareFrom == 11
                    || shareFrom == 12
                    || shareFrom == 13
                    || shareFrom == 50
                    || shareFrom == 51
                    || shareFrom == 52
                    || shareFrom == 54
                    || shareFrom == 55
                    || shareFrom == 56
                    || shareFrom == 57) {
                requestShare(map, shareContentModel, false);
            } else {
                CommonRequestM.startShare(map, new NoOpBooleanCallback(this));
            }
        }
    }

    /**
     * 上报分享结果
     *
     * @param map
     * @param shareContentModel
     * @param isShouldReturn true 时 shareStatus 为 0，并附带 rowKey 与 content
     */
    void requestShare(Map<String, String> map, ShareContentModel shareContentModel, boolean isShouldReturn) {
        // Returns without a request for an empty map or a null model; reportShareTracking always
        // puts tpName, so the map it passes is never empty.
        if (map.isEmpty() || shareContentModel == null) {
            return;
        }
        // true sends shareStatus 0 and adds rowKey and content; false sends 1, which is what
        // reportShareTracking passes.
        if (isShouldReturn) {
            map.put("shareStatus", "0");
            map.put("rowKey", shareContentModel.rowKey);
            map.put("content", shareContentModel.content + "");
        } else {
            map.put("shareStatus", "1");
        }
        // The signature is generated from the map as filled so far, so it is put last, after
        // shareStatus and the other keys.
        map.put("signature", CommonRequestM.genSignature(activity, map));
        CommonRequestM.startShareNew(map, new NoOpBooleanCallbackAlt(this));

    }

    /**
     * Copies the id fields and thirdPartyName from copyModel into shareContentModel and sets
     * shareFrom from the argument; url, title, content, picUrl and other fields keep their values.
     * Both models must be non-null.
     */
    void copyModelFields(ShareContentModel shareContentModel, ShareContentModel copyModel, int shareFrom) {
        shareContentModel.activityId = copyModel.activityId;
        shareContentModel.albumId = copyModel.albumId;
        shareContentModel.shareUid = copyModel.shareUid;
        shareContentModel.specialId = copyModel.specialId;
        shareContentModel.thirdPartyName = copyModel.thirdPartyName;
        shareContentModel.trackId = copyModel.trackId;
        shareContentModel.shareFrom = shareFrom;
    }

    /**
     * Builds QR code data from shareParams: albumId holds whichever id the type uses (album,
     * track, user, roomId or startTime) and sortType marks its kind. Example: shareType 11 with a
     * paid track gives albumId = track id and sortType 2, a free one gives 3. Types not listed
     * return a model with default fields.
     */
    private ShareCommonModel buildCommonModel() {
        ShareCommonModel model = new ShareCommonModel();
        if (shareParams.shareType == 36 || shareParams.shareType == 37) {
            if (shareParams.shareType == 36) {
                if (shareParams.getAlbum() != null) {
                    model.albumId = shareParams.getAlbum().getId();
                    model.sortType = shareParams.getAlbum().isPaid() ? 0 : 1;
                }
            } else {
                if (shareParams.track != null) {
                    model.albumId = shareParams.track.getDataId();
                    model.sortType = shareParams.track.isPaid() ? 2 : 3;
                }
            }
        } else if (shareParams.shareType == 13) {
            if (shareParams.user != null) {
                model.albumId = shareParams.user.getUid();
                model.sortType = 4;
            }
        } else if (shareParams.shareType == 12 || shareParams.shareType == 34) {
            if (shareParams.getAlbum() != null) {
                // isShareable is set for category 3 or for one fixed album id; the track branch
                // below checks the same pair through the track and its album.
                model.isShareable = (shareParams.getAlbum().getCategoryId() == 3)||(shareParams.getAlbum().getId()==11549955);
                model.albumId = shareParams.getAlbum().getId();
                model.sortType = shareParams.getAlbum().isPaid() ? 0 : 1;
            }
            // Type 34 takes the album branch and is also marked isLive.
            if (shareParams.shareType == 34)
                model.isLive = true;
        } else if (shareParams.shareType == 11) {
            if (shareParams.track != null) {
                if(shareParams.track.getCategoryId() == 3||(shareParams.track.getAlbum()!=null&&shareParams.track.getAlbum().getAlbumId()==11549955)) {
                    model.isShareable = true;
                }
                model.albumId = shareParams.track.getDataId();
                model.sortType = shareParams.track.isPaid() ? 2 : 3;
            }
        } else if (shareParams.shareType == 38) {
            if (shareParams.track != null) {
                model.albumId = shareParams.track.getDataId();
                model.sortType = shareParams.track.isPaid() ? 5 : 6;
            }
        }else if(shareParams.shareType == 42){
            model.albumId = shareParams.startTime;
            model.sortType = 7;
        }else if(shareParams.shareType == 43){
            model.albumId = shareParams.startTime;
            model.trackId = shareParams.endTime;
            model.sortType = 8;
        }else if(shareParams.shareType == 41){
            model.albumId = shareParams.roomId;
            model.category = shareParams.shareText;
            model.tags = shareParams.tags;
            model.isVideo = true;
            model.description2 = shareParams.thumbUrl;
            model.isPrivate = shareParams.isLive;
            model.source = shareParams.sceneName;
            model.sortType = 9;
        }else if(shareParams.shareType == 46||shareParams.shareType == 57){
            model.albumId = shareParams.roomId;
            model.category = shareParams.shareText;
            model.tags = shareParams.tags;
            model.description2 = shareParams.thumbUrl;
            model.authorName = shareParams.sharePath;
            model.authorAvatar = shareParams.shareTitle;
            model.isVideo = true;
            model.isPrivate = shareParams.isLive;
            model.isVip = shareParams.canShare;
            model.source = shareParams.sceneName;
            model.sortType = 9;
        }
        return model;
    }

    /**
     * 获取分享内容
     *
     * @param shareType 分享类型
     * @param listener  回调
     */
    public static void getShareContent(Activity activity, int shareType, long id, IGetShareContentCallback listener) {
        // Static fetch of group share content for one track (11) or album (12). A lost network
        // shows a toast. An id of zero or less, or any other shareType, returns without a request
        // and without calling the listener, so callers must not wait on it.
        if (!NetworkType.isConnected(activity)) {
            CustomToast.showFailToast(R.string.host_network_error);
            return;
        }
        String path = null;
        if (id <= 0) {
            return;
        }
        final ShareContentModel shareContentModel = new ShareContentModel();
        // tpName is fixed to xmGroup whatever platform the content is later used for.
        shareContentModel.thirdPartyName = "xmGroup";
        Map<String, String> map = new HashMap<String, String>();
        map.put("tpName", "xmGroup");
        switch (shareType) {
            case 11:
                path = UrlConstants.SHARE_TRACK;
                map.put("trackId", id + "");
                shareContentModel.trackId = id + "";
                break;
            case 12:
                path = UrlConstants.SHARE_ALBUM;
                map.put("albumId", id + "");
                shareContentModel.albumId = id + "";
                break;
            default:
                break;
        }
        if(!TextUtils.isEmpty(path)) {
            CommonRequestM.getShareContent(path, shareContentModel, map, new ShareContentCallbackWrapper(activity, listener));
        }
    }

    /**
     * Sets callback to null, so the Callback given to the constructor is no longer held by this
     * manager.
     */
    public void clearCallback() {
        callback = null;
    }

    /**
     * Four-platform view with weixinGroup, weixin, tSina and qq; clicks go to a
     * QuickShareViewListener built on this manager.
     */
    public View createQuickShareView(Context context) {
        ArrayList<AbstractShareType> shareTypes = new ArrayList<>();
        shareTypes.add(getShareType("weixinGroup"));
        shareTypes.add(getShareType("weixin"));
        shareTypes.add(getShareType("tSina"));
        shareTypes.add(getShareType("qq"));
        ShareView shareView = new ShareView(context);
        shareView.showShareItems(shareTypes, shareParams, new QuickShareViewListener(this));
        return shareView;
    }

    /**
     * 回调当前选择的目标平台
     */
    public static interface OnShareDstTypeSelectListener {
        public void onShareDstType(AbstractShareType shareDstType);
    }

    /**
     * Result of getShareContent: onSuccess gets the fetched model, onFail a code and message.
     * getShareContent calls neither when it returns early.
     */
    public static interface IGetShareContentCallback {
        public void onSuccess(ShareContentModel resource);

        public void onFail(int code, String msg);
    }

    /**
     * Implemented by callers of the Callback constructor; onShare takes the platform type.
     */
    public interface Callback {
        void onShare(AbstractShareType shareType);
    }

}
