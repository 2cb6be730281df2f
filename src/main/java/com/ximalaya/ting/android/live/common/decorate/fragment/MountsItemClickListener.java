/*
 * Opens the mounts fragment's select dialog for a clicked item, handing it a MountsBuyCallback
 * that reloads the data on success. The clicked position is not used.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;

class MountsItemClickListener implements BaseDecorateFragment.OnItemClickListener {
    final MountsDecorateFragment fragment;

    MountsItemClickListener(MountsDecorateFragment mountsFragment) {
        this.fragment = mountsFragment;
    }

    @Override
    public void onClick(int position, AllDecorateModel.DressBasesBean model) {
        this.fragment.showSelectDialog(model, new MountsBuyCallback(this));
    }
}
