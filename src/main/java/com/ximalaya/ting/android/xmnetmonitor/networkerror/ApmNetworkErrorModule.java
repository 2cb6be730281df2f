/*
 * APM module that wires network-error collection into the shared NetworkErrorDataManager
 * singleton. init either starts network-status listening and the manager's upload thread or, when
 * the config is disabled, stops that thread. release disables recording and stops the thread.
 * initForDebugger starts the uploader with verification on. saveData does not aggregate: it turns
 * one externally reported result into a single-entry NetDataModel JSON and logs it straight
 * through the module logger.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkerror;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.IApmModule;
import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.apmbase.debugger.IDebugSession;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;
import com.ximalaya.ting.android.xmnetmonitor.core.NetWorkStatusManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApmNetworkErrorModule implements IApmModule {

    private static final String MODULE_NAME = "networkerror";
    /**
     * Gates saveData; it is set from the config only in init and cleared in release, so
     * initForDebugger alone never turns it on.
     */
    private boolean isEnable;
    private IModuleLogger iModuleLogger;

    @Override
    public IAntiSerializer createAntiSerializer() {
        return new NetworkErrorAntiSerializer();
    }

    @Override
    public void init(Application application, ModuleConfig moduleConfig, boolean clientAllowed, IModuleLogger iModuleLogger) {
        // Returns before any field is set, so after a first call with a null argument saveData
        // logs nothing.
        if (application == null || moduleConfig == null || iModuleLogger == null) {
            return;
        }
        isEnable = moduleConfig.isEnable();
        this.iModuleLogger = iModuleLogger;
        // A disabled config stops a thread left from an earlier start; quitThread returns early
        // when nothing was started.
        if (!moduleConfig.isEnable()) {
            NetworkErrorDataManager.getInstance().quitThread();
            return;
        }
        //开始监听网络状态
        NetWorkStatusManager.getInstance().register(application);
        // startUploader ignores repeat calls once started; clientAllowed becomes the manager's
        // verifyEnabled, which turns on the comparison totals and their log output.
        NetworkErrorDataManager.getInstance().startUploader(application, iModuleLogger, clientAllowed);
        // Always true at this point, because the disabled case has already returned.
        NetworkErrorDataManager.getInstance().setUploadEnabled(moduleConfig.isEnable());
    }

    @Override
    public void release(Application application) {
        if (application == null) {
            return;
        }
        // Recording is switched off before the thread is quit, so runnables still queued return
        // early instead of adding counts.
        isEnable = false;
        NetworkErrorDataManager.getInstance().setUploadEnabled(false);
        NetworkErrorDataManager.getInstance().quitThread();
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public IDebugSession connectDebugger(IDebugSession iDebugSession) {
        return null;
    }

    @Override
    public void initForDebugger(Application application, IModuleLogger iModuleLogger) {
        if (iModuleLogger == null || application == null) {
            return;
        }
        // The debugger path passes true for clientAllowed, so verification is on, and it enables
        // recording without reading any config.
        NetworkErrorDataManager.getInstance().startUploader(application, iModuleLogger, true);
        NetworkErrorDataManager.getInstance().setUploadEnabled(true);
    }

    @Override
    public void saveData(Map<String, Object> map) {
        if (map == null || map.size() == 0) {
            return;
        }

        try {
            // A missing ipType or code key fails when its null value is unboxed, and a value of
            // the wrong type fails the cast; both are caught below and only printed.
            String url = (String) map.get("url");
            int ipType = (int) map.get("ipType");
            int code = (int) map.get("code");
            String errorMessage = (String) map.get("errorMessage");
            // A code of 0 or an empty URL discards the report.
            if (code == 0 || TextUtils.isEmpty(url)) {
                return;
            }

            List<NetworkErrorModel> dataList = new ArrayList<>();

            // Success needs no error message and a code below 400: code 200 with no message counts
            // as one success; code 404 with no message is an error named "404"; code 200 with the
            // message "timeout" is an error named "timeout".
            if (TextUtils.isEmpty(errorMessage) && code < 400) {
                //success
                List<NetworkErrorModel.ErrorType> errorTypes = new ArrayList<>();
                NetworkErrorModel networkErrorModel = new NetworkErrorModel();
                networkErrorModel.domain = url;
                networkErrorModel.service = "path";
                networkErrorModel.protocol = "socket";
                networkErrorModel.ipType = ipType;
                networkErrorModel.successNum = 1;
                networkErrorModel.errorNum = 0;
                networkErrorModel.errorTypes = errorTypes;
                dataList.add(networkErrorModel);
            } else {
                //error
                NetworkErrorModel.ErrorType errorType = new NetworkErrorModel.ErrorType();
                if (!TextUtils.isEmpty(errorMessage)) {
                    errorType.error = errorMessage;
                } else {
                    // Without a message, the numeric code becomes the error name.
                    errorType.error = String.valueOf(code);
                }
                errorType.num = 1;
                List<NetworkErrorModel.ErrorType> errorTypes = new ArrayList<>();
                errorTypes.add(errorType);

                NetworkErrorModel networkErrorModel = new NetworkErrorModel();
                networkErrorModel.domain = url;
                networkErrorModel.service = "path";
                networkErrorModel.protocol = "socket";
                networkErrorModel.ipType = ipType;
                networkErrorModel.successNum = 0;
                networkErrorModel.errorNum = 1;
                networkErrorModel.errorTypes = errorTypes;
                dataList.add(networkErrorModel);
            }

            NetDataModel netDataModel = new NetDataModel();
            netDataModel.net_error_data = dataList;
            // Both ends of the window are set to now, so a single report covers a zero-length
            // period.
            netDataModel.timeStart = System.currentTimeMillis();
            netDataModel.timeEnd = System.currentTimeMillis();

            Gson gson = new Gson();
            String str = gson.toJson(netDataModel);
            // UploadModel serializes back to exactly this string and asks for full sampling.
            NetworkErrorDataManager.UploadModel uploadModel = new NetworkErrorDataManager.UploadModel(str);
            // Logged only when init ran with an enabled config and a logger.
            if (isEnable && iModuleLogger != null) {
                iModuleLogger.log(MODULE_NAME, "apm", MODULE_NAME, uploadModel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
