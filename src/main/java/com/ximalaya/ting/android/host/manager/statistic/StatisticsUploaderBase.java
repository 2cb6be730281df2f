/*
 * Supplies the app-side pieces that the shared play-statistics uploader calls into: posting
 * through the common request helper, fetching nonces with a NonceCallback bound to this uploader,
 * checking connectivity, and signing the params. A subclass selects the V2 path just by returning
 * a non-empty getPostUrlV2. That one choice switches both useV2Url and the signing scheme.
 */
package com.ximalaya.ting.android.host.manager.statistic;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.player.statistic.BasePlayStatisticsUploader;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.util.Map;

/**
 * 播放统计数据上传基类
 */

public abstract class StatisticsUploaderBase extends BasePlayStatisticsUploader {
    public StatisticsUploaderBase(@NonNull Looper looper) {
        super(looper);
    }

    @Override
    protected <T> void doPost(String url, Map<String, String> params, IDataCallBack<T> iDataCallBack) {
        // The uploader itself is passed as the response callback in place of the iDataCallBack
        // argument.
        CommonRequestM.basePostRequest(url, params, this, null);
    }

    @Override
    protected void doGetNonce() {
        // The callback holds this uploader so it can fill its nonce queue and trigger sendData.
        CommonRequestM.getNonceRequest(null, new NonceCallback(this));
    }

    @Override
    protected boolean isConnectToNetwork() {
        return NetworkType.isNetworkConnected(BaseApplication.getMyApplicationContext());
    }

    @Override
    protected boolean useV2Url() {
        return !TextUtils.isEmpty(getPostUrlV2());
    }

    @Override
    protected void addSignature(Map<String, String> params) {
        Context context = BaseApplication.getMyApplicationContext();
        if (useV2Url()) {
            EncryptUtil.getInstance(context).addSignatureParam(context, params);
        } else {
            EncryptHelper.signParamsWithSalt(params);
        }
        // The tracer check is scheduled after signing, whichever scheme was used.
        EncryptHelper.scheduleTracerCheck(false);
    }

}
