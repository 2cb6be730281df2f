/*
 * Handles clicks in the home page's bottom sheet. Only position 0 acts: it reports through
 * DynamicOperationManager with the circle id and the uid of the master in the fragment's model.
 */
package com.ximalaya.friend.zone.home.fragment;

import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomStyleDialog;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;

/**
 * @description 主页底部弹窗的选项点击监听
 */
class PageMoreDialogListener implements BottomStyleDialog.OnItemClickListener {
    final CommunityHomePageFragment fragment;

    PageMoreDialogListener(CommunityHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            // The report runs only when checkNetworkAndToast returns false. Both model and
            // model.master must be non-null at this point.
            if(!NetworkCheckUtil.checkNetworkAndToast()){
                DynamicOperationManager.getInstance().reportDynamic(fragment, fragment.circleId, fragment.model.master.uid);
            }
        }
    }
}
