// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), in the fork this app uses,
// which no registry serves: a small working pull-to-refresh written from the app's calls.
package com.handmark.pulltorefresh.library.internal;

/**
 * Told how far the header is pulled out: 1 is its full height.
 */
public interface IRefreshPullProportion {
    void onPullProportionChange(float proportion);
}
