/*
 * Builds OkHttp calls from HttpRequest objects, runs them, and routes each outcome back to the
 * request's HttpCallback. start and retry reach enqueue2, which goes through buildCall; buildCall
 * picks a client, encodes parameters and files into a body, and records the request in a per-tag
 * set so cancel(tag) can reach the requests that share a tag. OkCallback then reads the response
 * or failure and hands it to deliver or the retry strategy. deliver reflects the callback's
 * generic types, parses the body, and dispatches progress, success, payload, error and finish,
 * either through the request's TaskScheduler or under a lock on the tag object. Responses are
 * written to HttpCache and may be replayed from it before the request or after a failure.
 * setConfig must run before any request, since clients, timeouts and the cache all come from the
 * config.
 */
package app.http;

import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.http.internal.HttpCache;
import app.http.internal.ProgressRequestBody;
import app.http.internal.cache.CacheEntry;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http客户端&请求管理器
 *
 */
public class HttpClient<T extends HttpRequest> {

    /**
     * Content type of the JSON body built from request.cacheKey.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json");
    /**
     * Content type given to each file and byte part inside a multipart body.
     */
    private static final MediaType FORM_MEDIA_TYPE = MediaType.parse("multipart/form-data");
    private static final String TAG = "l";
    /**
     * Source of the OkHttp clients and cache settings; it is null until setConfig runs, and
     * buildCall dereferences it, so setConfig must come first.
     */
    private HttpConfig2 config;
    /**
     * tag到请求集合的映射
     */
    private final Map<Object, ConcurrentHashSet<T>> requestsByTag = new WeakHashMap<>();
    /**
     * 被重试的请求列表,防止被重复执行
     */
    private final ConcurrentHashMap<HttpRequest, HttpRequest> activeRequests = new ConcurrentHashMap<>();

    /**
     * HttpCache singleton captured by setConfig; getCacheSize, removeCache, clearCache and the
     * cache lookups dereference it, so they need setConfig to have run.
     */
    private HttpCache cache;

    /**
     * Cached pool that start and retry use to move work off the main thread; it creates threads on
     * demand and reuses idle ones.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Lazy holder singleton: the JVM runs InstanceHolder's initializer once, on first access, so
     * concurrent first calls get the same instance without explicit locking.
     */
    public static HttpClient getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * 执行请求,异步结果在callback中返回
     */
    final void enqueue2(T request) {
        // buildCall also tracks the request under its tag and may deliver a cached result before
        // the network call starts.
        Call call = buildCall(request);
        // The callback keeps the request so failure and response handling can reach its callback,
        // retry strategy and scheduler.
        OkCallback okCallback = new OkCallback(request);
        // Asynchronous: OkHttp runs the call and invokes the callback on its own dispatcher
        // threads.
        call.enqueue(okCallback);
    }

    /**
     * 初始化请求
     */
    public HttpRequest.RequestBuilder tag(Object tag){
        // Starts a new builder bound to this client with the given tag, which later keys
        // cancellation and serves as the lock for dispatch.
        return new HttpRequest.RequestBuilder<>(this).setTag(tag);
    }

    /**
     * Starts a new builder bound to this client, seeded with a path instead of a tag.
     */
    public HttpRequest.RequestBuilder url(String url){
        return new HttpRequest.RequestBuilder<>(this).setPath(url);
    }

