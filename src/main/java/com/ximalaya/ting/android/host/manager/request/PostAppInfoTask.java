/*
 * Background task that uploads app info only over Wi-Fi. It reads the stored app key while holding
 * a lock on the EncryptUtil instance, decrypts it and URL-encodes it. It then posts the key
 * synchronously, gzipped, through CommonRequestM. AppInfoPostCallBack handles success by starting
 * TimestampWriteTask, which writes the current time to the path held in postData.
 * PostStringCallBack passes the response body through.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.net.URLEncoder;

final class PostAppInfoTask extends MyAsyncTask<Void, Void, Void> {
    final Context context;
    /**
     * TimestampWriteTask reads this field as the file path it writes to.
     */
    final String postData;

    PostAppInfoTask(Context context, String postData) {
        this.context = context;
        this.postData = postData;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            EncryptUtil encryptUtil = EncryptUtil.getInstance(BaseApplication.getMyApplicationContext());
            // Holding the EncryptUtil lock makes key reading and decryption run one at a time with
            // any other code that locks the same instance.
            synchronized(encryptUtil) {
                String appKey = encryptUtil.getAppKey(BaseApplication.getMyApplicationContext());
                // If no key is stored, nothing is posted.
                if (!TextUtils.isEmpty(appKey)) {
                    appKey = URLEncoder.encode(encryptUtil.decryptKeyed(appKey), "UTF-8");
                    ConnectivityManager connectivityManager = (ConnectivityManager)this.context.getSystemService("connectivity");
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    // Only upload over Wi-Fi (type 1)
                    if (networkInfo != null && networkInfo.getType() == 1) {
                        // The synchronous call blocks this background thread until the request
                        // finishes.
                        CommonRequestM.basePostRequestWithGzipedStrSync(UrlConstants.getInstanse().getPostAppInfo(), appKey, new AppInfoPostCallBack(this), new PostStringCallBack(this));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including encoding errors, is printed, and the task ends without a
            // result.
            e.printStackTrace();
        }

        return null;
    }
}
