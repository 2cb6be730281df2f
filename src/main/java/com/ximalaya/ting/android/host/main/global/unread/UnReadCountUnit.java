package com.ximalaya.ting.android.host.main.global.unread;

import java.util.ArrayList;

/**
 * 消息页顶部的一个未读入口卡片：标题、副标题、图标、背景、阴影色，有未读时的提示，
 * 点击跳转的 iting 链接及头像轮播。
 */
public class UnReadCountUnit {
    public String title;
    public String subTitle;
    public String iconUrl;
    public String bgUrl;
    public String shadowColorValue;
    public String tipsIfUnread;
    public String iconchUrl;
    public ArrayList<String> avatars;
}
