package com.ximalaya.ting.android.hybridview;

import android.app.Activity;

import java.util.Map;

/**
 * A page that can ask the user for system permissions on the hybrid view's behalf.
 */
public interface IHybridSystemPermissionRequest {

    interface IPermissionListener {
        void havedPermissionOrUseAgree();

        void userReject(Map<String, Integer> requestMap);
    }

    void requestPermissions(Activity activity, String[] permissions, int requestCode, IPermissionListener listener);
}
