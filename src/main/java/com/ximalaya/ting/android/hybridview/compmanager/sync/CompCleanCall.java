/*
 * Removes an installed component as a clean task on the sync executor. It drops the component from
 * ComponentManager, deletes its directory and reports completion to the listener.
 */
package com.ximalaya.ting.android.hybridview.compmanager.sync;

import com.ximalaya.ting.android.hybridview.compmanager.CompSynchronizer;
import com.ximalaya.ting.android.hybridview.compmanager.ComponentManager;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.utils.FileUtils;

import java.io.File;

public class CompCleanCall extends ComponentTask<Component> {

    public CompCleanCall(Component component, CompSynchronizer.SyncListener l, int priority) {
        super(component, l, priority);
    }

    @Override
    public Boolean call() throws Exception {
        String compId = component.getComponentId();

        Component comp = ComponentManager.getInstance().getComp(compId);
        // Only an id that ComponentManager already knows is cleaned. An unknown id returns false
        // without calling the listener, so registered listeners hear nothing for it.
        if (comp != null) {
            boolean ret = ComponentManager.getInstance().removeFileComp(compId);
            if (!ret) {
                return false;
            }

            // The directory comes from the task's own component, not from the stored copy returned
            // above.
            File targetDir = new File(component.getComponentDir());
            if (targetDir.exists()) {
                FileUtils.deleteFile(targetDir);
            }

            if (listener != null) {
                listener.onSyncComplete(compId, true, new SyncResult(1));
            }

            return true;
        }

        return false;
    }
}
