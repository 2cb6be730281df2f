/*
 * Twelve ids exposed as ImConstants.VIP_UIDS: the ANCHOR_ASSISTANT, PLATFORM, VIP_NOTICE and
 * FEEDBACK constants plus eight literal ids. PLATFORM_ID also appears in the A and B service sets.
 */
package com.ximalaya.ting.android.main.usercard.constant;

import static com.ximalaya.ting.android.main.usercard.constant.ImConstants.ANCHOR_ASSISTANT_ID;
import static com.ximalaya.ting.android.main.usercard.constant.ImConstants.FEEDBACK_ID;
import static com.ximalaya.ting.android.main.usercard.constant.ImConstants.PLATFORM_ID;
import static com.ximalaya.ting.android.main.usercard.constant.ImConstants.VIP_NOTICE_ID;

import java.util.HashSet;

final class VipUidSet extends HashSet<Long> {
    VipUidSet() {
        this.add(ANCHOR_ASSISTANT_ID);
        this.add(PLATFORM_ID);
        this.add(VIP_NOTICE_ID);
        this.add(FEEDBACK_ID);
        // The literal ids from here on have no named constant in ImConstants.
        this.add(1012757L);
        this.add(103515917L);
        this.add(99145295L);
        this.add(81439240L);
        this.add(96373069L);
        this.add(77778484L);
        this.add(124666436L);
        this.add(103009267L);
    }
}
