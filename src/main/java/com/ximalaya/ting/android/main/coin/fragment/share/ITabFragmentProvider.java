/*
 * Supplies the tab count, titles and the fragment for each tab position.
 */
package com.ximalaya.ting.android.main.coin.fragment.share;

import androidx.fragment.app.Fragment;

public interface ITabFragmentProvider {
    int getTabCount();

    String getTitle(int position);

    Fragment newFragment(int position);
}
