package com.ximalaya.ting.android.host.model.community;

/**
 * 圈子主页用户信息
 */
public class UserInfoInCommunity {

    public boolean isBanned; // 是否禁言
    public boolean isAdmin;
    public long bannedEndTime;
    public long uid; //用户id
    public String nickname; //用户昵称
    public String avatar;   //用户头像
    public int verifyType;  // 用户类型 0：普通用户，1：认证主播, 2: 蓝V， 3：VIP, 4：西柚儿
    public int memberType; // 成员类型 0访客 1黑名单 2成员 3管理员 4群主 5嘉宾

    public static final int TYPE_ANCHOR_INFO_VISITOR = 0;
    public static final int TYPE_ANCHOR_INFO_BACK_LIST = 1;
    public static final int TYPE_ANCHOR_INFO_MEMBER = 2;
    public static final int TYPE_ANCHOR_INFO_ADMINISTER = 3;
    public static final int TYPE_ANCHOR_INFO_OWNER = 4;
    public static final int TYPE_ANCHOR_INFO_GUEST = 5;

    /**
     * True for administrators (3) and the owner (4), not for guests (5). The isAdmin field plays
     * no part in this result.
     */
    public boolean isAdmin() {
        return memberType == TYPE_ANCHOR_INFO_ADMINISTER || memberType == TYPE_ANCHOR_INFO_OWNER;
    }
}
