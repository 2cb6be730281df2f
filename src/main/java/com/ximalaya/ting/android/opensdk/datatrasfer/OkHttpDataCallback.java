/*
 * Wraps another data callback and forwards errors and successes to it, doing nothing if that
 * callback is null. Each success delivery is bracketed by before and after calls on the monitoring
 * aspect, which receive a join point describing this onSuccess execution.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.apm.fragmentmonitor.OkHttpDataCallbackAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OkHttpDataCallback<T> implements IDataCallBack<T> {
	private IDataCallBack<T> callback;
	private String url;
	private String tag;
	
	public OkHttpDataCallback(IDataCallBack<T> callback, String url, String tag) {
		this.callback = callback;
		this.url = url;
		this.tag = tag;
	}
	
	@Override
    public void onError(int code, String message) {
		// A null wrapped callback means the error is dropped without notice.
		if(callback != null){
			callback.onError(code, message);
		}
    }

    @Override
    public void onSuccess(@Nullable T object) {
		// APM monitoring hooks around the success callback
		JoinPoint point = Factory.makeJP(onSuccessJoinPoint, this, this, object);
		// The after hook is in a finally block, so it still runs if the wrapped onSuccess throws.
		try {
			OkHttpDataCallbackAspect.aspectOf().beforeOkHttpSuccess(point);
			if(callback != null){
				callback.onSuccess(object);
			}
		} finally {
			OkHttpDataCallbackAspect.aspectOf().afterOkHttpSuccess(point);
		}
    }

	/**
	 * Describes onSuccess for the monitoring join points; it is built once in the static
	 * initializer and shared by every call.
	 */
	private static JoinPoint.StaticPart onSuccessJoinPoint;
	static {
		preClinit();
	}
	private static void preClinit() {
		Factory factory = new Factory("OkHttpDataCallback.java", OkHttpDataCallback.class);
		onSuccessJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSuccess", "com.ximalaya.ting.android.opensdk.datatrasfer.OkHttpDataCallback", "java.lang.Object", "object", "", "void"), 25);
	}
}
