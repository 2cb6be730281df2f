/*
 * Describes the room list screen's data as plain public-field holders: a rotating banner, match
 * and game entrances, a quick-join entrance, and two pages of rooms. @Keep on each class stops
 * shrinking tools from stripping or renaming them, so reflective field mapping still finds them.
 * The only behaviour is the banner item's view-pager adapter methods.
 */
package com.ximalaya.ting.android.live.conch.model;

import androidx.annotation.Keep;

import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo;
import com.ximalaya.ting.android.host.data.request.BaseBean;
import com.ximalaya.ting.android.live.common.view.viewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ConchRoomListModel {
    public MultiFocusPicture multiFocusPicture;

    /**
     * matchRoomEntrances and both room pages start non-null, so readers can iterate them or read
     * hasMore before any data arrives; multiFocusPicture, gameJoinEntrance and fastJoinEntrance
     * start null.
     */
    public List<MatchRoomEntrances> matchRoomEntrances = new ArrayList<>();

    public List<HomeGameModel> gameJoinEntrance;

    public FastJoinEntrance fastJoinEntrance;

    public PageRoomModel userPlayRooms = new PageRoomModel();

    public PageRoomModel categoryRooms = new PageRoomModel();

    @Keep
    public static class MultiFocusPicture {
        public int rollTimeSecs;

        public List<FocusPicture> focusPictures;
    }

    @Keep
    public static class MatchRoomEntrances {
        public int matchType;
        public String iconUrl;
    }

    @Keep
    public static class FastJoinEntrance {
        public int count;
        public List<String> avatars;
    }

    /**
     * Banner item for AutoScrollViewPager: every picture reports view type 0, so the pager uses
     * one layout, and getData hands back linkUrl as the item's payload rather than the image URL.
     */
    @Keep
    public static class FocusPicture implements AutoScrollViewPager.IViewPagerItem {
        public String pictureUrl;
        public String linkUrl;
        public String focusName;

        @Override
        public int getViewType() {
            return 0;
        }

        @Override
        public Object getData() {
            return linkUrl;
        }
    }

    @Keep
    public static class PageRoomModel {
        public static final int ROOM_MODE_ENT = 1;
        public static final int ROOM_MODE_PGC = 2;
        public static final int ROOM_MODE_CONCH = 4;
        public boolean hasMore;
        /**
         * lines has no initializer, so it can be null even when the enclosing page object itself
         * is non-null.
         */
        public List<Room> lines;

        @Keep
        public static class Room extends BaseBean {
            public long roomId;
            public long chatId;
            public long roomUid;
            public int mode;
            public String coverUrl;
            public String title;
            public long hotScore;
            public String backgroundUrl;
            public String categoryName;
            public PersonalInfo ownerUserInfo;
            public List<String> onMicAvatars;
            public int userCount;
            public String onlineRoomLinkUrl;
            public int gender;


            public RecommendUserInfo recommendUserInfo;


        }


        /**
         * Adds a small avatar URL and a follow flag to the inherited PersonalInfo fields.
         */
        @Keep
        public static class RecommendUserInfo extends PersonalInfo {
            public String smallAvatar;
            public boolean followed;
        }


    }
}
