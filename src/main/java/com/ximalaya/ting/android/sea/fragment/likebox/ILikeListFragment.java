/*
 * Declares a refresh entry point and a per-LikePushMessage check for showing a refresh tip.
 */
package com.ximalaya.ting.android.sea.fragment.likebox;

import com.ximalaya.ting.android.sea.model.LikePushMessage;

public interface ILikeListFragment {
    void onRefresh();

    boolean needShowRefreshTip(LikePushMessage message);
}
