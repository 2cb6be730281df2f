/*
 * Maps the tapped row of the bottom dialog to a sex value: row 0 sends 1 and row 1 sends 2 to
 * updateSex, and any other row is ignored.
 */
package com.ximalaya.ting.android.main.space.edit;

import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomStyleDialog;

class SexSelectListener implements BottomStyleDialog.OnItemClickListener {

    final EditMineDataFragment fragment;

    SexSelectListener(EditMineDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            fragment.updateSex(1);
        } else if (position == 1) {
            fragment.updateSex(2);
        }
    }
}
