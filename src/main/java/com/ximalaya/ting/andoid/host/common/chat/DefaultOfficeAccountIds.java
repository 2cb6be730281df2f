/*
 * A HashSet<Long> filled in its constructor with the nine fixed ids from OfficeAccountIds; it
 * backs OfficeAccountIds.ACCOUNT_IDS.
 */
package com.ximalaya.ting.andoid.host.common.chat;

import java.util.HashSet;

final class DefaultOfficeAccountIds extends HashSet<Long> {
    /**
     * The long constants autobox to Long, so lookups must pass Long values; an Integer never
     * matches.
     */
    DefaultOfficeAccountIds() {
        add(OfficeAccountIds.ACCOUNT_ID_3);
        add(OfficeAccountIds.ACCOUNT_ID_1);
        add(OfficeAccountIds.ACCOUNT_ID_4);
        add(OfficeAccountIds.ACCOUNT_ID_7);
        add(OfficeAccountIds.ACCOUNT_ID_10011);
        add(OfficeAccountIds.ACCOUNT_ID_5);
        add(OfficeAccountIds.ACCOUNT_ID_2);
        add(OfficeAccountIds.ACCOUNT_ID_87312895);
        add(OfficeAccountIds.ACCOUNT_ID_81440859);
    }
}
