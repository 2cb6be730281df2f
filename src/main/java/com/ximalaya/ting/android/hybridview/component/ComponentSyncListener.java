/*
 * Listens to a CompSynchronizer sync for one component id and turns each event into a Runnable
 * posted through HandlerUtil on the loader's handler. Progress events become SyncProgressTask. A
 * successful sync is checked in two steps: first the component package by the sync path, then the
 * page by the stored compId. Each step can end in ComponentMissingTask, PageMissingTask or
 * PageReadyTask. A failed sync becomes SyncFailTask carrying the SyncResult. The component and
 * page fields hold what was loaded before this sync, and SyncFailTask uses them as a fallback.
 */
package com.ximalaya.ting.android.hybridview.component;

import android.util.Log;

import com.ximalaya.ting.android.hybridview.compmanager.CompSynchronizer;
import com.ximalaya.ting.android.hybridview.compmanager.sync.SyncResult;
import com.ximalaya.ting.android.hybridview.utils.HandlerUtil;

class ComponentSyncListener implements CompSynchronizer.SyncListener {
        final ComponentLoader.LoadingStateCallback callback;
        final String compId;
        final Component component;
        final CompPage page;
        final ComponentLoader loader;

        ComponentSyncListener(ComponentLoader loader, ComponentLoader.LoadingStateCallback callback, String compId, Component component,
                CompPage page) {
            this.loader = loader;
            this.callback = callback;
            this.compId = compId;
            this.component = component;
            this.page = page;
        }

        @Override
        public void onSyncProgressChanged(final String path, final int nProgress, final long totalReceived,
                final long totalSize) {
            Log.i("srcomp", "compId: " + path + " 进度同步: progress:" + nProgress + " totalBytes:" + totalSize);
            // The progress values are copied into the task when it is created, so each posted
            // callback reports the numbers of its own event, even if later events arrive before it
            // runs.
            HandlerUtil.post(new SyncProgressTask(this, nProgress, totalReceived, totalSize),
                    loader.handler);
        }

        @Override
        public void onSyncComplete(String path, boolean bSuc, final SyncResult result) {
            if (bSuc) {
                // The package is looked up by the sync path, while compId is used only for the
                // page lookup below.
                Component component = loader.compManager.getFileComp(path);
                if (component == null) {
                    Log.i("srcomp", "同步完成,返回成功，但未找到组件包");

                    HandlerUtil.post(new ComponentMissingTask(this), loader.handler);
                } else {
                    // The local component shadows the field, and the field keeps the previously
                    // loaded component for SyncFailTask's fallback.
                    CompPage page = component.getPage(compId);
                    if (page == null) {
                        Log.i("srcomp", "同步完成,page 丢失");
                        HandlerUtil.post(new PageMissingTask(this), loader.handler);
                    } else {
                        Log.i("srcomp", "同步完成,page 正常");
                        // The return value of getComp is discarded, and the component reported is
                        // the one from getFileComp.
                        loader.compManager.getComp(path);
                        HandlerUtil.post(new PageReadyTask(this, component, page), loader.handler);
                    }
                }
            } else {
                // The SyncResult is passed unchanged, and SyncFailTask reads its error type when
                // the task runs on the handler.
                HandlerUtil.post(new SyncFailTask(this, result), loader.handler);
            }
        }
    }
