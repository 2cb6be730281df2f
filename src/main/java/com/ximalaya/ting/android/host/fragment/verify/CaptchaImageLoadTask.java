/*
 * Fetches the captcha image for a VerifyCodeDialogFragment on a background thread and puts it into
 * the fragment's image view. onPreExecute creates and shows a progress dialog and stores it in the
 * fragment's progressDialog field. doInBackground then loads a bitmap from the fragment's
 * captchaUrl. onPostExecute dismisses that same dialog and sets the bitmap. The task and the
 * fragment share the progressDialog, captchaUrl and codeImageView fields, so the fragment must
 * have found its views and set its URL before the task is started.
 */
package com.ximalaya.ting.android.host.fragment.verify;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.io.IOException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CaptchaImageLoadTask extends MyAsyncTask<Void, Void, Bitmap> {
    /**
     * Static join-point descriptors for the two printStackTrace calls and the dialog show call;
     * the static initializer fills them before any instance can run.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    /**
     * The fragment whose dialog, URL and image view this task reads and writes; it is held for the
     * whole life of the task.
     */
    final VerifyCodeDialogFragment fragment;

    CaptchaImageLoadTask(VerifyCodeDialogFragment verifyCodeDialogFragment) {
        this.fragment = verifyCodeDialogFragment;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // Dismisses and clears the shared dialog before anything else, so the spinner goes away
        // even when the fragment is no longer attached or the load failed.
        if (this.fragment.progressDialog != null) {
            this.fragment.progressDialog.dismiss();
            this.fragment.progressDialog = null;
        }
        // The dialog may have been closed while the image loaded; touching the view of a detached
        // fragment is skipped.
        if (this.fragment.isAdded() && this.fragment.getActivity() != null) {
            // A null result means the load failed, and the image view keeps whatever it showed
            // before.
            if (result != null) {
                this.fragment.codeImageView.setImageBitmap(result);
            }
        }
    }

    @Override
    protected void onPreExecute() {//执行执行最简单的进度条
        // The dialog is stored on the fragment rather than in the task, so that onPostExecute can
        // find it and dismiss it.
        this.fragment.progressDialog = new MyProgressDialog(this.fragment.getActivity());
        this.fragment.progressDialog.setCanceledOnTouchOutside(false);
        ProgressDialog dialog = this.fragment.progressDialog;
        // Shows the dialog and then reports the show to PluginAgent in a finally block, so the
        // report is made even if show throws.
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, dialog);
        try {
            dialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(point);
        }
    }

    static {
        ajc$preClinit();
    }

    /**
     * Builds the three static join-point descriptors once per class load: two for printStackTrace
     * and one for ProgressDialog.show.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("VerifyCodeDialogFragment.java", CaptchaImageLoadTask.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 83);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 86);
        ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "android.app.ProgressDialog", "", "", "", "void"), 108);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            // Runs off the main thread; captchaUrl must already be set by the fragment's
            // constructor or showDialog.
            return ImageManager.from(this.fragment.getActivity()).getBitmapFromUrl(this.fragment.captchaUrl);
        } catch (XimalayaException | IOException e) {
            Exception exception = e;
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, exception);//打印异常
            try {
                exception.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
            return null;
        } catch (Exception e2) {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, e2);
            try {
                e2.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
            return null;
        }
    }

}
