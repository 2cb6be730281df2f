/*
 * Declares one factory, extending IAction, that returns the input-auth-info screen typed only as
 * BaseFragment2, so callers need not know its class.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

public interface IMainSupportFragmentAction extends IAction {
    BaseFragment2 newInputAuthInfoFragment();
}
