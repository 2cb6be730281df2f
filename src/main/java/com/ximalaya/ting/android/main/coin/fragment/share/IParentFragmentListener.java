/*
 * Lets a share tab tell its parent that a share succeeded.
 */
package com.ximalaya.ting.android.main.coin.fragment.share;

public interface IParentFragmentListener {
    void onShareSuccess();
}
