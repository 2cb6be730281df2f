/*
 * Receives the result of a collect toggle started by CollectRunnable. It clears the fragment's
 * collecting flag on both success and error, so the flag does not stay set after a reply.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class CollectResultCallback implements IDataCallBack<Integer> {

    final CollectRunnable owner;

    CollectResultCallback(CollectRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(@Nullable Integer object) {
        owner.fragment.collecting = false;
    }

    @Override
    public void onError(int code, String message) {
        owner.fragment.collecting = false;
        // Only the toast is skipped once the fragment can no longer update its UI; the flag was
        // already cleared above.
        if (!owner.fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showToast(message);
    }
}
