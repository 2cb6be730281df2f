/*
 * JS bridge action that uploads local files in blocks through the FileBlockUploadManager
 * singleton. doAction can show a non-cancelable progress dialog, then calls uploadSlices.
 * uploadSlices resolves the "path" array and requires at least one file, a logged-in user and a
 * non-empty "type". It then passes the files, with callerType, type and uploadKey, to the manager
 * along with a HybridObjectUploadListener that holds the JS callback and the dialog. reset
 * dismisses the dialog and asks the manager to drop the container's listener.
 */
package com.ximalaya.ting.android.host.hybrid.provider.file;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.view.dialog.HorizontalProgressDialog;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class SliceUploadFileAction extends BaseAction {
    /**
     * Shared by doAction and reset. Each doAction call replaces it, so reset only dismisses the
     * most recent dialog.
     */
    HorizontalProgressDialog progressDialog;

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(final IHybridContainer container, final JSONObject diJsonObject, final BaseJsSdkAction.ActionCallback jsNativeCallBack, Component component, final String function) {
        super.doAction(container, diJsonObject, jsNativeCallBack, component, function);

        // A missing flag means no dialog is shown.
        boolean showProgress = diJsonObject.optBoolean("showProgress", false);
        List<String> filePaths = new ArrayList<>();
        try {
            if (showProgress) {
                progressDialog = createProgressDialog(container.getAttachFragment().getContext());
            } else {
                // Cleared so that a later reset does not act on a dialog left over from an earlier
                // call.
                progressDialog = null;
            }
            uploadSlices(container, filePaths, diJsonObject, jsNativeCallBack, progressDialog);
        } catch (Exception e ) {
            jsNativeCallBack.respond(NativeResponse.fail());
            JoinPoint tracePoint = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(tracePoint);
            }
        }
    }


    @Override
    public void reset(IHybridContainer container) {
        super.reset(container);
        dismissDialog(progressDialog);
        // Asks the manager to drop the listener registered for this container.
        FileBlockUploadManager.getInstance().removeListener(container);
    }

    /**
     * dismiss进度条
     */
    private void dismissDialog(HorizontalProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 创建进度条
     */
    private HorizontalProgressDialog createProgressDialog(Context context) {
        HorizontalProgressDialog progressDialog = new HorizontalProgressDialog(context);
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot close it; it closes only through dismiss calls, which
        // also fire the dismiss listener holding this action.
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new SliceUploadDismissListener(this));
        progressDialog.setTitle("文件上传中...");
        JoinPoint showPoint = Factory.makeJP(showDialogPoint, this, progressDialog);
        try {
            progressDialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(showPoint);
        }
        return progressDialog;
    }

    /**
     * 开始上传
     */
    private void uploadSlices(IHybridContainer container, List<String> filePaths, JSONObject diJsonObject,
                              BaseJsSdkAction.ActionCallback jsNativeCallBack, HorizontalProgressDialog progressDialog) {
        // Reuses UploadFileAction's parser, so each "path" entry may be an existing absolute path
        // or a recording local id.
        UploadFileAction.parseFilePathFromJsonArray(filePaths, diJsonObject.optJSONArray("path"));
        String callerType = diJsonObject.optString("callerType");
        String type = diJsonObject.optString("type");
        String uploadKey = diJsonObject.optString("uploadKey"); //业务方标签


        //需要处理录制功能返回的filename
        if (filePaths.size() == 0) {
            // Every early exit dismisses the dialog before sending the failure, so the dialog
            // never outlives the response.
            dismissDialog(progressDialog);
            jsNativeCallBack.respond(NativeResponse.fail(-1, "获取上传的文件失败"));
            return;
        }


        // Checked after the paths are resolved, so a request with no usable file fails with the
        // file error even when the user is logged out.
        if (!UserInfoMannage.hasLogined()) {
            dismissDialog(progressDialog);
            jsNativeCallBack.respond(NativeResponse.fail(-1, "分块上传文件必须登录"));
            return;
        }

        if (TextUtils.isEmpty(type)) {
            dismissDialog(progressDialog);
            jsNativeCallBack.respond(NativeResponse.fail(-1, "type不能为空"));
            return;
        }

        // The dialog is handed to the listener together with the JS callback, so closing it after
        // this point depends on that listener.
        FileBlockUploadManager.getInstance().uploadFilesWithExtra(container, filePaths, callerType, type, uploadKey, new HybridObjectUploadListener(jsNativeCallBack, progressDialog));
    }

    private static JoinPoint.StaticPart printStackTracePoint;
    private static JoinPoint.StaticPart showDialogPoint;

    static {
        Factory bjf = new Factory("SliceUploadFileAction.java", SliceUploadFileAction.class);
        printStackTracePoint = bjf.makeSJP("method-call", bjf.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 51);
        showDialogPoint = bjf.makeSJP("method-call", bjf.makeMethodSig("1", "show", "com.ximalaya.ting.android.framework.view.dialog.HorizontalProgressDialog", "", "", "", "void"), 71);
    }

}
