/*
 * Integer constants naming the kinds of room entry stored in CommonChatUserJoinMessage.mType,
 * gathered under a source-only annotation.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention the annotation is not kept at runtime; only the constant values are used,
 * such as TYPE_NORMAL as the join message default.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface IUserJoinType {
    /**
     * 贵族进入直播间
     */
    int TYPE_NOBEL = 1;

    /**
     * 粉丝进入直播间
     */
    int TYPE_FANS_CLUB = 2;

    /**
     * 新守护进入直播间
     */
    int TYPE_WEALTH = 3;

    /**
     * 新用户刚在粉丝团刷礼物后进入直播间
     */
    int TYPE_NEW = 4;

    /**
     * 无特殊身份进入直播间
     */
    int TYPE_NORMAL = 5;


}
