/*
 * Builds one statistics record for a JS SDK call and hands it to HybridViewApplication's
 * statistics recorder. The record always holds the function name, the URL, the SDK version,
 * runloop, the status and the app id. Component id, page and version are added only when the page
 * is a file component or a component.xm component.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk;

import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.hybridviewmodule.HybridViewApplication;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.provider.StatisticsResponse;
import com.ximalaya.ting.android.hybridview.utils.JsSdkUtil;

import java.util.HashMap;
import java.util.Map;

public class JsSdkStatisticsReporter {

    /**
     * 发送统计数据结果
     */
    public static void sendStatisticsResponse(BaseJsSdkAction.ActionCallback callback) {
        callback.respond(StatisticsResponse.stat());
    }


    public static void reportStatistics(String appId, String url, String function, Component comp, String compPage, long runloop, NativeResponse response) {
        // An errno of 0 is recorded as status "1"; any other errno becomes "0".
        String ret = String.valueOf(response.getErrno() == 0 ? 1 : 0);
        String note = response.getErrmsg();
        Map<String, Object> params = new HashMap<>();

        params.put("function", function);
        params.put("url", url);
        params.put("jsv", JsSdkUtil.getSdkVersion());
        params.put("runloop", runloop);
        params.put("status", ret);
        // An empty or null error message leaves out the note key completely.
        if (!TextUtils.isEmpty(note)) {
            params.put("note", note);
        }
        params.put("appid", appId);

        //判断是文件组件还是离线包组件（通过url头部来判断）
        Uri uri = Uri.parse(url);
        boolean isFileComp = uri != null && uri.getScheme() != null && uri.getScheme().contains("file") && comp != null;
        boolean isOfflineComp = false;
        // The host must be exactly component.xm.
        if ("component.xm".equals(uri.getHost()) && comp != null) {
            isOfflineComp = true;
        }

        // 文件组件或离线包组件记为 2，其余记为 1
        if (isFileComp || isOfflineComp) {
            // Both flags require comp to be non-null, so comp can be read here.
            params.put("apptype", "2");
            params.put("compid", comp.getComponentId());
            params.put("pageid", compPage);
            params.put("compv", comp.getVersion());

        } else {
            params.put("apptype", "1");
        }

        HybridViewApplication.statistics().recordParams(params);

    }
}
