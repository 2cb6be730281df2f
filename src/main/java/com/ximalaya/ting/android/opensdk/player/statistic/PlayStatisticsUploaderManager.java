/*
 * Tracks the play statistic uploaders that are still pending and saves them as JSON in a
 * SharedPreferences file for each process, so they can be sent again after the process ends.
 * Registered factories create the uploaders. newUploader returns the first non-null one, then adds
 * it to the list and saves the list on the handler thread. When an uploader reports through
 * onUploadInvoke, it is removed and the list is saved again. While the list is not empty and audio
 * or video is playing, the list is saved again every 5 s. restoreUploaderInBackground rebuilds the
 * saved uploaders through the factories, uploads them and clears the stored value. Saving and
 * restoring do nothing until init supplies a Context.
 */
package com.ximalaya.ting.android.opensdk.player.statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.model.history.XmPlayRecord;
import com.ximalaya.ting.android.xmutil.ProcessUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对 mUploaders 的增删和持久化都通过 mHandlerThread 开辟的线程进行。
 */
public class PlayStatisticsUploaderManager implements
        IPlayStatisticsUploaderFactory,
        IUploaderEventListener,
        Handler.Callback
{

    /**
     * The message code for the periodic save.
     */
    private static final int MSG_DO_UPDATE = 0x01;

    /**
     * Started in the constructor. The list is changed and saved only on this thread through
     * mHandler, and every added factory is also given this thread.
     */
    private HandlerThread mHandlerThread = new HandlerThread("PlayStatisticsUploaderManager", Process.THREAD_PRIORITY_BACKGROUND);
    private Handler mHandler;
    /**
     * Held weakly. Once the context is cleared, saves and restores return without doing anything.
     */
    private @Nullable WeakReference<Context> mContextRef;

    /**
     * Changed only in runnables posted to mHandler. Gson saves the whole list.
     */
    private List<IXmPlayStatisticUploader> mUploaders = new ArrayList<>();

    /**
     * These are written from the caller's thread and read on the handler thread when scheduling.
     */
    private volatile boolean mIsVideoPlaying    = false;
    private volatile boolean mIsAudioPlaying    = false;


    /**
     * Factories are tried in the order they were added, and the first non-null uploader is used.
     */
    private @NonNull List<IPlayStatisticsUploaderFactory> mFactoryList = new ArrayList<>();

    private static final String TAG = PlayStatisticsUploaderManager.class.getSimpleName();
    private static PlayStatisticsUploaderManager mInstance;

    /**
     * The process name is added to the end, so each process keeps its own saved list.
     */
    private static final String PREF_FILE_NAME  = "uploaders_";
    private static final String PREF_KEY_NAME   = "uploaders";

    /**
     * Stops the thread and drops the instance. The next getInstance starts a new thread with an
     * empty list, and factories and the context must be added again.
     */
    public static void release() {
        XmLogger2.log(TAG,"release invoked");
        if (mInstance == null) return;

        mInstance.doRelease();

        mInstance = null;
    }

    private void doRelease(){
        if (Build.VERSION.SDK_INT >= 18) {
            // quitSafely still delivers messages that are already due but drops delayed ones. quit
            // drops every pending message.
            mHandlerThread.quitSafely();
        } else {
            mHandlerThread.quit();
        }
    }

    private PlayStatisticsUploaderManager() {
        // The thread has to be started before getLooper is called, or there is no looper to give
        // the Handler.
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(), this);
    }

    public static PlayStatisticsUploaderManager getInstance() {
        if (mInstance == null) {
            synchronized (PlayStatisticsUploaderManager.class) {
                if (mInstance == null) {
                    mInstance = new PlayStatisticsUploaderManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * For example, a process named "p" gives the file "uploaders_p".
     */
    private String getPrefFileName(Context context) {
        String name = ProcessUtil.getProcessName(context);
        return PREF_FILE_NAME + name;
    }


    /**
     * 将 mUploaders 转成 Json 保存到 SharedPreferences 持久化。
     * List 不为空且正在播放时，每 5s 存储一次 List。
     */
    private void updateUploader() {

        // Copied to a local variable so the null check and get() work on the same reference.
        WeakReference<Context> contextRef = mContextRef;
        if (contextRef == null) {
            return;
        }
        Context context = contextRef.get();
        if (context == null) {
           return;
        }

        SharedPreferences sharedPreferences = null;

        String jsonContent = null;

        // If the preferences lookup or the JSON step below fails, the method returns before
        // scheduleNextUpdate. The periodic save then stops until some other call schedules it.
        try {
            sharedPreferences = context.getSharedPreferences(getPrefFileName(context), Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            jsonContent = new Gson().toJson(mUploaders);
        } catch (Exception e) {
            e.printStackTrace();
        }

        XmLogger2.log(TAG, jsonContent);
        if (jsonContent == null) {
            return;
        }
        // apply() writes asynchronously. The periodic save keeps going only through the
        // scheduleNextUpdate call below.
        sharedPreferences.edit().putString(PREF_KEY_NAME, jsonContent).apply();

        scheduleNextUpdate();
    }

    /**
     * Stops the chain when the list is empty or nothing is playing. Removing the pending message
     * first keeps at most one save queued, so repeated calls move the next save 5 s later instead
     * of stacking saves.
     */
    private void scheduleNextUpdate() {
        if (mUploaders.size() <= 0) {
            return;
        }
        if (!mIsVideoPlaying && !mIsAudioPlaying) {
            return;
        }

        mHandler.removeMessages(MSG_DO_UPDATE);
        mHandler.sendEmptyMessageDelayed(MSG_DO_UPDATE, 5 * 1000);
    }

    /**
     * Posted to the handler thread so the restore happens in order with changes to the list.
     */
    public void restoreUploaderInBackground() {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                restoreUploader();
            }
        });
    }

    private void restoreUploader() {

        WeakReference<Context> contextRef = mContextRef;
        if (contextRef == null) {
            return;
        }
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(getPrefFileName(context), Context.MODE_PRIVATE);
        String jsonUploaders = sharedPreferences.getString(PREF_KEY_NAME, "");
        if (TextUtils.isEmpty(jsonUploaders)) {
            return;
        }

        try {
            // Each element needs an int uploaderType and an xmPlayRecord string. Any parse error
            // ends the loop at that element, and later elements are lost when the value is cleared
            // below.
            JSONArray jsonArray = new JSONArray(jsonUploaders);
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int uploaderType = jsonObject.getInt("uploaderType");
                if (uploaderType == 7) {
                    // 类型 7 的不恢复，直接丢弃
                    continue;
                }
                String xmPlayRecordJson = jsonObject.getString("xmPlayRecord");
                XmPlayRecord xmPlayRecord = new Gson().fromJson(xmPlayRecordJson, XmPlayRecord.class);
                IXmPlayStatisticUploader uploader = null;
                // A restored uploader is uploaded straight away. It is not added to mUploaders and
                // gets no event listener, so it is never saved again.
                for(IPlayStatisticsUploaderFactory factory : mFactoryList) {
                    uploader = factory.newUploader(uploaderType, xmPlayRecord);
                    if (uploader != null) {
                        break;
                    }
                }
                if (uploader != null) {
                    uploader.upload();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clears the stored value even after a parse failure, so each saved list is restored at
        // most once.
        sharedPreferences.edit().putString(PREF_KEY_NAME, "").apply();
    }

    @Override
    public void onUploadInvoke(IXmPlayStatisticUploader uploaderToRemove) {
        XmLogger2.log(TAG, "onUploadInvoke invoked");
        asyncRemoveUploader(uploaderToRemove);
    }

    /**
     * Removes by equals. If the uploader is not in the list, nothing is removed, but the list is
     * still saved.
     */
    public void asyncRemoveUploader(IXmPlayStatisticUploader uploaderToRemove) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mUploaders.remove(uploaderToRemove);
                updateUploader();
            }
        });

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DO_UPDATE:
                updateUploader();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Sets the context and starts the periodic save if uploaders are already queued and something
     * is playing.
     */
    public void init(Context context) {
        mContextRef = new WeakReference<>(context);
        scheduleNextUpdate();
    }

    /**
     * The periodic save keeps going while either the audio flag or the video flag is true.
     */
    public void setIsVideoPlaying(boolean isVideoPlaying) {
        mIsVideoPlaying = isVideoPlaying;
        scheduleNextUpdate();
    }

    public void setIsAudioPlaying(boolean isAudioPlaying) {
        mIsAudioPlaying = isAudioPlaying;
        scheduleNextUpdate();
    }

    /**
     * A null factory is ignored. Each factory is given this manager's handler thread.
     */
    public void addUploaderFactory(IPlayStatisticsUploaderFactory factory) {
        if (factory == null) {
            return;
        }

        factory.setHandlerThread(mHandlerThread);
        mFactoryList.add(factory);
    }

    @Override
    public IXmPlayStatisticUploader newUploader(final int uploaderType, Object params) {
        XmLogger2.log(TAG, "newUploader invoked, uploaderType: " + uploaderType);
        for(IPlayStatisticsUploaderFactory factory : mFactoryList) {
            final IXmPlayStatisticUploader uploader = factory.newUploader(uploaderType, params);
            if (uploader != null) {
                XmLogger2.log(TAG, "uploader is not null");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        XmLogger2.log(TAG,"run in newUploader invoked, uploaderType: " + uploaderType);
                        uploader.setUploaderType(uploaderType);
                        mUploaders.add(uploader);
                        updateUploader();
                    }
                });
                uploader.setEventListener(PlayStatisticsUploaderManager.this);
                return uploader;
            } else {
                XmLogger2.log(TAG, "uploader is null");
            }
        }
        return null;
    }

    @Override
    public void setHandlerThread(HandlerThread handlerThread) {
        for (IPlayStatisticsUploaderFactory factory : mFactoryList) {
            factory.setHandlerThread(handlerThread);
        }
    }
}
