/*
 * Applies a tapped signal template from the popup list. The template becomes the fragment's
 * selected signal, its title appears in signalSelectView, and the popup closes. The popup is
 * passed in at construction so the listener can close the same window that shows the list.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import android.view.View;
import android.widget.PopupWindow;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.sea.model.SignalTemplate;

class TemplateSelectListener implements HolderRecyclerAdapter.IOnRecyclerItemClickListener<SignalTemplate, SimpleViewHolder> {

    final SpaceMeetHomeFragment homeFragment;
    final PopupWindow popupWindow;

    TemplateSelectListener(SpaceMeetHomeFragment homeFragment, PopupWindow popupWindow) {
        this.homeFragment = homeFragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(View itemView, SimpleViewHolder simpleViewHolder, SignalTemplate
            signalTemplate, int position) {
        // This replaces any earlier selection, including one seeded from the server's meet-info
        // title.
        homeFragment.selectedSignal = signalTemplate;
        homeFragment.signalSelectView.setText(homeFragment.selectedSignal.title);
        popupWindow.dismiss();
    }
}
