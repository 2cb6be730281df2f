/*
 * Singleton that answers component refresh requests and receives the refresh data. `refresh` hands
 * each non-null listener to a new `ComponentRefreshCallback` built with this manager. `onSuccess`
 * passes the returned JSON string to a `ComponentLoadTask`, and `onError` only logs the code and
 * message. The one shared instance keeps the application context taken from the first
 * `getInstance` call.
 */
package com.ximalaya.ting.android.host.hybrid;

import android.content.Context;

import com.ximalaya.ting.android.hybridview.RefreshResultListener;
import com.ximalaya.ting.android.hybridview.ToRefreshCompListener;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class HybridRefreshManager implements ToRefreshCompListener, IDataCallBack<String> {

    private static final String TAG = "m";
    private static HybridRefreshManager instance;
    Context context;

    private HybridRefreshManager(Context context) {
        // Stores the application context rather than the caller's, so the long-lived singleton
        // does not keep a caller's context such as an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onError(int i, String s) {
        XmLogger2.info(TAG, "---refreshComp---" + i + "---" + s);
    }

    @Override
    public void refresh(RefreshResultListener refreshResultListener) {
        if (refreshResultListener != null) {
            // The new object is not stored here, so whatever it does begins in its constructor; a
            // null listener means nothing is started.
            new ComponentRefreshCallback(this, refreshResultListener);
        }
    }

    /**
     * single  Pattern mode
     */
    public static HybridRefreshManager getInstance(Context context) {
        // Double-checked creation: the unlocked test skips the lock once the instance exists. The
        // context argument is used only by the call that creates it and is ignored afterwards.
        if (instance == null) {
            synchronized (HybridRefreshManager.class) {
                if (instance == null) {
                    instance = new HybridRefreshManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onSuccess(final String json) {
        // Each successful response starts a separate load task with this manager and the raw JSON.
        new ComponentLoadTask(this, json).myexec();
    }

}
