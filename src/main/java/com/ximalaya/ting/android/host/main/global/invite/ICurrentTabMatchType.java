/*
 * Supplies the current match type as an int.
 */
package com.ximalaya.ting.android.host.main.global.invite;

public interface ICurrentTabMatchType {
    int getCurrentMatchType();
}
