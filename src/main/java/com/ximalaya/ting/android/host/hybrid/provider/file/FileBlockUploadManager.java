/*
 * Process-wide entry point for uploading files from hybrid pages through ObjectUploadManager. The
 * upload manager is created lazily. When its storage lacks a header adder or an HTTP client, it is
 * given the app's header adder, OkHttp client and an UploadTokenFetcher. Each upload method
 * registers a listener, builds a FileUploadObject, points it at the configured upload domain when
 * one exists, adds the items and enqueues the object. Listeners tied to a hybrid container are
 * kept in a map so each container has at most one. buildTokenResponse turns the token endpoint's
 * JSON into a TokenResponse.
 */
package com.ximalaya.ting.android.host.hybrid.provider.file;

import android.text.TextUtils;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.upload.ObjectUploadManager;
import com.ximalaya.ting.android.upload.listener.IObjectUploadListener;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.ToUploadObject;
import com.ximalaya.ting.android.upload.model.TokenResponse;
import com.ximalaya.ting.android.upload.model.UploadItem;
import com.ximalaya.ting.android.upload.storage.UploadConfig;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class FileBlockUploadManager {
   /**
    * These join-point descriptors are built once in the static block, and each catch passes one to
    * LogAspect after printing its stack trace.
    */
   private static JoinPoint.StaticPart traceBuildToken;
   private static JoinPoint.StaticPart traceUploadFiles;
   private static JoinPoint.StaticPart traceUploadFile;
   private static JoinPoint.StaticPart traceUploadItems;
   private static JoinPoint.StaticPart traceUploadItem;
   private static JoinPoint.StaticPart traceUploadFilesWithExtra;
   /**
    * Holds at most one listener per container. Listeners registered with a null container are
    * never stored here.
    */
   private Map<IHybridContainer,IObjectUploadListener> listenerMap = new HashMap<>();
   /**
    * Code in this class reads this field only through getUploadManager, which creates it on first
    * use.
    */
   private ObjectUploadManager uploadManager;

   static {
      initTracePoints();
   }

   private static void initTracePoints() {
      Factory factory = new Factory("FileBlockUploadManager.java", FileBlockUploadManager.class);
      traceBuildToken = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 147);
      traceUploadFiles = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 196);
      traceUploadFile = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 263);
      traceUploadItems = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 306);
      traceUploadItem = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 331);
      traceUploadFilesWithExtra = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 362);
   }

   public ObjectUploadManager getUploadManager() {
      if (this.uploadManager == null) {
         this.uploadManager = ObjectUploadManager.getInstance(BaseApplication.getMyApplicationContext());
         UploadConfig config = ObjectUploadManager.getStorage();
         // Storage is replaced only when the header adder or HTTP client is missing, so an already
         // configured shared storage keeps its settings.
         if (config.headerAdder == null || config.uploadClient == null) {
            UploadConfig.Builder builder = (new UploadConfig.Builder()).setHeaderAdder(CommonRequestM.getInstanse()).setHttpClient(BaseCall.getInstanse().getOkHttpClient());
            UploadTokenFetcher tokenFetcher = new UploadTokenFetcher(this);
            config = builder.setTokenFetcher(tokenFetcher).build();
            this.uploadManager.setStorage(config);
         }
      }

      return this.uploadManager;
   }

   /**
    * The constructor is private so that the holder's instance is the only one.
    */
   private FileBlockUploadManager() {
   }

   /**
    * The holder class is loaded on the first call, and class initialization creates the instance
    * exactly once.
    */
   public static FileBlockUploadManager getInstance() {
      return FileBlockUploadManager.InstanceHolder.instance;
   }

   /**
    * Any listener already mapped to the same container is removed from the upload manager before
    * the new one is added. With a null container the listener is added but not mapped, so only
    * cancelUpload with that same listener can detach it.
    */
   public void addListener(IHybridContainer container, IObjectUploadListener listener) {
      if (container != null && this.listenerMap.get(container) != null) {
         IObjectUploadListener oldListener = this.listenerMap.remove(container);
         if (oldListener != null) {
            this.getUploadManager().removeListener(oldListener);
         }
      }

      this.getUploadManager().addListener(listener);
      if (container != null) {
         this.listenerMap.put(container, listener);
      }

   }

   /**
    * Detaches the listener mapped to this container. Does nothing when none is mapped or the
    * container is null.
    */
   public void removeListener(IHybridContainer container) {
      IObjectUploadListener listener = this.listenerMap.remove(container);
      if (listener != null) {
         this.getUploadManager().removeListener(listener);
      }

   }

   /**
    * Detaches the listener without touching the container map, so a map entry may still refer to
    * it.
    */
   public void cancelUpload(IObjectUploadListener listener) {
      if (listener != null) {
         this.getUploadManager().removeListener(listener);
      }
   }

   /**
    * Reads ret with a default of -1. A present, non-zero ret copies msg into the response, ret
    * 50001 replaces that message with the data field, and a token field is copied when present.
    * For example, {"ret":0,"token":"t"} gives ret 0 and token t, while {"ret":3,"msg":"m"} gives
    * ret 3, message m and no token.
    */
   static TokenResponse buildTokenResponse(Response response) {
      XmLogger2.log("xm_conch", "buildTokenResponse " + response);
      TokenResponse tokenResponse = new TokenResponse();
      String msg = null;

      try {
         response.code();

         try {
            String body = response.body().string();
            JSONObject object = new JSONObject(body);
            int ret = object.optInt("ret", -1);
            tokenResponse.setRet(ret);
            if (object.has("ret") && ret != 0) {
               msg = object.optString("msg");
               tokenResponse.setMsg(msg);
            }

            // 50001: the data field carries the captcha info for the risk check
            if (object.has("ret") && ret == 50001) {
               msg = object.optString("data");
               tokenResponse.setMsg(msg);
            }

            if (object.has("token")) {
               tokenResponse.setToken(object.optString("token"));
            }
         } catch (Exception e) {
            // A failure while reading or parsing the body is only logged, and whatever fields were
            // already set are still returned.
            JoinPoint point = Factory.makeJP(traceBuildToken, null, e);
            try {
               e.printStackTrace();
            } finally {
               LogAspect.getInstance().afterPrintStackTrace(point);
            }
         }

         return tokenResponse;
      } catch (Exception e) {
         // Reached only when response.code() throws. msg is still null then, so the fixed fallback
         // message is used.
         tokenResponse.setMsg(msg == null ? "数据解析错误" : msg);
         return tokenResponse;
      }
   }

   /**
    * The caller's listener is wrapped in a BlockUploadListener bound to this item. The wrapper is
    * registered without a container, so later container uploads never replace it.
    */
   public void uploadFile(String filePath, String uploadType, String fileType, IObjectUploadListener listener) {
      UploadItem item = new UploadItem(filePath, fileType, "", uploadType);
      BlockUploadListener blockListener = new BlockUploadListener(this, listener, item);
      this.addListener((IHybridContainer)null, blockListener);
      FileUploadObject uploadObject = new FileUploadObject();
      String uploadHost = null;

      try {
         // If the lookup throws or returns an empty value, the upload object keeps its default
         // host.
         uploadHost = ConfigureCenter.getInstance().getString("sys", "voiceAnalyzerUploadDomain");
      } catch (Exception e) {
         JoinPoint point = Factory.makeJP(traceUploadFile, this, e);
         try {
            e.printStackTrace();
         } finally {
            LogAspect.getInstance().afterPrintStackTrace(point);
         }
      }

      if (!TextUtils.isEmpty(uploadHost)) {
         uploadObject.setUploadHost(uploadHost);
      }

      uploadObject.addUploadItem(item);
      this.getUploadManager().enqueue(uploadObject);
   }

   /**
    * Does nothing when any argument is null. Otherwise it hands a CheckUploadItemTask to
    * ThreadUtil.runOrPostToMain to run the check on the main thread.
    */
   final void postUpload(UploadItem item, IObjectUploadListener listener, IToUploadObject uploadObject) {
      if (item != null && listener != null && uploadObject != null) {
         ThreadUtil.runOrPostToMain(new CheckUploadItemTask(this, uploadObject, item, listener));
      }
   }

   public void uploadItem(UploadItem item, IObjectUploadListener listener) {
      // Here the caller's listener is registered directly, unwrapped, for a single prepared item.
      this.addListener((IHybridContainer)null, listener);
      ToUploadObject uploadObject = new FileUploadObject();
      String uploadHost = null;

      try {
         uploadHost = ConfigureCenter.getInstance().getString("sys", "voiceAnalyzerUploadDomain");
      } catch (Exception e) {
         JoinPoint point = Factory.makeJP(traceUploadItem, this, e);
         try {
            e.printStackTrace();
         } finally {
            LogAspect.getInstance().afterPrintStackTrace(point);
         }
      }

      if (!TextUtils.isEmpty(uploadHost)) {
         uploadObject.setUploadHost(uploadHost);
      }

      uploadObject.addUploadItem(item);
      this.getUploadManager().enqueue(uploadObject);
   }

   /**
    * Enqueues a built object without registering any listener. RiskVerifyUploadListener calls this
    * to resend an object after captcha verification, relying on listeners added by the earlier
    * upload call.
    */
   public void upload(IToUploadObject uploadObject) {
      this.getUploadManager().enqueue(uploadObject);
   }

   /**
    * Registers the listener under the container, replacing that container's previous one. One item
    * is added per path, all with the same file and upload types. A null or empty path list still
    * enqueues an object with no items.
    */
   public void uploadFiles(IHybridContainer container, List<String> filePaths, String uploadType, String fileType, IObjectUploadListener listener) {
      this.addListener(container, listener);
      FileUploadObject uploadObject = new FileUploadObject();
      String uploadHost = null;

      try {
         uploadHost = ConfigureCenter.getInstance().getString("sys", "voiceAnalyzerUploadDomain");
      } catch (Exception e) {
         JoinPoint point = Factory.makeJP(traceUploadFiles, this, e);
         try {
            e.printStackTrace();
         } finally {
            LogAspect.getInstance().afterPrintStackTrace(point);
         }
      }

      if (!TextUtils.isEmpty(uploadHost)) {
         uploadObject.setUploadHost(uploadHost);
      }

      if (filePaths != null && filePaths.size() > 0) {
         for(int i = 0; i < filePaths.size(); ++i) {
            uploadObject.addItem(filePaths.get(i), fileType, uploadType);
         }
      }

      this.getUploadManager().enqueue(uploadObject);
   }

   /**
    * Builds one item per path and enqueues the object in the same steps as uploadFiles.
    */
   public void uploadFilesWithExtra(IHybridContainer container, List<String> filePaths, String uploadType, String fileType, String extra, IObjectUploadListener listener) {
      this.addListener(container, listener);
      FileUploadObject uploadObject = new FileUploadObject();
      String uploadHost = null;

      try {
         uploadHost = ConfigureCenter.getInstance().getString("sys", "voiceAnalyzerUploadDomain");
      } catch (Exception e) {
         JoinPoint point = Factory.makeJP(traceUploadFilesWithExtra, this, e);
         try {
            e.printStackTrace();
         } finally {
            LogAspect.getInstance().afterPrintStackTrace(point);
         }
      }

      if (!TextUtils.isEmpty(uploadHost)) {
         uploadObject.setUploadHost(uploadHost);
      }

      if (filePaths != null && filePaths.size() > 0) {
         for(int i = 0; i < filePaths.size(); ++i) {
            uploadObject.addItem(filePaths.get(i), fileType, uploadType);
         }
      }

      this.getUploadManager().enqueue(uploadObject);
   }

   /**
    * Registers the listener without a container and adds the items in list order. items must be
    * non-null, because addItems iterates over it directly.
    */
   public void uploadItems(List<UploadItem> items, IObjectUploadListener listener) {
      this.addListener((IHybridContainer)null, listener);
      FileUploadObject uploadObject = new FileUploadObject();
      String uploadHost = null;

      try {
         uploadHost = ConfigureCenter.getInstance().getString("sys", "voiceAnalyzerUploadDomain");
      } catch (Exception e) {
         JoinPoint point = Factory.makeJP(traceUploadItems, this, e);
         try {
            e.printStackTrace();
         } finally {
            LogAspect.getInstance().afterPrintStackTrace(point);
         }
      }

      if (!TextUtils.isEmpty(uploadHost)) {
         uploadObject.setUploadHost(uploadHost);
      }

      uploadObject.addItems(items);
      this.getUploadManager().enqueue(uploadObject);
   }

   /**
    * Its static field is initialized when the holder is first used, which makes the singleton
    * lazy.
    */
   private static class InstanceHolder {
      private static FileBlockUploadManager instance = new FileBlockUploadManager();

      private InstanceHolder() {
      }
   }
}
