/*
 * Builds OkHttp GET and POST requests, adds fixed headers, sends them through BaseCall and turns
 * the reply into a typed result or an error. The asynchronous entry points first reject URLs that
 * are too long, then build the request on a shared single background thread and hand it to
 * doAsync. doAsync reads the body and checks a JSON "ret"/"msg" envelope before calling an
 * IRequestCallBack parser. Results and errors go through one shared ExecutorDeliveryM, which posts
 * them to the main looper. The synchronous variants block the caller and return the body string,
 * or null on failure.
 */
package com.ximalaya.ting.android.im.base.http;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ximalaya.ting.android.im.base.http.base.BaseBuilder;
import com.ximalaya.ting.android.im.base.http.base.BaseCall;
import com.ximalaya.ting.android.im.base.http.base.BaseResponse;
import com.ximalaya.ting.android.im.base.http.base.IDataCallBack;
import com.ximalaya.ting.android.im.base.http.base.IHttpCallBack;
import com.ximalaya.ting.android.im.base.http.base.IMThreadUtil;
import com.ximalaya.ting.android.im.base.http.base.XimalayaException;
import com.ximalaya.ting.android.im.base.utils.log.ImLogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
  * 负责具体的请求
  */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HttpRequestIM {
   public static final String TAG = HttpRequestIM.class.getSimpleName();
   // Bound to the main looper, so every callback that delivery posts runs on the main thread,
   // whatever thread produced it.
   public static Handler mHandler = new Handler(Looper.getMainLooper());
   // Shared by all requests. A null callback is accepted, because the delivered runnable checks
   // for null and then does nothing.
   protected static ExecutorDeliveryM delivery = new ExecutorDeliveryM(mHandler);
   protected static Context mContext;
   private String mVersionName = "";
   private String mUmengChannel = "";
   private String mPackageName = "";
   private String mMobileOperatorName = "";
   private String mMac = "";
   private String mNetWorkType = "";
   private String mUserAgent = "";
   // Compared with String.length(), so the limit is 4096 characters.
   private static int URL_MAX_LENGTH = 4 * 1024;

   private long lastRequestLoginCheckTime;
   
   private static ExecutorService mExecutorService;
   static {
       // A single thread means requests are built one at a time, in the order they were submitted,
       // and off the caller's thread.
       mExecutorService = IMThreadUtil.newSingleThreadExecutor("commonrequest_pretreatment_thread");
   }

   protected HttpRequestIM() {

   }

   // The holder class is loaded on the first call, so the instance is created lazily and the JVM's
   // class initialisation makes that thread-safe.
   public static HttpRequestIM getInstanse() {
       return HolderClass.instance;
   }

   private static class HolderClass {
       private final static HttpRequestIM instance = new HttpRequestIM();
   }

   public void init(Context applicationContext) {
       // Kept in a static field, so the last init call wins. A null argument throws
       // NullPointerException.
       mContext = applicationContext.getApplicationContext();
   }

    // header() replaces any earlier value with the same name. The same builder is returned so
    // calls can be chained.
    public Request.Builder addHeader(Request.Builder builder, Map<String, String> params, String url) throws XimalayaException {
        builder.header("Cookie2", "$version=1");
        builder.header("Accept", "*/*");
        builder.header("user-agent", getInstanse().getUserAgent());
        return builder;
    }

   // Built once and cached. With model "Pixel 7" and SDK 33 it yields
   // "ting_xmim1.0(Pixel+7,Android33)", since URLEncoder turns spaces into '+'. If encoding fails,
   // the model part is left empty.
   public String getUserAgent() throws XimalayaException {
       if (TextUtils.isEmpty(mUserAgent)) {
           StringBuilder sb = new StringBuilder();
           sb.append("ting_").append("xmim1.0").append("(");
           try {
               sb.append(URLEncoder.encode(Build.MODEL, "utf-8"));
           } catch (UnsupportedEncodingException e) {
           }
           sb.append(",").append("Android" + Build.VERSION.SDK_INT).append(")");
           mUserAgent = sb.toString();
       }
       return mUserAgent;
   }

   /**
    * 处理异步GET请求
    *
    * @param urlString
    * @param specificParams
    * @param callBack
    * @param resultProcessor
    * @param timeOut
    * @param tag
    * @param <T>
    */
   protected static <T> void baseGetRequest(final String urlString, final Map<String, String> specificParams, final IDataCallBack<T> callBack, final IRequestCallBack<T> resultProcessor, final int timeOut, final String tag) {
       // The URL is checked before anything is queued. A null URL passes this check.
       if(!checkUrlValid(urlString)){
           if(callBack != null){
               delivery.postError(4096, "请求失败，URL 超过" + URL_MAX_LENGTH + "b", callBack);
           }
           return ;
       }
       // The "cookies" entry is removed from the caller's map so it is not sent as a query
       // parameter. This means specificParams must be non-null and mutable.
       final String finalCookies = specificParams.containsKey("cookies") ? specificParams.remove("cookies") : null;

       mExecutorService.execute(new Runnable() {
           @Override
           public void run() {

               Request request = null;
               try {
                   Request.Builder builder = BaseBuilder.urlGet(urlString, specificParams);
                   if(!TextUtils.isEmpty(finalCookies)){
                       builder = builder.header("Cookie", finalCookies);
                   } else {
                       ImLogUtil.logHttp(urlString, "No Cookies Input!");
                   }
                   // tag(tag) attaches the given object to the built Request.
                   request = HttpRequestIM.getInstanse().addHeader(builder, specificParams, urlString).tag(tag).build();
               }catch (XimalayaException exception){
                   if (callBack !=null){
                       delivery.postError(exception.getErrorCode(), exception.getErrorMessage(), callBack);
                   }
                   return;
               }
               HttpRequestIM.doAsync(request, urlString, specificParams, callBack, resultProcessor, timeOut);

           }
       });

   }

   /**
    * 同步GET请求
    *
    * @param urlString
    * @param specificParams
    * @return
    */
   public static String baseGetSync(String urlString, Map<String, String> specificParams) {

       Request.Builder builder = null;
       try {
           // Runs on the caller's thread and blocks until BaseCall returns. Any exception is
           // swallowed and the method returns null.
           builder = BaseBuilder.urlGet(urlString, specificParams);
           Request request = HttpRequestIM.getInstanse().addHeader(builder, null, urlString).build();
           Response response = BaseCall.getInstanse().doSync(request);
           if (response != null) {
               return new BaseResponse(response).getResponseBodyToString();
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
       return null;
   }

   /**
    * 处理异步post请求
    *
    * @param urlString
    * @param specificParams
    * @param callBack
    * @param resultProcessor
    * @param <T>
    */
   public static <T> void basePostRequest(final String urlString, final Map<String, String> specificParams, final IDataCallBack<T> callBack, final IRequestCallBack<T> resultProcessor, final String postStr, final int timeOut, final String mediaType) {
       // The check matches the GET path but reports error code 1015 instead of 4096.
       if(!checkUrlValid(urlString)){
           if(callBack != null){
               delivery.postError(1015, "请求失败，URL 超过" + URL_MAX_LENGTH+ "b", callBack);
           }
           return ;
       }
       mExecutorService.execute(new Runnable() {
           @Override
           public void run() {
               Request request = null;
               try {
                   Request.Builder builder;
                   // An empty or null postStr sends the params map through urlPost(url, params).
                   // Otherwise the raw string is sent with mediaType.
                   if(TextUtils.isEmpty(postStr)) {
                       builder = BaseBuilder.urlPost(urlString, specificParams);
                   } else {
                       builder = BaseBuilder.urlPost(urlString,postStr, mediaType);
                   }
                   request = getInstanse().addHeader(builder, specificParams, urlString).build();
               } catch (XimalayaException exception) {
                   if (callBack != null) {
                       delivery.postError(exception.getErrorCode(), exception.getErrorMessage(), callBack);
                   }
                   return;
               }

               HttpRequestIM.doAsync(request, urlString, specificParams, callBack, resultProcessor, postStr, timeOut);
           }
       });
   }

   /**
    * 同步post请求
    * @param urlString
    * @param specificParams
    * @return
    */
   public static String basePostRequestParamsToJsonSync(String urlString, Map<String, String> specificParams) throws XimalayaException {
       // Gson serialises the map into a JSON object, e.g. {a=1} becomes {"a":"1"}, and that is
       // sent as the body.
       String jsonStr = new Gson().toJson(specificParams);
       Request request = null;
       try {
           Request.Builder builder = BaseBuilder.urlPost(urlString, jsonStr, "application/json");
           request = getInstanse().addHeader(builder, specificParams, urlString).build();
       } catch (XimalayaException exception) {
           // Build failures reach the caller as exceptions, while transport or body-read failures
           // below return null.
           throw exception;
       }

       Response response = null;
       try {
           // Exceptions from the call are swallowed and leave response null, so the method returns
           // null.
           response = BaseCall.getInstanse().doSync(request);
       } catch (Exception e) {
           e.printStackTrace();
       }
       if (response != null) {
           try {
               return new BaseResponse(response).getResponseBodyToString();
           } catch (IOException e) {
               e.printStackTrace();
               return null;
           }
       }
       return null;
   }

   public static <T> void basePostRequestWithStr(final String urlString,  final String postStr, final IDataCallBack<T> callBack, final IRequestCallBack<T> resultProcessor) {
       // Sends postStr as a JSON body. The params map is null and the default timeout is used.
       basePostRequest(urlString, null, callBack, resultProcessor, postStr, BaseCall.DEFAULT_TIMEOUT, "application/json");
   }

   public static <T> void basePostRequest(final String urlString, final Map<String, String> specificParams, final IDataCallBack<T> callBack, final IRequestCallBack<T> resultProcessor) {
       // Passes a null postStr, so the params map is sent through the map-based urlPost.
       basePostRequest(urlString, specificParams, callBack, resultProcessor, null, BaseCall.DEFAULT_TIMEOUT, "application/json");
   }

   /**
    * 处理异步请求的共有部分
    *
    * @param request
    * @param urlString
    * @param specificParams
    * @param callBack
    * @param resultProcessor
    * @param <T>
    */
   private static <T> void doAsync(Request request, final String urlString, final Map<String, String> specificParams, final IDataCallBack<T> callBack, final IRequestCallBack<T> resultProcessor, int timeOut) {
       doAsync(request, urlString, specificParams, callBack, resultProcessor, null, timeOut);
   }

   // Turns a failure into one postError call. An empty message gives the generic text with the
   // incoming code. A JSON message with "ret" or "alert" gives "msg" (or the generic text), and
   // "ret" replaces the code. Any other JSON, or text that is not JSON, is passed on unchanged.
   // For example, code 500 with {"ret":50,"msg":"x"} posts (50, "x").
   public static <T> void onFailureHandle(int code, String message, String urlString, Map<String, String> specificParams,  final IDataCallBack<T> callBack, IRequestCallBack<T> resultProcessor, boolean isOnFailure){
       if (TextUtils.isEmpty(message)) {
           delivery.postError(code, "网络请求失败", callBack);
           return;
       } else {
           JSONObject jsonObject = null;
           try {
               jsonObject = new JSONObject(message);
               if(jsonObject.has("ret") || jsonObject.has("alert")){
                   if(jsonObject.has("ret")){
                       // If "ret" is present but not numeric, optInt falls back to
                       // ERROR_CODE_DEFALUT.
                       code = jsonObject.optInt("ret", BaseCall.ERROR_CODE_DEFALUT);
                   }
               } else {
                   delivery.postError(code, message, callBack);
                   return;
               }

               try{
                   delivery.postError(code, jsonObject.optString("msg", "网络请求失败"), callBack);
               }catch (Exception e){
                   delivery.postError(code, jsonObject.optString("msg", "网络请求失败"), callBack);
                   e.printStackTrace();
               }

           } catch (JSONException e) {
               delivery.postError(code, message, callBack);
               return;
           }
       }

   }
   /**
    * 处理异步请求的共有部分
    *
    * @param request
    * @param urlString
    * @param specificParams
    * @param callBack
    * @param resultProcessor
    * @param <T>
    */
   private static <T> void doAsync(Request request, final String urlString, final Map<String, String> specificParams, final IDataCallBack<T> callBack, final IRequestCallBack<T> resultProcessor, String postStr, int timeOut) {

       BaseCall.getInstanse().doAsync(request, new IHttpCallBack() {
           @Override
           public void onFailure(int code, String message) {
               // Failures go through the same envelope parsing that onFailureHandle applies to any
               // JSON error text.
               onFailureHandle(code, message, urlString, specificParams, callBack, resultProcessor, true);
           }

           @Override
           public void onResponse(Response response) {
               String body = "";
               // With no callback the body is never read, so the response is closed here to
               // release its connection.
               if (callBack == null) {
                   response.close();
                   return;
               }
               BaseResponse baseResponse = new BaseResponse(response);
               try {
                   // If reading the body throws, the outer catch posts ERROR_CODE_DEFALUT with the
                   // exception's message.
                   body = baseResponse.getResponseBodyToString();
                   try{
                       // {"ret":0,...} or a body without "ret" goes on to the parser.
                       // {"ret":3,"msg":"bad"} posts (3, "bad"). A body that is not JSON throws
                       // here and is handed to the parser by the inner catch.
                       JSONObject jsonObject = new JSONObject(body);
                       int ret = jsonObject.optInt("ret", -1);
                       if(jsonObject.has("ret")){
                           if(ret == 0){
                               // continue
                           } else {
                               delivery.postError(ret, jsonObject.optString("msg", "网络请求失败"), callBack);
                               return;
                           }
                       }
                       if (resultProcessor != null) {
                           // resultProcessor.success runs on the thread that calls onResponse, and
                           // only the finished value is posted to the main thread. When
                           // resultProcessor is null, the callback is not called for a successful
                           // reply.
                           delivery.postSuccess(callBack, resultProcessor.success(body), response.headers());
                       }
                   }catch (Exception e){
                       e.printStackTrace();
                       if (resultProcessor != null) {
                           // This repeats the parse for bodies that failed the JSON step. If
                           // success throws again, the outer catch reports it as an error.
                           delivery.postSuccess(callBack, resultProcessor.success(body), response.headers());
                       }
                   }

               } catch (Exception e) {
                   // body is still "" here if the read itself failed.
                   Log.d(TAG, "response json str:" + body);
                   if (!TextUtils.isEmpty(e.getMessage())) {
                       delivery.postError(BaseCall.ERROR_CODE_DEFALUT, e.getMessage(), callBack);
                   } else {
                       delivery.postError(BaseCall.ERROR_CODE_DEFALUT, "网络请求失败", callBack);
                   }
               }

           }
       }, timeOut);
   }


   /**
    * 检查请求 url 合法性
    * @param urlString
    * @return
    */
   private static boolean checkUrlValid(String urlString){
       // Null skips the length test and is treated as valid. A 4097-character URL returns false.
       if(urlString != null){
           if(urlString.length() > URL_MAX_LENGTH){
               Log.d(TAG, "请求失败，URL 超过" + URL_MAX_LENGTH+ "b");
               return false;
           }
       }
       return true;
   }

   /**
    * 返回解析后的结果
    *
    * @param <T>
    */
   public interface IRequestCallBack<T> {
       /**
        * Turns the raw body string into T. Anything it throws ends up as an error callback in
        * doAsync.
        */
       public T success(String response) throws Exception;
   }


}
