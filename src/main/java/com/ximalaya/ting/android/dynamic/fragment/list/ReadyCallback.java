/*
 * Runs once the fragment's animation finishes: it applies the refreshed list, then marks the
 * fragment loaded after its first non-empty result.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;

 class ReadyCallback implements IHandleOk {

    final ListDataCallback outer;

    final  DynamicItemList list;
    ReadyCallback(ListDataCallback outer,DynamicItemList list){
        this.outer = outer;
        this.list = list;
    }

    @Override
    public void onReady() {
        outer.fragment.handleRefreshSuccess(list);
        // loaded is set only when the list is non-null, mList is non-empty and originString is
        // non-empty; nothing here clears it again.
        if (!outer.fragment.loaded && list != null && !ToolUtil.isEmptyCollects(list.mList) && !TextUtils.isEmpty(list.originString)) {
            outer.fragment.loaded = true;
        }
    }
}
