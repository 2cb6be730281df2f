/*
 * Describes a recommended live room by its room id and a type code that selects which kind of room
 * fragment is built for it.
 */
package com.ximalaya.ting.android.live.host.scrollroom.model;

public interface IRecommendLive {
    int LIVE_TYPE_LAMIA = 0;//默认为普通直播
    int LIVE_TYPE_HALL = 1;//1为厅直播
    int LIVE_TYPE_KTV = 2;

    long getRelativeRoomId();
    int getType();

    abstract class RecommendLiveBase implements IRecommendLive {
        private long roomId;
        private int type;

        public RecommendLiveBase(long roomId, int type) {
            this.roomId = roomId;
            this.type = type;
        }

        /**
         * Leaves type at its default of 0, which equals LIVE_TYPE_LAMIA.
         */
        public RecommendLiveBase(long roomId) {
            this.roomId = roomId;
        }

        @Override
        public long getRelativeRoomId() {
            return roomId;
        }

        @Override
        public int getType() {
            return type;
        }
    }
}
