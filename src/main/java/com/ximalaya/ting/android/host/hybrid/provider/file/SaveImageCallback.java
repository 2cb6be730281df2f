/*
 * Once ImageManager has loaded an image, saves it to the photo folder and reports the result to
 * the hybrid page. The file name is the MD5 of the URL followed by the URL's text from its last
 * dot. The bitmap is written at full quality, inserted into MediaStore and announced with a media
 * scan broadcast. Each write outcome is reported through the action's reportDownloadStat, answered
 * on the response callback and shown as a toast.
 */
package com.ximalaya.ting.android.host.hybrid.provider.file;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.player.MD5;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.io.File;
import java.io.IOException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SaveImageCallback implements ImageManager.DisplayCallback {
   /**
    * Passed to LogAspect after an IOException stack trace is printed.
    */
   private static JoinPoint.StaticPart traceCallPoint;
   final SaveFileAction action;
   final IHybridContainer container;
   final String dataId;
   final MyProgressDialog progressDialog;
   final BaseJsSdkAction.ActionCallback responseCallback;
   final long startTime;

   static {
      initTracePoint();
   }

   SaveImageCallback(SaveFileAction action, MyProgressDialog progressDialog, IHybridContainer container, String dataId, long startTime, BaseJsSdkAction.ActionCallback responseCallback) {
      this.action = action;
      this.progressDialog = progressDialog;
      this.container = container;
      this.dataId = dataId;
      this.startTime = startTime;
      this.responseCallback = responseCallback;
   }

   private static void initTracePoint() {
      Factory factory = new Factory("SaveFileAction.java", SaveImageCallback.class);
      traceCallPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 225);
   }

   @Override
   public void onCompleteDisplay(String url, Bitmap bitmap) {
      // The loading dialog is cancelled before any check, so it also closes when the URL has no
      // extension.
      this.progressDialog.cancel();
      int dotIndex = url.lastIndexOf('.');
      // Without a dot no extension can be derived, so the method returns without saving, toasting
      // or answering the page.
      if(dotIndex == -1) {
         return;
      }

      // For example, a URL ending in "/cover.jpg" gives the MD5 of the whole URL followed by
      // ".jpg". Any text after the last dot, such as a query string, is kept in the suffix.
      String fileName = MD5.md5(url) + url.substring(dotIndex);
      String savePath = ServiceLocator.getStoragePathManager().getCurSavedPhotoPath() + "/" + fileName;
      File file = FileUtil.fileIsExistCreate(savePath);
      try {
         // The compress quality is a shared static setting. It is raised to 100 only for this
         // write and set back to 70 when the write returns.
         BitmapUtils.mCompressQuality = 100;
         boolean written = BitmapUtils.writeBitmapToFile(bitmap, savePath, fileName);
         BitmapUtils.mCompressQuality = 70;
         if(written) {
            // Registers the image with the media store and asks the media scanner to index the
            // file, so gallery apps can list it.
            MediaStore.Images.Media.insertImage(this.container.getActivityContext().getContentResolver(), file.getAbsolutePath(), "ExampleApp", "");
            this.container.getActivityContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", FileProviderUtil.fromFile(file)));
            CustomToast.showSuccessToast("保存到" + savePath);
            if(this.container.getActivityContext() != null) {
               this.action.reportDownloadStat(this.dataId, savePath, true, this.startTime, (String)null);
               this.responseCallback.respond(NativeResponse.success(savePath));
               CustomToast.showSuccessToast("保存到" + savePath);
            }
         } else {
            // A false return from the writer is reported as empty content, with no path.
            this.action.reportDownloadStat(this.dataId, (String)null, false, this.startTime, "保存失败，内容为空");
            this.responseCallback.respond(NativeResponse.fail());
            CustomToast.showFailToast("保存失败");
         }
      } catch (IOException e) {
         // A disk write failure reports no path and answers the page with a failure before the
         // stack trace is logged.
         this.action.reportDownloadStat(this.dataId, (String)null, false, this.startTime, "磁盘写入失败");
         this.responseCallback.respond(NativeResponse.fail());
         CustomToast.showFailToast("保存失败");
         JoinPoint point = Factory.makeJP(traceCallPoint, this, e);
         try {
            e.printStackTrace();
         } finally {
            LogAspect.getInstance().afterPrintStackTrace(point);
         }
      }
   }
}
