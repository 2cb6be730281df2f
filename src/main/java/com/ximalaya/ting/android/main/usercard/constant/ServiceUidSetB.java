/*
 * Holds the same six service ids as ServiceUidSetA and is exposed as ImConstants.SERVICE_UIDS_B.
 * It is a separate instance, so a change to one set does not show in the other. As there, lookups
 * must pass Long values.
 */
package com.ximalaya.ting.android.main.usercard.constant;

import static com.ximalaya.ting.android.main.usercard.constant.ImConstants.ACTIVITY_ID;
import static com.ximalaya.ting.android.main.usercard.constant.ImConstants.OFFICIAL_RECOMMEND_ID;
import static com.ximalaya.ting.android.main.usercard.constant.ImConstants.OTHER_NOTICE_ID;
import static com.ximalaya.ting.android.main.usercard.constant.ImConstants.PLATFORM_ID;
import static com.ximalaya.ting.android.main.usercard.constant.ImConstants.SUBSCRIBE_ID;
import static com.ximalaya.ting.android.main.usercard.constant.ImConstants.SYSTEM_NOTICE_ID;

import java.util.HashSet;

final class ServiceUidSetB extends HashSet<Long> {
    ServiceUidSetB() {
        this.add(PLATFORM_ID);
        this.add(SYSTEM_NOTICE_ID);
        this.add(OFFICIAL_RECOMMEND_ID);
        this.add(ACTIVITY_ID);
        this.add(OTHER_NOTICE_ID);
        this.add(SUBSCRIBE_ID);
    }
}
