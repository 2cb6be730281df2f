/*
 * Handles the server's reply to a subscribe or unsubscribe request for one album, with the
 * direction set by the cancel flag. When "ret" is zero it dismisses the progress dialog, sets the
 * album's favorite flag to !cancel, and reports the new state to the caller's
 * ICollectStatusCallback. It then updates AlbumFavoriteTracker and notifies every registered
 * AlbumEventManage listener. Request errors dismiss the dialog, tell the callback and show a
 * toast. A reply that is not valid JSON is only logged and reaches no callback.
 */
package com.ximalaya.ting.android.host.manager.track;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.listener.ICollectStatusCallback;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

final class AlbumCollectCallback implements IDataCallBack<String> {
    final Fragment fragment;
    final MyProgressDialog dialog;
    final AlbumM album;
    /**
     * True when the request removes the subscription; the favorite state applied on success is
     * always its negation.
     */
    final boolean cancel;
    final ICollectStatusCallback callback;

    AlbumCollectCallback(Fragment fragment, MyProgressDialog dialog, AlbumM album, boolean cancel, ICollectStatusCallback callback) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.album = album;
        this.cancel = cancel;
        this.callback = callback;
    }

    private static JoinPoint.StaticPart pointStaticPart;
    private static void initStaticParts() {
        Factory factory = new Factory("AlbumEventManage.java", AlbumCollectCallback.class);
        pointStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 405);
    }

    static {
        initStaticParts();
    }

    @Override
    public void onSuccess(String response) {
        // Returns before touching the dialog or the album when the fragment is no longer attached
        // to an activity.
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(response);
            // A missing "ret" reads as 0 and counts as success. Any other value closes the dialog
            // and reports an error to the callback.
            int ret = obj.optInt("ret");

            if (ret == 0) {
                dialog.dismiss();
                // The flag is set before the callback runs, so album.isFavorite() passed next
                // already holds the new state; for example, cancel=true gives false.
                album.setFavorite(!cancel);
                callback.onCollectSuccess(album.isFavorite());

                AlbumFavoriteTracker.getInstance().onAlbumFavoriteChanged(album);
                for (AlbumEventManage.CollectListener listener : AlbumEventManage.sListeners) {
                    listener.onCollectChanged(!cancel, album.getId());
                }
            } else {
                dialog.dismiss();
                callback.onError();
            }
        } catch (JSONException e) {
            // After the stack trace prints, the finally block hands the join point to LogAspect so
            // the parse failure still reaches the remote log; no callback is invoked on this path.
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
        // The dialog is dismissed before the attachment check, so it closes even when the fragment
        // is gone or null.
        dialog.dismiss();
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        // Code 791 is handled like a successful subscribe: the album is marked favorite and the
        // callback gets true, while the server's message is still shown as a fail toast.
        if (code == 791) {
            album.setFavorite(true);
            callback.onCollectSuccess(true);
            // "" + message turns a null message into the text "null" instead of throwing.
            CustomToast.showFailToast("" + message);
        }else if (code == 792) {
            callback.onError();
            CustomToast.showFailToast("" + message);
        } else {
            callback.onError();
            // With no server message, the fallback text depends on cancel: one wording for a
            // failed unsubscribe and another for a failed subscribe.
            CustomToast.showFailToast(TextUtils.isEmpty(message) ? (cancel ? "取消订阅失败,请稍后重试!" : "订阅失败,请稍后重试!") : message);
        }
    }
}
