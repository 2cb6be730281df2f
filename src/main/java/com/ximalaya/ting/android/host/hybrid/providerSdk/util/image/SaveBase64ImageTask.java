/*
 * Background task that writes a data-URI image string to the default save directory. It answers
 * the JS callback from doInBackground and then shows a success or failure toast. The file name is
 * the MD5 of the whole string plus the type taken from the header, so the same data maps to the
 * same file. An existing file is reported without rewriting while the container still has an
 * Activity. A canonical-path check keeps the target inside the save directory.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.image;

import android.text.TextUtils;
import android.util.Base64;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.player.MD5;

import java.io.File;

class SaveBase64ImageTask extends MyAsyncTask<Void, Void, Boolean> {


    final DownloadBase64ImageAction action;
    final String base64Data;

    final BaseJsSdkAction.ActionCallback callback;
    final IHybridContainer container;
    final MyProgressDialog dialog;


    SaveBase64ImageTask(DownloadBase64ImageAction mDownloadBase64ImageAction, String base64Data, BaseJsSdkAction.ActionCallback callback, IHybridContainer container, MyProgressDialog dialog) {
        action = mDownloadBase64ImageAction;
        this.base64Data = base64Data;
        this.callback = callback;
        this.container = container;
        this.dialog = dialog;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (this.dialog != null) {
            dialog.dismiss();
        }
        if (result) {
            CustomToast.showSuccessToast("保存成功");
        } else {
            CustomToast.showFailToast("保存失败");
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Everything before the first comma is the header, for example data:image/png;base64 for a
        // PNG.
        int prefixIndex = base64Data.indexOf(",");
        if (prefixIndex==-1){
            callback.respond(NativeResponse.fail(-1L,"base64 format error"));
            return false;
        }
        String prefix = base64Data.substring(0, prefixIndex);
        // The regex keeps only the type, so data:image/png;base64 yields png. A header that
        // doesn't match is returned whole and used as the extension, so only an empty header is
        // rejected here.
        String suffix = prefix.replaceAll("data:image/(.+);base64", "$1");
        if (TextUtils.isEmpty(suffix)){
            callback.respond(NativeResponse.fail(-1L, "base64 format error"));
            return false;
        }
        try {
            String name = MD5.md5(base64Data) + "." + suffix;
            String saveDirectory = DownloadBase64ImageAction.getDefaultSaveDirectory();
            String savePath = saveDirectory + "/" + name;
            File file = new File(savePath);
            // Appending the separator stops a sibling folder whose name starts with the same text
            // from passing the startsWith test.
            String basePath = new File(saveDirectory).getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            if (!file.getCanonicalPath().startsWith(basePath)) {
                callback.respond(NativeResponse.fail(-1L, "base64 format error"));
                return false;
            }
            // If the file exists but there is no Activity, control falls through and the file is
            // written again.
            if (file.exists()) {
                if (container.getActivityContext() != null) {
                    callback.respond(NativeResponse.success(savePath));
                    return true;
                }
            } else {
                file = FileUtil.fileIsExistCreate(savePath);
            }
            byte[] data = Base64.decode(base64Data.substring(prefixIndex), Base64.DEFAULT);
            // If the write succeeds but the Activity is gone, no response is sent and false is
            // returned.
            if (action.writeBytesToFile(data, file)) {
                if (container.getActivityContext() != null) {
                    callback.respond(NativeResponse.success(savePath));
                    return true;
                }

            } else {
                callback.respond(NativeResponse.fail(-1L, "保存失败，写文件失败"));
            }

        } catch (Exception e) {
            // Any exception, including one from the canonical path lookup or from decoding, is
            // reported with its message.
            e.printStackTrace();
            callback.respond(NativeResponse.fail(-1L, e.getMessage()));
        }
        return false;
    }
}
