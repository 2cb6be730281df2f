/*
 * Builds and sends the GET request for the latest component info when run on some executor. run()
 * fills in the parameter map, passes it to EncryptHelper, builds the request with a jsVersion
 * header plus CommonRequestM's shared headers, and hands it to CommonRequestM.doAsync, which
 * delivers the raw body through HolderStringCallBack to the stored IDataCallBack. The whole run is
 * bracketed by CpuAspect hooks.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.httputil.BaseBuilder;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;

import java.util.HashMap;

import okhttp3.Request;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class LatestCompInfoTask implements Runnable {
  private static JoinPoint.StaticPart runPointcut = null;
  /**
   * Caller's parameter map; may be null, and when it is not, run() mutates this same map by adding
   * and removing keys.
   */
  final HashMap params;
  final String jsVersion;
  final IDataCallBack callback;
  
  LatestCompInfoTask(HashMap paramHashMap, String paramString, IDataCallBack paramIDataCallBack) {
    this.params = paramHashMap;
    this.jsVersion = paramString;
    this.callback = paramIDataCallBack;
  }
  
  // woven join point for the execution of run()
  private static void initJoinPoints() {
    Factory factory = new Factory("CommonRequestM.java", LatestCompInfoTask.class);
    runPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.request.CommonRequestM$156", "", "", "", "void"), 6217);
  }
  
  static {
    initJoinPoints();
  }
  
  @Override
  public void run() {
    JoinPoint joinPoint = Factory.makeJP(runPointcut, this, this);
    try {
      CpuAspect.getInstance().beforeRun(joinPoint);
      HashMap<String, String> hashMap2 = this.params;
      HashMap<String, String> hashMap1 = hashMap2;
      // A null map is replaced by a fresh one so packageName can always be added.
      if (hashMap2 == null)
        hashMap1 = new HashMap<>(); 
      hashMap1.put("packageName", CommonRequestM.mContext.getPackageName());
      EncryptHelper.encryptParamsOptional(hashMap1, true);
      String str1 = UrlConstants.getInstanse().getLastestCompInfoUrl();
      Request request;
      try {
        // hashMap3 keeps a full copy, trace keys included, for header building, while the four
        // trace keys are removed from the map that becomes the URL query.
        HashMap<String, String> hashMap3 = new HashMap<>();
        if (hashMap1 != null && hashMap1.size() > 0) {
          hashMap3.putAll(hashMap1);
          hashMap1.remove("traceId");
          hashMap1.remove("viewId");
          hashMap1.remove("spanId");
          hashMap1.remove("parentId");
        } 
        Request.Builder builder = BaseBuilder.urlGet(str1, hashMap1);
        builder.addHeader("jsVersion", this.jsVersion);
        request = CommonRequestM.getInstanse().addHeader(builder, hashMap3, str1).tag(null).build();
      } catch (XimalayaException exception) {
        // Building the request can fail with XimalayaException; the callback, if present, gets the
        // error code and, outside debug builds, a fixed message instead of the exception text, and
        // no request is sent.
        if (this.callback != null) {
          this.callback.onError(exception.getErrorCode(), ConstantsOpenSdk.isDebug ? exception.getMessage() : "数据异常");
        }
        return;
      } 
      CommonRequestM.doAsync(request, str1, hashMap1, this.callback, new HolderStringCallBack(this), BaseCall.DEFAULT_TIMEOUT);
    } finally {
      // afterRun sits in finally so the CPU hook closes even on the early return after a build
      // failure.
      CpuAspect.getInstance().afterRun(joinPoint);
    } 
  }
}
