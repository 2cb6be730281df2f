/*
 * Receives the captcha outcome started in UploadFileTask.onPostExecute and relays it to the task's
 * upload listener: success becomes uploadVerifySuccess, and cancel becomes onUploadFail with the
 * given code and message.
 */
package com.ximalaya.ting.android.host.hybrid.manager;

import com.ximalaya.ting.android.host.util.RiskManageUtil;

class RiskVerifyListener implements RiskManageUtil.RiskManageVerifyListener {
    final UploadManager.UploadFileTask task;
    RiskVerifyListener(UploadManager.UploadFileTask task){
        this.task = task;
    }
    @Override
    public void onVerifySuccess() {
        task.listener.uploadVerifySuccess();
    }

    @Override
    public void onVerifyFail(int errCode, String msg) {

    }

    @Override
    public void onVerifyCancle(int errCode, String msg) {
        task.listener.onUploadFail(errCode, msg);
    }
}
