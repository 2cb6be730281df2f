/*
 * Resumes or ends an upload after the captcha check that HybridObjectUploadListener starts for
 * error 50001. On success it re-enqueues the same FileUploadObject through FileBlockUploadManager.
 * On cancel it reports error -2 to the listener, which answers the page with a failure. A failed
 * check does nothing.
 */
package com.ximalaya.ting.android.host.hybrid.provider.file;

import com.ximalaya.ting.android.host.util.RiskManageUtil;
import com.ximalaya.ting.android.upload.model.IToUploadObject;

class RiskVerifyUploadListener implements RiskManageUtil.RiskManageVerifyListener {
   final HybridObjectUploadListener uploadListener;
   final IToUploadObject uploadObject;

   RiskVerifyUploadListener(HybridObjectUploadListener uploadListener, IToUploadObject uploadObject) {
      this.uploadListener = uploadListener;
      this.uploadObject = uploadObject;
   }

   @Override
   public void onVerifyCancle(int code, String message) {
      // -2 differs from 50001, so this path can never start another verification.
      this.uploadListener.onUploadError(this.uploadObject, -2, "取消上传");
   }

   @Override
   public void onVerifyFail(int code, String message) {
   }

   @Override
   public void onVerifySuccess() {
      if(uploadObject instanceof FileUploadObject) {
         FileBlockUploadManager.getInstance().upload(uploadObject);
      }
   }
}
