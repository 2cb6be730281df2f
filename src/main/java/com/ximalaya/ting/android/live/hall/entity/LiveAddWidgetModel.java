/*
 * Carries the widget being added to a live room: the room id, a biz id and the widget type, each
 * through a plain getter and setter.
 */
package com.ximalaya.ting.android.live.hall.entity;

public class LiveAddWidgetModel {
        private long         liveRoomId;    //直播房间id
        /**
         * No rules are applied; any string or null is stored as given.
         */
        private String       bizId;
        private String       bizType;    //widget类型

        public String getBizId() {
                return bizId;
        }

        public String getBizType() {
                return bizType;
        }

        public long getLiveRoomId() {
                return liveRoomId;
        }

        public void setBizId(String bizId) {
                this.bizId = bizId;
        }

        public void setBizType(String bizType) {
                this.bizType = bizType;
        }

        public void setLiveRoomId(long liveRoomId) {
                this.liveRoomId = liveRoomId;
        }
}
