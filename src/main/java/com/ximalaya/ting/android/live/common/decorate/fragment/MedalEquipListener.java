/*
 * Moves a clicked medal from the can-wear list into the worn list of MedalDecorateFragment,
 * keeping at most three worn.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;

class MedalEquipListener implements BaseDecorateFragment.OnItemClickListener {
    final MedalDecorateFragment fragment;

    MedalEquipListener(MedalDecorateFragment medalFragment) {
        this.fragment = medalFragment;
    }

    @Override
    public void onClick(int position, AllDecorateModel.DressBasesBean model) {
        // With 0 to 2 medals worn, the medal moves. At 3, the toast reports that the display slots
        // are full and both lists stay unchanged.
        if (3 > this.fragment.wornBeans.size()) {
            // position indexes canWearBeans, so it must be the clicked row's current position in
            // that list.
            this.fragment.canWearBeans.remove(position);
            this.fragment.wornBeans.add(model);
            if (this.fragment.canWearAdapter != null) {
                this.fragment.canWearAdapter.notifyItemRemoved(position);
            }
            if (this.fragment.wearAdapter != null) {
                this.fragment.wearAdapter.notifyDataSetChanged();
            }
        } else {
            CustomToast.showToast("展示位已满无法继续添加");
        }
        // Runs on both paths, so the fragment refreshes its state after every click.
        this.fragment.updateLoadState();
    }
}
