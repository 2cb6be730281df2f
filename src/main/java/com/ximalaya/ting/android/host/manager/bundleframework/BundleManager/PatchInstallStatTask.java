/*
 * Reports a host patch install to the server in the background for the PatchCheckCallback that
 * created it. It then saves the bundle's local version and the patch version under state keys. The
 * callback compares against these saved keys so the same pair is not reported twice.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.content.SharedPreferences;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.Map;

class PatchInstallStatTask extends MyAsyncTask<Void, Void, Void> {
    final PatchCheckCallback owner;
    final SharedPreferences prefs;
    final String patchVersion;

    PatchInstallStatTask(PatchCheckCallback owner, SharedPreferences prefs, String patchVersion) {
        this.owner = owner;
        this.prefs = prefs;
        this.patchVersion = patchVersion;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // A missing patch record or an id of 0 means nothing is sent or saved.
            if(owner.model.patchPluginInfoModel != null && owner.model.patchPluginInfoModel.getId() != 0) {
                Map<String, String> params = new HashMap<>();
                params.put("installs", "" + owner.model.patchPluginInfoModel.getId());
                EncryptHelper.signParams(params);
                CommonRequestM.getInstanse().downloadPluginStatistics(params, null);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("state_bundle_version", owner.model.localVersion);
                editor.putString("state_patch_version", patchVersion);
                // apply writes asynchronously, and the state is saved only when the request call
                // returns without throwing.
                editor.apply();
                XmLogger2.log(TAG, "send host patch install message success ");
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, which leaves the state keys unchanged so a later
            // check can report the pair again.
            XmLogger2.log(TAG, "send host patch install message error " + e.toString());
            e.printStackTrace();
        }
        return null;
    }
}
