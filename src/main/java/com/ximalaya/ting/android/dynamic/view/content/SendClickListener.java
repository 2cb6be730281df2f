/*
 * Sends the comment typed in the comment layout, uploading its picture first when one needs
 * uploading. onClick builds a join point from the static click point, reports it to PluginAgent
 * and wraps handleClick in a SendClickClosure for LambdaViewClickAspectJ. handleClick takes one of
 * two paths. It either shows a progress dialog and starts an upload whose UploadCallback sends the
 * comment on success, or it sends the text and picture JSON to the layout's listener straight
 * away. The static initializer sets both trace points before any click.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import android.view.View;

import com.ximalaya.ting.android.dynamic.util.UploadPicUtil;
import com.ximalaya.ting.android.main.common.model.AsyncItem;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*package*/ class SendClickListener implements View.OnClickListener {
  /**
   * Trace point for the progress dialog's show call; clickPoint covers onClick itself.
   */
  private static JoinPoint.StaticPart showDialogPoint = null;
  private static JoinPoint.StaticPart clickPoint = null;

    /*package*/ final DynamicCommentLayout layout;

    /*package*/ SendClickListener(DynamicCommentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
      try {
        SendClickListener listener = this;
        JoinPoint joinPoint = Factory.makeJP(clickPoint,listener,listener,v);
        PluginAgent.aspectOf().onClick(joinPoint);
        LambdaViewClickAspectJ.aspectOf().onClick(new SendClickClosure(new Object[]{this,v,joinPoint}).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
        // Rethrows any Throwable unchanged, checked ones included.
        throw rethrow(thrown);
      }
    }

  static final void handleClick(SendClickListener listener, View v, JoinPoint joinPoint) {


        // Taps that OneClickHelper rejects are dropped, so one burst of taps cannot start two
        // uploads or sends.
        if (!OneClickHelper.getInstance().onClick(v)) return;
        // A picture marked as not needing upload, such as a chosen GIF, skips this path and goes
        // straight to the listener.
        if (listener.layout.selectedPic != null && listener.layout.selectedPic.isNeedUpload()) {
            final MyProgressDialog dialog = new MyProgressDialog(listener.layout.activity);
            dialog.setMessage("正在上传请稍候～");
            // Touching outside cannot cancel the dialog during the upload. UploadCallback is what
            // dismisses it.
            dialog.setCanceledOnTouchOutside(false);
          JoinPoint showJoinPoint = Factory.makeJP(showDialogPoint,listener,dialog);
        // The after-show trace runs in finally, so it is reported even if show throws.
        try {
          dialog.show();
        } finally {PluginAgent.aspectOf().afterDialogShow(showJoinPoint);}
          final ArrayList<AsyncItem> uploadPicModels = new ArrayList<>();
            // The upload utility takes a list, so the single picture is wrapped in one.
            uploadPicModels.add(listener.layout.selectedPic);
            UploadPicUtil.getInstance().compressAndUpload(uploadPicModels, new UploadCallback(listener, dialog));

        } else if (listener.layout.listener != null) {
            listener.layout.listener.send(listener.layout.inputEdit.getText().toString().trim(), listener.layout.buildPicJson());
            // Clears the picture after sending so the next comment starts without one.
            listener.layout.selectedPic = null;
            listener.layout.setPicVisible(View.GONE);
        }
    }
    static{initJoinPoints();}

  // Static join points used to trace the click and the dialog display.
  private static void initJoinPoints() {Factory factory= new Factory("DynamicCommentLayout.java", SendClickListener.class);
    showDialogPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog", "", "", "", "void"), 175);
    clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.view.content.DynamicCommentLayout$5", "android.view.View", "v", "", "void"), 167);}

  // Rethrows a checked Throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
