/*
 * Reads a stored boolean flag by key from the app's shared preferences, using the application
 * context.
 */
package com.ximalaya.ting.android.host.util;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.lang.ref.SoftReference;

/**
 * 读取已保存标记的工具类
 */
public class PrefsFlagUtil {
    private static SoftReference<BaseFragment> cachedFragment;

    /**
     * A key that was never saved reads as false.
     */
    public static boolean getSavedBoolean(String key) {
        return SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getBoolean(key, false);
    }
}
