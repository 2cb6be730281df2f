/*
 * Holds nine fixed official account ids as constants, plus a set of all of them built by
 * DefaultOfficeAccountIds.
 */
package com.ximalaya.ting.andoid.host.common.chat;

import java.util.HashSet;

/**
 * 官方账号 id.
 *
 */
public class OfficeAccountIds {

    public static final long ACCOUNT_ID_1 = 1;
    public static final long ACCOUNT_ID_7 = 7;
    public static final long ACCOUNT_ID_4 = 4;
    public static final long ACCOUNT_ID_10011 = 10011;
    public static final long ACCOUNT_ID_3 = 3;
    public static final long ACCOUNT_ID_5 = 5;
    public static final long ACCOUNT_ID_2 = 2;
    public static final long ACCOUNT_ID_87312895 = 87312895;
    public static final long ACCOUNT_ID_81440859 = 81440859;

    /**
     * Built once when the class loads; membership checks need Long values.
     */
    public static final HashSet<Long> ACCOUNT_IDS = new DefaultOfficeAccountIds();
}
