/*
 * Groups a user's rooms into owned and presenter lists with three flags, and defines serializable
 * room, song and list-entry models. Room equality rests on chatId, roomId and roomUid, and song
 * equality on singerId and songId. A list entry is equal to another when both its room and its
 * song are equal. Below KitKat the hashCode methods use Object's identity hash, because
 * java.util.Objects is only available from that API level.
 */
package com.ximalaya.ting.android.live.ktv.entity;

import android.os.Build;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 包名： com.ximalaya.ting.android.live.ktv.entity
 *
 * @description 我的房间信息
 */
public class MyRoomModel implements Serializable {
    public List<RoomModel> ownerRooms;
    public List<RoomModel> presenterRooms;
    public boolean hasKtv;
    public boolean hasMaxCount;
    public boolean hasQualified;

    public static class RoomModel implements Serializable {
        public int bizType;
        public long categoryId;
        public String categoryName;
        public long chatId;
        public long fmId;
        public int hotNum;
        public String largeCoverUrl;
        public String middleCoverUrl;
        public long roomId;
        public long roomUid;
        public String ruleInfo;
        public String smallCoverUrl;
        public int subBizType;
        public String title;
        public boolean uploaded;

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null || RoomModel.class != obj.getClass()) {
                return false;
            }

            RoomModel roomModel = (RoomModel) obj;
            // Titles, covers, hot numbers and the other fields are ignored, so two snapshots of
            // the same room with different hotNum values compare equal.
            return chatId == roomModel.chatId && roomId == roomModel.roomId && roomUid == roomModel.roomUid;
        }

        @Override
        public int hashCode() {
            // Objects.hash boxes the three longs into an array and combines their hashes in order;
            // the version check guards the call because java.util.Objects exists from API 19.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return Objects.hash(chatId, roomId, roomUid);
            } else {
                return super.hashCode();
            }
        }
    }

    public static class SongModel implements Serializable {
        public long singerId;
        public String singerName;
        public long songId;
        public String songName;

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null || SongModel.class != obj.getClass()) {
                return false;
            }

            SongModel songModel = (SongModel) obj;
            // Names are ignored: a song with songId 7 by singer 3 equals any other with those ids,
            // whatever its songName.
            return singerId == songModel.singerId && songId == songModel.songId;
        }

        @Override
        public int hashCode() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return Objects.hash(singerId, songId);
            } else {
                return super.hashCode();
            }
        }
    }

    public static class ListModel implements Serializable {
        public RoomModel roomResp;
        public SongModel songResp;

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null || ListModel.class != obj.getClass()) {
                return false;
            }

            ListModel listModel = (ListModel) obj;
            // Delegates to RoomModel and SongModel equals, which dereferences this entry's
            // roomResp and songResp, so both must be set before comparing.
            return roomResp.equals(listModel.roomResp) && songResp.equals(listModel.songResp);
        }

        @Override
        public int hashCode() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Only the room is hashed, so entries with the same room but different songs share
                // a hash code and are told apart by equals.
                return roomResp.hashCode();
            } else {
                return super.hashCode();
            }
        }
    }
}
