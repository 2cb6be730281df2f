package com.ximalaya.ting.android.opensdk.player.statistic;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.history.XmPlayRecord;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Sends one play record on its looper: fetches a nonce first when none is left, signs the params,
 * and posts them; when there is no network the params are kept offline. The type and the record
 * (as JSON) are what the uploader manager saves to send again after a restart.
 */
public abstract class BasePlayStatisticsUploader implements IXmPlayStatisticUploader, IDataCallBack<String> {

    private static final long NONCE_VALID_MS = 60 * 1000;

    /* The measures onEvent takes, each kept in its field of the record. */
    public static final int EVENT_LISTENED_DURATION = 7;
    public static final int EVENT_DURATION = 8;
    public static final int EVENT_START_TIME = 12;
    public static final int EVENT_END_TIME = 19;
    public static final int EVENT_BREAK_SECOND = 32;

    private int uploaderType;
    private String xmPlayRecord;

    protected transient XmPlayRecord mXmPlayRecord = new XmPlayRecord();
    protected transient Map<String, String> mParams;
    public transient Queue<String> mNonceQueue = new ConcurrentLinkedQueue<>();
    public transient long mLastNonceUpdate;
    private transient final Handler mHandler;
    private transient IUploaderEventListener mEventListener;

    public BasePlayStatisticsUploader(@NonNull Looper looper) {
        mHandler = new Handler(looper);
    }

    @NonNull
    protected abstract String getPostUrl();

    @Nullable
    protected abstract String getPostUrlV2();

    @NonNull
    public abstract Map<String, String> getParams();

    protected abstract <T> void doPost(String url, Map<String, String> params, IDataCallBack<T> callBack);

    protected abstract void doGetNonce();

    protected abstract boolean isConnectToNetwork();

    protected abstract boolean useV2Url();

    protected abstract void addSignature(Map<String, String> params);

    /**
     * Runs just before the params are posted.
     */
    protected void onPreDoPost() {
    }

    /**
     * Keeps params that could not be sent; the base keeps nothing.
     */
    protected void saveOfflineData(Map<String, String> params) {
    }

    @Override
    public void upload() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isConnectToNetwork()) {
                    saveOfflineData(getParams());
                    notifyUploaded();
                    return;
                }
                if (mNonceQueue.isEmpty() || System.currentTimeMillis() - mLastNonceUpdate > NONCE_VALID_MS) {
                    mNonceQueue.clear();
                    doGetNonce();
                } else {
                    sendData();
                }
            }
        });
    }

    /**
     * Builds, signs and posts the params; called again once a nonce has come.
     */
    public void sendData() {
        Map<String, String> params = getParams();
        mParams = params;
        onPreDoPost();
        addSignature(params);
        String url = useV2Url() ? getPostUrlV2() : getPostUrl();
        doPost(url, params, this);
        notifyUploaded();
    }

    private void notifyUploaded() {
        IUploaderEventListener listener = mEventListener;
        if (listener != null) {
            listener.onUploadInvoke(this);
        }
    }

    @Override
    public void onSuccess(@Nullable String object) {
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onEvent(int type, long value) {
        switch (type) {
            case EVENT_LISTENED_DURATION:
                mXmPlayRecord.setListenedDuration((int) value);
                break;
            case EVENT_DURATION:
                mXmPlayRecord.setDuration((int) value);
                break;
            case EVENT_START_TIME:
                mXmPlayRecord.setStartTime(value);
                break;
            case EVENT_END_TIME:
                mXmPlayRecord.setEndTime(value);
                break;
            case EVENT_BREAK_SECOND:
                mXmPlayRecord.setBreakSecond((int) value);
                break;
            default:
                break;
        }
    }

    @Override
    public void setUploaderType(int uploaderType) {
        this.uploaderType = uploaderType;
        xmPlayRecord = new Gson().toJson(mXmPlayRecord);
    }

    @Override
    public int getUploaderType() {
        return uploaderType;
    }

    @Override
    public void setEventListener(IUploaderEventListener listener) {
        mEventListener = listener;
    }
}
