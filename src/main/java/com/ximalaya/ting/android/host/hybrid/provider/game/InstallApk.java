/*
 * Starts the system installer for a game APK named by the page. The APK is sought as <title>.apk
 * in files/update under the first vold storage path. It is opened only if its canonical path lies
 * inside that folder, through a VIEW intent typed as a package archive by FileProviderUtil. The
 * parsed APK gets status 4 when the installer starts and 3 otherwise, while the success response
 * carries the request's own data object.
 */
package com.ximalaya.ting.android.host.hybrid.provider.game;

import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.model.user.ApkInfo;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class InstallApk extends BaseGameAction {
    /**
     * Returns true only when the file exists and ToolUtil reports that the intent started. A null
     * file, a missing file or any exception gives false.
     */
    private boolean launchInstaller(Context context, File file) {
        Intent intent;
        try {
            if (file == null) {
                return false;
            }
            if (!(file == null || file.exists())) {
                return false;
            }
            intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(268435456);
            FileProviderUtil.setIntentDataAndType(context, intent, "application/vnd.android.package-archive", file, true);
            return ToolUtil.checkIntentAndStartActivity(context, intent);
        } catch (Exception e) {
            // installer could not be started; reported as not installed
        }
        return false;
    }

    @Override
    public void doAction(IHybridContainer iHybridContainer, JSONObject jSONObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String str) {
        super.doAction(iHybridContainer, jSONObject, actionCallback, component, str);
        JSONObject optJSONObject = jSONObject.optJSONObject("data");
        if (optJSONObject == null) {
            actionCallback.respond(NativeResponse.fail());
            return;
        }
        ApkInfo fromJsonObj = ApkInfo.fromJsonObj(optJSONObject.toString());
        String str2 = null;
        // With no vold paths, str2 stays null, and string concatenation turns it into the text
        // "null", giving the relative folder null/files/update.
        if (ServiceLocator.getStoragePathManager().getVoldFilePaths() != null && ServiceLocator.getStoragePathManager().getVoldFilePaths().size() > 0) {
            str2 = (String) ServiceLocator.getStoragePathManager().getVoldFilePaths().get(0);
        }
        File updateDir = new File(str2 + "/files/update");
        File apkFile = new File(updateDir, fromJsonObj.getTitle() + ".apk");
        // The containment check runs first, so a title such as ../x resolves to files/x.apk, fails
        // the check and never reaches the installer.
        if (isInsideFolder(updateDir, apkFile) && launchInstaller(iHybridContainer.getActivityContext().getApplicationContext(), apkFile)) {
            fromJsonObj.setStatus(4);
        } else {
            fromJsonObj.setStatus(3);
        }
        actionCallback.respond(NativeResponse.success(optJSONObject));
    }

    /**
     * Compares canonical paths with a trailing separator, so /a/update2/x.apk does not count as
     * inside /a/update. An IOException while resolving either path counts as outside.
     */
    private static boolean isInsideFolder(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
