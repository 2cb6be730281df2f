/*
 * Stores per-day listening and talk state as nested maps: a date string maps to a
 * GuardTaskPresideInfo, which maps long ids to a ListenInfoBean and to a talked flag. Each map is
 * created lazily on first write, so reads on a fresh object return null or false instead of
 * throwing. Callers look up or store a day's entry here, then query or update the per-id records
 * inside it.
 */
package com.ximalaya.ting.android.live.biz.radio.model;

import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;

import java.util.HashMap;
import java.util.Map;

public class GuardTaskDateInfo {
    private Map<String, GuardTaskPresideInfo> mDayListenTimeMap;

    public Map<String, GuardTaskPresideInfo> getDayListenTimeMap() {
        return mDayListenTimeMap;
    }

    /**
     * Returns null both when no map has been set yet and when the date has no entry, so callers
     * cannot tell the two cases apart.
     */
    public GuardTaskPresideInfo getListenInfo(String date) {
        if (mDayListenTimeMap == null) {
            return null;
        }
        return mDayListenTimeMap.get(date);
    }

    public GuardTaskDateInfo setDayListenTimeMap(Map<String, GuardTaskPresideInfo> dayListenTime) {
        this.mDayListenTimeMap = dayListenTime;
        return this;
    }

    /**
     * Creates a HashMap on first use; a later call with the same date replaces the earlier entry.
     */
    public void setListenInfo(String date, GuardTaskPresideInfo listenInfo) {
        if (this.mDayListenTimeMap == null) {
            this.mDayListenTimeMap = new HashMap<>();
        }
        this.mDayListenTimeMap.put(date, listenInfo);
    }

    public static class GuardTaskPresideInfo {
        private Map<Long, ListenInfoBean> mPresideListenInfo;

        private Map<Long, Boolean> mTalkToPresideMap;

        /**
         * A null map is replaced by an empty one as a side effect before returning null, so after
         * this call getPresideListenInfo no longer returns null.
         */
        public ListenInfoBean getListenInfo(long uid) {
            if (mPresideListenInfo == null) {
                mPresideListenInfo = new HashMap<>();
                return null;
            }
            ListenInfoBean result = mPresideListenInfo.get(uid);
            return result;
        }

        public Map<Long, ListenInfoBean> getPresideListenInfo() {
            return mPresideListenInfo;
        }

        public GuardTaskPresideInfo setPresideListenInfo(Map<Long, ListenInfoBean> presideListenInfo) {
            this.mPresideListenInfo = presideListenInfo;
            return this;
        }

        public Map<Long, Boolean> getTalkToPresideMap() {
            return mTalkToPresideMap;
        }

        public GuardTaskPresideInfo setTalkToPresideMap(Map<Long, Boolean> talkToPresideMap) {
            this.mTalkToPresideMap = talkToPresideMap;
            return this;
        }

        public void setListenInfo(long uid, ListenInfoBean listenInfo) {
            if (mPresideListenInfo == null) {
                mPresideListenInfo = new HashMap<>();
            }
            mPresideListenInfo.put(uid, listenInfo);
        }

        /**
         * Records the flag for this id, overwriting any earlier value.
         */
        public void saveTalkData(long mPresideUid, boolean b) {
            if (mTalkToPresideMap == null) {
                mTalkToPresideMap = new HashMap<>();
            }
            mTalkToPresideMap.put(mPresideUid, b);
        }
        public void saveTalkData(long mPresideUid) {
            saveTalkData(mPresideUid, true);
        }

        /**
         * An id never passed to saveTalkData yields a null Boolean, which is handed to
         * NumberUtil.booleanOrFalse; like getListenInfo, this also installs an empty map when none
         * exists.
         */
        public boolean alreadyTalkToPreside(long presideUid) {
            if (mTalkToPresideMap == null) {
                mTalkToPresideMap = new HashMap<>();
            }
            Boolean result = mTalkToPresideMap.get(presideUid);
            return NumberUtil.booleanOrFalse(result);
        }
    }

    public static class ListenInfoBean {
        private long time;
        private boolean uploadListen5;
        private boolean uploadListen20;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public boolean isUploadListen5() {
            return uploadListen5;
        }

        public ListenInfoBean setUploadListen5(boolean uploadListen5) {
            this.uploadListen5 = uploadListen5;
            return this;
        }

        public boolean isUploadListen20() {
            return uploadListen20;
        }

        public ListenInfoBean setUploadListen20(boolean uploadListen20) {
            this.uploadListen20 = uploadListen20;
            return this;
        }

        /**
         * True only when both the 5 and 20 flags are set; for example true and false gives false.
         */
        public boolean isAllUploaded() {
            return uploadListen5 && uploadListen20;
        }

        @Override
        public String toString() {
            return "ListenInfoBean{" +
                    "time=" + time +
                    ", uploadListen5=" + uploadListen5 +
                    ", uploadListen20=" + uploadListen20 +
                    '}';
        }
    }
}
