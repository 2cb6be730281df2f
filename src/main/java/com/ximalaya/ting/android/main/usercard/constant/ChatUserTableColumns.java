/*
 * Names of the tb_chat_user table and its columns: one column per card field that saveUserCard
 * merges, plus the user id and the _id row key.
 */
package com.ximalaya.ting.android.main.usercard.constant;

public class ChatUserTableColumns {
    public static final String TABLE_NAME = "tb_chat_user";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_NICKNAME = "nickname";
    public static final String COLUMN_AVATAR = "avatar";
    public static final String COLUMN_MAIN_VOICE = "main_voice";
    public static final String COLUMN_SOUND_URL = "sound_url";
    public static final String COLUMN_FORBID = "forbid";
    /**
     * 用户性别
     */
    public static final String COLUMN_GENDER = "gender";
    /**
     * 关注状态
     */
    public static final String COLUMN_FOLLOW = "follow";
    /**
     * 与当前用户的关注关系
     */
    public static final String COLUMN_FOLLOW_RELATION = "follow_relation";
}
