/*
 * Receives the fast-match result and opens the matched room by its mode: 4 or 6 goes to
 * playConchEntByRoomId, 9 to playConchPGCEntByRoomId, and any other value to playEntHallByRoomId,
 * the same split the interceptor uses. A null result shows a match-failed toast, a missing top
 * activity ends silently, and onError takes no action.
 */
package com.ximalaya.ting.android.live.conch.schema;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RoomDetailCallback implements IDataCallBack<ConchRoomDetail> {

    final ConchSchemaInterceptor interceptor;

    RoomDetailCallback(ConchSchemaInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void onSuccess(@Nullable ConchRoomDetail conchRoomDetail) {
        if (conchRoomDetail == null) {
            CustomToast.showFailToast("匹配失败");
            return;
        }
        // Uses whichever activity is on top when the response arrives; the cast requires it to be
        // a FragmentActivity.
        FragmentActivity activity = (FragmentActivity) BaseApplication.getTopActivity();
        if (activity == null) {
            return;
        }
        int mode = conchRoomDetail.mode;
        if (mode == 4 || mode == 6) {
            PlayTools.playConchEntByRoomId(activity, conchRoomDetail.roomId);
        } else if (mode == 9) {
            PlayTools.playConchPGCEntByRoomId(activity, conchRoomDetail.roomId);
        } else {
            PlayTools.playEntHallByRoomId(activity, conchRoomDetail.roomId);
        }
    }

    @Override
    public void onError(int i, String s) {

    }
}
