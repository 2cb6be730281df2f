/*
 * Handles the bottom operation menu of a dynamic content. Item 0 reports the content through
 * DynamicOperationManager with the fragment, content id and author uid; other positions are
 * ignored.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomStyleDialog;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;

class ContentOperationClickListener implements BottomStyleDialog.OnItemClickListener {

    final DynamicContentFragment fragment;

    ContentOperationClickListener(DynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            // A true result from the network check stops the report before any request is sent.
            if (NetworkCheckUtil.checkNetworkAndToast()) {
                return;
            }
            DynamicOperationManager.getInstance().reportDynamic(fragment,
                    fragment.detailContent.contentId, fragment.detailContent.getAuthorUid());
        }
    }
}
