/*
 * Installs a component bundled with the app as a task on the sync executor. It skips when a stored
 * configured copy is equal or newer, and saves directly when none is stored and config is loaded.
 * Otherwise it unpacks the component through ComponentAssembler and saves it. Each path reports a
 * SyncResult code.
 */
package com.ximalaya.ting.android.hybridview.compmanager.sync;

import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.compmanager.CompSynchronizer;
import com.ximalaya.ting.android.hybridview.compmanager.ComponentManager;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.component.PresetComponent;

import java.io.File;

public class PresetCompSyncCall extends ComponentTask<PresetComponent> {

    public PresetCompSyncCall(PresetComponent component, CompSynchronizer.SyncListener l, int priority) {
        super(component, l, priority);
    }

    @Override
    public Boolean call() throws Exception {
        String compId = component.getComponentId();

        Component comp = ComponentManager.getInstance().getComp(compId);
        // Reports code 0 with success true, since there is nothing to install.
        if (comp != null && comp.isConfigLoaded()) {
            if (comp.isNewerThan(component) || component.equals(comp)) {
                if (listener != null) {
                    listener.onSyncComplete(compId, true, new SyncResult(0));
                }
                return true;
            }
        }

        // 本地没有该组件且配置已加载时直接保存
        if (comp == null && component.isConfigLoaded()) {
            // The save result becomes the reported success, still with code 0.
            boolean ret = ComponentManager.getInstance().saveComp(component);
            if (listener != null) {
                listener.onSyncComplete(compId, ret, new SyncResult(0));
            }
            return ret;
        }

        ComponentAssembler compAssembler = new ComponentAssembler(HybridEnv.getApplication(), ComponentManager.getInstance());
        File targetDir = compAssembler.assemblePreset(component);

        // A missing directory after assembling is reported as failure with code 4, and a failed
        // save after assembling gives code 2.
        if (targetDir != null && targetDir.exists()) {
            boolean ret = ComponentManager.getInstance().saveComp(component);

            if (listener != null) {
                listener.onSyncComplete(compId, ret, new SyncResult(ret ? 1 : 2));
            }

            return ret;
        }

        if (listener != null) {
            listener.onSyncComplete(compId, false, new SyncResult(4));
        }

        return false;
    }
}
