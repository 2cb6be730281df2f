/*
 * Loads the captcha image for VerifyCodeDialogFragmentNew on a background thread. onPreExecute
 * shows a progress dialog and stores it in the fragment's progressDialog field. doInBackground
 * fetches a bitmap from the fragment's captchaUrl through ImageManager; on any exception it prints
 * and remote-logs the trace and returns null. onPostExecute dismisses and clears the shared dialog
 * field, then shows the bitmap only if the fragment is still attached. The static join-point parts
 * let the tracing hooks observe the dialog show and each trace print.
 */
package com.ximalaya.ting.android.host.fragment.verify;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.remotelog.RemoteLogHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.io.IOException;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class ImageLoadTask extends MyAsyncTask<Void, Void, Bitmap> {
    private static JoinPoint.StaticPart dialogShowPoint = null;
    private static JoinPoint.StaticPart errorPrintPoint = null;
    private static JoinPoint.StaticPart ioErrorPrintPoint = null;
    final VerifyCodeDialogFragmentNew fragment;

    static {
        initJoinPoints();
    }

    ImageLoadTask(VerifyCodeDialogFragmentNew instance) {
        this.fragment = instance;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VerifyCodeDialogFragmentNew.java", ImageLoadTask.class);
        ioErrorPrintPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 90);
        errorPrintPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 93);
        dialogShowPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "android.app.ProgressDialog", "", "", "", "void"), 115);
    }

    @Override // com.ximalaya.ting.android.opensdk.util.MyAsyncTask
    protected void onPostExecute(Bitmap bitmap) {
        // Dismissed whether or not a bitmap arrived, and the shared field is nulled so it no
        // longer points at a closed dialog.
        if (this.fragment.progressDialog != null) {
            this.fragment.progressDialog.dismiss();
            this.fragment.progressDialog = null;
        }
        // A null bitmap means the load failed and the previous image stays; the isAdded and
        // activity checks skip the update if the fragment was detached while loading.
        if (this.fragment.isAdded() && this.fragment.getActivity() != null && bitmap != null) {
            this.fragment.codeImageView.setImageBitmap(bitmap);
        }
    }

    @Override // com.ximalaya.ting.android.opensdk.util.MyAsyncTask
    protected void onPreExecute() {
        this.fragment.progressDialog = new MyProgressDialog(this.fragment.getActivity());
        // Touches outside the dialog do not close it while the image loads.
        this.fragment.progressDialog.setCanceledOnTouchOutside(false);
        ProgressDialog progressDialog = this.fragment.progressDialog;
        // The join point is built before show(), and the hook sits in finally, so afterDialogShow
        // runs even if show() throws.
        JoinPoint joinPoint = Factory.makeJP(dialogShowPoint, this, progressDialog);
        try {
            progressDialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }
    }

    @Override // com.ximalaya.ting.android.opensdk.util.MyAsyncTask
    protected Bitmap doInBackground(Void... voidArr) {
        try {
            // Network and SDK failures take the first catch, anything else the second; both yield
            // null, which onPostExecute treats as keeping the current image.
            return ImageManager.from(this.fragment.getActivity()).getBitmapFromUrl(this.fragment.captchaUrl);
        } catch (XimalayaException | IOException e) {
            JoinPoint joinPoint = Factory.makeJP(ioErrorPrintPoint, this, e);
            try {
                // The return inside try still runs the finally, so the printed trace is reported
                // to RemoteLogHelper before null is returned.
                e.printStackTrace();
                return null;
            } finally {
                RemoteLogHelper.getInstance().afterPrintStackTrace(joinPoint);
            }
        } catch (Exception e2) {
            JoinPoint errorPoint = Factory.makeJP(errorPrintPoint, this, e2);
            try {
                e2.printStackTrace();
                return null;
            } finally {
                RemoteLogHelper.getInstance().afterPrintStackTrace(errorPoint);
            }
        }
    }
}
