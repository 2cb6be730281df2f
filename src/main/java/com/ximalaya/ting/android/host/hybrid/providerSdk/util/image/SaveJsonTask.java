/*
 * Background task that saves JSON text as a UTF-8 file named by its MD5 in the Activity's external
 * cache directory. It answers the JS callback from doInBackground, then dismisses the optional
 * dialog and shows a toast that matches the result. Identical text maps to the same file name.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.image;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.player.MD5;

import java.io.File;
import java.nio.charset.Charset;

class SaveJsonTask extends MyAsyncTask<Void, Void, Boolean> {

    final DownloadBase64ImageAction action;
    final String jsonText;

    final IHybridContainer container;
    final BaseJsSdkAction.ActionCallback callback;
    final MyProgressDialog dialog;

    SaveJsonTask(DownloadBase64ImageAction action, String jsonText, IHybridContainer container, BaseJsSdkAction.ActionCallback callback, MyProgressDialog dialog) {
        this.action = action;
        this.jsonText = jsonText;
        this.container = container;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (aBoolean) {
            CustomToast.showSuccessToast("保存成功");
        } else {
            CustomToast.showFailToast("保存失败");

        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            String fileName = MD5.md5(jsonText) + "." + "json";
            // Needs an Activity context and an external cache directory. If either lookup yields
            // null, the exception is caught below and reported with its message.
            String filePath = container.getActivityContext().getExternalCacheDir().getAbsolutePath() + "/" + fileName;
            File file = FileUtil.fileIsExistCreate(filePath);
            // If the write succeeds but the Activity is gone, nothing is sent and false is
            // returned, which shows the failure toast.
            if (action.writeBytesToFile(jsonText.getBytes(Charset.forName("UTF-8")), file)) {
                if (container.getActivityContext() != null) {
                    callback.respond(NativeResponse.success(filePath));
                    return true;
                }

            } else {
                callback.respond(NativeResponse.fail(-1L, "保存失败，写文件失败"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.respond(NativeResponse.fail(-1L, e.getMessage()));
        }
        return false;
    }
}
