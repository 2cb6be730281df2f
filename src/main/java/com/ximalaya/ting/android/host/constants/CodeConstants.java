/*
 * Declares two int codes, 53 and 54, as shared constants.
 */
package com.ximalaya.ting.android.host.constants;

public class CodeConstants {

    public static final int CODE_FIRST = 53;

    public static final int CODE_SECOND = 54;
}
