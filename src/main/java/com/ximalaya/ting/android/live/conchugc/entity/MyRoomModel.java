/*
 * Lists of rooms the user owns and rooms the user presents, plus two eligibility flags.
 * ownerRooms() and presenterRooms() both go through adapt, which rebuilds the list on every call
 * rather than caching it. RoomModel is both the stored row and the item type handed out.
 */
package com.ximalaya.ting.android.live.conchugc.entity;

import android.os.Build;

import com.ximalaya.ting.android.live.host.liverouter.hall.IMyRoomModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MyRoomModel implements Serializable, IMyRoomModel {
    public boolean hasMaxCount;
    public boolean hasQualified;
    public List<RoomModel> ownerRooms;
    public List<RoomModel> presenterRooms;

    /**
     * Null or empty input gives Collections.emptyList(), which is immutable. Otherwise each source
     * room yields a new RoomModel with only roomId, title, largeCoverUrl and mode set. For
     * example, two source rooms give two items whose chatId and roomUid are 0 and whose other
     * strings are null.
     */
    private List<IMyRoomItem> adapt(List<MyRoomModel.RoomModel> roomModels) {
        if (roomModels == null || roomModels.isEmpty()) {
            return Collections.emptyList();
        }

        List<IMyRoomItem> items = new ArrayList<>();

        for (MyRoomModel.RoomModel roomModel : roomModels) {
            // A fresh object, so changes to returned items never reach the stored lists.
            IMyRoomItem item = new RoomModel();
            item.setRoomId(roomModel.roomId);
            item.setTitle(roomModel.title);
            item.setLargeCogerUrl(roomModel.largeCoverUrl);
            item.setMode(roomModel.mode);

            items.add(item);
        }

        return items;
    }

    @Override
    public List<IMyRoomItem> ownerRooms() {
        return adapt(ownerRooms);
    }

    @Override
    public List<IMyRoomItem> presenterRooms() {
        return adapt(presenterRooms);
    }

    public static class RoomModel implements Serializable, IMyRoomModel.IMyRoomItem {
        /**
         * Mode values are 1, 2 and 4.
         */
        public static final int ROOM_MODE_ENT = 1;
        public static final int ROOM_MODE_RADIO = 2;
        public static final int ROOM_MODE_CONCH = 4;

        public long activeNum;
        public String appCategoryName;
        public long categoryId;
        public String categoryName;
        public long chatId;
        public int hotNum;
        public String largeCoverUrl;
        public String middleCoverUrl;
        public int mode;
        public String nickName;
        public long roomId;
        public long roomUid;
        public String ruleInfo;
        public String smallCoverUrl;
        public String title;
        public String uidAvater;
        public boolean uploaded;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The class must match exactly, so a subclass instance is never equal to a RoomModel.
            if (o == null || RoomModel.class != o.getClass()) return false;

            RoomModel roomModel = (RoomModel) o;

            // Identity is chatId, roomId and roomUid together. Items built by adapt have chatId
            // and roomUid 0, so two of them are equal exactly when their roomIds match.
            return chatId == roomModel.chatId && roomId == roomModel.roomId && roomUid == roomModel.roomUid;
        }

        @Override
        public int hashCode() {
            // java.util.Objects exists from API 19 (KITKAT); below that the inherited identity
            // hash is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return Objects.hash(chatId, roomId, roomUid);
            } else {
                return super.hashCode();
            }
        }

        @Override
        public String getLargeCoverUrl() {
            return largeCoverUrl;
        }

        @Override
        public int getMode() {
            return mode;
        }

        @Override
        public long getRoomId() {
            return roomId;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public void setLargeCogerUrl(String largeCoverUrl) {
            this.largeCoverUrl = largeCoverUrl;
        }

        @Override
        public void setMode(int mode) {
            this.mode = mode;
        }

        @Override
        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        @Override
        public void setTitle(String title) {
            this.title = title;
        }
    }
}