    /**
     * 通过OkHttp生成可执行请求
     */
    private Call buildCall(T request) {
        // 缓存
        RequestOptions interceptor = request.interceptor;
        // Under the IMMEDIATELY policy a fresh cached entry is delivered first; the network call
        // is still built and sent, and deliver later compares its result with the cache.
        if (interceptor != null && !interceptor.useCache
                && interceptor.cacheWritePolicy==RequestOptions.CacheWritePolicy.IMMEDIATELY){
            // 请求之前先尝试回调缓存结果
            tryCache(request, interceptor);
        }

        Request.Builder builder = new Request.Builder();
        // Stays null unless a per-request timeout or a multipart body picks a client; the default
        // client fills in afterwards.
        OkHttpClient httpClient = null;

        // A positive timeoutMs derives a client with connect and read timeouts taken from it; zero
        // or negative keeps the configured clients.
        if (request.timeoutMs > 0) {
            httpClient = config.client.newBuilder().connectTimeout(request.timeoutMs, TimeUnit.SECONDS)
                    .readTimeout(request.timeoutMs, TimeUnit.SECONDS).build();
        }

        // Every branch below sends the body with the request's own method.
        if (HttpMethod.permitsRequestBody(request.method)) {
            // Any file or byte part switches the whole body to multipart; plain parameters then
            // become text form fields in the same body.
            if (request.fileParts.size() > 0 || request.byteParts.size() > 0) {
                // 含有文件,需要使用multipart
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, HttpRequest.FilePart> entry : request.fileParts.entrySet()) {
                    final HttpRequest.FilePart filePart = entry.getValue();
                    RequestBody requestBody = RequestBody.create(FORM_MEDIA_TYPE, filePart.file);
                    // A part with a progress callback is wrapped in ProgressRequestBody together
                    // with the request and that callback.
                    if (filePart.callback != null) {
                        requestBody = new ProgressRequestBody(requestBody, request, filePart.callback);
                    }
                    multipartBuilder.addFormDataPart(entry.getKey(), filePart.name, requestBody);

                }

                for (Map.Entry<String, HttpRequest.BytesPart> entry : request.byteParts.entrySet()) {
                    final HttpRequest.BytesPart bytesPart = entry.getValue();
                    RequestBody requestBody = RequestBody.create(FORM_MEDIA_TYPE, bytesPart.bytes);
                    if (bytesPart.callback != null) {
                        requestBody = new ProgressRequestBody(requestBody, request, bytesPart.callback);
                    }
                    multipartBuilder.addFormDataPart(entry.getKey(), bytesPart.name, requestBody);
                }

                for (Map.Entry<String, Object> entry : request.queryParams.entrySet()) {
                    // Null parameter values are sent as empty strings rather than dropped.
                    multipartBuilder.addFormDataPart(entry.getKey(), toStringOrEmpty(entry.getValue()));
                }

                builder.method(request.method, multipartBuilder.build());
                // 检查是否需要更换到长超时client
                if (httpClient == null) {
                    // Multipart uploads use the long-timeout client unless a per-request timeout
                    // already chose one. Example: timeoutMs 0 with one file part gives
                    // longTimeoutClient (60 s read and write); timeoutMs 30 keeps the derived
                    // client.
                    httpClient = config.longTimeoutClient;
                }
            } else if (request.cacheKey != null) {
                // Without parts, a non-null cacheKey string is sent as an application/json body,
                // and queryParams are left out.
                builder.method(request.method, RequestBody.create(JSON_MEDIA_TYPE, request.cacheKey));
            } else {
                // Otherwise queryParams become a URL-encoded form body; an empty map gives an
                // empty form.
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (Map.Entry<String, Object> entry : request.queryParams.entrySet()) {
                    formBuilder.add(entry.getKey(), toStringOrEmpty(entry.getValue()));
                }
                builder.method(request.method, formBuilder.build());
            }
        } else {
            builder.get();
        }

        // bodyParams become request headers, not body content, each value passed through
        // toStringOrEmpty.
        if (request.bodyParams != null) {
            for (Map.Entry<String, Object> entry : request.bodyParams.entrySet()) {
                builder.addHeader(entry.getKey(), toStringOrEmpty(entry.getValue()));
            }
        }
        builder.url(request.requestUrl);

        if (httpClient == null) {
            httpClient = config.client;
        }
        Call call = httpClient.newCall(builder.build());
        // Stored on the request so cancel(tag) can cancel the OkHttp call.
        request.call = call;
        // 放入tag集合中
        ConcurrentHashSet<T> value;
        // Get-or-create under the map lock, so two threads with the same tag share one set; the
        // WeakHashMap drops the entry once the tag object is no longer strongly reachable
        // elsewhere.
        synchronized (requestsByTag) {
            value = requestsByTag.get(request.tag);
            if (value == null) {
                value = new ConcurrentHashSet<>();
                requestsByTag.put(request.tag, value);
            }
        }

