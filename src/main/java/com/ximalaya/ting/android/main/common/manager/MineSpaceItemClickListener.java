/*
 * Handles clicks in the chooser's bottom dialog menu. Row 0 calls cropFromCamera, row 1 requests
 * storage permission (on grant the permission listener calls cropFromGallery), and row 2 calls
 * openGifSelect. Any other position does nothing.
 */
package com.ximalaya.ting.android.main.common.manager;

import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomStyleDialog;
import com.ximalaya.ting.android.host.util.permission.PermissionUtil;

class MineSpaceItemClickListener implements BottomStyleDialog.OnItemClickListener {

    final MineSpaceImageChooser chooser;

    MineSpaceItemClickListener(MineSpaceImageChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                chooser.cropFromCamera();
                break;
            case 1:
                PermissionUtil.requestStoragePermissions(new MineSpacePermissionListener(this));
                break;
            case 2:
                chooser.openGifSelect();
                break;
            default:
                break;
        }
        // The dialog is dismissed for every position, unknown ones included, and the chooser's
        // reference is cleared so it no longer holds a dismissed dialog.
        BottomStyleDialog dialog = chooser.dialog;
        if (dialog != null) {
            dialog.dismiss();
            chooser.dialog = null;
        }
    }
}
