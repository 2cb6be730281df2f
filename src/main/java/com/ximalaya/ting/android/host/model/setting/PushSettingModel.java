/*
 * Holds a user's push notification preferences as private boolean flags, plus a uid and an int
 * ret, with plain getters and setters. The string constants give the field names of the flags.
 * getSetting lets a caller read a flag through a separate set of short keys instead. The int
 * constants are not used anywhere in this class.
 */
package com.ximalaya.ting.android.host.model.setting;

public class PushSettingModel {
    /**
     * Each value equals the name of the matching boolean field below. These are a different set of
     * strings from the keys that getSetting accepts.
     */
    public static final String ACCEPT_PUSH = "isAcceptPush";// 是否接收推送
    public static final String QUITE_TIME = "isKeepQuite";// 免打扰时间设置
    public static final String NEW_COMMENT = "isPushComment";// 新评论和回复
    public static final String QURA_NOTICE = "isPushQura";// AQ答疑
    public static final String EDITOR_RECOMMEND = "isPushEditorRec";// 编辑推荐
    public static final String ORDER_UPDATE = "isPushOrderUpdate";// 订阅专辑更新
    public static final String LIVE_NOTICE = "isPushLiveNotice";// 直播提醒
    public static final String EXCLUSIVE_RECOMMEND="isPushExclusiveRecommend";//独家精品（取消精品推荐）

    /**
     * These codes run from 0 to 11 and are unrelated to the boolean fields. Adding a new code
     * means choosing the next unused number.
     */
    public static final int BLACKLIST = 0;// 黑名单
    public static final int PERSONAL_COMMENT = 1;// 私信状态
    public static final int PERSONAL_LETTER = 2;// 收到的评论和回复
    public static final int PERSONAL_AT = 3;// @我的评论
    public static final int PNS_LETTER_QUIET = 4;// 私信免打扰
    public static final int PNS_AT = 5;// @我的评论推送
    public static final int PNS_NEW_FANS = 6;// 新增粉丝和关注
    public static final int PNS_NEW_COMMENT = 7;// 我的评论被回复
    public static final int PNS_NEW_LETTER = 8;// 新私信
    public static final int PNS_RELAY = 9;// 转发
    public static final int PNS_ZONE = 10;// 用户动态推送
    public static final int PNS_ALL_QUIET = 11;// 全部免打扰

    /**
     * Both values are stored and returned unchanged. Nothing in this class checks or interprets
     * them.
     */
    private long uid;
    private int ret;

    private boolean isAcceptPush;// 是否接收推送
    private boolean isKeepQuite;// 免打扰时间设置
    private boolean isPushComment;// 新评论和回复
    private boolean isPushQura;// AQ答疑
    private boolean isPushEditorRec;// 编辑推荐
    private boolean isPushOrderUpdate;// 订阅专辑更新
    private boolean isPushLiveNotice;// 直播提醒
    private boolean isPushExclusiveRecommend;    //独家精品（取消精品推荐）

    public int getRet() {
        return ret;
    }

    /***
     * 
     *  "isPush",//免打扰
    "editorPush",//编辑推荐
    "exclusivePush",//独家精品
    "pushSubscribe",//更新提醒
    "pushQura",//答疑
    "pushLive",//直播提醒
    "pushComment"//评论
     */
    public boolean getSetting(String settingKey) {
        // Keys are tested in this order and the first match returns. Each comparison calls equals
        // on the literal, so a null key is safe and falls through to false. Note that "isPush"
        // maps to the quiet-time flag, not to isAcceptPush, and that isAcceptPush cannot be read
        // through this method at all.
        if ("isPush".equals(settingKey)) {
            return isKeepQuite();
        }

        if ("editorPush".equals(settingKey)) {
            return isPushEditorRec();
        }

        if ("exclusivePush".equals(settingKey)) {
            return isPushExclusiveRecommend();
        }

        if ("pushSubscribe".equals(settingKey)) {
            return isPushOrderUpdate();
        }

        if ("pushQura".equals(settingKey)) {
            return isPushQura();
        }

        // For example, getSetting("pushLive") returns the live-notice flag. A key such as
        // "pushLive " with a trailing space matches nothing.
        if ("pushLive".equals(settingKey)) {
            return isPushLiveNotice();
        }

        if ("pushComment".equals(settingKey)) {
            return isPushComment();
        }
        // Unknown keys read as false, the same result as a known key whose flag is off, so callers
        // cannot tell the two cases apart.
        return false;
    }
    public long getUid() {
        return uid;
    }

    public boolean isAcceptPush() {
        return isAcceptPush;
    }

    public boolean isKeepQuite() {
        return isKeepQuite;
    }

    public boolean isPushComment() {
        return isPushComment;
    }

    public boolean isPushEditorRec() {
        return isPushEditorRec;
    }

    /**
     * This is a single-line getter for the exclusive-recommend flag, which getSetting reaches
     * through "exclusivePush".
     */
    public boolean isPushExclusiveRecommend(){return isPushExclusiveRecommend;}

    public boolean isPushLiveNotice() {
        return isPushLiveNotice;
    }

    public boolean isPushOrderUpdate() {
        return isPushOrderUpdate;
    }

    public boolean isPushQura() {
        return isPushQura;
    }

    /**
     * Setters only change this in-memory object. Nothing here persists or sends the new value.
     */
    public void setAcceptPush(boolean acceptPush) {
        isAcceptPush = acceptPush;
    }

    public void setKeepQuite(boolean keepQuite) {
        isKeepQuite = keepQuite;
    }

    public void setPushComment(boolean pushComment) {
        isPushComment = pushComment;
    }

    public void setPushEditorRec(boolean pushEditorRec) {
        isPushEditorRec = pushEditorRec;
    }

    public void setPushExclusiveRecommend(boolean pushExclusiveRecommend){this.isPushExclusiveRecommend=pushExclusiveRecommend;}

    public void setPushLiveNotice(boolean pushLiveNotice) {
        isPushLiveNotice = pushLiveNotice;
    }

    public void setPushOrderUpdate(boolean pushOrderUpdate) {
        isPushOrderUpdate = pushOrderUpdate;
    }

    public void setPushQura(boolean pushQura) {
        isPushQura = pushQura;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