        synchronized (value) {
            value.add(request);
        }
        // Start time is taken after the call is built, not when OkHttp sends it.
        request.startTime = System.currentTimeMillis();
        return call;
    }

    /**
     * 同步请求
     * 不回调responseBody,不输出日志,不进行请求重试
     *
     */
    public Response execute2(T request) throws IOException {
        if (request.requestBody != null) {
            request.requestBody.setRequest(request);
            request.requestBody.cancel();
        }
        try {
            // Blocks the calling thread until the response arrives.
            return buildCall(request).execute();
        } finally {
            // Untracks whether execute returns or throws, so the tag set does not keep finished
            // synchronous requests.
            untrack(request);
        }
    }


    /**
     * 执行重试
     */
    void retry(T request) {
        // Drops the retry marker set in onFailure before rescheduling, so the next failure
        // registers it again.
        activeRequests.remove(request);
        if (request.requestBody != null) {
            // 通知回调失败次数
            request.requestBody.dispatchStatus(request.attempt);
            // dispatchStatus above saw the value before this increment: after start resets attempt
            // to 0, the first retry reports 0 and the second reports 1.
            request.attempt++;
            request.requestBody.cancel();
        }
        // On the main thread the work goes to the executor as a task; on any other thread the
        // request is enqueued directly, which rebuilds the call with a fresh OkCallback.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executor.execute(new ResponseDeliveryTask(this, request));
        } else {
            enqueue2(request);
        }
    }

    /**
     * 设置配置信息
     *
     */
    public synchronized void setConfig(HttpConfig2 config) {
        // Passing the same instance again is a no-op, so repeated setup does not reinitialize the
        // cache; any other instance replaces config and reinitializes the shared HttpCache with
        // its context and sizes.
        if(this.config == config){
            return;
        }
        this.config = config;
        HttpCache.getInstance().init(config.context, config.memoryCacheSize, config.diskCacheSize);
        cache = HttpCache.getInstance();

    }

    public long getCacheSize(){
        return cache.getSize();
    }


    public void removeCache(String cacheKey){
        cache.remove(cacheKey);
    }

    public HttpConfig2 getConfig() {
        return config;
    }

    /**
     * 获取对象的toString,空值用空字符串代替
     */
    private static String toStringOrEmpty(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * 从tag集合中移除已完成的请求
     */
    private void untrack(T request) {
        // Takes the same lock as the get-or-create in buildCall, so removal cannot race with set
        // creation for that tag; an emptied set stays in the map.
        synchronized (requestsByTag) {
            ConcurrentHashSet<T> set = requestsByTag.get(request.tag);
            if (set != null) {
                set.remove(request);
            }
        }
    }

    /**
     * Starts a builder seeded with a base URL instead of a path or tag.
     */
    protected HttpRequest.RequestBuilder newRequest(String baseUrl) {
        return new HttpRequest.RequestBuilder<>(this).setBaseUrl(baseUrl);
    }

    private static final class InstanceHolder {
        final static HttpClient INSTANCE = new HttpClient();
    }


    /**
     * 执行请求
     *
     * */
    public void start(T request){
        // Resets attempt to 0, so retry counting starts over on each explicit start.
        if (request.requestBody != null){
            request.attempt = 0;
            request.requestBody.setRequest(request);
            request.requestBody.start();
            request.requestBody.cancel();
        }
        // Mirrors retry: the main thread hands off to the executor, and other threads enqueue
        // directly.
        if (Looper.myLooper() == Looper.getMainLooper()){
            executor.execute(new ResponseRetryTask(this, request));
        }else {
            enqueue2(request);
        }

    }

    /**
     * 取消指定 TAG 的请求
     * */
    public void cancel(Object tag) {
        // When the tag has no tracked set, only the scheduler tasks are cancelled below.
        ConcurrentHashSet<T> set = requestsByTag.get(tag);
        if (set != null) {
            // Locks on the tag object itself, the same monitor that deliver and OkCallback hold
            // while dispatching without a scheduler, so cancellation does not interleave with a
            // callback dispatch for that tag.
            synchronized (tag) {
                for (HttpRequest request : set) {

                    // Both the request and its OkHttp call are cancelled; a cancelled call makes
                    // OkCallback return without dispatching.
                    request.cancel();
                    if (request.call != null) {
                        request.call.cancel();
                    }

                }
            }
            synchronized (requestsByTag) {
                // The whole tag entry is removed, so later requests with this tag start a fresh
                // set.
                requestsByTag.remove(tag);
            }
        }
        // Runs even when the tag had no tracked set.
        Schedulers.cancelAll(tag);
    }

    public void clearCache(){
        cache.clear();
    }

    /**
     * 尝试从缓存获取
     */
    private boolean tryCache(T request, RequestOptions interceptor) {
        // urlParams are copied first and queryParams second, so a key present in both keeps its
        // queryParams value; deliver builds the same merged map for cache.put.
        Map<String, Object> params = new HashMap<>();
        params.putAll(request.urlParams);
        params.putAll(request.queryParams);

        CacheEntry cache2 = cache.query(request.url,params , request.bodyParams, request.interceptor);


        // Freshness compares the entry's age in milliseconds with timeout in seconds. Example:
        // timeout 60 and an entry written 45 s ago gives 45000 <= 60000, so it is delivered; 61 s
        // ago gives false. A null entry counts as a miss.
        if (cache2 != null && (System.currentTimeMillis() - cache2.getTimestamp()) <= interceptor.timeout * 1000L) {
            // 通知结果更新
            deliver(request, cache2.getStatusCode(), cache2.getBody(), cache2.getHeaders(), true);
            return true;
        }
        return false;
    }
    /**
     * 通知回调
     */
    private void deliver(T request, int statusCode, String response, Map<String, String> responseHeaders, boolean fromCache) {
        // Without a callback there is nobody to notify, so parsing is skipped entirely.
        final HttpCallback responseBody = request.requestBody;
        if (responseBody == null) {
            return;
        }

        // The raw body, status and headers are set on the callback before parsing, so they are
        // already there if parsing throws.
        responseBody.setRequestTag(response);
        responseBody.setStatusCode(statusCode);
        // status is read back from the callback, so the dispatches below pass the value the
        // callback stored rather than statusCode itself.
        int status = responseBody.getStatusCode();
        responseBody.setResponseHeaders(responseHeaders);
        TaskScheduler scheduler = request.scheduler;
        try {
            // 反射泛型Result的类型
            Type genericSuperclass = responseBody.getClass().getGenericSuperclass();
            // Walks up past non-generic classes until it reaches a parameterized superclass or
            // null. Example: MyCb extends Mid and Mid extends Base<User, Err>, so the walk stops
            // at Base<User, Err>.
            while (genericSuperclass instanceof Class) {
                genericSuperclass = ((Class) genericSuperclass).getGenericSuperclass();
            }
            Type type1;
            Type type2;
            // With no generic ancestor, both results stay raw strings.
            if (genericSuperclass == null) {
                type1 = type2 = String.class;
            } else {
                ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
                Type type = parameterizedType.getActualTypeArguments()[0];
                // A type variable resolves to its first bound, so an unresolved T extends Foo is
                // parsed as Foo.
                if (type instanceof TypeVariable) {
                    type = ((TypeVariable) type).getBounds()[0];
                }
                type1 = type;
                // The error type is the second type argument, searched further up the hierarchy
                // when this level has a different count.
                type2 = resolveResponseType(parameterizedType);
            }

            // The callback decides success from the raw body, so the HTTP status alone does not
            // pick the branch.
            if (responseBody.isSuccessful(response)) {

                Object parsedResult = parseBody(response, type1);
                responseBody.setResult(parsedResult);

                // Cached success marks the callback finished, which later makes a network result
                // compare itself against the cache; it is then dispatched as progress, not
                // success.
                if (fromCache) {
                    responseBody.finished = true;
                    if (scheduler != null) {
                        scheduler.schedule(new SchedulerTask(request, new ProgressTask(this, responseBody, status, parsedResult)));
                    } else {
                        synchronized (request.tag) {
                            responseBody.dispatchProgress(status, parsedResult);
                        }
                    }

                } else {

                    RequestOptions interceptor = request.interceptor;
                    CacheEntry cacheEntry = null;
                    // Only after a cached delivery (finished) is the network result compared; the
                    // entry survives only if the status, the body and, when a paramMatcher exists,
                    // the headers all match.
                    if (interceptor != null && responseBody.finished) {
                        // 如果是网络请求完成,检查返回是否相同
                        cacheEntry = cache.get(request.url);
                        if (cacheEntry == null
                                || statusCode != cacheEntry.getStatusCode()
                                || !TextUtils.equals(response, cacheEntry.getBody())
                                || (interceptor.paramMatcher != null && !interceptor.paramMatcher.matches(responseHeaders, cacheEntry.getHeaders()))) {
                            cacheEntry = null;
                        }
                    }

                    // A surviving entry means the network result equals what was already shown, so
                    // there is neither a cache write nor a success dispatch. Example: cached 200
                    // with body A and network 200 with A stays silent; network body B rewrites the
                    // cache and dispatches success.
                    if (cacheEntry == null) {
                        // 写入缓存
                        if (interceptor != null && !interceptor.skipStatusCheck) {
                            // Same url/query merge as tryCache, so the key written matches the key
                            // queried.
                            Map<String, Object> params = new HashMap<>();
                            params.putAll(request.urlParams);
                            params.putAll(request.queryParams);
                            cache.put(request.url, params, request.bodyParams,
                                    statusCode, response, responseHeaders, interceptor);
                        }
                        // With a scheduler, dispatch is deferred as a task tied to the request;
                        // without one, it runs on this thread under the tag lock shared with
                        // cancel.
                        if (scheduler != null) {
                            scheduler.schedule(new SchedulerTask(request, new SuccessTask(this, responseBody, status, parsedResult)));
                        } else {
                            synchronized (request.tag) {
                                responseBody.dispatchSuccess(status, parsedResult);
                            }
                        }

                    }
                }


            } else {
                // Non-success bodies from the cache are never shown; only network results reach
                // the payload path.
                if (fromCache) {
                    return;
                }
                // Parsed with the error type found by resolveResponseType.
                Object  parsedResult = parseBody(response, type2);
                responseBody.setPayload(parsedResult);

                if (scheduler != null){
                    scheduler.schedule(new SchedulerTask(request, new ResultTask(this, responseBody, status, parsedResult)));
                } else {
                    synchronized (request.tag) {
                        responseBody.dispatchPayload(status, parsedResult);
                    }
                }
            }


        } catch (Exception e1) {
            // Parse and dispatch failures land here; a failure on the cache path stays silent, so
            // the network call can still report.
            responseBody.setException(e1);
            if (fromCache) {
                return;
            }
            if (scheduler != null) {
                scheduler.schedule(new SchedulerTask(request, new ExceptionTask(this, responseBody, e1)));
            } else {
                synchronized (request.tag) {

                    responseBody.dispatchError(e1);
                }
            }

        } finally {
            // finish follows only network deliveries; a cached delivery leaves the callback open
            // for the network outcome.
            if (fromCache) {
                return;
            }
            if (scheduler != null) {
                scheduler.schedule(new SchedulerTask(request, new FinishTask(this, responseBody)));
            } else {
                synchronized (request.tag) {
                    responseBody.finish();
                }
            }

        }

    }

    /**
     * 沿父类查找带两个泛型参数的类型,返回第二个泛型参数
     */
    private static Type resolveResponseType(ParameterizedType parameterizedType) {
        // Recurses through the raw class's generic superclass until a level has exactly two
        // arguments. Example: Base<A>, whose class extends Pair<X, Y>, returns Y.
        Type[] types = parameterizedType.getActualTypeArguments();
        if (types.length == 2) {
            return types[1];
        } else {
            return resolveResponseType((ParameterizedType) ((Class) parameterizedType.getRawType()).getGenericSuperclass());
        }
    }

    /**
     * 解析请求响应到内存对象
     *
     */
    static Object parseBody(String body, Type type) {
        // Identity check: only exactly String.class returns the raw body unchanged, including
        // null.
        if (type == String.class) {
            return body;
        }

        if (type == JSONObject.class) {
            JSONObject json = null;
            // Malformed JSON is logged and gives null instead of throwing.
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                body = null;
                e.printStackTrace();
            }
            return json;
        }

        // Every other type goes through a new Gson instance; a parse error propagates to deliver's
        // catch block.
        Gson gson = new Gson();
        return gson.fromJson(body, type);
    }

    /**
     * 将RequestBody转为可读字符串
     */
    static String bodyToString(final RequestBody request) {
        // A null body maps to an empty string.
        if (request == null) {
            return "";
        }
        Buffer buffer = new Buffer();
        try {
            // Writes the body into an in-memory okio buffer; if writing fails partway, whatever
            // reached the buffer is still returned.
            request.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.readUtf8();
    }

    /**
     * OkHttp callback bound to one request; its handlers run on OkHttp's threads and feed results
     * into retry, cache fallback and deliver.
     */
    class OkCallback implements Callback {
        T request;

        OkCallback(T request) {
            this.request = request;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Requests with a retry strategy stay tracked, so cancel(tag) can still reach the
            // retried call; all others are removed now.
            if (request.retryStrategy == null) {
                untrack(request);
            }
            // A cancelled call ends here silently, with no error and no finish.
            if (call.isCanceled()) {

                return;
            }
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            final HttpCallback responseBody = request.requestBody;
            if (responseBody == null) {
                return;
            }
            responseBody.setException(e);
            try {
                // 重试
                RetryStrategy retryStrategy = request.retryStrategy;
                if (retryStrategy != null) {
                    // Retry bookkeeping runs under the tag lock, so it cannot interleave with a
                    // dispatch or cancel for the same tag.
                    synchronized (request.tag) {
                        // 标记重试的请求
                        HttpRequest askRequest = activeRequests.get(request);
                        if (askRequest != null) {
                            askRequest.retryStrategy.cancel();
                            activeRequests.remove(askRequest);
                        }
                        activeRequests.put(request, request);
                        retryStrategy.retry(HttpClient.this, request, e);
                    }

                }

                // 缓存
                RequestOptions interceptor = request.interceptor;
                // Under the ON_ERROR policy a fresh cached entry replaces the error; the return
                // still runs the finally block, so finish follows.
                if (interceptor != null && !interceptor.useCache && interceptor.cacheWritePolicy == RequestOptions.CacheWritePolicy.ON_ERROR) {
                    if (tryCache(request,interceptor)){
                        return;
                    }
                }
                if (request.scheduler != null) {
                    request.scheduler.schedule(new SchedulerTask(request, new FailureTask(this, responseBody, e)));
                } else {
                    synchronized (request.tag) {
                        responseBody.dispatchError(e);
                    }
                }


            } finally {
                // Runs on every path past the null-callback check, including the cache fallback
                // return, so each failure that reaches it ends with finish.
                if (request.scheduler != null) {
                    request.scheduler.schedule(new SchedulerTask(request, new CompleteTask(this, responseBody)));
                } else {
                    synchronized (request.tag) {
                        responseBody.finish();
                    }
                }


            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            // body stays null if reading fails, and deliver then sees a null body.
            String body = null;
            try {
                body = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            int code = response.code();

            Map<String, String> headers = new HashMap<>();
            // Headers are flattened into a map; a repeated header name keeps only its last value.
            for (int i=0,len=response.headers().size(); i<len;i++){
                headers.put(response.headers().name(i), response.headers().value(i));
            }

            // Untracked before the cancel check, so cancelled responses also leave the tag set.
            untrack(request);
            if (call.isCanceled()) {
                // 调用者已经主动取消请求
                return;
            }


            if (request.requestBody == null) {
                return;
            }
            deliver(request, code, body, headers, false);

        }
    }

}
