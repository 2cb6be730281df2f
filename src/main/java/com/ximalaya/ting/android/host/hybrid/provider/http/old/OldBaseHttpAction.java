/*
 * Shared machinery for the hybrid HTTP actions. It turns a page's JSON request (url, header, data,
 * dataType) into an OkHttp Request and starts it through BaseCall.doAsync. Later it answers the
 * page's callback with an HttpNatvieResponse and records a statistics event. Three static maps,
 * shared by every instance, tie each Request object to its callback, its RequestContext and its
 * owning container. When success or error is called, work moves to the main looper and
 * handleResponse consumes the callback once. Destroying or resetting a container drops its
 * entries, so its later responses are ignored.
 */
package com.ximalaya.ting.android.host.hybrid.provider.http.old;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.hybridviewmodule.HybridViewApplication;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.hybridview.HybridApi;
import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.provider.http.datastruct.HttpNatvieResponse;
import com.ximalaya.ting.android.opensdk.httputil.BaseBuilder;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class OldBaseHttpAction extends BaseAction implements RequestHandler<String> {

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    /**
     * These request-keyed maps are filled by enqueueRequest. handleResponse removes the callback
     * entry first, so a second result for the same request is dropped.
     */
    static Map<Request, BaseJsSdkAction.ActionCallback> pendingCallbacks = new HashMap<>();
    /**
     * Per-container list of in-flight requests that release uses to forget them. removeRequest
     * prunes a finished request but leaves the list itself, even when empty, until release.
     */
    private static Map<IHybridContainer, List<Request>> requestsByContainer = new HashMap<>();
    static Map<Request, RequestContext> requestContexts = new HashMap<>();

    /**
     * The status passed on is always 200, and the body's "ret" only sets the reported size. With
     * ret 0, or a body that is not JSON (ret stays 0), the size is the body length. With {"ret":3}
     * it is 0.
     */
    @Override
    public void success(final Request request, final String responseString) {
        int ret = 0;
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            ret = jsonObject.optInt("ret", 0);
            msg = jsonObject.optString("msg", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final boolean isSuccess = (ret == 0);
        final int code = ret;
        final String message = msg;
        // Both success and error hand their result to the main looper, so the response side of the
        // static maps and the page callback run on that thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    handleResponse(request, 200, responseString, responseString == null ? 0 : responseString.length());
                } else {
                    handleResponse(request, 200, responseString, 0);
                }
            }
        });
    }

    /**
     * The status code and raw result are passed on unchanged, with size 0.
     */
    @Override
    public void error(final Request request, final int statuCode, final String result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handleResponse(request, statuCode, result, 0);
            }
        });
    }

    /**
     * Every existing user-agent header on the builder is removed. Then one built from HybridEnv's
     * product name, plus a space and CommonRequestM's agent when available, is added along with
     * all caller headers. The caller's map is changed in place, and a failing agent lookup just
     * drops the suffix.
     */
    private Request.Builder applyHeaders(Request.Builder builder, Map<String, String> headers) {
        if (builder == null) {
            return null;
        }

        if (headers == null) {
            headers = new HashMap<>();
        }
        String s = "";
        try {
            s =  CommonRequestM.getInstanse().getUserAgent();
        } catch (Exception e) {
            // the user agent suffix is optional
        }

        builder.removeHeader("user-agent");
        headers.put("user-agent", HybridEnv.getProductName() + (TextUtils.isEmpty(s) ? "" : " " + s));

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    static class RequestContext {
        IHybridContainer container;
        private Component component;
        private String pageId;
        private String url;
        String dataType;
        private String cache;
        private long startTime;

        RequestContext(IHybridContainer container, JSONObject jsonObject, Component component, String pageId) {
            this.container = container;
            url = jsonObject.optString("url");
            dataType = jsonObject.optString("dataType");
            cache = jsonObject.optString("cache");
            this.component = component;
            this.pageId = pageId;
        }
    }

    /**
     * Picks the builder by the method name, ignoring case. For POST and PUT, a String body goes
     * with the "application/json" type, a Map goes through the map overload, and missing data uses
     * an empty map. For GET, a Map is passed to urlGet. A XimalayaException is reported to the
     * callback as a failure and null is returned, so nothing is queued.
     */
    private Request buildRequest(RequestContext context, Object dataObject, String httpMethod, Class<?> responseBodyType, Map<String, String> headers, BaseJsSdkAction.ActionCallback actionCallback) {
        Request request = null;
        try {
            Request.Builder builder = null;
            if ("post".equalsIgnoreCase(httpMethod)) {
                if (dataObject != null) {
                    if (dataObject instanceof String) {
                        builder = BaseBuilder.urlPost(context.url, (String) dataObject, "application/json");
                    } else {
                        builder = BaseBuilder.urlPost(context.url, (Map) dataObject);
                    }
                } else {
                    builder = BaseBuilder.urlPost(context.url, new HashMap<>());
                }
            } else if ("get".equalsIgnoreCase(httpMethod)) {
                if (dataObject != null) {
                    builder = BaseBuilder.urlGet(context.url, (Map) dataObject);
                } else {
                    builder = BaseBuilder.urlGet(context.url);
                }
            } else if ("put".equalsIgnoreCase(httpMethod)) {
                if (dataObject != null) {

                    if (dataObject instanceof String) {

                        builder = BaseBuilder.urlPut(context.url, (String) dataObject, "application/json");

                    } else {
                        builder = BaseBuilder.urlPut(context.url, (Map) dataObject);
                    }

                } else {
                    builder = BaseBuilder.urlPut(context.url, new HashMap<>());
                }
            }
            // CommonRequestM adds its headers before applyHeaders runs, so the user-agent set in
            // applyHeaders replaces any earlier one.
            if (builder != null) {
                builder = CommonRequestM.getInstanse()
                        .addHeader(builder, headers);
                request = applyHeaders(builder, headers).build();
            }
        } catch (XimalayaException e) {
            if (actionCallback != null) {
                actionCallback.respond(NativeResponse.fail(e.getErrorCode(), e.getMessage()));
            }
        }
        return request;
    }

    @Override
    public void onDestroy(IHybridContainer container) {
        super.onDestroy(container);
        release(container);
    }

    /**
     * Drops the callback and context of each request the container still has, then the container's
     * list, so handleResponse returns early for those requests.
     */
    protected void release(IHybridContainer container) {
        List<Request> calls = requestsByContainer.get(container);
        if (calls != null) {
            for (Request call : calls) {
                pendingCallbacks.remove(call);
                requestContexts.remove(call);
            }
            requestsByContainer.remove(container);
        }
    }

    @Override
    public void reset(IHybridContainer container) {
        super.reset(container);
        release(container);
    }

    /**
     * Used for POST and PUT. Header values become strings, and only a key spelled exactly
     * "Content-Type" chooses the body form. A value containing application/json sends "data" as
     * one string. Anything else, or no such header, sends each "data" field as a string entry, so
     * {"a":1} becomes a map entry a="1".
     */
    private void performRequest(IHybridContainer container, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, String httpMethod, Component source, String pageId) {
        RequestContext context = new RequestContext(container, jsonObject, source, pageId);
        JSONObject rawHeaders = jsonObject.optJSONObject("header");
        Request request = null;
        Map<String, String> headers = new HashMap<>();
        boolean useJsonAsBody = false;
        if (rawHeaders != null) {
            for (Iterator<String> iterator = rawHeaders.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                String value = rawHeaders.has(key) ? rawHeaders.opt(key).toString() : "";
                if ("Content-Type".equals(key)) {
                    if (!TextUtils.isEmpty(value) && value.contains("application/x-www-form-urlencoded")) {
                        useJsonAsBody = false;
                    } else if (!TextUtils.isEmpty(value) && value.contains("application/json")) {
                        useJsonAsBody = true;
                    }
                }
                headers.put(key, value);
            }
        }
        if (useJsonAsBody) {
            // optString yields the JSON text of a data object. It yields an empty string when
            // "data" is missing, which still takes the String-body route.
            request = buildRequest(context, jsonObject.optString("data"), httpMethod, null, headers, actionCallback);
        } else {
            Map data = new HashMap();
            JSONObject dataMap = jsonObject.optJSONObject("data");
            if (dataMap != null) {
                Iterator<String> iterator = dataMap.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    data.put(key, dataMap.optString(key));
                }
            }
            request = buildRequest(context, data, httpMethod, null, headers, actionCallback);
        }

        enqueueRequest(container, context, request, actionCallback);

    }

    /**
     * A null request, from an unmatched method or a build error already reported, is skipped.
     * Otherwise the request is registered in all three maps before the async call starts, so the
     * response side finds its callback and context.
     */
    private void enqueueRequest(IHybridContainer container, RequestContext context, Request request, BaseJsSdkAction.ActionCallback actionCallback) {

        if (request == null) return;

        pendingCallbacks.put(request, actionCallback);
        List<Request> requests = requestsByContainer.get(container);
        if (requests == null) {
            requests = new ArrayList<>();
            requestsByContainer.put(container, requests);
        }
        requests.add(request);

        requestContexts.put(request, context);
        BaseCall.getInstanse().doAsync(request, new OldHttpCallBack(this, request));
    }

    /**
     * The callback is removed first, so repeated results, or results for released containers,
     * return early. Status 604 gives resultCode -1 with the raw result as the message. Otherwise a
     * body starting with "{" supplies "msg", and "ret" 50 rewrites the status to 401. For statuses
     * of 400 or more with no server message, the raw body is used, so 500 with "Bad gateway"
     * reports "Bad gateway".
     */
    void handleResponse(Request request, int statusCode, String result, long size) {
        if (pendingCallbacks == null || pendingCallbacks.isEmpty() || request == null)
            return;
        BaseJsSdkAction.ActionCallback actionCallback = pendingCallbacks.remove(request);
        if (actionCallback == null) return;
        int resultCode = 0;
        String msg;
        if (statusCode == 604) {
            resultCode = -1;
            msg = result;
        } else {
            String serverMsg = "";
            if (!TextUtils.isEmpty(result) && result.trim().startsWith("{")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    serverMsg = jsonObject.optString("msg", "");
                    if (jsonObject.has("ret")) {
                        if (jsonObject.optInt("ret") == 50) {
                            statusCode = 401;
                        }
                    }
                } catch (JSONException e) {
                    // not a JSON body, no server message
                }
            }
            // fall back to the raw result for errors without a server message
            if (statusCode >= 400 && TextUtils.isEmpty(serverMsg)) {
                msg = result;
            } else {
                msg = serverMsg;
            }

        }

        RequestContext requestContext = requestContexts.get(request);
        String responseDataType = requestContext.dataType;

        HttpNatvieResponse httpNatvieResponse;
        // dataType "string" selects the constructor with a trailing 1. Any other value uses the
        // four-argument form.
        if ("string".equals(responseDataType)) {
            httpNatvieResponse = new HttpNatvieResponse(resultCode, statusCode, msg, result, 1);
        } else {
            httpNatvieResponse = new HttpNatvieResponse(resultCode, statusCode, msg, result);
        }

        actionCallback.respond(httpNatvieResponse);

        // 统计web 上报点
        Map<String, Object> map = new HashMap<>();
        map.put("compid", requestContext.component == null ? "" : requestContext.component.getComponentId());
        map.put("compv", requestContext.component == null ? "" : requestContext.component.getVersion());
        map.put("pageid", requestContext.pageId);
        map.put("url", requestContext.url);
        map.put("jsv", HybridApi.getEnvironment());
        // Counted as "httpsuc" only when resultCode is 0 and the status is below 400, and then the
        // size is recorded. Otherwise the "httpfail" event records the message and status code.
        if (0 == resultCode && statusCode < 400) {
            map.put("note", "statucode = " + statusCode);
            map.put("size", size);
            reportStatistics("httpsuc", map);
        } else {
            map.put("note", msg);
            map.put("code", statusCode);
            reportStatistics("httpfail", map);
        }

        removeRequest(requestContext.container, request);

    }

    private static void reportStatistics(String logType, Map<String, Object> logDatas) {
        HybridViewApplication.statistics().recordEvent(logType, logDatas);
    }

    /**
     * The request is removed from the container list only when it still had a context, so a second
     * call for the same request does nothing.
     */
    void removeRequest(IHybridContainer container, Request request) {
        if (request == null || requestContexts.isEmpty()) return;
        RequestContext removedRequest = requestContexts.remove(request);
        if (removedRequest != null) {
            List<Request> requests = requestsByContainer.get(container);
            if (requests != null && !requests.isEmpty()) {
                requests.remove(request);
            }
        }
    }



    /**
     * On the GET path, headers are copied as strings and each "data" field goes into the parameter
     * map as a string. Unlike performRequest, this path never looks at Content-Type.
     */
    protected void httpGet(IHybridContainer container, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component source, String pageId) {
        RequestContext context = new RequestContext(container, jsonObject, source, pageId);
        JSONObject rawHeaders = jsonObject.optJSONObject("header");
        Map<String, String> headers = new HashMap<>();
        if (rawHeaders != null) {
            for (Iterator<String> iterator = rawHeaders.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                String value = rawHeaders.has(key) ? rawHeaders.opt(key).toString() : "";
                headers.put(key, value);
            }
        }
        Map data = new HashMap();
        JSONObject dataMap = jsonObject.optJSONObject("data");
        if (dataMap != null) {
            for (Iterator<String> iterator = dataMap.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                data.put(key, dataMap.optString(key));
            }
        }
        Request call = buildRequest(context, data, "get", null, headers, actionCallback);

        enqueueRequest(container, context, call, actionCallback);
    }

    protected void httpPost(IHybridContainer container, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component source, String pageId) {
        performRequest(container, jsonObject, actionCallback, "post", source, pageId);
    }

    protected void httpPut(IHybridContainer container, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component source, String pageId) {
        performRequest(container, jsonObject, actionCallback, "put", source, pageId);
    }

}
