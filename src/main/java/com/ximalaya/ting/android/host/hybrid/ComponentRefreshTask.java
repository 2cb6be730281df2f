/*
 * Parses components in the background, using the context of the manager reached through the
 * callback's outer field. It then hands the resulting list to the callback's listener once the
 * task completes.
 */
package com.ximalaya.ting.android.host.hybrid;

import com.ximalaya.ting.android.host.hybrid.utils.ComponentParser;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.List;

class ComponentRefreshTask extends MyAsyncTask<Void, Void, List> {
    final ComponentRefreshCallback outer;
    final String componentName;

    ComponentRefreshTask(ComponentRefreshCallback outer, String componentName) {
        this.outer = outer;
        this.componentName = componentName;
    }

    @Override
    protected void onPostExecute(List components) {
        this.outer.listener.onRefreshSuccess(components);
    }

    @Override
    protected List doInBackground(Void... params) {
        return ComponentParser.parseComponents(this.outer.outer.context, componentName);
    }
}
