/*
 * Handles a tap in the cover source menu: the row position chooses between the fragment's album
 * picker and its camera, and the menu dialog is closed after every tap.
 */
package com.ximalaya.ting.android.live.hall.fragment;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.framework.util.CustomToast;

/**
 * Cover menu: position 0 picks from the album, 1 takes a photo (needs an SD card).
 */
class CoverMenuClickListener implements AdapterView.OnItemClickListener {

    final EntHallCreateRoomFragment fragment;

    CoverMenuClickListener(EntHallCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            fragment.pickCoverFromAlbum();
        } else if (position == 1) {
            // The camera is used only when external storage reports MEDIA_MOUNTED; any other state
            // shows a failure toast instead.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                fragment.takeCoverPhoto();
            } else {
                CustomToast.showFailToast("手机没有SD卡");
            }
        }
        // Rows other than 0 and 1 also reach this point, so any tap closes a dialog that is set.
        if (fragment.menuDialog != null) {
            fragment.menuDialog.dismiss();
        }
    }
}
