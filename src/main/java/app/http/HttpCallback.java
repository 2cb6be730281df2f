/*
 * Base for request listeners. Package setters store the request, tag, status code, headers,
 * result, payload and exception, and each dispatch method forwards to a matching on-hook.
 * Subclasses must implement onSuccess, onError and onPayload. onStart, onCancel, onFinish,
 * onStatus and onProgress do nothing by default. T is the result type and F the payload type.
 */
package app.http;

import java.util.Map;

public abstract class HttpCallback<T, F> {
    protected String requestTag;
    //返回的http code
    protected int statusCode;
    //返回的result
    protected T result;

    protected F payload;

    protected Exception exception;

    protected boolean finished;

    protected HttpRequest request;

    protected Map<String, String> responseHeaders;

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    /**
     * At Integer.MIN_VALUE this lies outside [200, 300), so isSuccessful is false until
     * setStatusCode runs.
     */
    public static final int NO_STATUS_CODE = Integer.MIN_VALUE;

    public HttpCallback() {
        this.statusCode = NO_STATUS_CODE;
    }

    protected void setRequest(HttpRequest request) {
        this.request = request;
    }

    void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    protected void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * 状态码在 [200, 300) 内视为成功
     * 当服务端有定义错误码时，请重写该方法，增加对自定义成功状态码支持
     */
    public boolean isSuccessful(String statusCode) {
        // The check reads the statusCode field, not the string argument; an override is where the
        // argument can be used.
        return this.statusCode >= 200 && this.statusCode < 300;
    }

    public Exception getException() {
        return exception;
    }

    public F getPayload() {
        return payload;
    }

    /**
     * Unchecked cast: the caller picks the HttpRequest subtype, and a wrong choice fails with
     * ClassCastException at the call site, not here.
     */
    public <T extends HttpRequest> T getRequest() {
        return (T) request;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public T getResult() {
        return result;
    }

    void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    void setResult(T result) {
        this.result = result;
    }

    void setException(Exception exception) {
        this.exception = exception;
    }

    void setPayload(F payload) {
        this.payload = payload;
    }

    protected void onStatus(int newStatus){}
    protected void onProgress(int statusCode, T result){}

    protected abstract void onSuccess(int statusCode, T result);
    protected abstract void onError(Exception e);

    /**
     * Each dispatch is its own overridable step in front of its hook, so a subclass can run work
     * around the hook call.
     */
    protected void dispatchPayload(int statusCode, F payload) {
        onPayload(statusCode, payload);
    }
    protected abstract void onPayload(int statusCode, F payload);
    protected void cancel() {
        onCancel();
    }
    protected void start() {
        onStart();
    }
    protected void finish() {
        onFinish();
    }

    protected void dispatchSuccess(int statusCode, T result) {
        onSuccess(statusCode, result);
    }
    protected void dispatchStatus(int newStatus) {
        onStatus(newStatus);
    }
    protected void dispatchProgress(int statusCode, T result) {
        onProgress(statusCode, result);
    }
    protected void dispatchError(Exception e) {
        onError(e);
    }

    protected void onCancel() {
    }
    protected void onFinish() {
    }
    protected void onStart() {
    }
}
