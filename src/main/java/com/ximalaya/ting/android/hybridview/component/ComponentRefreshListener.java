/*
 * Receives the result of a component refresh for one component id and page name. On failure, it
 * reports the previously loaded component and page with status 32768 if both are still usable, and
 * otherwise reports status 128 with nulls. On success, it registers the returned components with
 * the ComponentManager singleton and reports status 4. It then calls the loader's syncAndLoad
 * again with the same id, page name, callback, component and page.
 */
package com.ximalaya.ting.android.hybridview.component;

import android.util.Log;

import com.ximalaya.ting.android.hybridview.RefreshResultListener;
import com.ximalaya.ting.android.hybridview.compmanager.ComponentManager;

import java.util.List;

class ComponentRefreshListener implements RefreshResultListener {
        final ComponentLoader.LoadingStateCallback callback;
        final String compId;
        final String pageName;
        final Component component;
        final CompPage page;
        final ComponentLoader loader;

        ComponentRefreshListener(ComponentLoader loader, ComponentLoader.LoadingStateCallback callback, String compId,
                String pageName, Component component, CompPage page) {
            this.loader = loader;
            this.callback = callback;
            this.compId = compId;
            this.pageName = pageName;
            this.component = component;
            this.page = page;
        }

        @Override
        public void onRefreshFail(int errorCode, String errorMsg) {
            Log.i("srcomp", "同步失败了");
            // Fall back to the already loaded page when it is still usable
            if (this.component != null && this.page != null && this.component.isConfigLoaded() && this.page.isValid()) {
                // The progress fields stay -1 here, as on every failure path.
                this.callback.onCallback(this.component, this.page, 32768, -1, -1L, -1L);
            } else {
                this.callback.onCallback(null, null, 128, -1, -1L, -1L);
            }
        }

        @Override
        public void onRefreshSuccess(List<Component> list) {
            ComponentManager.getInstance().addComps(list);

            // This status reports zeroed progress values rather than the -1 used for failures, and
            // it is sent before the new syncAndLoad begins.
            this.callback.onCallback(null, null, 4, 0, 0L, 0L);
            this.loader.syncAndLoad(this.compId, this.pageName, this.callback, this.component, this.page);
        }
    }
