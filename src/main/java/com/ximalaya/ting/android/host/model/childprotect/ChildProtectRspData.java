/*
 * Gson-mapped response holding the isMinorProtectionOpen and isPWCorrect flags, which stay false
 * when their keys are missing.
 */
package com.ximalaya.ting.android.host.model.childprotect;

import com.google.gson.annotations.SerializedName;

public class ChildProtectRspData {

    @SerializedName("isMinorProtectionOpen")
    public boolean isMinorProtectionOpen;

    @SerializedName("isPWCorrect")
    public boolean isPWCorrect;
}
