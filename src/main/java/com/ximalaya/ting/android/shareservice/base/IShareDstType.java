/*
 * Declares the contract of a share channel and how channels are described. A channel runs a share
 * through doShareAction and reports the outcome to the IShareResultCallBack it is given;
 * shareSuccess and shareFail take the outcome on the channel's own side. The nested
 * CommonShareType lists five built-in channels, each with a fixed index and enName, and with an
 * icon and title that its setters can replace while the app runs.
 */
package com.ximalaya.ting.android.shareservice.base;

import android.app.Activity;

import com.ximalaya.ting.android.shareservice.R;
import com.ximalaya.ting.android.shareservice.ShareModel;

/**
 * A place to share to (a channel).
 */
public interface IShareDstType {
    void doShareAction(Activity activity, ShareModel model, IShareResultCallBack callBack);

    String getEnName();

    void releaseData();

    void shareFail(ShareFailMsg msg);

    void shareSuccess();

    /**
     * A channel's title, order, icon and name.
     */
    interface IShareTypeEnum {
        String getEnName();

        int getIconResId();

        int getIndex();

        String getTitle();
    }

    /**
     * The channels the share service itself supports; their title and icon can be set by config.
     */
    enum CommonShareType implements IShareTypeEnum {
        /**
         * Constructor arguments are icon, title, index and enName in that order; index runs from 0
         * to 4 in declaration order.
         */
        TYPE_WX_CIRCLE(R.drawable.share_sv_main_share_weixin_circle, "朋友圈", 0, "weixinGroup"),
        TYPE_WX(R.drawable.share_sv_main_share_weixin, "微信", 1, "weixin"),
        TYPE_SINA_WB(R.drawable.share_sv_main_share_weibo, "新浪微博", 2, "tSina"),
        TYPE_QQ(R.drawable.share_sv_main_share_qq_friend, "QQ", 3, "qq"),
        TYPE_QZONE(R.drawable.share_sv_main_share_qq_zone, "QQ空间", 4, "qzone");

        /**
         * Not final, and an enum constant exists once per process, so a value set through
         * setIconResId or setTitle is seen by every user of that constant.
         */
        private int iconResId;
        private String title;
        private final int index;
        private final String enName;

        CommonShareType(int iconResId, String title, int index, String enName) {
            this.iconResId = iconResId;
            this.title = title;
            this.index = index;
            this.enName = enName;
        }

        @Override
        public String getEnName() {
            return enName;
        }

        @Override
        public int getIconResId() {
            return iconResId;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
