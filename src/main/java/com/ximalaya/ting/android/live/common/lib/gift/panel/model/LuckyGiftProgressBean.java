/*
 * Plain holder for lucky-gift progress values, set and read through getters and setters with no
 * logic in between.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.model;

public class LuckyGiftProgressBean {

    /**
     * progress and total start at -2 until set, nearOpenProgress at 0 and both strings at "", so
     * the string getters never return null unless a setter is given null.
     */
    private int progress = -2;
    private int total = -2;
    private int nearOpenProgress = 0;
    private String bigLotteryIconUrl = "";
    private String progressPercentStr = "";

    public String getBigLotteryIconUrl() {
        return bigLotteryIconUrl;
    }

    public int getNearOpenProgress() {
        return nearOpenProgress;
    }

    public int getProgress() {
        return progress;
    }

    public String getProgressPercentStr() {
        return progressPercentStr;
    }

    public int getTotal() {
        return total;
    }

    public void setBigLotteryIconUrl(String bigLotteryIconUrl) {
        this.bigLotteryIconUrl = bigLotteryIconUrl;
    }

    public void setNearOpenProgress(int nearOpenProgress) {
        this.nearOpenProgress = nearOpenProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setProgressPercentStr(String progressPercentStr) {
        this.progressPercentStr = progressPercentStr;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
