/*
 * Lets a parent give a share tab its share-success listener.
 */
package com.ximalaya.ting.android.main.coin.fragment.share;

public interface IShareChildFragment {
    void setParentFragmentListener(IParentFragmentListener listener);
}
