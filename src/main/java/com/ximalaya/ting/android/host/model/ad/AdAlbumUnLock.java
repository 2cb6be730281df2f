/*
 * Models a response that carries a client IP, a numeric ret, a long responseId and a list of AdTip
 * entries. Each AdTip inherits the unlock fields and status checks of AdUnLockPayBaseModel and
 * adds copy, video and yellow-bar fields plus a list of RollingYellowBar items. Callers therefore
 * read unlock state from the base class and display text from the tip. The setters assign the list
 * references they receive, so a list changed through a getter's result changes this object.
 */
package com.ximalaya.ting.android.host.model.ad;

import java.util.List;

public class AdAlbumUnLock {

    private String clientIp;
    /**
     * Nothing here replaces a null with an empty list, so callers must check before iterating.
     */
    private List<AdTip> data;
    /**
     * A long here, while AdCollectData keeps its responseId as a String. Each AdTip also carries
     * its own long responseId inherited from the base class.
     */
    private long responseId;
    private int ret;

    public String getClientIp() {
        return clientIp;
    }

    public List<AdTip> getData() {
        return data;
    }


    public long getResponseId() {
        return responseId;
    }

    public int getRet() {
        return ret;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setData(List<AdTip> data) {
        this.data = data;
    }


    public void setResponseId(long responseId) {
        this.responseId = responseId;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }


    /**
     * Static nested, so it can be created without an enclosing AdAlbumUnLock instance; it is the
     * element type of data.
     */
    public static class AdTip extends AdUnLockPayBaseModel {

        private String activityDescription;
        private List<RollingYellowBar> rollingYellowBars;
        private String teachingCopy;
        private String teachingVideo;
        private String tipsCopy;
        /**
         * An int count here, whereas AdCollectDataForAdUnLock keeps its unlockTimes as a String.
         */
        private int unlockTimes;
        private String yellowBarButtonCopy;
        private String yellowBarCopy;
        private String yellowBarRecommendAlbums;


        public String getActivityDescription() {
            return activityDescription;
        }

        public List<RollingYellowBar> getRollingYellowBars() {
            return rollingYellowBars;
        }

        public String getTeachingCopy() {
            return teachingCopy;
        }

        public String getTeachingVideo() {
            return teachingVideo;
        }

        public String getTipsCopy() {
            return tipsCopy;
        }

        public int getUnlockTimes() {
            return unlockTimes;
        }

        public String getYellowBarButtonCopy() {
            return yellowBarButtonCopy;
        }

        public String getYellowBarCopy() {
            return yellowBarCopy;
        }

        public String getYellowBarRecommendAlbums() {
            return yellowBarRecommendAlbums;
        }

        public void setActivityDescription(String activityDescription) {
            this.activityDescription = activityDescription;
        }

        public void setRollingYellowBars(List<RollingYellowBar> rollingYellowBars) {
            this.rollingYellowBars = rollingYellowBars;
        }

        public void setTeachingCopy(String teachingCopy) {
            this.teachingCopy = teachingCopy;
        }

        public void setTeachingVideo(String teachingVideo) {
            this.teachingVideo = teachingVideo;
        }

        public void setTipsCopy(String tipsCopy) {
            this.tipsCopy = tipsCopy;
        }

        public void setUnlockTimes(int unlockTimes) {
            this.unlockTimes = unlockTimes;
        }

        public void setYellowBarButtonCopy(String yellowBarButtonCopy) {
            this.yellowBarButtonCopy = yellowBarButtonCopy;
        }

        public void setYellowBarCopy(String yellowBarCopy) {
            this.yellowBarCopy = yellowBarCopy;
        }

        public void setYellowBarRecommendAlbums(String yellowBarRecommendAlbums) {
            this.yellowBarRecommendAlbums = yellowBarRecommendAlbums;
        }
    }
}
