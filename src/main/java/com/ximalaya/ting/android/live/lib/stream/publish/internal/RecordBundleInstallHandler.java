/*
 * Handles bundle install results from Router, acting only on the record bundle, matched by name
 * against Configure.recordBundleModel. On success it fetches SolaFs and VoiceMorph instances from
 * the record action router and stores them in the manager's solaFs and voiceMorph fields. It then
 * constructs SolaFs, and creates and initializes VoiceMorph. A failure at any step is caught and
 * logged, and fields assigned before it stay set on the manager.
 */
package com.ximalaya.ting.android.live.lib.stream.publish.internal;

import android.content.Context;

import com.ximalaya.mediaprocessor.Utils;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.xmrecorder.util.CacheDirManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class RecordBundleInstallHandler implements Router.IBundleInstallHandler {
    RecordBundleInstallHandler(StreamPublishManager manager) {
        this.manager = manager;
    }

    final StreamPublishManager manager;

    @Override
    public void onInstallError(Throwable e, BundleModel bundleModel) {
        // For other bundles nothing happens; for the record bundle only a log line is written.
        if(Configure.recordBundleModel.bundleName.equals(bundleModel.bundleName)) {
            LiveHelper.logXhr("mSolaFs s1 init failed, recordBundle onInstallError");
        }
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        if(Configure.recordBundleModel.bundleName.equals(bundleModel.bundleName)) {
            try {
                manager.solaFs = Router.getRecordActionRouter().getFunctionAction().getSolaFsInstance();

                // The construct call uses fixed arguments, and its return code is only logged, so
                // a negative value here does not stop the VoiceMorph setup that follows.
                int nRet = manager.solaFs.AudioProcessing_SolaFs_Construct((short) 400, 1.75F);
                XmLogger2.info("StreamPublishManager",  "AudioProcessing_SolaFs_Construct ret = " + nRet);

                LiveHelper.logXhr("mSolaFs s1 init success");

                manager.voiceMorph = Router.getRecordActionRouter().getFunctionAction().getVoiceMorphInstance();
                Context context = BaseApplication.getMyApplicationContext();
                // VoiceMorph_Create gets its file path from CacheDirManager for the application
                // context; a negative return means it failed.
                nRet = manager.voiceMorph.VoiceMorph_Create(CacheDirManager.getInstance(context).getVoiceMorphFilePath());
                // Negative codes become a RuntimeException so the catch below ends setup and logs
                // the message. For example, if Create fails, voiceMorph stays assigned on the
                // manager but Init is never called.
                if (nRet < 0) {
                    XmLogger2.error("StreamPublishManager", Utils.getErrorStr(nRet, "mMorphFilter.VoiceMorph_Create"));
                    throw new RuntimeException(Utils.getErrorStr(nRet, "MorphFilter.VoiceMorph_Create"));
                }
                nRet = manager.voiceMorph.VoiceMorph_Init();
                if (nRet < 0) {
                    XmLogger2.error("StreamPublishManager", Utils.getErrorStr(nRet, "mMorphFilter.VoiceMorph_Init"));
                    throw new RuntimeException(Utils.getErrorStr(nRet, "MorphFilter.VoiceMorph_Init"));
                }
                LiveHelper.logXhr("mRobotFilter s1 init success");

            } catch (Exception e){

                e.printStackTrace();
                LiveHelper.logXhr("mSolaFs Or RobotFilter s1 " + " init failed: " +  e.getMessage());
            }
        }
    }
}
