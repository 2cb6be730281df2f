/*
 * Item listener for the cover menu dialog. It dismisses the dialog first, then starts the
 * fragment's album or camera flow depending on the tapped position.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * The cover menu: 0 picks from the album, 1 takes a photo.
 */
class CoverMenuItemListener implements AdapterView.OnItemClickListener {
    final KtvCreateRoomFragment fragment;

    CoverMenuItemListener(KtvCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.mCoverMenuDialog != null) {
            fragment.mCoverMenuDialog.dismiss();
        }
        // Any position other than 0 or 1 only closes the dialog.
        if (position == 0) {
            fragment.pickCoverFromAlbum();
        } else if (position == 1) {
            fragment.pickCoverFromCamera();
        }
    }
}
