/*
 * Carries a guard group's state as public fields filled from outside, plus two derived answers:
 * whether the user has never held any membership, and which card name to show. Nested beans hold
 * task progress, friendship level and a ranking list, and toString renders every field for
 * logging.
 */
package com.ximalaya.ting.android.live.biz.radio.model;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import java.util.List;

/**
 * 守护团信息
 */
public class GuardianGroupInfo {

    public String anchorCoverPath;

    public String goldName;

    public String anchorName;

    public String clubName;

    public boolean onceJoinNormal;

    public boolean onceJoinGold;

    public int totalMember;

    public int totalGold;

    public int totalNormal;

    public boolean hasJoin;

    public boolean hasGold;

    public long remainMills;//剩余毫秒数

    public long remainNormalMills;//普通守护团

    public List<RankListBean> rankList;

    public int dailyFriendship;

    public FriendshipInfoBean friendshipInfo;

    public TaskCompleteInfoBean taskCompleteInfo;

    /**
     * Logs the whole object through toString before answering, then returns true only when all
     * four membership flags, current and past, normal and gold, are false; any single true flag
     * makes it false.
     */
    public boolean noJoinGuard() {
        LiveHelper.Logger2.log("noJoinGuard: "+toString());
        return !hasGold && !hasJoin
                && !onceJoinNormal && !onceJoinGold;
    }

    //任务栏状态
    public static class TaskCompleteInfoBean {
        public int listen5FriendShip;
        public int listen20FriendShip;
        public int firstTalkFriendShip;
        public int firstGiftFriendShip;

        public boolean listen5Completed;
        public boolean listen20Completed;
        public boolean firstTalkCompleted;
        public boolean firstGiftCompleted;

        /**
         * Each task has a reward amount, a completion flag and an after-gold flag, matched by
         * prefix: listen5, listen20, firstTalk, firstGift.
         */
        public boolean listen5AfterGold;
        public boolean listen20AfterGold;
        public boolean firstTalkAfterGold;
        public boolean firstGiftAfterGold;
    }

    public static class FriendshipInfoBean {
        public int gradeNo;
        public int nextGradeDiff;
        public int accquireAmount;
    }

    public static class RankListBean {
        public String avatarPath;
        public long uid;
    }

    /**
     * The nested beans do not override toString, so they print in the default Object form.
     */
    @Override
    public String toString() {
        return "GuardianGroupInfo{" +
                "anchorCoverPath='" + anchorCoverPath + '\'' +
                ", anchorName='" + anchorName + '\'' +
                ", clubName='" + clubName + '\'' +
                ", totalMember=" + totalMember +
                ", totalGold=" + totalGold +
                ", totalNormal=" + totalNormal +
                ", hasJoin=" + hasJoin +
                ", hasGold=" + hasGold +
                ", goldName='" + goldName + '\'' +
                ", remainMills=" + remainMills +
                ", remainNormalMills=" + remainNormalMills +
                ", onceJoinNormal=" + onceJoinNormal +
                ", onceJoinGold=" + onceJoinGold +
                ", dailyFriendship=" + dailyFriendship +
                ", friendshipInfo=" + friendshipInfo +
                ", taskCompleteInfo=" + taskCompleteInfo +
                ", rankList=" + rankList +
                '}';
    }

    /**
     * Uses goldName when hasGold is true and clubName otherwise, whether or not the chosen name is
     * null.
     */
    public String getFansCardName() {
        return hasGold?goldName:clubName;
    }
}
