/*
 * Four service ids exposed as ImConstants.SERVICE_UIDS_C: SYSTEM_NOTICE, OFFICIAL_RECOMMEND,
 * ACTIVITY and OTHER_NOTICE. Unlike the A and B sets, it leaves out PLATFORM_ID and SUBSCRIBE_ID.
 */
package com.ximalaya.ting.android.main.usercard.constant;

import static com.ximalaya.ting.android.main.usercard.constant.ImConstants.ACTIVITY_ID;
import static com.ximalaya.ting.android.main.usercard.constant.ImConstants.OFFICIAL_RECOMMEND_ID;
import static com.ximalaya.ting.android.main.usercard.constant.ImConstants.OTHER_NOTICE_ID;
import static com.ximalaya.ting.android.main.usercard.constant.ImConstants.SYSTEM_NOTICE_ID;

import java.util.HashSet;

final class ServiceUidSetC extends HashSet<Long> {
    ServiceUidSetC() {
        this.add(SYSTEM_NOTICE_ID);
        this.add(OFFICIAL_RECOMMEND_ID);
        this.add(ACTIVITY_ID);
        this.add(OTHER_NOTICE_ID);
    }
}
