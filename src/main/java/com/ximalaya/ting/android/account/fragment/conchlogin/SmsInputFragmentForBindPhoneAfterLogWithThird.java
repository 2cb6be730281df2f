/*
 * Bind-phone variant of the phone-entry page: it keeps the parent's flow but shows its own title
 * and subtitle. It also passes the bizKey from its arguments to
 * SmsCheckFragmentForBindPhoneAfterLogWithThird when the code step opens. onCreate loads bizKey,
 * so it is set before launchSmsCheck can run.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;

public class SmsInputFragmentForBindPhoneAfterLogWithThird extends SmsInputFragment {

    private String bizKey;
    public SmsInputFragmentForBindPhoneAfterLogWithThird() {
        super();
    }

    public static SmsInputFragmentForBindPhoneAfterLogWithThird newInstance(String bizKey) {
        SmsInputFragmentForBindPhoneAfterLogWithThird fragment = new SmsInputFragmentForBindPhoneAfterLogWithThird();
        Bundle bundle = new Bundle();
        bundle.putString("bizKey", bizKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadBizKey() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            bizKey = arguments.getString("bizKey");
        }
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        // Runs after super.initUi so these texts replace the ones the parent sets there.
        title.setText("绑定手机号");
        subtitle.setText("为您账号安全，请绑定手机号");
    }

    @Override
    protected void launchSmsCheck() {
        // bizKey is null here if the page was created without arguments.
        FragmentNavigator.startFragment2(SmsCheckFragmentForBindPhoneAfterLogWithThird.newInstanceWithPhone(bizKey, countryCode, phoneNum));
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadBizKey();
    }
}
