package com.ximalaya.ting.android.hybridview.compmanager.sync;

import android.content.Context;

import com.ximalaya.ting.android.hybridview.compmanager.CompRepo;
import com.ximalaya.ting.android.hybridview.compmanager.CompSynchronizer;
import com.ximalaya.ting.android.hybridview.compmanager.ComponentManager;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.component.PresetComponent;

import java.util.List;

/**
 * Installs the components preset in the assets wherever the file repository has no copy as new. The
 * installs run one at a time on CompSyncExecutor.
 */
public class ComponentSynchronizer implements CompSynchronizer {
    private final Context context;
    private final CompRepo assetRepo;
    private final CompRepo fileRepo;
    private final ComponentManager manager;

    public ComponentSynchronizer(Context context, CompRepo assetRepo, CompRepo fileRepo, ComponentManager manager) {
        this.context = context;
        this.assetRepo = assetRepo;
        this.fileRepo = fileRepo;
        this.manager = manager;
    }

    @Override
    public void sync(SyncListener listener) {
        List<Component> presets = assetRepo.getAllCompsSafe();
        if (presets == null) {
            return;
        }
        for (Component preset : presets) {
            if (preset instanceof PresetComponent && needsInstall(preset)) {
                CompSyncExecutor.getInstance().syncPresetComponent((PresetComponent) preset, listener, false);
            }
        }
    }

    /**
     * Answers at once when there is nothing to install: success when the file repository's copy is current,
     * failure (no package) when neither the assets nor the file repository hold the component.
     */
    @Override
    public void sync(String compId, SyncListener listener) {
        Component preset = assetRepo.getCompSafe(compId);
        if (preset instanceof PresetComponent && needsInstall(preset)) {
            CompSyncExecutor.getInstance().syncPresetComponent((PresetComponent) preset, listener, true);
            return;
        }
        if (listener != null) {
            boolean stored = fileRepo.getCompSafe(compId) != null;
            listener.onSyncComplete(compId, stored, new SyncResult(stored ? SyncResult.TYPE_UP_TO_DATE : SyncResult.TYPE_NO_PACKAGE));
        }
    }

    private boolean needsInstall(Component preset) {
        Component stored = fileRepo.getCompSafe(preset.getComponentId());
        return stored == null || preset.isNewerThan(stored);
    }
}
