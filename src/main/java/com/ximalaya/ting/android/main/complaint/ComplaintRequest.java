/*
 * Builds the report-service URLs and sends two requests through the CommonRequestM helpers. The
 * first is a GET that fetches the reasons for an entrance, parsed by ComplaintReasonsCallback into
 * a ComplaintItemList. The second is a POST of a report whose JSON body comes from a string map,
 * parsed by ReportResultCallback into an Integer. ReportBuilder gathers the report fields, turns
 * them into that map and calls submitReport, and the caller's IDataCallBack receives the parsed
 * value.
 */
package com.ximalaya.ting.android.main.complaint;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.opensdk.constants.BaseConstants;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报投诉服务端网络请求
 *
 */
public class ComplaintRequest extends CommonRequestM {

    /**
     * Both hosts are mutable statics read each time a URL is built, so reassigning one redirects
     * all later requests.
     */
    public static String testHost = "http://192.168.3.44:8080/";
    public static String releaseHost = "http://www.audio-platform.example/";

    public static String getHost(){
        // Only environmentId 1 picks releaseHost, and any other value, 0 included, falls back to
        // testHost.
        if (1 == BaseConstants.environmentId) {
            return releaseHost;
        }
        return testHost;
    }

    public static String getEntranceUrl() {
        return getHost() + "themis-web/report/report_entrance/";
    }

    public static String getUserReportUrl() {
        return getHost() + "themis-web/report/user_report/";
    }

    public static String getFixedEntranceUrl() {
        // Appends the literal 7, giving the same URL that fetchReasons(7) requests.
        return getEntranceUrl() + "7";
    }

    public static void submitReport(Map<String, String> params, IDataCallBack<Integer> callBack) {
        // Gson writes the map as one flat JSON object of string values, for example {"uid":"42"},
        // and that text is posted as the body.
        String json = new Gson().toJson(params);
        basePostRequestWithStr(getUserReportUrl(), json, callBack, new ReportResultCallback());
    }

    public static void fetchReasons(long entranceValue, IDataCallBack<ComplaintItemList> listIDataCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // The params map stays empty, so the entrance id travels only in the path.
        baseGetRequest(getEntranceUrl() + entranceValue, params, listIDataCallBack, new ComplaintReasonsCallback());
    }

    public static class ReportBuilder{

        int reportConfigId; // 举报入口
        long uid; // 被举报者的UID
        String businessId; // 举报的业务ID
        int reasonId; // 选择的举报理由
        String content; // 详情描述
        String detail; // 补充描述
        IDataCallBack<Integer> callback;

        public ReportBuilder setCallback(IDataCallBack<Integer> callback) {
            this.callback = callback;
            return this;
        }

        public ReportBuilder setReportConfigId(int reportConfigId) {
            this.reportConfigId = reportConfigId;
            return this;
        }

        public ReportBuilder setDetail(String detail) {
            this.detail = detail;
            return this;
        }

        public ReportBuilder setUid(long uid) {
            this.uid = uid;
            return this;
        }

        public ReportBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public ReportBuilder setBusinessId(String businessId) {
            this.businessId = businessId;
            return this;
        }

        public ReportBuilder setReasonId(int reasonId) {
            this.reasonId = reasonId;
            return this;
        }

        public void submit() {
            HashMap<String, String> params = new HashMap<>();
            // Fields never set go out as "0", and a null businessId goes out as the text "null"
            // through String.valueOf. content and detail are left out when null or empty, so the
            // server sees them absent rather than blank.
            params.put("reportConfigId", String.valueOf(reportConfigId));
            params.put("uid", String.valueOf(uid));
            params.put("businessId", String.valueOf(businessId));
            params.put("reasonId", String.valueOf(reasonId));
            if (!TextUtils.isEmpty(content)){
                params.put("content", String.valueOf(content));
            }
            if (!TextUtils.isEmpty(detail)){
                params.put("detail", String.valueOf(detail));
            }
            ComplaintRequest.submitReport(params, callback);
        }
    }

}
