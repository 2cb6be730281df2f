/*
 * Holds the share panel's broadcast keys and the catalogue of in-house share destinations.
 * ShareGridDialog sends ACTION_SELECT_SHARE_DEST_TYPE as a local broadcast with the chosen
 * destination's enName under KEY_SHARE_DEST_TYPE, and sends ACTION_CANCEL_SHARE_DIALOG when its
 * cancel button is pressed. ShareDestType ties each destination to an icon, a display title, a
 * sort index and one of the SHARE_TYPE strings, and exposes them through the IShareTypeEnum
 * getters.
 */
package com.ximalaya.ting.android.host.manager.share;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.shareservice.base.IShareDstType;

public class ShareConstants {
    public static final String ACTION_SELECT_SHARE_DEST_TYPE = "com.ximalaya.android.ting.ACTION_SELECT_SHARE_DEST_TYPE";
    public static final String ACTION_CANCEL_SHARE_DIALOG = "com.ximalaya.android.ting.ACTION_CANCEL_SHARE_DIALOG";
    public static final String KEY_SHARE_DEST_TYPE = "key_share_dest_type";
    public static final String KEY_CHATROOM_SHARE_TING_ZONE_SUCCESS = "user_chatroom_share_ting_zong_sucess";
    /**
     * Drawable ids for the destination icons; each is fed into a ShareDestType entry's iconResId.
     */
    public static final int ICON_GROUP = R.drawable.host_share_group;
    public static final int ICON_TING = R.drawable.host_share_ting;
    public static final int ICON_QR = R.drawable.host_share_qr;
    public static final int ICON_COPY_LINK = R.drawable.host_share_copy_link;
    public static final int ICON_DING_TALK = R.drawable.host_share_ding_talk;
    public static final int ICON_COMMUNITY = R.drawable.host_share_community;
    /**
     * Reuses the poster drawable, so TYPE_QR and TYPE_WEIKE_QR show the same image.
     */
    public static final int ICON_WEIKE_QR = R.drawable.host_share_qr;
    public static final int ICON_MORE = R.drawable.host_share_more;
    public static final int ICON_ADD_TO_DESKTOP = R.drawable.host_share_add_to_desktop;
    public static final int ICON_DOWNLOAD = R.drawable.host_share_download;
    public static final int ICON_SAVE_LOCAL = R.drawable.host_share_save_local;


    /**
     * String keys naming destinations; each ShareDestType entry stores one of these as its enName.
     */
    public static final String SHARE_TYPE_MESSAGE = "message";
    public static final String SHARE_TYPE_TING_ZONE = "tingZone";
    public static final String SHARE_TYPE_URL = "url";
    public static final String SHARE_TYPE_XM_GROUP = "xmGroup";
    public static final String SHARE_TYPE_QRCODE = "qrcode";
    public static final String SHARE_TYPE_DING_TALK = "dingTalk";
    public static final String SHARE_TYPE_COMMUNITY = "community";
    public static final String SHARE_TYPE_WEIKE_QRCODE = "weike_qrcode";
    public static final String SHARE_TYPE_MORE = "more";
    public static final String SHARE_TYPE_SAVE_TO_LOCAL = "save_to_local";
    public static final String SHARE_TYPE_ADD_TO_DESKTOP = "add_to_desktop";
    public static final String KEY_CHATROOM_ANCHOR_UID = "user_chatroom_anchor_uid";
    public static final String SHARE_TYPE_DOWNLOAD = "download";


    /**
     * Entries are declared out of index order and the indexes have gaps, so values() and ordinal()
     * follow declaration order, not index.
     */
    public enum ShareDestType implements IShareDstType.IShareTypeEnum {
        TYPE_XM_GROUP(ICON_GROUP, "群组", 6, SHARE_TYPE_XM_GROUP),

        TYPE_TING_CIRCLE(ICON_TING, "我的动态", 7, SHARE_TYPE_TING_ZONE),

        TYPE_QR(ICON_QR, "生成海报", 11, SHARE_TYPE_QRCODE),

        TYPE_LINK(ICON_COPY_LINK, "复制链接", 9, SHARE_TYPE_URL),

        TYPE_DINGDING(ICON_DING_TALK, "钉钉", 5, SHARE_TYPE_DING_TALK),

        TYPE_COMMUNITY(ICON_COMMUNITY, "圈子", 10, SHARE_TYPE_COMMUNITY),

        TYPE_ADD_TO_DESKTOP(ICON_ADD_TO_DESKTOP, "添加到桌面", 12, SHARE_TYPE_ADD_TO_DESKTOP),

        TYPE_MORE(ICON_MORE, "更多", 13, SHARE_TYPE_MORE),


        /**
         * Its index of -1 sets it apart from every other entry, whose indexes lie between 5 and
         * 15.
         */
        TYPE_WEIKE_QR(ICON_WEIKE_QR, "邀请卡", -1, SHARE_TYPE_WEIKE_QRCODE),

        TYPE_DOWNLOAD(ICON_DOWNLOAD,"下载视频", 14,SHARE_TYPE_DOWNLOAD),

        TYPE_SAVE_LOCAL(ICON_SAVE_LOCAL,"保存到本地",15,SHARE_TYPE_SAVE_TO_LOCAL);





        /**
         * Assigned in the constructor; the getters below return them as stored.
         */
        public String enName;
        public int iconResId;
        public int index;
        public String title;

        ShareDestType(int iconResId, String title, int index, String enName) {
            this.iconResId = iconResId;
            this.title = title;
            this.index = index;
            this.enName = enName;
        }


        /**
         * Each getter returns its matching field, e.g. TYPE_LINK gives index 9 and enName "url".
         */
        @Override
        public String getEnName() {
            return enName;
        }

        @Override
        public int getIconResId() {
            return iconResId;
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }
}
