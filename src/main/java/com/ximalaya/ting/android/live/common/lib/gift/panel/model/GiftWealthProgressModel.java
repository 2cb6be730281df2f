package com.ximalaya.ting.android.live.common.lib.gift.panel.model;

/**
 * The user's wealth level progress shown on the gift panel: the current grade, the wealth needed
 * for the next one, and how much a gift's worth counts (acceleration).
 */
public class GiftWealthProgressModel {
    /** The current wealth grade; 0 or less when the user has none. */
    public int grade;
    /** The wealth between this grade and the next. */
    public long threshold;
    /** The wealth still missing for the next grade. */
    public long difference;
    /** At the top grade, the wealth beyond it. */
    public long overflow;
    /** The factor by which a gift's worth adds to wealth. */
    public double acceleration = 1;
    public int maxGrade;
    public String privilegeIndexUrl;

    public boolean isMaxLevel() {
        return maxGrade > 0 && grade >= maxGrade;
    }
}
