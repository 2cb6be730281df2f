/*
 * Defines three public int constants, each holding the value 33.
 */
package com.ximalaya.ting.android.main.common.constants;

public class DynamicConstants {

    public static final int VALUE_A = 33;
    public static final int VALUE_B = 33;
    public static final int VALUE_C = 33;

}
