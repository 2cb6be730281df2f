/*
 * Moves a clicked medal out of the worn list and back to the front of the can-wear list in
 * MedalDecorateFragment, the reverse of MedalEquipListener.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;

class MedalUnequipListener implements BaseDecorateFragment.OnItemClickListener {
    final MedalDecorateFragment fragment;

    MedalUnequipListener(MedalDecorateFragment medalFragment) {
        this.fragment = medalFragment;
    }

    @Override
    public void onClick(int position, AllDecorateModel.DressBasesBean model) {
        this.fragment.wornBeans.remove(position);
        // Inserting at index 0 shows the returned medal first; the whole list is redrawn because
        // every index shifts by one.
        this.fragment.canWearBeans.add(0, model);
        if (this.fragment.wearAdapter != null) {
            this.fragment.wearAdapter.notifyItemRemoved(position);
        }
        if (this.fragment.canWearAdapter != null) {
            this.fragment.canWearAdapter.notifyDataSetChanged();
        }
        this.fragment.updateLoadState();
    }
}
