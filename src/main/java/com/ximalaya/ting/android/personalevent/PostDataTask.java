/*
 * Runs on the manager's handler to send one posted record and each later linked record of the same
 * class. It picks the first collector whose type accepts the record. For every record it builds a
 * new model with a timestamp and IPs, plus app versions and storage when a provider is set, lets
 * the collector attach the record, and logs the model. After the chain ends it resets that
 * collector.
 */
package com.ximalaya.ting.android.personalevent;

import android.text.TextUtils;

import com.ximalaya.ting.android.personalevent.manager.CachedEventManager;
import com.ximalaya.ting.android.personalevent.manager.EventRecord;
import com.ximalaya.ting.android.personalevent.manager.appversionmanager.AppVersion;
import com.ximalaya.ting.android.personalevent.manager.appversionmanager.AppVersionManager;
import com.ximalaya.ting.android.personalevent.manager.ip.IP;
import com.ximalaya.ting.android.personalevent.manager.storagestate.StorageModel;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;

class PostDataTask implements Runnable {
    private static final String TAG = "PersonalPostManager";

    final PersonalPostManager owner;
    final EventRecord data;

    PostDataTask(PersonalPostManager owner, EventRecord e){
        this.owner = owner;
        this.data = e;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void run() {
        //从管理类中获取数据和 当前 data 一致的数据管理类
        CachedEventManager cacher = null;
        // The first match wins, so the order of the collectors list decides which collector
        // handles a record. With no match, models are still built but nothing is logged.
        for (CachedEventManager<?> c : owner.collectors) {
            if (c.type.isInstance(data)) {
                cacher = c;
                break;
            }
        }
        //遍历 data 及其后续同类型的记录
        for (EventRecord entity = data; entity != null; entity = owner.findNextOfType(data.getClass(), entity)) {
            if (owner.appVersionInfo == null)
                //初始化 APPINFO 版本信息
                owner.appVersionInfo = AppVersionManager.getVersionName(owner.context);
            PersonalEventModel m = new PersonalEventModel(true);//创建一个实体类
            m.time = String.valueOf(System.currentTimeMillis());
            List<IP> ips = owner.netStateListener.getIpList();
            if (ips != null && ips.size() > 0) m.ip = ips;
            AppVersion appVersion = new AppVersion();
            appVersion.time = String.valueOf(System.currentTimeMillis());

            if (owner.dataProvider != null) {
                // When a provider is set, its IP list replaces the listener's, even if it is null
                // or empty.
                m.ip = owner.dataProvider.ips();
                m.appVersion = owner.dataProvider.versions();
                StorageModel storageModel = owner.dataProvider.storage();
                // Storage is attached only when all three size strings are non-empty.
                if (storageModel != null && !TextUtils.isEmpty(storageModel.freeSpace)
                        && !TextUtils.isEmpty(storageModel.totalSpace)
                        && !TextUtils.isEmpty(storageModel.xmAppUseSpace)) {
                    m.storageState = storageModel;
                }
            }
            if (cacher != null) {
                //将当前记录填充到实体类
                cacher.onEventAttached(entity, m);
            }
            //有数据需要上传时
            if (cacher != null && owner.shouldUploadModel(m)) {
                //将实体类中数据缓存全部清空一次
                owner.flushCollectors();
            }
            // The model is logged whenever a collector matched, whether or not shouldUploadModel
            // filled anything. Any flush happens before the log call.
            if (cacher!=null)
            {
                XmLogger2.print(TAG, "post data now: " + m.toString());
                owner.logger.log("appData", "apm", "appData", m);
            }
        }
        //将实体类中数据缓存全部清空一次
        if (cacher != null) {
            // Resets the matched collector whatever its mode, unlike flushCollectors.
            cacher.reset(owner.context);
        }
    }
}
