/*
 * Hosts an SsoAuthorizeFragment as the whole content of the activity and hands it the "oauth_info"
 * SsoAuthInfo parcel from the launching intent, if there is one. A back key press reports
 * RESULT_CANCELED to the caller and closes the activity.
 */
package com.ximalaya.ting.android.account.activity.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ximalaya.ting.android.account.fragment.sso.SsoAuthorizeFragment;
import com.ximalaya.ting.android.host.activity.base.BaseFragmentActivity2;
import com.ximalaya.ting.android.host.model.sso.SsoAuthInfo;

public class SsoAuthorizeActivity extends BaseFragmentActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no intent, or an intent without the parcel, the fragment still gets an empty
        // Bundle, so its arguments are never null.
        if (intent != null) {
            Bundle bundle = new Bundle();
            SsoAuthInfo ssoAuthInfo = (SsoAuthInfo) intent.getParcelableExtra("oauth_info");
            if (ssoAuthInfo != null) {
                bundle.putParcelable("oauth_info", ssoAuthInfo);
            }
            addFragment(android.R.id.content, SsoAuthorizeFragment.newInstance(bundle));
        } else {
            addFragment(android.R.id.content, SsoAuthorizeFragment.newInstance(new Bundle()));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(Activity.RESULT_CANCELED);
                finish();
        }
        // False is returned for every key, back included, after finish() has already been called
        // for back.
        return false;
    }
}
