package com.ximalaya.ting.android.host.manager.account;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Following and unfollowing anchors from a page. A request shows a progress dialog, goes through FollowManager,
 * reports to the caller's callback (true: now followed, false: not followed) and tells every registered
 * IFollowAnchorListener which anchor changed.
 */
public class AnchorFollowManage {

    /** Where the next tracked follow came from; the follow callbacks read it and clear it. */
    public static String lastFollowSource;

    private static volatile AnchorFollowManage instance;

    private final Set<IFollowAnchorListener> listeners = new CopyOnWriteArraySet<>();

    /** Told whenever an anchor is followed or unfollowed through this class. */
    public interface IFollowAnchorListener {
        void onFollow(long uid, boolean follow);
    }

    public static AnchorFollowManage getInstance() {
        if (instance == null) {
            synchronized (AnchorFollowManage.class) {
                if (instance == null) {
                    instance = new AnchorFollowManage();
                }
            }
        }
        return instance;
    }

    public void addFollowAnchorListener(IFollowAnchorListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeFollowAnchorListener(IFollowAnchorListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void notifyFollow(long uid, boolean follow) {
        for (IFollowAnchorListener listener : listeners) {
            listener.onFollow(uid, follow);
        }
    }

    /**
     * Sends the request right away. isFollowed is the anchor's state now: true unfollows, false follows.
     */
    public static void doFollowRequest(Activity activity, boolean isFollowed, long uid,
                                       IDataCallBack<Boolean> callback, View view) {
        doFollowRequest(activity, isFollowed, uid, 0, callback, view);
    }

    /** As above; bizType names the page for statistics. */
    public static void doFollowRequest(Activity activity, boolean isFollowed, long uid, int bizType,
                                       IDataCallBack<Boolean> callback, View view) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MyProgressDialog dialog = new MyProgressDialog(activity);
        dialog.setMessage(isFollowed ? "正在取消关注..." : "正在关注...");
        dialog.delayShow();
        if (isFollowed) {
            FollowManager.getInstance().unfollow(uid, new FollowUnfollowCallback(dialog, callback, uid));
        } else if (lastFollowSource != null) {
            FollowManager.getInstance().follow(uid, new FollowTrackCallback(dialog, uid, callback, false));
        } else {
            FollowManager.getInstance().follow(uid, new FollowDialogCallback(dialog, callback, uid));
        }
    }

    /** The request for the item at position of a list; the callback updates that item. */
    public static void doFollowRequestAtPosition(Activity activity, boolean isFollowed, long uid, int position,
                                                 IDataCallBack<Boolean> callback, View view) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isFollowed) {
            MyProgressDialog dialog = new MyProgressDialog(activity);
            dialog.setMessage("正在取消关注...");
            dialog.delayShow();
            FollowManager.getInstance().unfollow(uid, new FollowSuccessCallback(callback, uid, dialog, true));
        } else {
            doFollowRequest(activity, false, uid, callback, view);
        }
    }

    /** Follows (isFollowed false) or unfollows without asking first. */
    public static void follow(Activity activity, boolean isFollowed, long uid, int bizType,
                              IDataCallBack<Boolean> callback, View view) {
        doFollowRequest(activity, isFollowed, uid, bizType, callback, view);
    }

    /** Follows at once; unfollowing asks the user to confirm first. */
    public static void toggleFollow(Activity activity, boolean isFollowed, long uid, int bizType,
                                    IDataCallBack<Boolean> callback, View view) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!isFollowed) {
            doFollowRequest(activity, false, uid, bizType, callback, view);
            return;
        }
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setMessage("确定取消关注吗？");
        dialog.setOkBtn(new AnchorFollowActivityCallback(activity, uid, callback, view));
        dialog.showConfirm();
    }

    public static void toggleFollow(Activity activity, boolean isFollowed, long uid,
                                    IDataCallBack<Boolean> callback, View view) {
        toggleFollow(activity, isFollowed, uid, 0, callback, view);
    }

    public static void toggleFollow(Fragment fragment, boolean isFollowed, long uid, int bizType,
                                    IDataCallBack<Boolean> callback, View view) {
        if (fragment == null) {
            return;
        }
        toggleFollow(fragment.getActivity(), isFollowed, uid, bizType, callback, view);
    }
}
