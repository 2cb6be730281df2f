/*
 * Plain holder of two public, mutable strings, first and second, with no behavior.
 */
package com.ximalaya.ting.android.host.shoot;

public class ShootTextPair {
    public String first;
    public String second;
}
