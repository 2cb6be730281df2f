/*
 * Turns a tap on an exit option into a selection: the option is stored in the fragment and the
 * dialog is dismissed.
 */
package com.ximalaya.ting.android.live.conch.fragment.exit;

import android.view.View;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;

class ExitItemClickListener implements HolderRecyclerAdapter.IOnRecyclerItemClickListener<ExitOption, ExitRoomAdapter.ExitRoomViewHolder> {
    final ConchExitRoomFragment outerFragment;

    ExitItemClickListener(ConchExitRoomFragment fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onItemClick(View view, ExitRoomAdapter.ExitRoomViewHolder holder, ExitOption item, int position) {
        hanldeExitOption(item);
    }

    private void hanldeExitOption(ExitOption exitOption){
        // A null option, or one whose text equals the null-option key, is ignored; the dialog
        // stays open and the earlier selection is kept.
        if(exitOption == null || exitOption.text.equals(ExitOption.NULL_OPTION_KEY)){
            return;
        }
        // The selection is stored before dismiss, so anything reacting to the dismissal can
        // already read it.
        outerFragment.mSelectedOption = exitOption;
        outerFragment.dismiss();
    }
}
