/*
 * Applies a server favorite-status lookup to one album's subscribe button. On success, it reads
 * the album's entry from the id-to-status map and records a subscribe or unsubscribe tracking
 * event. It then stores the status on an AlbumM, swaps the ImageView icon and notifies the query
 * listener. On error, it falls back to the unsubscribed state and shows a network-error toast.
 */
package com.ximalaya.ting.android.host.manager.track;

import android.widget.ImageView;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.Map;

final class AlbumFavoriteCallback implements IDataCallBack<Map<Long, Integer>> {

    final ImageView view;
    final BaseFragment fragment;
    final Album album;
    final int subscribedResId;
    final int unsubscribedResId;
    final AlbumEventManage.IQueryResultCallBack resultCallback;

    AlbumFavoriteCallback(ImageView view, BaseFragment fragment, Album album, int subscribedResId, AlbumEventManage.IQueryResultCallBack callBack, int unsubscribedResId) {
        this.view = view;
        this.fragment = fragment;
        this.album = album;
        this.subscribedResId = subscribedResId;
        this.resultCallback = callBack;
        this.unsubscribedResId = unsubscribedResId;
    }

    @Override
    public void onSuccess(Map<Long, Integer> map) {
        // Re-enabled before any early return, so the button comes back even when the map is empty
        // or the fragment can no longer update its UI.
        view.setEnabled(true);

        if (map == null || map.isEmpty() || !(fragment != null && fragment.canUpdateUi())) {
            return;
        }
        boolean isFav;
        long id = album.getId();
        // Only a value of exactly 1 counts as favorite; a missing id or any other number means not
        // favorite. Example: map {42=1} with album id 42 gives true, while {42=0} or {7=1} gives
        // false.
        if (map.get(id) != null && map.get(id) == 1) {
            isFav = true;
        } else {
            isFav = false;
        }
        new UserTracking().setItem("album").setItemId(album.getId())
                .statIting("event", isFav ? "subscribe" : "unsubscribe");

        if (album instanceof AlbumM) {
            ((AlbumM) album).setFavorite(isFav);
            ((AlbumM) album).setHasGetFavoriteStatus(true);
        }
        if (isFav) {
            // A non-positive resource id ends the method without changing the icon or calling the
            // listener; the unsubscribed branch below does the same.
            if (subscribedResId <= 0) return;

            view.setImageResource(subscribedResId);
            if (resultCallback != null) {
                resultCallback.onQueryResult(true);
            }
        } else {
            if (unsubscribedResId <= 0) return;
            view.setImageResource(unsubscribedResId);
            if (resultCallback != null) {
                resultCallback.onQueryResult(false);
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Unlike onSuccess, this check comes before setEnabled, so the view stays disabled if the
        // fragment cannot update its UI.
        if (fragment == null || !fragment.canUpdateUi()) {
            return;
        }

        view.setEnabled(true);
        if (unsubscribedResId > 0) {
            if (null != resultCallback) {
                resultCallback.onQueryResult(false);
            }
            view.setImageResource(unsubscribedResId);
        }
        CustomToast.showFailToast(R.string.host_net_error);
    }
}
