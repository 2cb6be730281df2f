package com.ximalaya.ting.android.opensdk.util;

import android.content.Context;

/**
 * A preferences file of its own name, apart from the main one.
 */
public class OtherSharedPreferencesUtil extends BaseSharedPreferencesUtil {

    public OtherSharedPreferencesUtil(Context context, String fileName) {
        super(context, fileName);
    }
}
