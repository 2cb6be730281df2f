/*
 * Describes a ranking view for one anchor: count and identity fields, the current user's rank
 * entry, the anchor's entry and a list of ranked members. The two count getters clamp negative
 * values to zero and store the result back, so those fields stay non-negative after a read.
 */
package com.ximalaya.ting.android.live.biz.radio.model;

import java.util.List;

public class GuardianGroupList {
    public String anchorCoverPath;
    public String anchorName;
    public int goldCount;
    public int totalNormal;
    public int totalCount;

    public RankBean rank;
    public AnchorRankBean anchorRank;

    public List<RankListBean> rankList;

    public boolean hasFansClub;
    public String rewardWords;

    /**
     * A goldCount of -3 is rewritten to 0 and 0 is returned; positive values pass through
     * unchanged.
     */
    public int getGoldCount() {
        if (this.goldCount < 0) {
            this.goldCount = 0;
        }
        return goldCount;
    }

    public int getTotalNormal() {
        if (this.totalNormal < 0) {
            this.totalNormal = 0;
        }
        return this.totalNormal;
    }


    public static class RankListBean {
        public String avatarPath;
        public String nickname;
        public int uid;
        public int rank;

        public boolean hasGold;
        public String clubName;
        public String goldName;

        public boolean invisible;
        public int friendshipGrade;

        /**
         * Two entries are equal when their uid matches, whatever their other fields; the
         * exact-class check means a subclass instance never equals a RankListBean.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || RankListBean.class != o.getClass()) return false;
            RankListBean that = (RankListBean) o;
            return uid == that.uid;
        }

        /**
         * Returns uid itself, consistent with equals, so entries with the same uid collapse into
         * one in a HashSet.
         */
        @Override
        public int hashCode() {
            return uid;
        }

        public String getFansCardName() {
            return hasGold?goldName:clubName;
        }
    }

    public static class RankBean {
        public String avatarPath;
        public String nickname;
        public int uid;
        public int rank;
        public boolean hasGold;
        public boolean memberOfFansClub;
        public long goldRemainMilis;
        public int friendshipGrade;
        public String clubName;
        public String banner;
    }

    public static class AnchorRankBean {
        public String avatarPath;
        public String nickname;
        public int uid;
    }
}
