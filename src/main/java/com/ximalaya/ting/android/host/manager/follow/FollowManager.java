/*
 * Singleton hub for following and unfollowing users by uid. follow sends its request only after a
 * login check, unfollow sends its request directly, and showUnfollowDialog asks the user to
 * confirm first. Each request gets its own result callback, FollowRequestCallback or
 * UnfollowRequestCallback. That callback answers the caller's FollowCallback and then calls
 * notifyFollowChanged, which passes the change to every listener registered through addCallback.
 */
package com.ximalaya.ting.android.host.manager.follow;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.request.NewCommonRequest;

import java.util.HashSet;

public class FollowManager {

    /**
     * Holds listeners for any follow change and is created on the first addCallback. Because it is
     * a set, adding the same callback twice keeps one entry, and removeCallback before any add
     * does nothing.
     */
    private HashSet<FollowCallback> callbacks;
    private static volatile FollowManager instance;

    public interface FollowCallback{

        void onFollow(boolean isSuccess, long uid);

        void onFollowError(int code, String msg);
    }

    public interface FollowCallbackErrorWithUid extends FollowCallback{

        void onFollowError(long uid, int code, String msg);
    }

    public interface FollowCallbackWithStart extends FollowCallbackErrorWithUid {

        void onRequestStart();
    }

    public interface FollowCallbackWithCancel extends FollowCallback {
        void onCancel();

        void onRequestStart();

        void onFollowError(long uid, int code, String msg);
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static FollowManager getInstance() {
        if(instance == null) {
            synchronized (FollowManager.class) {
                if(instance == null) {
                    instance = new FollowManager();
                }
            }
        }
        return instance;
    }

    public void addCallback(FollowCallback callback) {
        if(callbacks == null) {
            callbacks = new HashSet<>();
        }
        callbacks.add(callback);
    }

    public void removeCallback(FollowCallback callback) {
        if(callbacks == null) {
            return;
        }
        callbacks.remove(callback);
    }

    /**
     * The request callbacks call this after a successful result, with isBind true for follow and
     * false for unfollow. Null entries in the set are skipped.
     */
    void notifyFollowChanged(boolean isBind, long uid) {
        if(callbacks == null) {
            return;
        }
        for (FollowCallback callback : callbacks) {
            if(callback != null) {
                callback.onFollow(isBind, uid);
            }
        }
    }

    public void follow(long uid, @NonNull FollowCallback callback) {
        // runs the request now if allowed, otherwise retries through the runnable later
        if(UserStateManager.requireLoginThen(new FollowRequestRunnable(this, uid, callback), 4)) {
            // Start is reported only to FollowCallbackWithStart callbacks, and only after the
            // login check has let the request through.
            if (callback instanceof FollowCallbackWithStart) {
                FollowCallbackWithStart callbackWithStart = (FollowCallbackWithStart) callback;
                callbackWithStart.onRequestStart();
            }
            NewCommonRequest.followConchUser(uid, new FollowRequestCallback(this, callback, uid));
        }
    }

    public void unfollow(long uid, @NonNull FollowCallback callback) {
        requestUnfollow(uid, callback);
    }

    /**
     * Sends the unfollow request with no login check and no dialog. The dialog's confirm button
     * also ends up here.
     */
    final void requestUnfollow(long uid, @NonNull FollowCallback callback) {
        NewCommonRequest.unFollowConchUser(uid, new UnfollowRequestCallback(this, callback, uid));
    }

    public void showUnfollowDialog(final long uid, @NonNull final FollowCallback callback) {
        final DialogBuilder dialog = new DialogBuilder(BaseApplication.getTopActivity());
        dialog.setCancelBtn("取消", new CancelFollowDialogCallback(this, dialog, callback));
        dialog.setOkBtn("确定", new UnfollowConfirmCallback(this, dialog, uid, callback));
        dialog.setTitle("确定取消关注吗？");
        dialog.showConfirm();
    }

}
