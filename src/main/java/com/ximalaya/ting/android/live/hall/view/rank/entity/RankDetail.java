package com.ximalaya.ting.android.live.hall.view.rank.entity;

import java.util.List;

/**
 * Holds the rank entries in list order plus a millisecond count, remainMills.
 */
public class RankDetail {
    public long remainMills;
    public List<RankInfo> list;
}
