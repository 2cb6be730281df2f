/*
 * Names the private SharedPreferences file and the keys APM stores in it. For example,
 * ConfigResponseCallback caches the module config JSON under MODULE_CONFIG_LIST_KEY.
 */
package com.ximalaya.ting.android.apm;

import android.content.Context;
import android.content.SharedPreferences;

public class ApmPreferences {
    public static final String MODULE_CONFIG_LIST_KEY = "module_config_list";
    public static final String PREFS_NAME = "xm_apm";
      public static final String USE_DEBUG_CONFIG_KEY = "use_debug_config";
    public static final String DELETED_FILE_SIZE_KEY = "deleted_file_size";
    public static final String LAST_SESSION_ID_KEY = "last_session_id";
    public static final String LAST_WRITE_TIMESTAMP_KEY = "last_write_timestamp";
    private static final String TIMESTAMP_CHECK_UPLOAD_KEY = "timestamp_check_upload";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Appends an underscore and str to the base key, so "abc" gives "timestamp_check_upload_abc".
     */
    public static String getTimestampCheckUploadKey(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(TIMESTAMP_CHECK_UPLOAD_KEY).append("_").append(str);
        return sb.toString();
    }


}
