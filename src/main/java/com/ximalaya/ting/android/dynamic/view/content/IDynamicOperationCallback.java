/*
 * Actions a header requests: opening comment input, or following and unfollowing an author by uid.
 */
package com.ximalaya.ting.android.dynamic.view.content;

public interface IDynamicOperationCallback {
    void showInput();

    void follow(final long authorUid);

    void unFollow(final long authorUid);
}
