package com.ximalaya.ting.android.host.manager.bundleframework.route.action.radio;

import android.os.Bundle;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

/**
 * What the radio bundle does for the host besides its pages.
 */
public interface IRadioFunctionAction extends IAction {
    BaseFragment generatePlayFragment(PlayableModel model, Bundle bundle);
}
