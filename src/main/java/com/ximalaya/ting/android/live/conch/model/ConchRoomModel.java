/*
 * Holds the room category list, each an id and name, plus the default category's id.
 */
package com.ximalaya.ting.android.live.conch.model;

import java.util.List;

public class ConchRoomModel {
    public static class RoomCategory {
        public static final int TYPE_RECOMMEND = 0;
        public int id;
        public String name;
    }

    public int defaultCategoryId;
    public List<RoomCategory> categories;
}
