/*
 * Submits a `ClearLocalComponentTask` to `MyAsyncTask.execute` to delete every locally stored
 * component directory.
 */
package com.ximalaya.ting.android.host.hybrid.utils;

import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

public class ComponentCleaner {
    /**
     * 清除所有已下载的组件
     */
    public static void clearLocalComponents() {
        MyAsyncTask.execute(new ClearLocalComponentTask());
    }
}
