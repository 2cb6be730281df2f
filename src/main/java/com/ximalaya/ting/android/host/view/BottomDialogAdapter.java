/*
 * List adapter for a BaseBottomDialog's BaseDialogModel rows, built on BaseBottonDialogAdapter,
 * with the owning dialog kept in a field.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.host.adapter.BaseBottonDialogAdapter;
import com.ximalaya.ting.android.host.model.dialog.BaseDialogModel;

import java.util.List;

class BottomDialogAdapter extends BaseBottonDialogAdapter {
        final BaseBottomDialog dialog;

        BottomDialogAdapter(BaseBottomDialog dialog, Context ctx, List<BaseDialogModel> listData) {
            super(ctx, listData);
            this.dialog = dialog;
        }

    /**
     * Left empty, so rows get no binding beyond what the base adapter does.
     */
    @Override
    public void bindExtraView(HolderAdapter.BaseViewHolder holder, BaseDialogModel item, int position) {

    }
}
