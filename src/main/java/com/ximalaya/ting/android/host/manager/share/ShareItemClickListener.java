/*
 * Passes share panel item clicks, with the view, chosen share type, position and top list,
 * straight to ShareDialog.onShareTypeSelected; it keeps no state beyond the dialog reference.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.view.View;

import com.ximalaya.ting.android.shareservice.AbstractShareType;

import java.util.List;

class ShareItemClickListener implements ShareDialogAdapter.IHandleClick {
    final ShareDialog dialog;
    ShareItemClickListener(ShareDialog dialog){
        this.dialog = dialog;
    }
    
    @Override
    public void onItemClick(View v, AbstractShareType shareItem, int position, List<AbstractShareType> tops) {
        this.dialog.onShareTypeSelected(v, shareItem, position, tops);
    }
}
