/*
 * Integer msgType ids for schema jump targets, numbered 10 to 30 in sequence. MessageDispatcher
 * compares msgType to drop a repeat of the same type within 500 ms. Each value must stay distinct,
 * or two targets would throttle each other.
 */
package com.ximalaya.ting.android.schema;

/**
 * @description : 路由请求的msgType id -> name
 */
public interface ISchemaHandlerConstants {
    int SCHEMA_TO_VOICE_MAIN_HOME = 10;//跳转语音主页Tab
    int SCHEMA_TO_CHAT_TAB_BY_LIKE = 11;
    int SCHEMA_TO_TALK_VIEW_FRAGMENT = 12;
    int SCHEMA_TO_DYNAMIC_CONTENT_FRAGMENT = 13;
    int SCHEMA_TO_DYNAMIC_COMMENT_DETAIL_FRAGMENT = 14;
    int SCHEMA_TO_LIKE_LIST_FRAGMENT = 15;
    int SCHEMA_TO_COMMENT_LIST_FRAGMENT = 16;//点赞评论跳转相关
    int SCHEMA_TO_FANS_LIST_FRAGMENT = 17;
    int SCHEMA_TO_NATIVE_RECORD_FRAGMENT = 18;//跳转本地录音页面
    int START_CONCH_UGC_ROOM = 19;
    int SCHEMA_TO_LIVE_HOME_LIST = 20;
    int SCHEMA_TO_CREATE_DYNAMIC = 21;
    int SCHEMA_TO_OPEN_WEB_UI = 22;
    int SCHEMA_TO_OPEN_LIVE_WEB_CONTAINER = 23;
    int SCHEMA_TO_LIKE_BOX = 24;
    int SCHEMA_TO_VISITOR_LIST = 25;
    int SCHEMA_TO_ROOM_BY_MATCH_TYPE= 26;
    int SCHEMA_TO_COIN_TASK_CENTER = 27;
    int SCHEMA_TO_DECORATE_CENTER = 28;
    int SCHEMA_TO_OTHER_PERSONAL_CENTER_PAGE = 29;//除了自己外的其他人的个人中心页
    int SCHEMA_TO_DEPOSIT_DIAMOND = 30;//跳转充值
}
