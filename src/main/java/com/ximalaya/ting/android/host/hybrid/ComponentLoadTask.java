/*
 * Parses the components named by componentName on a background thread, using the manager's
 * context, and registers them with HybridApi; nothing is returned or posted back to the caller.
 */
package com.ximalaya.ting.android.host.hybrid;

import com.ximalaya.ting.android.host.hybrid.utils.ComponentParser;
import com.ximalaya.ting.android.hybridview.HybridApi;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.List;

class ComponentLoadTask extends MyAsyncTask<Void, Void, Void> {
    final HybridRefreshManager outer;
    final String componentName;
    ComponentLoadTask(HybridRefreshManager outer, String componentName) {
        this.outer = outer;
        this.componentName = componentName;
    }

    @Override
    protected Void doInBackground(Void... params) {
        List<Component> components = ComponentParser.parseComponents(outer.context, componentName);
        // A null or empty parse result registers nothing.
        if (components != null && components.size() > 0) {
            HybridApi.registerComponents(components);
        }
        return null;
    }
}
