/*
 * Opens the other-decorations fragment's select dialog for a clicked item, with an
 * OtherBuyCallback that reloads the data on success. The position is unused.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;

class OtherItemClickListener implements BaseDecorateFragment.OnItemClickListener {
    final OtherDecorateFragment fragment;

    OtherItemClickListener(OtherDecorateFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public void onClick(int position, AllDecorateModel.DressBasesBean model) {
        this.fragment.showSelectDialog(model, new OtherBuyCallback(this));
    }
}
