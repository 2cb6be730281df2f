/*
 * Share action that adds a home-screen shortcut for an album or radio page. startShare downloads
 * the cover image named by the model's text at the launcher's large icon size and hands it to
 * ShareCoverCallback. That callback calls buildShareLink to form an iting deep link from the scene
 * and share time. Whether or not the cover exists, startShare then records a tracking event keyed
 * by the scene.
 */
package com.ximalaya.ting.android.host.manager.share.action;

import android.app.Activity;
import android.app.ActivityManager;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.shareservice.ShareModel;
import com.ximalaya.ting.android.shareservice.base.IShareDstType;
import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;

public class ShareToDesktop extends AbstractShareType {
    /**
     * Radio deep link prefix; buildShareLink appends the model's share time to it for scene 54.
     */
    private static final String radioLinkPrefix = "iting://open?msg_type=50&from=26&radio_id=";
    public static final String albumLinkPrefix = "iting://open?msg_type=29&from=26&album_id=";

    public ShareToDesktop(IShareDstType.IShareTypeEnum shareType) {
        super(shareType);
    }

    @Override
    protected void startShare(Activity activity) {
        if (this.shareModel != null) {
            ShareModel shareModel = this.shareModel;
            // Here the model's text field carries the cover image path. An empty path fails the
            // share immediately with code 1.
            String coverPath = shareModel.getText();
            if (!TextUtils.isEmpty(coverPath)) {
                ImageManager.Options options = new ImageManager.Options();
                ActivityManager am = (ActivityManager) activity.getSystemService("activity");
                // If the ActivityManager is unavailable, the target size fields are left unset
                // before the download.
                if (am != null) {
                    options.targetHeight = am.getLauncherLargeIconSize();
                    // Gives a square target: the width copies the launcher icon height.
                    options.targetWidth = options.targetHeight;
                }
                ImageManager.from(activity).downloadBitmap(coverPath, options, new ShareCoverCallback(this, shareModel, activity));
            } else {
                shareFail(new ShareFailMsg(1, "没有专辑封面图片"));
            }
            // The tracking event is sent even after the missing-cover failure. An unknown scene
            // sends empty page and module names with id 0.
            String pageId = "";
            String srcModule = "";
            int id = 0;
            int scene = shareModel.getScene();
            if (scene == 12) {
                pageId = "album";
                srcModule="albumPageClick";
                id = 6435;
            } else if (scene == 54) {
                pageId = "radio";
                srcModule="radioPageClick";
                id = 6436;
            }
            new UserTracking().setSrcPage(pageId).setSrcPageId(shareModel.getShareTime()).setSrcModule("selectSharePlatform").setItem("button").setItemId("addToDesktop").setId(id).statIting(srcModule);
        }
    }

    /**
     * Appends the share time to the prefix for the scene. For example, scene 12 with share time
     * 123 gives the album prefix followed by 123. Any other scene yields an empty string.
     */
    String buildShareLink(ShareModel shareModel) {
        String link = "";
        switch (shareModel.getScene()) {
            case 12:
                link = albumLinkPrefix + shareModel.getShareTime();
                break;
            case 54:
                link = radioLinkPrefix + shareModel.getShareTime();
                break;
        }
        return link;
    }
}
