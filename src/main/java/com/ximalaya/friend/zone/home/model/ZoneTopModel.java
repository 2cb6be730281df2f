/*
 * Gson target for the "data" object of the circle header request, with nested types for the member
 * and post counts, the tab list and the pinned feed entries. Field names must match the JSON keys,
 * since nothing renames them.
 */
package com.ximalaya.friend.zone.home.model;

import com.ximalaya.ting.android.main.common.model.dynamic.AuthorInfo;

import java.util.List;

public class ZoneTopModel {
    public boolean inCircle;

    public long id; //圈子id

    public String name; //圈子名

    public String avatar; //头像

    public AuthorInfo master; //创始人

    public boolean signed; //是否签到过

    public String welcomeWords; //欢迎语

    public int continuousDays; //连签数

    public String background;

    public StatCount statCount; //统计

    public List<TabInfo> tabInfos;

    public List<TopFeedInfo> topFeedInfos;

    public static class StatCount {
        public int circleUserCount;

        public int circleFeedCount;
    }

    public static class TabInfo {
        /**
         * Named values for tabType; other numbers from the server have no constant here.
         */
        public static final int TAB_TYPE_RECOMMEND = 1;//推荐
        public static final int TAB_TYPE_NEWEST = 2;//最新

        public int tabId;

        public String tabTitles;

        public int tabType;
    }

    public static class TopFeedInfo {
        public long feedId;

        public String display;
    }

}
