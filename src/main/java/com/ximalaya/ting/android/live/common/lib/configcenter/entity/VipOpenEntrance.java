/*
 * Config entry holding an open flag and a list of entrance codes. Each show method scans entrance
 * linearly for a single code constant.
 */
package com.ximalaya.ting.android.live.common.lib.configcenter.entity;

public class VipOpenEntrance {
    public boolean isopen;
    public int[] entrance;
    public static final int ENTRANCE_ALL = 0;
    public static final int ENTRANCE_GIFT_PANEL = 1;
    public static final int ENTRANCE_NOBLE_LIST = 2;
    public static final int ENTRANCE_RANK = 3;
    public static final int ENTRANCE_NOBEL_CENTER = 4;

    /**
     * The checks are independent: for entrance {0}, showAll is true but showGiftPanel is false,
     * because no method treats code 0 as matching the others. entrance must be non-null before any
     * check runs.
     */
    public boolean showAll() {
        for (int code : this.entrance) {
            if (code == ENTRANCE_ALL) {
                return true;
            }
        }
        return false;
    }

    public boolean showGiftPanel() {
        for (int code : this.entrance) {
            if (ENTRANCE_GIFT_PANEL == code) {
                return true;
            }
        }
        return false;
    }

    public boolean showNobleList() {
        for (int code : this.entrance) {
            if (ENTRANCE_NOBLE_LIST == code) {
                return true;
            }
        }
        return false;
    }

    public boolean showRank() {
        for (int code : this.entrance) {
            if (ENTRANCE_RANK == code) {
                return true;
            }
        }
        return false;
    }
}
