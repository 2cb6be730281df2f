/*
 * Handles taps in the cover picture menu. Position 0 starts an album crop, and position 1 starts a
 * camera crop only when external storage is mounted. After any tap the fragment's menu is
 * dismissed and its reference cleared.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.framework.util.CustomToast;

import org.aspectj.lang.JoinPoint;

class CoverSourceItemClickListener implements AdapterView.OnItemClickListener {

   final EntHallCreateRoomFragment fragment;

    CoverSourceItemClickListener(EntHallCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        handleItemClick(this, parent, view, position, id, null);
    }

    static final void handleItemClick(CoverSourceItemClickListener listener, AdapterView<?> parent, View view,
            int position, long id, JoinPoint point) {

        // A position other than 0 or 1 starts nothing but still falls through to closing the menu.
        if (position == 0) {
            listener.fragment.startAlbumCrop();
        } else if (position == 1) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // check for an SD card
                listener.fragment.startCameraCrop();
            } else {
                // The camera is refused here, but the menu below is still dismissed, so the user
                // has to reopen it to pick the album instead.
                CustomToast.showFailToast("手机没有SD卡");
            }
        }

        listener.fragment.pictureMenu.dismiss();
        listener.fragment.pictureMenu = null;

    }


}
