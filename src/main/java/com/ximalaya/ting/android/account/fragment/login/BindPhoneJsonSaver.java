/*
 * Caches a received JSON string in shared preferences under a fixed key, using the application
 * context of the host activity. The write is skipped when there is no host activity or the string
 * is empty.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.util.common.JsonUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

class BindPhoneJsonSaver implements JsonUtil.IResult {

    BindPhoneJsonSaver(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    final BaseLoginFragment fragment;

    @Override
    public void execute(String result) {
        if (fragment.getHostActivity() != null && !TextUtils.isEmpty(result))
            SharedPreferencesUtil.getInstance(fragment.getHostActivity().getApplicationContext())
                    .saveString("TINGMAIN_KEY_BINDPHONE_JSON_NEW", result);
    }

}
