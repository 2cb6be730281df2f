/*
 * Holds a ranking list plus the current entry; each entry pairs a user with a ranking position and
 * a score.
 */
package com.ximalaya.ting.android.dynamic.model.answer;

import com.ximalaya.ting.android.dynamic.model.AuthorInfoModel;

import java.util.List;

public class RankingListModel {

    public List<RankInfo> ranks;
    public RankInfo currentRank;

    public static class RankInfo {

        public AuthorInfoModel userInfo;
        public int rankingPosition;
        public int score;
    }

    /**
     * Adds nothing to RankInfo, so an instance differs from a real entry only by its class, which
     * an instanceof check can detect.
     */
    public static class EmptyRankInfo extends RankInfo {

    }
}
