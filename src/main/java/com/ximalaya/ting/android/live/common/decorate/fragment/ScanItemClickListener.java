package com.ximalaya.ting.android.live.common.decorate.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Opens the select dialog for a scan decoration. Any success of the dialog's request reloads the
 * decorations; an error shows its message and keeps the current data.
 */
class ScanItemClickListener implements BaseDecorateFragment.OnItemClickListener, IDataCallBack<Boolean> {
    final ScanDecorateFragment fragment;

    ScanItemClickListener(ScanDecorateFragment scanFragment) {
        this.fragment = scanFragment;
    }

    @Override
    public void onClick(int position, AllDecorateModel.DressBasesBean model) {
        this.fragment.showSelectDialog(model, this);
    }

    @Override
    public void onSuccess(@Nullable Boolean aBoolean) {
        this.fragment.loadDecorateData();
    }

    @Override
    public void onError(int i, String s) {
        CustomToast.showFailToast(s);
    }
}
