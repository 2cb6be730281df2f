/*
 * Scroll callbacks: onScroll takes an int, and onScrollStateChange takes an int and returns a
 * boolean.
 */
package com.ximalaya.ting.android.sea.interfaces;

public interface IRecyclerScrollListener {
    void onScroll(int i);

    boolean onScrollStateChange(int i);
}
