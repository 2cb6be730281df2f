/*
 * Passes upload progress and results to a hybrid page and its progress dialog. Progress updates
 * move the dialog, and both finish and error close it. A finished FileUploadObject with at least
 * one result answers the page with the result array. Error 50001 starts captcha verification
 * through RiskManageUtil with a RiskVerifyUploadListener, which resends the same object on success
 * or feeds a cancel error back into onUploadError. Every other error answers the page with a
 * failure carrying the message.
 */
package com.ximalaya.ting.android.host.hybrid.provider.file;

import com.ximalaya.ting.android.framework.view.dialog.HorizontalProgressDialog;
import com.ximalaya.ting.android.host.util.RiskManageUtil;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.upload.listener.IObjectUploadListener;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

public class HybridObjectUploadListener implements IObjectUploadListener {
   /**
    * Passed to LogAspect after the stack trace from captcha parsing is printed.
    */
   private static JoinPoint.StaticPart traceCallPoint;
   private BaseJsSdkAction.ActionCallback responseCallback;
   /**
    * Optional: every use checks it for null first.
    */
   private HorizontalProgressDialog progressDialog;

   static {
      initTracePoint();
   }

   public HybridObjectUploadListener(BaseJsSdkAction.ActionCallback responseCallback, HorizontalProgressDialog progressDialog) {
      this.responseCallback = responseCallback;
      this.progressDialog = progressDialog;
   }

   private static void initTracePoint() {
      Factory factory = new Factory("HybridObjectUploadListener.java", HybridObjectUploadListener.class);
      traceCallPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 94);
   }

   @Override
   public void onItemUploadFinish(IToUploadObject uploadObject, UploadItem item) {
   }

   @Override
   public void onUploadError(IToUploadObject uploadObject, int errorCode, String message) {
      // The dialog closes before either branch, including when a captcha retry follows.
      if(this.progressDialog != null && this.progressDialog.isShowing()) {
         this.progressDialog.dismiss();
      }

      // 50001: the server asks for a captcha check, the message holds the captcha info
      if(errorCode == 50001) {
         try {
            // The message must be a JSON object; buildTokenResponse copies the data field into the
            // message for this code. Missing captchaId, version or captchaInfo fields become empty
            // strings. A message that is not JSON is only logged, and the page gets no answer.
            JSONObject captcha = new JSONObject(message);
            Map<String, String> params = new HashMap<>();
            params.put("captchaId", captcha.optString("captchaId"));
            params.put("version", captcha.optString("version"));
            params.put("captchaInfo", captcha.optString("captchaInfo"));
            RiskManageUtil riskManageUtil = new RiskManageUtil(new RiskVerifyUploadListener(this, uploadObject));
            riskManageUtil.verifyIdentifyCode(params);
         } catch (Exception e) {
            JoinPoint point = Factory.makeJP(traceCallPoint, this, e);
            try {
               e.printStackTrace();
            } finally {
               LogAspect.getInstance().afterPrintStackTrace(point);
            }
         }
      } else if(this.responseCallback != null) {
         // Covers every other code, including -2 from a cancelled verification. The failure always
         // carries code -1, whatever errorCode was.
         this.responseCallback.respond(NativeResponse.fail(-1L, message));
      }

   }

   @Override
   public void onUploadFinish(IToUploadObject uploadObject) {
      if(this.progressDialog != null && this.progressDialog.isShowing()) {
         this.progressDialog.dismiss();
      }

      // Only FileUploadObject collects results. For any other object, or an empty result array,
      // the page gets no answer here.
      if(uploadObject instanceof FileUploadObject) {
         JSONArray results = ((FileUploadObject)uploadObject).getUploadResults();
         if(results != null && results.length() > 0) {
            this.responseCallback.respond(NativeResponse.success(results));
         }
      }

   }

   @Override
   public void onUploadProgress(IToUploadObject uploadObject, int progress) {
      if(this.progressDialog != null) {
         this.progressDialog.setProgress(progress);
      }

   }

   @Override
   public void onUploadStart(IToUploadObject uploadObject) {
   }
}
