/*
 * Pushes fresh settings into the trace library after each successful configuration-center fetch.
 * It first re-reads the main trace switch through the owning provider and works out sampling from
 * config and the device token. It then sets the report, click and page-tracking flags and the
 * upload type. A failed fetch changes nothing, so the last applied settings stay in force.
 */
package com.ximalaya.ting.android.host.manager.trace;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.configurecenter.base.IConfigureCenter;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.xmtrace.TraceConfig;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmtrace.model.SampleTraceData;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.json.JSONObject;

class ConfigCenterCallback implements IConfigureCenter.ConfigFetchCallback {
    final TraceParamProvider owner;

    ConfigCenterCallback(TraceParamProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onUpdateSuccess() {
        XmLogger2.log(TraceParamProvider.TAG, "配置中心回调----------------");
        // This call also stores the switch in TraceConfig. With no config item, it returns the
        // flag stored earlier.
        boolean switchChanged = this.owner.resolveTraceSwitch();
        JSONObject fileConfigItem = ConfigureCenter.getInstance().getJson("android", "mermaid:sampling");
        SampleTraceData sampleData = fileConfigItem != null ? new SampleTraceData(fileConfigItem, DeviceUtil.getDeviceToken(this.owner.context).hashCode()) : null;
        // Without a sampling config, the device counts as sampled.
        boolean inSamplingRange = true;
        if (sampleData != null) {
            inSamplingRange = sampleData.inSamplingRange;
        }
        XMTraceApi.getInstance().updateTraceState(switchChanged, inSamplingRange);
        boolean conformEnabled = true;
        // The default of 1 keeps reporting on when the key is absent. Any other value, such as 0
        // or 2, turns it off.
        if (ConfigureCenter.getInstance().getInt("android", "config_blur_match_switch", 1) != 1) {
            conformEnabled = false;
        }
        XMTraceApi.getInstance().setReportEnabled(conformEnabled);
        conformEnabled = true;
        // Here the default is 0, so click tracing is on only when the key is exactly 1. The
        // page-track switch below follows the same rule.
        if (ConfigureCenter.getInstance().getInt("android", "switch_no_track_upload", 0) != 1) {
            conformEnabled = false;
        }
        XMTraceApi.getInstance().setClickTraceEnabled(conformEnabled);
        conformEnabled = true;
        if (ConfigureCenter.getInstance().getInt("android", "switch_trace_exposure_combine_upload", 0) != 1) {
            conformEnabled = false;
        }
        XMTraceApi.getInstance().setPageTrackEnabled(conformEnabled);
        TraceConfig config = XMTraceApi.getInstance().getTraceConfig();
        // Upload type is applied only when the library already has a config object. Otherwise this
        // setting is skipped until a later fetch.
        if (config != null) {
            config.setUploadType(ConfigureCenter.getInstance().getInt("android", "ubt_use_xlog_config_open", 1));
        }
    }

    @Override
    public void onRequestError() {
    }
}
