/*
 * Fills the create-room form from the detail of the room being edited. isRequesting is cleared
 * before the canUpdateUi check in both outcomes, so the flag is reset even when the page can no
 * longer draw.
 */
package com.ximalaya.ting.android.live.hall.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.live.hall.entity.EntRoomDetail;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * The room being edited: its name, rule and cover fill the form. The page may query again either
 * way.
 */
class RoomInfoCallback implements IDataCallBack<EntRoomDetail> {
    final EntHallCreateRoomFragment fragment;

    RoomInfoCallback(EntHallCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable EntRoomDetail detail) {
        fragment.isRequesting = false;
        if (!fragment.canUpdateUi()) {
            return;
        }
        // A null detail is shown as the empty state rather than as an error, and the form is left
        // untouched.
        if (detail == null) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            return;
        }
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        // Only the id, title, rule and large cover URL are passed on; the rest of the detail is
        // not kept here.
        fragment.showRoomInfo(detail.roomId, detail.title, detail.ruleInfo, detail.largeCoverUrl);
    }

    @Override
    public void onError(int code, String message) {
        fragment.isRequesting = false;
        if (fragment.canUpdateUi()) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        }
    }
}
