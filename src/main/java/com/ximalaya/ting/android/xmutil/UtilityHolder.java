package com.ximalaya.ting.android.xmutil;

/**
 * Private constructor blocks instantiation; the class declares no other members.
 */
public final class UtilityHolder {
    private UtilityHolder() {
    }
}
