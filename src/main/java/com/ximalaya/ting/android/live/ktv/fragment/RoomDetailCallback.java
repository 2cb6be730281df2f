/*
 * Loads an existing room into the edit form: mIsLoadingRoom is cleared on either result, then, if
 * the page can still update, the title input and cover image are filled, the cover url is stored,
 * the unsaved-changes flag is reset and the create button is refreshed.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.ktv.mode.data.KtvRoomDetail;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Fills the edit page with the room's title and cover.
 */
class RoomDetailCallback implements IDataCallBack<KtvRoomDetail> {
    final KtvCreateRoomFragment fragment;

    RoomDetailCallback(KtvCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable KtvRoomDetail detail) {
        // Cleared before the canUpdateUi check so a detached page does not stay marked as loading.
        fragment.mIsLoadingRoom = false;
        if (!fragment.canUpdateUi()) {
            return;
        }
        // A null detail shows the no-content state and leaves the form empty.
        if (detail == null) {
            fragment.onPageLoadingCompleted(KtvCreateRoomFragment.LoadCompleteType.NOCONTENT);
            return;
        }
        fragment.onPageLoadingCompleted(KtvCreateRoomFragment.LoadCompleteType.OK);
        fragment.mCoverUrl = detail.coverPath;
        if (fragment.mRoomNameInput != null && detail.title != null) {
            fragment.mRoomNameInput.setText(detail.title);
            // Puts the cursor after the loaded title; a 6-character title leaves it at index 6.
            fragment.mRoomNameInput.setSelection(fragment.mRoomNameInput.getText().length());
        }
        if (fragment.mCoverImage != null) {
            ImageManager.from(fragment.getContext()).displayImage(fragment.mCoverImage, detail.coverPath, -1);
        }
        // Reset after setText, so a text watcher that marked the form changed while the title was
        // filled is overridden and a freshly loaded room counts as unchanged.
        fragment.mHasUnsavedChanges = false;
        fragment.updateCreateButton();
    }

    @Override
    public void onError(int code, String message) {
        fragment.mIsLoadingRoom = false;
        if (fragment.canUpdateUi()) {
            fragment.onPageLoadingCompleted(KtvCreateRoomFragment.LoadCompleteType.NETWOEKERROR);
        }
    }
}
