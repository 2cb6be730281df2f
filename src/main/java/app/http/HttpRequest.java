/*
 * Describes one HTTP call and builds it through the nested RequestBuilder, whose setters fill maps
 * and options that the HttpRequest constructor takes over by reference. Each terminal builder call
 * does the same steps: it sets the method, lets buildCacheKey rewrite url, and constructs the
 * request. It then hands the request to the HttpClient target, through start when a callback is
 * wanted or through execute2 for a returned Response. The constructor computes requestUrl once
 * from the path, the params and baseUrl. The schedulers and SchedulerTask lock on tag and group
 * tasks by it, and cancel marks the request, its retry strategy and its parts' progress listeners.
 */
package app.http;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HttpRequest {

    /**
     * Marks timeoutMs as not set; the builder starts with this value until setTimeout is called.
     */
    public final static int UNSET_INT = Integer.MIN_VALUE;

    final public String method;
    final public String requestUrl;
    final public String url;
    final public Map<String, Object> bodyParams;
    final public Map<String, Object> queryParams;
    final public Map<String, Object> urlParams;
    final public Map<String, BytesPart> byteParts;
    final public Map<String, FilePart> fileParts;
    final public int timeoutMs;
    /**
     * Holds the HttpCallback passed to getAsync or postAsync; it is null after build() or
     * postAsync().
     */
    final public HttpCallback requestBody;
    /**
     * Never null, because the constructor falls back to the request itself, so every untagged
     * request is its own lock and cancel group.
     */
    final public Object tag;
    /**
     * Set by setCacheKey or body(json); any non-null value makes start and execute choose POST.
     */
    final public String cacheKey;
    final public TaskScheduler scheduler;
    final public RequestOptions interceptor;
    final public RetryStrategy retryStrategy;

    long startTime;
    int attempt;
    protected Call call;
    /**
     * Set only by cancel and never cleared; SchedulerTask and the schedulers read it while holding
     * the tag lock.
     */
    private boolean canceled;

    public HttpRequest(final RequestBuilder builder) {
        this.method = builder.method;
        // These maps are the builder's own instances, not copies, so later changes made through
        // either object show in both.
        this.bodyParams = builder.bodyParams;
        this.urlParams = builder.urlParams;
        this.queryParams = builder.queryParams;
        this.byteParts = builder.byteParts;
        this.fileParts = builder.fileParts;
        this.tag = (builder.tag == null) ? this : builder.tag;
        this.scheduler = builder.scheduler;
        this.requestBody = builder.requestBody;
        this.interceptor = builder.interceptor;
        this.retryStrategy = builder.retryStrategy;
        this.cacheKey = builder.cacheKey;
        this.timeoutMs = builder.timeoutMs;
        this.url = builder.url;

        // Example: a GET with path "/a", query {x=1} and no url params gives "/a?x=1". A POST with
        // the same data gives "/a", since its query params are not added.
        String path = builder.path;
        if (method.equals("GET")) {
            path = buildUrl(path, queryParams, urlParams);
        } else {
            path = buildUrl(path, urlParams);
        }
        if (!path.startsWith("http")) {
            path = builder.baseUrl + path;
        }
        // Computed only once here, so params added later through addQueryParam do not change
        // requestUrl.
        this.requestUrl = path;
    }

    /**
     * Null values are skipped, so a key keeps whatever value it had before.
     */
    public void addBodyParam(String name, Object value) {
        if (value != null) {
            bodyParams.put(name, value);
        }
    }

    public void addQueryParam(String name, Object value) {
        if (value != null) {
            queryParams.put(name, value);
        }
    }

    /**
     * Requests are equal only when they share the same tag object, so a request whose tag fell
     * back to itself equals only itself. Callbacks match by class alone, and parts, timeout,
     * scheduler and options are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof HttpRequest) {
            HttpRequest old = (HttpRequest) obj;
            if (TextUtils.equals(method, old.method)
                    && HttpUtils.isSameMap(bodyParams, old.bodyParams)
                    && HttpUtils.isSameMap(urlParams, old.urlParams)
                    && HttpUtils.isSameMap(queryParams, old.queryParams)
                    && tag == old.tag
                    && (requestBody == null && old.requestBody == null
                            || requestBody != null && old.requestBody != null && requestBody.getClass() == old.requestBody.getClass())
                    && TextUtils.equals(cacheKey, old.cacheKey)
                    && TextUtils.equals(url, old.url)
                    && TextUtils.equals(requestUrl, old.requestUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hashes the joined string forms of the fields that equals compares, with the callback reduced
     * to its class.
     */
    @Override
    public int hashCode() {
        String key = new StringBuilder().append(method)
                .append(bodyParams)
                .append(urlParams)
                .append(queryParams)
                .append(tag)
                .append(requestBody == null ? null : requestBody.getClass())
                .append(cacheKey)
                .append(url)
                .append(requestUrl).toString();
        return key.hashCode();
    }

    @Override
    public String toString() {
        return requestUrl + " " + queryParams +" "+bodyParams;
    }

    /**
     * Does not remove scheduled tasks; SchedulerTask.run skips them once it sees the flag.
     * Progress listeners are only flagged, and the upload code checks them through isCanceled.
     */
    protected void cancel() {
        this.canceled = true;
        if (retryStrategy != null) {
            retryStrategy.cancel();
        }

        if (byteParts != null) {
            for (BytesPart part : byteParts.values()) {
                if (part.callback != null) {
                    part.callback.cancel();
                }
            }
            // fileParts is walked only inside the byteParts check; the builder always creates both
            // maps, so neither is null here.
            for (FilePart part : fileParts.values()) {
                if (part.callback != null) {
                    part.callback.cancel();
                }
            }
        }
    }

    public boolean isCanceled() {
        return this.canceled;
    }

    /**
     * Each entry is written as "k=v&", and the last character is then dropped. "/a" with {x=1}
     * gives "/a?x=1". With empty maps the added "?" is removed, giving "/a". "/a?b=2" with {x=1}
     * gives "/a?b=2&x=1". Keys are written as given; values are percent-encoded.
     */
    private static String buildUrl(String url, Map<String, Object> ... maps) {
        StringBuilder sb = new StringBuilder(url);
        if (url.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        for (Map<String, Object> map : maps) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String value = Uri.encode(stringify(entry.getValue()));
                sb.append(entry.getKey()).append("=").append(value).append("&");
            }
        }
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    private static String stringify(Object value) {
        // Null values, which setQueryParams or setUrlParams can put in through putAll, come out as
        // an empty value such as "x=".
        if (value == null) return "";
        return value.toString();
    }

    /**
     * Collects request settings through chained setters; T is the client that the finished request
     * is passed to.
     */
    public static class RequestBuilder<T extends HttpClient> {

        protected String url;
        protected String path;
        protected T target;
        /**
         * Prepended to relative paths by setPath, when it derives url, and by the HttpRequest
         * constructor.
         */
        protected String baseUrl = "";
        protected String method = "GET";
        protected Map<String, Object> bodyParams = new HashMap<>();
        protected Map<String, Object> queryParams = new HashMap<>();
        protected Map<String, Object> urlParams = new HashMap<>();
        protected Map<String, BytesPart> byteParts = new HashMap<>();
        protected Map<String, FilePart> fileParts = new HashMap<>();
        protected HttpCallback requestBody;
        protected TaskScheduler scheduler;
        protected RequestOptions interceptor;
        protected RetryStrategy retryStrategy;
        protected String cacheKey;
        /**
         * Names that buildCacheKey looks up, in urlParams first and then in queryParams.
         */
        protected String[] keyParams;
        protected int timeoutMs = UNSET_INT;
        protected Object tag;

        public RequestBuilder(T target) {
            this.target = target;
        }

        public RequestBuilder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder setUrlParams(Map<String, ? extends Object> params) {
            // Replaces the whole map; unlike addUrlParam, putAll keeps null values.
            this.urlParams.clear();
            this.urlParams.putAll(params);
            return this;
        }

        public RequestBuilder setPath(String path) {
            String basePath = path;
            basePath = HttpUtils.normalizeUrl(basePath);

            if (TextUtils.isEmpty(url)) {
                if (basePath.startsWith("http")) {
                    url = basePath;
                } else {
                    url =  baseUrl + basePath;
                }
            }
            this.path = basePath;
            return this;
        }

        /**
         * Builds the request and returns the Response from target.execute2, with no callback
         * attached.
         */
        public Response executePost() throws IOException {
            this.method = "POST";
            buildCacheKey();
            HttpRequest request = new HttpRequest(this);
            return target.execute2(request);
        }

        /**
         * These names only change url, through buildCacheKey; with no key params, url is left
         * alone.
         */
        public RequestBuilder setKeyParams(String ... params) {
            this.keyParams = params;
            return this;
        }

        public RequestBuilder setQueryParams(Map<String, ? extends Object> params) {
            this.queryParams.clear();
            this.queryParams.putAll(params);
            return this;
        }

        public RequestBuilder setBodyParams(Map<String, ? extends Object> params) {
            this.bodyParams.clear();
            this.bodyParams.putAll(params);
            return this;
        }

        public RequestBuilder addUrlParam(String name, Object value) {
            if (value != null) {
                urlParams.put(name, value);
            }
            return this;
        }

        public RequestBuilder addQueryParam(String name, Object value) {
            if (value != null) {
                queryParams.put(name, value);
            }
            return this;
        }

        public RequestBuilder setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public RequestBuilder attachBitmap(String name, String fileName, Bitmap bitmap) {
            return attachBitmap(name, fileName, bitmap, null);
        }

        /**
         * A null bitmap attaches nothing. Otherwise the bitmap is encoded as a PNG in memory and
         * stored as a bytes part under name.
         */
        public RequestBuilder attachBitmap(String name, String fileName, Bitmap bitmap, ProgressListener callback) {
            if (bitmap != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                byte[] bytes = bos.toByteArray();
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                attachBytes(name, fileName, bytes, callback);
            }
            return this;
        }

        public RequestBuilder attachBytes(String name, String fileName, byte[] content) {
            return attachBytes(name, fileName, content, null);
        }

        /**
         * A second part with the same name replaces the first. fileName becomes BytesPart.name,
         * while name is the map key.
         */
        public RequestBuilder attachBytes(String name, String fileName, byte[] content, ProgressListener callback) {
            if (content != null) {
                byteParts.put(name, new BytesPart(fileName, content, callback));
            }
            return this;
        }

        public RequestBuilder attachFile(String name, String fileName, File file) {
            return attachFile(name, fileName, file, null);
        }

        public RequestBuilder attachFile(String name, String fileName, File file, ProgressListener callback) {
            if (file != null) {
                fileParts.put(name, new FilePart(fileName, file, callback));
            }
            return this;
        }

        public RequestBuilder addBodyParam(String key, Object value) {
            if (value != null) {
                bodyParams.put(key, value);
            }
            return this;
        }

        public RequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public RequestBuilder setScheduler(TaskScheduler scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        public RequestBuilder setInterceptor(RequestOptions interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public RequestBuilder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Response executeGet() throws IOException {
            this.method = "GET";
            buildCacheKey();
            HttpRequest request = new HttpRequest(this);
            return target.execute2(request);
        }

        /**
         * Starts a POST with no callback.
         */
        public HttpRequest postAsync() {
            return postAsync(null);
        }

        public HttpRequest postAsync(HttpCallback callback) {
            this.method = "POST";
            this.requestBody = callback;
            buildCacheKey();
            HttpRequest request = new HttpRequest(this);
            this.target.start(request);
            return request;
        }

        public RequestBuilder setTimeout(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        /**
         * Despite its name, this starts a GET on the target with no callback, exactly as
         * getAsync(null) does.
         */
        public HttpRequest build() {
            return getAsync(null);
        }

        /**
         * Stores callback as requestBody and rewrites url through buildCacheKey. It then passes
         * the new request to target.start and returns it so it can be compared or canceled.
         */
        public HttpRequest getAsync(HttpCallback callback) {
            this.method = "GET";
            this.requestBody = callback;
            buildCacheKey();
            HttpRequest request = new HttpRequest(this);
            this.target.start(request);
            return request;
        }

        // The short names the libraries' callers use for the builder's calls.

        /**
         * Request headers (kept in bodyParams, which buildCall sends as headers).
         */
        public RequestBuilder headers(Map<String, ? extends Object> headers) {
            return setBodyParams(headers);
        }

        public RequestBuilder params(Map<String, ? extends Object> params) {
            return setQueryParams(params);
        }

        /**
         * A JSON body to post (kept in cacheKey, which buildCall posts as JSON).
         */
        public RequestBuilder body(String json) {
            return setCacheKey(json);
        }

        public RequestBuilder scheduler(TaskScheduler scheduler) {
            return setScheduler(scheduler);
        }

        public HttpRequest get(HttpCallback callback) {
            return getAsync(callback);
        }

        public HttpRequest post(HttpCallback callback) {
            return postAsync(callback);
        }

        /**
         * Parts of a multipart POST: the content is sent as form field {@code name}.
         */
        public RequestBuilder post(String name, String fileName, byte[] content) {
            // Only attaches the part. The request still needs start or execute, which then choose
            // POST because a part exists.
            return attachBytes(name, fileName, content);
        }

        /**
         * Parameters of the request (the query of a GET, the form of a POST).
         */
        public RequestBuilder tag(Map<String, ? extends Object> params) {
            // Replaces the query map, just as params does; it leaves the tag field untouched.
            return setQueryParams(params);
        }

        /**
         * Starts the request: a POST when it has a body or parts, else a GET; the result comes to
         * callback.
         */
        public HttpRequest start(HttpCallback callback) {
            // Example: body("{}") or a single attachBytes call gives a POST; a request with only
            // headers and params gives a GET.
            if (cacheKey != null || !byteParts.isEmpty() || !fileParts.isEmpty()) {
                return postAsync(callback);
            }
            return getAsync(callback);
        }

        public HttpRequest request(HttpCallback callback) {
            return start(callback);
        }

        public HttpRequest execute(HttpCallback callback) {
            return start(callback);
        }

        /**
         * Runs the request on this thread: a POST when it has a body or parts, else a GET.
         */
        public Response execute() throws IOException {
            if (cacheKey != null || !byteParts.isEmpty() || !fileParts.isEmpty()) {
                return executePost();
            }
            return executeGet();
        }

        protected void buildCacheKey() {
            if (keyParams == null) {
                return;
            }

            StringBuilder sb = new StringBuilder(url);
            sb.append(" ");
            for (String param : keyParams) {
                Object value = urlParams.get(param);
                if (value ==  null) {
                    value = queryParams.get(param);
                }

                if (value != null) {
                    sb.append(param).append("=").append(String.valueOf(value));
                }
            }
            url = sb.toString();
        }

    }

    /**
     * A file upload part; the form field name is its key in fileParts, and name here is the file
     * name given to attachFile.
     */
    protected static class FilePart {

        public final String name;
        public final File file;
        public final ProgressListener callback;

        public FilePart(String name, File file, ProgressListener callback) {
            this.name = name;
            this.file = file;
            this.callback = callback;
        }
    }

    /**
     * A byte-array upload part; the form field name is its key in byteParts, and name here is the
     * file name.
     */
    protected static class BytesPart {

        public final String name;
        public final byte[] bytes;
        public final ProgressListener callback;

        public BytesPart(String name, byte[] bytes, ProgressListener callback) {
            this.name = name;
            this.bytes = bytes;
            this.callback = callback;
        }
    }
}
