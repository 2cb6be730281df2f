/*
 * Supplies auto-trace data for a LiveBaseAttributeRecord. The module type is always "default" and
 * there is no module object. The data is whatever the owner's mBaseAttribute holds at the moment
 * getData is called.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

class BaseAttributeDataProvider implements AutoTraceHelper.IDataProvider {

    final LiveBaseAttributeRecord owner;

    BaseAttributeDataProvider(LiveBaseAttributeRecord owner) {
        this.owner = owner;
    }

    @Override
    public String getModuleType() {
        return "default";
    }

    @Override
    public Object getModule() {
        return null;
    }

    @Override
    public Object getData() {
        return owner.mBaseAttribute;
    }
}
