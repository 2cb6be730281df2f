package com.ximalaya.ting.android.im.base.http;

import android.os.Handler;

import com.ximalaya.ting.android.im.base.http.base.IDataCallBack;

import java.util.concurrent.Executor;

import okhttp3.Headers;

/**
* Delivers request results to the main thread.
*/
public class ExecutorDeliveryM {
   /** Used for posting responses, typically to the main thread. */
   private final Executor mResponsePoster;

   /**
    * Creates a new response delivery interface.
    * @param handler {@link Handler} to post responses on
    */
   public ExecutorDeliveryM(final Handler handler) {
       // Every task goes through handler.post, so callbacks run on that handler's looper thread
       // (the main thread when built with the main looper), in posting order.
       mResponsePoster = new Executor() {
           @Override
           public void execute(Runnable command) {
               handler.post(command);
           }
       };
   }

   public <T> void postError(int errorCode, String error, IDataCallBack<T> callback) {
       // postCode 1 selects onError in run(). The result slot stays null, and errorCode and
       // message are passed through unchanged.
       Runnable task = new ResponseDeliveryRunnable<T>(1, errorCode, error, null, callback);
       mResponsePoster.execute(task);
   }

   public <T> void postSuccess(IDataCallBack<T> callback, T response, Headers headers) {
       // postCode 0 selects onSuccess in run(). The headers are stored on the runnable, but run()
       // does not pass them on.
       Runnable task = new ResponseDeliveryRunnable<T>(0, response, callback, headers);
       mResponsePoster.execute(task);
   }
   /**
    * A Runnable used for delivering network responses to a listener on the
    * main thread.
    */
   @SuppressWarnings("rawtypes")
   private class ResponseDeliveryRunnable<T> implements Runnable {
       private IDataCallBack<T> callback;
       private int postCode;
       /** Delivers a successful result. */
       public ResponseDeliveryRunnable(int postCode, T t, IDataCallBack<T> callback, Headers headers) {
           this.postCode = postCode;
           this.callback = callback;
           this.t = t;
           this.headers = headers;
       }
       
       private int code;
       private String message;
       private T t;
       private Headers headers;
       
       @SuppressWarnings("unchecked")
	@Override
       public void run() {
    	   // A null callback drops the result. Any postCode other than 0 is delivered as an error.
    	   if (callback != null) {
    		   if (postCode == 0) {  
    			   callback.onSuccess(t);
    		   } else {
    			   callback.onError(code, message);
    		   }
    	   }
       }

       public ResponseDeliveryRunnable(int postCode, int code, String message, T t, IDataCallBack<T> callback) {
            this.postCode = postCode;
            this.code = code;
            this.message = message;
            this.callback = callback;
            this.t = t;
       }
   }
}
