/*
 * Holds two string keys, one for a PK id and one for an anchor uid.
 */
package com.ximalaya.ting.android.live.common.lib.base.constants;

/**
 * 直播固定key
 */
public class LiveKeyConstants {

    public static final String PK_ID = "pkId";
    public static final String ANCHOR_UID = "anchorUid";
}
