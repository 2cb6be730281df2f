/*
 * A Component with null md5, version "debug" and no forced update, whose directories come from
 * ComponentManager's debug directory.
 */
package com.ximalaya.ting.android.hybridview.component;

import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.compmanager.ComponentManager;

public class DebugComponent extends Component {
    public DebugComponent(String componentId, String downloadUrl) {
        super(componentId, downloadUrl, null, "debug", 0);
    }

    @Override
    protected String getBaseDir() {
        // When this returns null, every directory getter returns null, so isValid is false and no
        // config.json can be found.
        if (HybridEnv.shouldRemoveCacheZip()) {
            return ComponentManager.getInstance().getDebugCompsDir();
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return false;
    }
}
