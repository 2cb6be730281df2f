/*
 * Starts a log upload when a process broadcasts the XMLog action. Broadcasts without a prc
 * process-name extra, or sent by this same process, are ignored, so only other processes react.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ximalaya.ting.android.xmlog.manager.Util;

public class UploadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.ximalaya.ting.android.XMLog".equals(intent.getAction())) {
            String prcName = intent.getStringExtra("prc");
            if (TextUtils.isEmpty(prcName)) {
                return;
            }
            String myProcess = Util.getProcessName(context);
            if (prcName.equals(myProcess)) {
                return;  // 排除触发传播的进程
            }
            LogUploadHandler.triggerUpload();
        }
    }
}
