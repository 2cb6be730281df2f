/*
 * Chooses the guardian seat ids from BaseConstants.environmentId: a value of 1 selects one pair of
 * ids, and any other value selects the other pair.
 */
package com.ximalaya.ting.android.live.biz.radio;

import com.ximalaya.ting.android.opensdk.constants.BaseConstants;

public class RadioConstanst {
    // environmentId 为 1 时使用的座位 id
    private static final int GUARDIAN_ENV1_GOLD_SEAT_ID = 1381;
    private static final int GUARDIAN_ENV1_SEAT_ID = 1382;

    // 其他环境使用的座位 id
    private static final int GUARDIAN_OTHER_ENV_GOLD_SEAT_ID = 1295;
    private static final int GUARDIAN_OTHER_ENV_SEAT_ID = 1306;


    /**
     * Both values are fixed when the class is initialized, so a later change to environmentId does
     * not change them.
     */
    public static final int GUARDIAN_NORMAL_SEAT_ID
            = BaseConstants.environmentId == 1 ? GUARDIAN_ENV1_SEAT_ID : GUARDIAN_OTHER_ENV_SEAT_ID;
    public static final int GUARDIAN_GOLD_SEAT_ID
            = BaseConstants.environmentId == 1 ? GUARDIAN_ENV1_GOLD_SEAT_ID : GUARDIAN_OTHER_ENV_GOLD_SEAT_ID;

}
