/*
 * Holds two fixed int codes, 0x88 and 0x89, for other code to share.
 */
package com.ximalaya.ting.android.live.conch.schema;

public class ConchIntentCodes {

    public static final int FIRST_CODE = 0x88;

    public static final int SECOND_CODE = 0x89;
}
