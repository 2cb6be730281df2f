package com.ximalaya.ting.android.live.hall.view.rank.entity;

import java.util.List;

/**
 * 守护榜
 */
public class RankGuardianDetail {
    /**
     * 守护总人数
     */
    public int totalCount;
    /**
     * 主播排名
     */
    public AnchorRank anchorRank;
    /**
     * 当前排名
     */
    public CurrentRank rank;
    /**
     * 排行列表
     */
    public List<RankItem> rankList;

    /**
     * The anchor's own standing, kept apart from the entries in rankList.
     */
    public static class AnchorRank {
        /**
         * 排名
         */
        public int rank;
        /**
         * 用户昵称
         */
        public String nickname;
        /**
         * 头像地址
         */
        public String avatarPath;
        /**
         * 金额
         */
        public int amount;

    }

    /**
     * Holds uid, avatar and fan-club flags only; unlike RankItem it has no nickname or amount.
     */
    public static class CurrentRank {
        /**
         * 排名
         */
        public int rank;
        /**
         * 用户id
         */
        public long uid;
        /**
         * 头像地址
         */
        public String avatarPath;
        /**
         * 是否曾经加入为粉丝团
         */
        public boolean onceJoin;
        /**
         * 是否是粉丝团成员
         */
        public boolean memberOfFansClub;
    }


    /**
     * One entry of rankList. amount is an int, so it cannot hold values above Integer.MAX_VALUE.
     */
    public static class RankItem {
        /**
         * 排名
         */
        public int rank;
        /**
         * 用户id
         */
        public long uid;
        /**
         * 用户昵称
         */
        public String nickname;
        /**
         * 头像地址
         */
        public String avatarPath;
        /**
         * 金额
         */
        public int amount;
        /**
         * 亲密度等级
         */
        public int friendshipGrade;
        /**
         * 续费时间
         */
        public long continueMills;
        /**
         * 是否隐身
         */
        public boolean invisible;
        /**
         * 是否带有金标识
         */
        public boolean hasGold;
    }
}
