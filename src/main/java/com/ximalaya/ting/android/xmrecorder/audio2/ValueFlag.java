/*
 * Immutable pair of an int value and a boolean flag.
 */
package com.ximalaya.ting.android.xmrecorder.audio2;

public class ValueFlag {

    private final int value;

    private final boolean flag;

    public ValueFlag(int value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }

    public int getValue() {
        return value;
    }

    public boolean isFlag() {
        return flag;
    }
}
