/*
 * Sends each item tap on a ScanDecorateFragment to its confirmation dialog, with
 * DecorateDataCallback reloading the page after success; the category argument is unused.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;

class DecorateItemClickListener implements BaseDecorateFragment.OnItemClickListener {
    final ScanDecorateFragment scanFragment;

    DecorateItemClickListener(ScanDecorateFragment scanDecorateFragment) {
        scanFragment = scanDecorateFragment;
    }

    @Override
    public void onClick(int categoryId, AllDecorateModel.DressBasesBean bean) {
        scanFragment.showSelectDialog(bean, new DecorateDataCallback(this));
    }
}
