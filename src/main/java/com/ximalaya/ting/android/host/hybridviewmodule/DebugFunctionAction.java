/*
 * Hybrid debug action that registers a component id against a page id in the hybrid framework. It
 * does nothing unless both strings are non-empty.
 */
package com.ximalaya.ting.android.host.hybridviewmodule;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.hybrid.IHybridFunctionAction;
import com.ximalaya.ting.android.hybridview.HybridApi;

public class DebugFunctionAction implements IHybridFunctionAction {

    @Override
    public void toDebugComponent(String compId, String pageId) {
        if (!TextUtils.isEmpty(compId) && !TextUtils.isEmpty(pageId)) {
            HybridApi.registerComponent(compId, pageId);
        }
    }
}
