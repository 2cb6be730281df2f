/*
 * Holds the current user's owned rooms and presenter rooms plus two eligibility flags. It exposes
 * both lists through the my-room interface. Each interface call builds fresh item copies of the
 * stored room models. RoomModel compares and hashes by chat id, room id and room uid.
 */
package com.ximalaya.ting.android.live.hall.entity;

import android.os.Build;

import com.ximalaya.ting.android.live.host.liverouter.hall.IMyRoomModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MyRoomModel implements Serializable, IMyRoomModel {
    public boolean hasQualified;
    public boolean hasMaxCount;
    public List<RoomModel> ownerRooms;
    public List<RoomModel> presenterRooms;

    /**
     * Null or empty input gives an immutable empty list. Otherwise each source room becomes a new
     * RoomModel with only roomId, title, largeCoverUrl and mode set. Because chatId and roomUid
     * stay 0 in the copy, a source with chatId 7 does not equal its copy.
     */
    private List<IMyRoomModel.IMyRoomItem> adapt(List<MyRoomModel.RoomModel> source){
        if(source == null || source.isEmpty()){
            return Collections.emptyList();
        }

        List<IMyRoomItem> target = new ArrayList<>();
        for (RoomModel roomModel : source) {
            IMyRoomItem room = new MyRoomModel.RoomModel();

            room.setRoomId(roomModel.roomId);
            room.setTitle(roomModel.title);
            room.setLargeCogerUrl(roomModel.largeCoverUrl);
            room.setMode(roomModel.mode);

            target.add(room);
        }

        return target;
    }

    /**
     * Builds a new list on every call, so edits to the result do not reach ownerRooms.
     */
    @Override
    public List<IMyRoomItem> ownerRooms() {
        return adapt(ownerRooms);
    }

    @Override
    public List<IMyRoomItem> presenterRooms() {
        return adapt(presenterRooms);
    }

    public static class RoomModel implements Serializable, IMyRoomModel.IMyRoomItem {
        public String ruleInfo;
        public String title;
        public boolean uploaded;
        public String smallCoverUrl;
        public String largeCoverUrl;
        public String middleCoverUrl;
        public int hotNum;
        public int mode;
        public long chatId;
        public long roomId;
        public long roomUid;
        public long categoryId;
        public String categoryName;

        /**
         * Mode values for radio and podcast rooms, compared with the mode field.
         */
        public final static int ROOM_MODE_RADIO = 2;
        public final static int ROOM_MODE_PODCAST = 5;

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
        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        @Override
        public void setMode(int mode) {
            this.mode = mode;
        }

        /**
         * Despite the spelling, this writes largeCoverUrl.
         */
        @Override
        public void setLargeCogerUrl(String cogerUrl) {
            this.largeCoverUrl = cogerUrl;
        }

        /**
         * From API 19 (KITKAT) on, it hashes the same three ids that equals compares. On older
         * versions it uses Object's hash.
         */
        @Override
        public int hashCode() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return Objects.hash(chatId,roomId,roomUid);
            } else {
                return super.hashCode();
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // An exact class check, so a subclass instance never equals a RoomModel.
            if (o == null || RoomModel.class != o.getClass()) return false;
            RoomModel roomModel = (RoomModel) o;
            return chatId == roomModel.chatId && roomId == roomModel.roomId && roomUid == roomModel.roomUid;
        }
    }

}
