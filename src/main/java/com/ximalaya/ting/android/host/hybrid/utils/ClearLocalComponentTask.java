/*
 * Deletes the directory of every component that `ComponentManager` lists as file-backed and logs
 * how long the pass took. A component record is dropped from the manager only after its directory
 * is deleted, so a directory that fails to delete keeps its record. A null or empty list still
 * logs both the start and the duration.
 */
package com.ximalaya.ting.android.host.hybrid.utils;

import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.hybridview.compmanager.ComponentManager;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;

final class ClearLocalComponentTask implements Runnable {

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        XmLogger2.info("ComponentUtil", "clearAllLocalComp start " + start);
        List<Component> fileComponents = ComponentManager.getInstance().getFileComps();
        if (fileComponents != null && fileComponents.size() > 0) {
            for (Component component : fileComponents) {
                // The record is removed only when `deleteDir` reports success, which keeps the
                // manager's list matching what is still on disk.
                if (FileUtil.deleteDir(component.getComponentDir())) {
                    ComponentManager.getInstance().removeFileComp(component.getComponentId());
                }
            }
        }
        // Elapsed wall-clock milliseconds, measured from the same `start` value that was logged.
        long duration = System.currentTimeMillis() - start;
        XmLogger2.info("ComponentUtil", "clearAllLocalComp duration " + duration);
    }
}
