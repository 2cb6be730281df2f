/*
 * Defines two callback contracts: one reports a license download's progress, failure or success,
 * and one reports which MaterialInfo prop was clicked.
 */
package com.ximalaya.ting.android.host.shoot;

import com.ximalaya.ting.android.host.model.nvs.MaterialInfo;

public class ShootCallback {
    public interface IDownloadLicenseCallback {
        void onProgress(int progress);

        void onFailure();

        void onSuccess();
    }

    public interface IShootPropCallback {
        void onPropClicked(MaterialInfo material);
    }
}
