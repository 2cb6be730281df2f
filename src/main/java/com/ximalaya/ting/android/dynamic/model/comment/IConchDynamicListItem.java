/*
 * Marks items that can share one comment list and declares the non-comment rows that sit among the
 * comments: a comment count row, a circle summary, an empty-comments placeholder, and an answer
 * button with challenge and question counts.
 */
package com.ximalaya.ting.android.dynamic.model.comment;

import com.ximalaya.ting.android.main.common.model.dynamic.IConchBaseListItem;

public interface IConchDynamicListItem extends IConchBaseListItem {


    final class CommentCount implements IConchDynamicListItem {
        public int count;
        /**
         * Starts true, so a new count row is flagged for exposure until code sets it false.
         */
        public boolean expose = true;
    }

    final class CircleData implements IConchDynamicListItem {
        public int circleFeedCount;
        public int circleUserCount;
        public long circleId;
        public String circleName;
        public String circleAvatar;
    }

    final class NoComment implements IConchDynamicListItem {
    }

    final class AnswerButton implements IConchDynamicListItem {
        public int challengeCount;
        public int questionCount;
        public long feedId;
    }
}
