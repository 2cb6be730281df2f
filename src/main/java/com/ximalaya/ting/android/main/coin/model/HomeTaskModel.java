/*
 * Groups the home page data: sign-in state, task list, a balance and a lottery link.
 */
package com.ximalaya.ting.android.main.coin.model;

import java.util.ArrayList;

public class HomeTaskModel {
    public AppLoginState signIndata;
    public ArrayList<HomeTaskItem> taskList;
    public long balance;
    public String lotteryUrl;
}
