/*
 * Data model for the UI resource list that ConchRoomResource keeps in memory. Its room entries
 * become the per-category background map, and its voice entries feed the voice slide pool.
 */
package com.ximalaya.ting.android.host.common.appresource;

import com.ximalaya.ting.android.host.data.model.NoProguard;

import java.util.ArrayList;

/**
 * UI资源
 *
 * 1.语音滑动资源
 * 2.各直播间背景
 *
 */
public class AppUIResourceList implements NoProguard {

    /**
     * refreshRoomBackgrounds keys each entry by appCategoryId, so a later entry with the same id
     * replaces an earlier one.
     */
    public ArrayList<RoomBackgroundResource> room;
    public ArrayList<VoiceSlideResource> voice;

    public static class VoiceSlideResource implements NoProguard {
        public long id;
        public String resourceUrl;
        public int localResId;

        @Override
        public String toString() {
            return "VoiceSlideResource{" +
                    "id=" + id +
                    ", resourceUrl='" + resourceUrl + '\'' +
                    ", localResId=" + localResId +
                    '}';
        }
    }

    public static class RoomBackgroundResource implements NoProguard {
        public long appCategoryId;
        public String appCategoryName;
        public String resourceUrl;

    }

}
