/*
 * Uploads a single crash stack trace to a remote collector when the crash comes within five
 * minutes of app start. uploadCrashLog builds an event map and wraps it in an XdcsRecord. It
 * serialises the record with Gson, gzips it and posts it with OkHttp, adding headers built by
 * getCookie and getUserAgent. The call is asynchronous, so the calling thread then blocks on lock
 * for up to three seconds. The static hasUpload flag is set before the time check, so only the
 * first call in a process can reach the upload path.
 */
package com.ximalaya.ting.android.framework;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ximalaya.ting.android.detect.PhoneGrade;
import com.ximalaya.ting.android.encryptservice.DeviceTokenUtil;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.encryptservice.ILibLoader;
import com.ximalaya.ting.android.framework.util.SerialInfo;
import com.ximalaya.ting.android.opensdk.httputil.BaseBuilder;
import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsEvent;
import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsRecord;
import com.ximalaya.ting.android.opensdk.util.MultiProcessSharedPreferences;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class UploadCrashLog {
    private static final String URL = "https://collector.example/api/v1/realtime";
    private static boolean hasUpload = false;
    private static final Object lock = new Object();

    /**
     * Builds "1&_device=android&<device token>&<version>;", optionally "1&_token=<uid>&<token>;",
     * then "osversion=<sdk>;manufacturer=<encoded>;". Example: with an empty token and version the
     * first part is "1&_device=android&&;".
     */
    private static String getCookie() {
        StringBuilder cookieBuilder = new StringBuilder();
        String CONSTANT_VERSION = "1";
        String CONSTANT_DEVICE = "android";

        cookieBuilder.append(CONSTANT_VERSION)
                .append("&_device=" + CONSTANT_DEVICE)
                .append("&");
        String deviceToken = DeviceTokenUtil.getDeviceToken(BaseApplication.getMyApplicationContext());
        if (!TextUtils.isEmpty(deviceToken))
            cookieBuilder.append(deviceToken);
        cookieBuilder.append("&");
        String versionName = SerialInfo.getVersionName(BaseApplication.getMyApplicationContext());
        if (!TextUtils.isEmpty(versionName))
            cookieBuilder.append(versionName);
        cookieBuilder.append(";");

        try {
            String result = SharedPreferencesUtil
                    .getInstance(BaseApplication.getMyApplicationContext())
                    .getString("loginforesult");
            // Login data is looked up in order: default preferences, then the multi-process
            // "loginforesult" file under "loginforesult", then under "loginforesult_new".
            if (TextUtils.isEmpty(result)) {
                MultiProcessSharedPreferences multiProcessSharedPreferences = new MultiProcessSharedPreferences(
                        BaseApplication.getMyApplicationContext(), "loginforesult");
                result = multiProcessSharedPreferences.getString("loginforesult","");
                if(TextUtils.isEmpty(result)){
                    result = multiProcessSharedPreferences.getString("loginforesult_new","");
                }
            }
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // optLong gives 0 when "uid" is missing, and "0" is not empty, so in practice only
                // the token decides whether the token part is added.
                String uid = String.valueOf(jsonObject.optLong("uid"));
                String token = jsonObject.optString("token");
                if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
                    String CONSTANT_TOKEN = "1";
                    String _TOKEN = "_token";
                    cookieBuilder.append(CONSTANT_TOKEN)
                            .append("&" + _TOKEN + "=")
                            .append(uid)
                            .append("&")
                            .append(token)
                            .append(";");
                }
            }
        } catch (Exception e) {
            // A parse failure skips only the token part; the OS and manufacturer fields are still
            // appended.
            e.printStackTrace();
        }
        cookieBuilder.append("osversion=").append(android.os.Build.VERSION.SDK_INT).append(";");
        cookieBuilder.append("manufacturer=");
        try {
            String manufacturer = android.os.Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer))
                cookieBuilder.append(URLEncoder.encode(manufacturer,"utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        cookieBuilder.append(";");
        return cookieBuilder.toString();
    }

    private static String getUserAgent() {
        // Produces "ting_<version>(<model>,Android<sdk>)"; the model is URL-encoded, so a model
        // "Pixel 5" with SDK 30 gives "(Pixel+5,Android30)".
        StringBuilder builder = new StringBuilder();
        String XMLog_Ting_ = "ting_";
        builder.append(XMLog_Ting_).append(SerialInfo.getVersionName(BaseApplication.getMyApplicationContext()));
        builder.append("(");
        try {
            builder.append(URLEncoder.encode(android.os.Build.MODEL, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String XMLog_Andriod = "Android";
        String XMLog_android_ = ",";
        builder.append(XMLog_android_).append(XMLog_Andriod).append(android.os.Build.VERSION.SDK_INT);
        String XMLog_ = ")";
        builder.append(XMLog_);
        return builder.toString();
    }

    public static void uploadCrashLog(Throwable throwable, String type){
        // 防止崩溃重复上传日志
        if(hasUpload){
            return;
        }

        // Set before the time window is checked, so a first crash after five minutes also blocks
        // any later upload in this process.
        hasUpload = true;
        // 先判断当前崩溃时间距离应用启动是否小于5分钟，如果不是则返回
        long curTime = System.currentTimeMillis();
        long startTime = BaseApplication.startTime;
        // 5*60*1000 = 300000 ms; crashes at or past that point are not uploaded.
        if(curTime - startTime < 5*60*1000){

                String XMLog_APP_Crash = "appcrashlog  ";
                String XMLog_TYPE_ = "type = ";
                String XMLog_PROCESS_ID_ = " processid = ";
                String XMLog_STACK_ = " stack =";
                XmLogger2.logTag("UploadCrashLog", XMLog_APP_Crash + XMLog_TYPE_ + type + XMLog_PROCESS_ID_ + android.os.Process.myPid() + XMLog_STACK_ +
                        Log.getStackTraceString(throwable));

                try {
                    // 初始化加密库
                    PhoneGrade.getInstance().init(BaseApplication.getMyApplicationContext(), null);
                    EncryptUtil.getInstance(BaseApplication.getMyApplicationContext()).loadNativeLibrary(BaseApplication.getMyApplicationContext(), (ILibLoader) null);
                    XdcsEvent xdcsEvent = new XdcsEvent();
                    Map<String, String> props = new HashMap<>();
                    String XMLog_app_crash_log = "app_crash_log";
                    props.put("module", XMLog_app_crash_log);
                    String XMLog_TS = "ts";
                    props.put(XMLog_TS, System.currentTimeMillis() + "");
                    String XMLog_TYPE = "type";
                    String XMLog_ERROR = "ERROR";
                    props.put(XMLog_TYPE, XMLog_ERROR);
                    if(BaseApplication.getMyApplicationContext() != null){
                        String XMLog_VERSION_NAME = "VersionName=";
                        // The version string is joined directly to the stack trace with no
                        // separator, giving "VersionName=<v><trace>".
                        props.put("exceptionReason", XMLog_VERSION_NAME + SerialInfo.getVersionName(BaseApplication.getMyApplicationContext()) + Log.getStackTraceString
                                (throwable));
                    }else {
                        props.put("exceptionReason", Log.getStackTraceString(throwable));
                    }


                    xdcsEvent.props = props;
                    xdcsEvent.setType(XMLog_ERROR);
                    xdcsEvent.setTs(System.currentTimeMillis());
                    List<XdcsEvent> events = new ArrayList<>();
                    events.add(xdcsEvent);

                    XdcsRecord xdcsRecord = XdcsRecord.createXdcsRecord(events);
                    String report = new Gson().toJson(xdcsRecord);
                    byte[] postData;
                    // StandardCharsets is only available from KITKAT; older devices use the named
                    // charset, whose checked exception falls to the catch below.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
                        postData = report.getBytes(StandardCharsets.UTF_8);
                    else
                        postData = report.getBytes("UTF-8");
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    GZIPOutputStream gzip = new GZIPOutputStream(out);

                    gzip.write(postData);
                    // close() writes the gzip trailer, so the bytes taken from out below only form
                    // a complete gzip stream after this call.
                    gzip.close();
                    String MIMETYPE = "application/json";
                    Request.Builder builder = BaseBuilder.urlGzipedPost(URL, out.toByteArray(), MIMETYPE);
                    builder.url(URL);
                    String COOKIE = "Cookie";
                    builder.header(COOKIE, getCookie());
                    String USER_AGENT = "user-agent";
                    builder.header(USER_AGENT, getUserAgent());
                    String CONTENT_ENCODING = "Content-Encoding";
                    String GZIP = "gzip";
                    String TRANSFER_ENCODING = "Transfer-Encoding";
                    String CHUNKED = "chunked";
                    // Content-Encoding tells the server the body is gzip-compressed, matching the
                    // bytes built above.
                    builder.header(CONTENT_ENCODING, GZIP).header(TRANSFER_ENCODING, CHUNKED);
                    Request request = builder.build();
                    OkHttpClient client = new OkHttpClient();
                    Call call = client.newCall(request);


                    // Runs on OkHttp's dispatcher threads; both callbacks only log, and neither
                    // wakes lock.
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            XmLogger2.logTag("UploadCrashLog", "send crash log failure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            XmLogger2.logTag("UploadCrashLog", "send crash log success");

                        }
                    });
                    XmLogger2.logTag("UploadCrashLog", "UploadCrashLog  crash");
                    // 等待一段时间，让异步上传有机会完成
                    synchronized (lock){
                        lock.wait(3000);
                    }
                    XmLogger2.logTag("UploadCrashLog", "UploadCrashLog  crash11");
                } catch (Exception e) {
                    // Every failure ends here and is only logged, so the caller's crash handling
                    // continues without an exception from this method.
                    String uploadError = "upload exception = ";
                    XmLogger2.logTag("UploadCrashLog", uploadError + e);
                }





        }

    }
}
