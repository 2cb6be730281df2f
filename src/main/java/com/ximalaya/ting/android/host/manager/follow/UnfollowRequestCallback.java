/*
 * Turns the result of an unfollow request into callbacks for one uid, in the same way as
 * FollowRequestCallback but with false in place of true. A result of 0 is passed in order to the
 * caller's callback, the registered listeners, and the main router. Errors use the uid overload
 * only when the callback implements FollowCallbackWithCancel; a FollowCallbackErrorWithUid that
 * lacks it gets the two-argument onFollowError.
 */
package com.ximalaya.ting.android.host.manager.follow;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class UnfollowRequestCallback implements IDataCallBack<Integer> {

    final FollowManager manager;

    final FollowManager.FollowCallback callback;

    final long uid;

    UnfollowRequestCallback(FollowManager manager, FollowManager.FollowCallback callback, long uid) {
        this.manager = manager;
        this.callback = callback;
        this.uid = uid;
    }

    @Override
    public void onError(int code, String message) {
        if(callback instanceof FollowManager.FollowCallbackWithCancel) {
            FollowManager.FollowCallbackWithCancel callbackWithCancel = (FollowManager.FollowCallbackWithCancel) callback;
            callbackWithCancel.onFollowError(uid, code, message);
        } else {
            callback.onFollowError(code, message);
        }
        // The failure toast appears for request errors only, not for a non-zero result.
        CustomToast.showFailToast(message);
    }

    @Override
    public void onSuccess(@Nullable Integer integer) {
        if (SafeArgs.unboxIntOrDefault(integer) == 0) {
            callback.onFollow(false, uid);
            manager.notifyFollowChanged(false, uid);
            try {
                Router.getMainActionRouter().getFunctionAction().updateFollowStatus(uid, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // For a non-zero result both branches pass code -1 but different messages: a fixed
            // text for FollowCallbackWithCancel and an empty string otherwise.
            if(callback instanceof FollowManager.FollowCallbackWithCancel) {
                FollowManager.FollowCallbackWithCancel callbackWithCancel = (FollowManager.FollowCallbackWithCancel) callback;
                callbackWithCancel.onFollowError(uid, -1, "关注错误");
            } else {
                callback.onFollowError(-1, "");
            }
        }
    }
}
