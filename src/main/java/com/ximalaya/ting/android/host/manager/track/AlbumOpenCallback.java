/*
 * Finishes opening an album page once its details are loaded. It dismisses the loading dialog,
 * then starts the match-album page if checkAndStartMatchAlbumFragment reports one, and otherwise
 * the normal album page with the stored page, category and mode arguments. A failed load skips the
 * match check and opens the normal page by album id.
 */
package com.ximalaya.ting.android.host.manager.track;

import android.app.Activity;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class AlbumOpenCallback implements IDataCallBack<AlbumM> {

    final MyProgressDialog progressDialog;
    final int sourceType;
    final Activity activity;
    final long albumId;
    final int pageIndex;
    final String categoryName;
    final String categoryTitle;
    final int modeValue;
    final AlbumEventManage.AlbumFragmentParams fragmentParams;

    AlbumOpenCallback(MyProgressDialog progressDialog, int sourceType, Activity activity, int pageIndex, String categoryName, String categoryTitle, int modeValue, AlbumEventManage.AlbumFragmentParams fragmentParams, long albumId) {
        this.progressDialog = progressDialog;
        this.sourceType = sourceType;
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.categoryName = categoryName;
        this.categoryTitle = categoryTitle;
        this.modeValue = modeValue;
        this.fragmentParams = fragmentParams;
        this.albumId = albumId;
    }

    @Override
    public void onSuccess(AlbumM albumM) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        int tagSoureType = sourceType;
        // Source type 25 is passed on as 8. For that source, a paid album the user is not
        // authorized for also shows a buy-before-listening toast. Example: sourceType 25 with a
        // paid, unauthorized album gives one toast and tagSoureType 8.
        if (tagSoureType == 25) {
            tagSoureType = 8;
            if (albumM.isPaid() && !albumM.isAuthorized()) {
                CustomToast.showToast("购买后才能收听更多哦");
            }
        }
        boolean isMatchAlbumFragmentPresent = AlbumEventManage.checkAndStartMatchAlbumFragment(albumM, true, activity, tagSoureType, pageIndex, categoryName, categoryTitle, modeValue, fragmentParams);
        if (!isMatchAlbumFragmentPresent) {
            AlbumEventManage.startNormalAlbumFragment(activity, albumId, tagSoureType, pageIndex, categoryName, categoryTitle, modeValue, fragmentParams);
        }
    }

    @Override
    public void onError(int i, String s) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Passes the raw sourceType, so 25 is not remapped to 8 on this path.
        AlbumEventManage.startNormalAlbumFragment(activity, albumId, sourceType, pageIndex, categoryName, categoryTitle, modeValue, fragmentParams);
    }
}
