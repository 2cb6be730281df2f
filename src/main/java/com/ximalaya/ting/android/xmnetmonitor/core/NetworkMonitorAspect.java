/*
 * AspectJ advice that wires network monitoring into woven OkHttp client builders and tracks retry
 * and redirect attempts. When a builder is constructed it adds a NetworkMonitorInterceptor and
 * installs the HttpEventListener factory. Each later addInterceptor call moves that monitor to the
 * end of the interceptor list and keeps one copy. Calls to proceed made from
 * RetryAndFollowUpInterceptor are observed before they run and again when they fail: each
 * attempt's request is recorded on the call's HttpEventListener, and failures are counted on that
 * same listener until the advice cuts them off.
 */
package com.ximalaya.ting.android.xmnetmonitor.core;

import android.app.Application;
import android.util.Log;

import com.ximalaya.ting.android.xmnetmonitor.networkperformance.HttpEventListener;
import com.ximalaya.ting.android.xmutil.ProcessUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ProtocolException;
import java.text.MessageFormat;
import java.util.Iterator;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.http.RealInterceptorChain;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class NetworkMonitorAspect {

    private static final String TAG;

    /**
     * Compared with == against the listener's eventCount in onRetryError, so the cut-off fires on
     * the failure seen when the count is exactly 20.
     */
    private static final int MAX_RETRY_COUNT = 20;

    static {
        TAG = NetworkMonitorAspect.class.getSimpleName();
    }

    /**
     * Join point for every execution of Builder.addInterceptor; addMonitorInterceptor runs after
     * it.
     */
    @Pointcut("execution(public * okhttp3.OkHttpClient.Builder.addInterceptor(okhttp3.Interceptor))")
    public void addInterceptor() {
        Log.i(TAG, "okhttp");
    }

    /**
     * Join point for every Builder constructor, both the no-argument one and the copy-from-client
     * one; addMonitorAfterBuild runs after it.
     */
    @Pointcut("execution(public okhttp3.OkHttpClient.Builder.new(..))")
    public void onOkhttpBuilder() {
        Log.i(TAG, "okhttp");
    }

    @After("addInterceptor()")
    public void addMonitorInterceptor(JoinPoint joinPoint) {
        try {
            OkHttpClient.Builder builder = (OkHttpClient.Builder) joinPoint.getTarget();
            // Removes any existing monitor instances first, so repeated addInterceptor calls leave
            // exactly one monitor instead of piling them up.
            Iterator<Interceptor> it = builder.interceptors().iterator();
            while (it.hasNext()) {
                Interceptor interceptor = it.next();
                if (interceptor instanceof NetworkMonitorInterceptor) {
                    it.remove();
                }
            }
            // Adds to the builder's list directly, not through addInterceptor, because calling
            // addInterceptor here would fire this same advice again and recurse without end.
            builder.interceptors().add(new NetworkMonitorInterceptor());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the current process name, found through a reflective lookup of the application, and
     * then a call path built from a fresh exception's stack frames joined by " <- " and a line
     * break. Any failure, such as the class not being present, is printed and the method returns.
     */
    private void logStackTrace() {
        try {
            Class<?> clazz = Class
                    .forName("com.ximalaya.ting.android.framework.BaseApplication");
            Method method = clazz.getDeclaredMethod("getMyApplicationContext");
            Application application=(Application) method.invoke(null);
            Log.i(TAG, "process name " + ProcessUtil.getProcessName(application));
            Exception ex = new Exception("xxxxxxx");
            StackTraceElement[] stackTrace = ex.getStackTrace();
            if (stackTrace != null) {
                StringBuffer stringBuffer = new StringBuffer();
                StackTraceElement stackTraceElement = null;
                for (int i = 0, size = stackTrace.length; i < size; i++) {
                    stackTraceElement = stackTrace[i];
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append(" <- ");
                        stringBuffer.append(System.getProperty("line.separator"));
                    }
                    stringBuffer.append(MessageFormat.format("{0}.{1}() {2}", stackTraceElement.getClassName(),
                            stackTraceElement.getMethodName(), stackTraceElement.getLineNumber()));
                }
                Log.i(TAG, stringBuffer.toString());
            } else {
                Log.i(TAG, "无堆栈...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @After("onOkhttpBuilder()")
    public void addMonitorAfterBuild(JoinPoint joinPoint) {
        OkHttpClient.Builder builder = (OkHttpClient.Builder) joinPoint.getTarget();
        // Goes through addInterceptor, so addMonitorInterceptor also runs and leaves one monitor
        // at the end of the list.
        builder.addInterceptor(new NetworkMonitorInterceptor());
        // Replaces the builder's event listener factory; a later eventListenerFactory call by the
        // app's own code would replace it in turn.
        builder.eventListenerFactory(HttpEventListener.FACTORY);
    }

    /**
     * Fires for each proceed call made inside RetryAndFollowUpInterceptor, which covers the first
     * attempt, every retry and every redirect, so each request it sends is recorded.
     */
    @Before("call(public * okhttp3.internal.http.RealInterceptorChain.proceed(..)) && " +
            "this(okhttp3.internal.http.RetryAndFollowUpInterceptor) ")
    public void beforeProceed(JoinPoint joinPoint) {
        //retry & redirect
        RealInterceptorChain chain = (RealInterceptorChain) joinPoint.getTarget();
        EventListener eventListener = chain.eventListener();
        // The instanceof test alone already rejects null; calls whose listener came from another
        // factory are not tracked.
        if (eventListener != null && eventListener instanceof HttpEventListener) {
            HttpEventListener httpEventListener = (HttpEventListener) eventListener;
            httpEventListener.recordRequest(chain.request());
        }
    }

    /**
     * Runs when a proceed call inside the retry interceptor throws; throwing from this advice
     * replaces the original exception at that call site.
     */
    @AfterThrowing(
            throwing = "throwable",
            value = "call(public  * okhttp3.internal.http.RealInterceptorChain.proceed(..)) && " +
                    "this(okhttp3.internal.http.RetryAndFollowUpInterceptor)"
    )
    public void onRetryError(JoinPoint joinPoint,Throwable throwable) throws IOException {
        RealInterceptorChain chain = (RealInterceptorChain) joinPoint.getTarget();
        EventListener eventListener = chain.eventListener();
        if (eventListener != null && eventListener instanceof HttpEventListener) {
            HttpEventListener httpEventListener = (HttpEventListener) eventListener;
            // A FileNotFoundException, or a failure seen at the retry limit, becomes a
            // ProtocolException carrying the original message, which OkHttp's retry logic does not
            // recover from.
            if (httpEventListener.eventCount == MAX_RETRY_COUNT  ||
                    throwable instanceof FileNotFoundException) {
                throw new ProtocolException("retryCount reach MAX_RETRY_COUNT " + MAX_RETRY_COUNT
                        + " or exception is FileNotFoundException  : " + throwable.getMessage());
            }
            // Counts only failures that get past the limit check, so the count climbs by one per
            // failed attempt until it equals MAX_RETRY_COUNT.
            httpEventListener.eventCount++;
            httpEventListener.recordRetryException(throwable);
        }
    }
}
