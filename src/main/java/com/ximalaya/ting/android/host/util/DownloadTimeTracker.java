/*
 * Persists the time of the latest finished download and the time of the last check, then compares
 * them to tell whether a download completed since that check. The single instance registers its
 * completion listener when it is constructed, which happens at class load.
 */
package com.ximalaya.ting.android.host.util;

import android.content.Context;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

/**
 * @Description: 记录下载完成的时间。
 */
 public class DownloadTimeTracker {

    private final static String DOWN_CHECK_TIME_KEY="downCheckTime";
    private final static String LAST_DOWN_COMPLETE_KEY="lastDownCompleteTime";
    private Context context=null;
    public static final DownloadTimeTracker INSTANCE=new DownloadTimeTracker();

    private DownloadTimeTracker(){
        context=BaseApplication.getMyApplicationContext();
        // Completion times are recorded only after this class has been loaded, since registration
        // happens here.
        ServiceLocator.getDownloadService().registerDownloadCallback(new DownloadCompleteListener(this));
    }

    //download successful
    final void recordDownloadComplete(long millis){
        SharedPreferencesUtil.getInstance(context)
                .saveLong(LAST_DOWN_COMPLETE_KEY,millis);
    }

    public static DownloadTimeTracker getInstance(){
        return INSTANCE;
    }

    /**
     * 上次检查之后是否有新的下载完成。
     * */
    public boolean hasNewDownloadSinceCheck(){
        long lastCheckDownTime=SharedPreferencesUtil.getInstance(context)
                .getLong(DOWN_CHECK_TIME_KEY);
        long lastDownTime=SharedPreferencesUtil.getInstance(context)
                .getLong(LAST_DOWN_COMPLETE_KEY);
        // Example: a check saved at 1000 and a completion at 1500 give true; equal times give
        // false.
        return lastCheckDownTime<lastDownTime;
    }

    public void saveDownCheckTime(long millis){
        SharedPreferencesUtil.getInstance(context)
                .saveLong(DOWN_CHECK_TIME_KEY,millis);
    }
}
