/*
 * Contract for list entries that report a view type, which MultiItemAdapter uses as each row's
 * base view type, plus source-only constants naming the known chat message types.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IMultiItem {

    int getItemType();

    @Retention(RetentionPolicy.SOURCE)
    @interface ItemType {
        int TYPE_NORMAL = 0;
        // 直播间赠送礼物
        int TYPE_GIFT = 1;
        // 直播间公告提示
        int TYPE_NOTICE = 2;
        // 直播间自动发言
        int TYPE_AUTO_SPEAK = 3;
        // 直播间图片
        int TYPE_IMG = 4;
        // 直播间管理员提示
        int TYPE_MSG_ADMIN = 5;
        // 直播间系统公告
        int TYPE_MSG_ANNOUN = 6;
        // 直播间上麦提示
        int TYPE_MSG_MIC = 7;
        // 直播间警告
        int TYPE_MSG_WARNING = 8;
        // 直播间红包活动
        int TYPE_MSG_RED_PACK = 9;
        // 通知关注广场
        int TYPE_MSG_NOTIFY_FOLLOW_SQUARE = 10;

        int TYPE_MSG_PUSH_NOTIFY = 11;
        // 表情类显示
        int TYPE_MSG_GIF_EMOJI = 12;
        // 收藏
        int TYPE_COLLECTION = 13;
        // 守护团提示
        int TYPE_GUARD = 14;

        // 邀请上麦
        int TYPE_INVITE_MIC = 15;

        // 播客直播间问答
        int TYPE_PODCAST_QUESTION = 16;

        // 欢迎消息
        int TYPE_WELCOME_MESSAGE = 17;
        // 申请上麦提示
        int TYPE_JOIN_MIC_TIP = 18;
    }

}
