/*
 * Fixed menu title strings collected as constants so callers can share them.
 */
package com.ximalaya.ting.android.main.space.mine;

public interface AppMenuItemConstant {
    String MINE_WEALTH_GRADE = "财富等级";
    String MINE_INCOME_CENTER = "收益中心";
    String MINE_DRESS_CENTER = "装扮中心";
    String MINE_SETTING = "设置";
    String MINE_COIN = "金币任务";
}
