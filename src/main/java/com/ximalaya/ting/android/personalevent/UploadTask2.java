/*
 * The periodic upload posted by scheduleUploadIfDue. It builds a type "0" model and lets the
 * collectors fill it. Only if one did does it add provider data and a timestamp, log the model and
 * flush the collectors. Any failure is caught and printed.
 */
package com.ximalaya.ting.android.personalevent;

import android.text.TextUtils;

import com.ximalaya.ting.android.personalevent.manager.storagestate.StorageModel;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class UploadTask2 implements Runnable {
    final PersonalPostManager owner;

    UploadTask2(PersonalPostManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Without a logger nothing is built, and the collectors keep their cached data.
        if (owner.logger ==null)
            return;
        try {
            PersonalEventModel m = new PersonalEventModel();//创建实体类
            m.type = "0";
            //判断当前实体类是否允许上传，为上传准备
            if (owner.shouldUploadModel(m))
            {
                // Provider data is added after the fill check, so IPs, versions or storage alone
                // never cause an upload.
                if (owner.dataProvider != null)
                {
                    m.ip = owner.dataProvider.ips();
                    m.appVersion = owner.dataProvider.versions();
                    StorageModel storageModel = owner.dataProvider.storage();
                    if (storageModel != null && !TextUtils.isEmpty(storageModel.freeSpace)
                            && !TextUtils.isEmpty(storageModel.totalSpace)
                            && !TextUtils.isEmpty(storageModel.xmAppUseSpace)) {
                        m.storageState = storageModel;
                    }
                }
                m.time = String.valueOf(System.currentTimeMillis());
                // The serialized model is written to the local log before it is sent.
                XmLogger2.log("upload_personal_data", m.serialize());
                //上传收集到的数据
                owner.logger.log("appData", "apm", "appData", m);
                owner.flushCollectors();
            }
        } catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }
}
