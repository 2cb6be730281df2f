/*
 * An AsyncTask that posts a config version request to url and hands the result to the trace event
 * handler as message 49, carrying an array of success flag, the first config, and the parsed
 * VersionInfos or null. doInBackground needs a trace config and sends a JSON body of version,
 * deviceId and the first execute argument. It reports IO, config and other failures through
 * ConfigFileManager.reportVersionCheck. configs must be non-empty, since both paths read
 * configs.get(0).
 */
package com.ximalaya.ting.android.xmtrace;

import android.os.AsyncTask;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ximalaya.ting.android.xmtrace.exception.ApiException2;
import com.ximalaya.ting.android.xmtrace.exception.ConfigException;
import com.ximalaya.ting.android.xmtrace.model.ConfigInfo;
import com.ximalaya.ting.android.xmtrace.utils.HttpClient;

import java.io.IOException;
import java.util.List;

final class ConfigFetchTask extends AsyncTask<Object, Void, Boolean> {
    final String version;
    final String deviceId;
    final String url;
    final List configs;

    ConfigFetchTask(String version, String deviceId, String url, List configs) {
        this.version = version;
        this.deviceId = deviceId;
        this.url = url;
        this.configs = configs;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // On success, doInBackground has already posted its message, so only failure is handled
        // here on the main thread.
        if (!success) {
            // The cast assumes every entry in configs is a ConfigInfo.OsInfo; the RN callback runs
            // only when configs holds exactly one RN config.
            if (configs.size() == 1 && ((ConfigInfo.OsInfo) configs.get(0)).type == ConfigInfo.TYPE_RN && XMTraceApi.getInstance().getRnConfigFetchCallback() != null) {
                // bundleRnInfo 拉取失败，也需要回调
                ConfigInfo.OsInfo rnInfo = (ConfigInfo.OsInfo) configs.get(0);
                XMTraceApi.getInstance().getRnConfigFetchCallback().onConfigData(rnInfo.bundle, rnInfo.version, null, 0);
            }

            Handler handler = XMTraceApi.getInstance().getEventHandler();
            if (handler == null) {
                return;
            }
            // Failure is posted as message 49 with false and no VersionInfos, matching the success
            // message's layout.
            handler.sendMessage(handler.obtainMessage(49, new Object[]{false, configs.get(0), null}));
        }
    }

    @Override
    protected Boolean doInBackground(Object... requests) {
        if (XMTraceApi.getInstance().getTraceConfig() == null) {
            return false;
        }
        try {
            final JsonObject params = new JsonObject();
            params.addProperty("version", version);
            params.addProperty("deviceId", deviceId);
            // requests[0] is serialized with Gson and reparsed so that it nests as a JSON element
            // rather than a quoted string; execute must be given at least one argument.
            params.add("requests", new JsonParser().parse(new Gson().toJson(requests[0])));
            final String data = HttpClient.post(url, params.toString(), XMTraceApi.getInstance().getTraceConfig().getParamProvider());
            final ConfigInfo.VersionInfos versionInfos = new Gson().fromJson(data, ConfigInfo.VersionInfos.class);

            // A null parse result or missing data counts as failure, and no message is sent from
            // here.
            if (versionInfos != null && versionInfos.data != null) {
                Handler handler = XMTraceApi.getInstance().getEventHandler();
                if (handler == null) {
                    return false;
                }
                handler.sendMessage(handler.obtainMessage(49, new Object[]{true, configs.get(0), versionInfos}));
                return true;
            } else {
                return false;
            }
        } catch (IOException ex) {
            ConfigFileManager.reportVersionCheck(ex.getMessage(), "io");
        } catch (ConfigException ex) {
            ConfigFileManager.reportVersionCheck(ex.getMessage(), "un");
        } catch (ApiException2 ignored) {
        } catch (Exception ex) {
            ConfigFileManager.reportVersionCheck(ex.getMessage(), "ot");
        }
        // Every caught exception ends here as failure, and onPostExecute then posts the failure
        // message; ApiException2 is the only one not reported.
        return false;
    }
}
