/*
 * Processes the server reply to a subscribe or unsubscribe request whose result must also be drawn
 * into a specific view inside an adapter row. On success it closes the dialog and sets the album's
 * favorite flag to !cancel. It then repaints the row through AlbumEventManage.setCollectStatus
 * using position, subPosition and iconResId, and informs the optional CollectStatusHandler, the
 * tracker and all registered listeners. It also records a subscribe or unsubscribe event. Failures
 * close the dialog, tell the handler, and show a toast chosen by error code.
 */
package com.ximalaya.ting.android.host.manager.track;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

final class AlbumCollectResultCallback implements IDataCallBack<String> {
    final MyProgressDialog dialog;
    final View view;
    final BaseFragment fragment;
    final AlbumM album;
    final boolean cancel;
    final HolderAdapter adapter;
    /**
     * Row index in the adapter, passed unchanged to setCollectStatus together with subPosition.
     */
    final int position;
    final int subPosition;
    /**
     * Drawable resource for the subscribed look; the 791 error branch uses it only when it is
     * positive.
     */
    final int iconResId;
    /**
     * Optional; every use is null-checked.
     */
    final AlbumEventManage.CollectStatusHandler listener;

    AlbumCollectResultCallback(final BaseFragment fragment, final MyProgressDialog dialog,
                               final AlbumM album, final boolean cancel, final View v,
                               final HolderAdapter adapter, final int position, final int subPosition,
                               final int iconResId, AlbumEventManage.CollectStatusHandler listener) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.album = album;
        this.cancel = cancel;
        this.view = v;
        this.adapter = adapter;
        this.position = position;
        this.subPosition = subPosition;
        this.iconResId = iconResId;
        this.listener = listener;
    }

    private static JoinPoint.StaticPart pointStaticPart;
    private static void initStaticParts() {
        Factory factory = new Factory("AlbumEventManage.java", AlbumCollectResultCallback.class);
        pointStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 659);
    }

    static {
        initStaticParts();
    }

    @Override
    public void onSuccess(String response) {
        // Returns without dismissing the dialog when the fragment is detached.
        if (fragment.getActivity() == null) {
            return;
        }

        try {
            JSONObject obj = new JSONObject(response);
            // A missing "ret" reads as 0 and counts as success. A nonzero value dismisses the
            // dialog and tells listener of the failure.
            int ret = obj.optInt("ret");

            if (ret == 0) {
                dialog.dismiss();
                album.setFavorite(!cancel);
                // Passes !cancel as the new state, so cancel=false draws the subscribed look for
                // the row at position and subPosition.
                AlbumEventManage.setCollectStatus(view, !cancel, fragment, adapter, position, subPosition, iconResId);
                if (listener != null) {
                    listener.success(!cancel);
                }
                AlbumFavoriteTracker.getInstance().onAlbumFavoriteChanged(album);
                for (AlbumEventManage.CollectListener l : AlbumEventManage.sListeners) {
                    l.onCollectChanged(!cancel, album.getId());
                }
                // album.isFavorite() was just set to !cancel, so the event is "subscribe" when
                // cancel is false and "unsubscribe" when it is true.
                new UserTracking().setItem("album").setItemId(album.getId()).statIting("event", album.isFavorite() ? "subscribe" : "unsubscribe");

            } else {
                dialog.dismiss();
                if (listener != null) {
                    listener.fail("操作失败,请稍后重试!");
                }
            }
        } catch (JSONException e) {
            // The finally block forwards the join point to LogAspect after the stack trace prints;
            // neither the dialog nor the handler is touched here.
            JoinPoint makeJP = Factory.makeJP(pointStaticPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // The handler hears of failure before any code is checked, so even code 791, which marks
        // the album favorite below, reaches it as a failure.
        if (listener != null) {
            listener.fail("操作失败,请稍后重试!");
        }
        dialog.dismiss();
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        // For code 791 only the album flag and the icon change; unlike the success path, there is
        // no tracker update, listener broadcast, adapter refresh or event record.
        if (code == 791) {
            album.setFavorite(true);
            //已订阅，设置为收藏状态
            if (view != null && iconResId > 0) {
                ((ImageView) view).setImageResource(iconResId);
            }
            CustomToast.showFailToast("" + message);
        } else if (code == 792) {
            CustomToast.showFailToast("" + message);
        } else {
            // With an empty or null message, the fallback wording depends on cancel: one text for
            // a failed unsubscribe and another for a failed subscribe.
            CustomToast.showFailToast(TextUtils.isEmpty(message) ? (cancel ? "取消订阅失败,请稍后重试!" : "订阅失败,请稍后重试!") : message);
        }
    }
}
