/*
 * Wraps a list of coin box cards with a ret code; data stays null until assigned.
 */
package com.ximalaya.ting.android.main.coin.model;

import com.ximalaya.ting.android.host.data.model.NoProguard;

import java.util.ArrayList;

public class CoinBoxTaskList implements NoProguard {

    public ArrayList<CoinBoxTask> data;

    public int ret;
}
