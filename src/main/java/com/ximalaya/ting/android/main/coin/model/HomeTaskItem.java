/*
 * Plain data for one home task row: ids, titles, a link, a finished flag and a button label for
 * each state.
 */
package com.ximalaya.ting.android.main.coin.model;

public class HomeTaskItem {

    public int taskId;
    public int taskType;
    public String mainTitle;
    public String subTitle;
    public String linkUrl;
    public boolean finished;
    public String unFinishedButtonValue;
    public String finishedButtonValue;
}
