/*
 * Reports a bundle install to the server in the background and records which file version was
 * reported. It reaches the bundle model through the install thread that holds it and signs a
 * one-entry parameter map carrying the plugin id. After sending the map, it commits the plugin's
 * file version under a per-bundle preferences key.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.content.SharedPreferences;

import com.ximalaya.ting.android.host.manager.bundleframework.constant.SpConstants;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.Map;

class BundleInstallStatTask extends MyAsyncTask<Void, Void, Void> {
    final BundleInstallThread holder;
    final SharedPreferences prefs;

    BundleInstallStatTask(BundleInstallThread holder, SharedPreferences prefs) {
        this.holder = holder;
        this.prefs = prefs;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // An id of 0 is treated as having no plugin record, so nothing is sent or stored.
            if(holder.bundleModel.pluginInfoModel != null
                    && holder.bundleModel.pluginInfoModel.getId() != 0) {
                Map<String, String> params = new HashMap<>();
                // The id is sent as a string, so id 42 becomes installs=42.
                params.put("installs", "" + holder.bundleModel.pluginInfoModel.getId());
                EncryptHelper.signParams(params);
                CommonRequestM.getInstanse().downloadPluginStatistics(params, null);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(SpConstants.KEY_PLUGIN_INSTALL_STATISTIC_VERSION(holder.bundleModel) ,holder.bundleModel.pluginInfoModel.getFileVersion());
                // commit writes synchronously on this task's thread rather than queueing the
                // write.
                editor.commit();
            }
        } catch (Exception e) {
            // Any failure, such as in signing or sending, is logged and swallowed, so the task
            // returns null either way.
            XmLogger2.log(TAG, "send bundle install message error " + e.toString());
            e.printStackTrace();
        }
        return null;
    }
}
