/*
 * Fragment action that supplies the identity-input screen to callers going through the router,
 * building a new IdentityInfoInputFragment on every call.
 */
package com.ximalaya.ting.android.aliauth;

import com.ximalaya.ting.android.aliauth.biz.IdentityInfoInputFragment;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport.IMainSupportFragmentAction;

public class AliAuthFragmentAction implements IMainSupportFragmentAction {
    @Override
    public BaseFragment2 newInputAuthInfoFragment() {
        return new IdentityInfoInputFragment();
    }
}
