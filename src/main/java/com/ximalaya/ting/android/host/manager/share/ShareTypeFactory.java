/*
 * Maps a channel tag to a new share-type object for that channel, each built with its matching
 * ShareConstants.ShareDestType value. Every call makes a fresh instance, and a tag outside the
 * eleven handled cases gives null.
 */
package com.ximalaya.ting.android.host.manager.share;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.manager.share.customsharetype.ddshare.ShareToDingTalk;
import com.ximalaya.ting.android.host.manager.share.action.ShareAsQRCode;
import com.ximalaya.ting.android.host.manager.share.action.ShareBlankChannel;
import com.ximalaya.ting.android.host.manager.share.action.ShareCopyLink;
import com.ximalaya.ting.android.host.manager.share.action.ShareStubChannel;
import com.ximalaya.ting.android.host.manager.share.action.ShareToCommunity;
import com.ximalaya.ting.android.host.manager.share.action.ShareToDesktop;
import com.ximalaya.ting.android.host.manager.share.action.ShareToGroup;
import com.ximalaya.ting.android.host.manager.share.sharetype.ShareToMore;
import com.ximalaya.ting.android.host.manager.share.action.ShareToTingCircle;
import com.ximalaya.ting.android.host.manager.share.action.ShareWeikeQRCode;
import com.ximalaya.ting.android.shareservice.AbstractShareType;

public class ShareTypeFactory {
    @Nullable
    public static AbstractShareType createShareType(String tag) {
        AbstractShareType shareType=null;
        switch (tag) {
            case "tingZone":
                //听圈分享
                shareType=new ShareToTingCircle(ShareConstants.ShareDestType.TYPE_TING_CIRCLE);
                break;
            case "qrcode":
                //二维码分享
                shareType=new ShareAsQRCode(ShareConstants.ShareDestType.TYPE_QR);
                break;
            case "xmGroup":
                shareType=new ShareToGroup(ShareConstants.ShareDestType.TYPE_XM_GROUP);
                break;
            case "url":
                shareType=new ShareCopyLink(ShareConstants.ShareDestType.TYPE_LINK);
                break;
            case "dingTalk":
                //钉钉分享
                shareType=new ShareToDingTalk(ShareConstants.ShareDestType.TYPE_DINGDING);
                break;
            case "community":
                //社区分享
                shareType=new ShareToCommunity(ShareConstants.ShareDestType.TYPE_COMMUNITY);
                break;
            case "weike_qrcode":
                //微课二维码分享
                shareType=new ShareWeikeQRCode(ShareConstants.ShareDestType.TYPE_WEIKE_QR);
                break;
            case "more":
                //更多
                shareType=new ShareToMore(ShareConstants.ShareDestType.TYPE_MORE);
                break;
            // Download maps to ShareBlankChannel and save_to_local to ShareStubChannel; each still
            // carries its own dest type.
            case "download":
                //下载
                shareType=new ShareBlankChannel(ShareConstants.ShareDestType.TYPE_DOWNLOAD);
                break;
            case "save_to_local":
                //保存到本地
                shareType=new ShareStubChannel(ShareConstants.ShareDestType.TYPE_SAVE_LOCAL);
                break;
            case "add_to_desktop":
                //添加到桌面
                shareType=new ShareToDesktop(ShareConstants.ShareDestType.TYPE_ADD_TO_DESKTOP);
                break;
            // Unknown tags fall through to here; for example "weixin" is not handled by this
            // factory and returns null.
            default:
                shareType=null;
                break;
        }
        return shareType;
    }
}
