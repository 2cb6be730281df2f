/*
 * Supplies the radio play page: its class and new instances both come from the radio action
 * router, and canShowCurrent reuses that class lookup to test an existing fragment. Router
 * failures are printed and returned as null.
 */
package com.ximalaya.ting.android.host.manager.play;

import android.os.Bundle;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public class RadioPlayFragmentFactory implements IPlayFragmentFactory {
    @Override
    public boolean canShowCurrent(BaseFragment fragment, PlayableModel model, Bundle bundle) {
        // Exact class comparison, so a subclass does not match; a null lookup result gives false
        // because getClass is never null.
        return fragment != null && fragment.getClass() == getPlayFragmentClass();
    }

    @Override
    public Class getPlayFragmentClass() {
        try {
            return Router.getRadioActionRouter().getFragmentAction().findRadioBundleFragmentClassByFid(15004);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public BaseFragment generatePlayFragment(PlayableModel model, Bundle bundle) {
        try {
            return Router.getRadioActionRouter().getFunctionAction().generatePlayFragment(model, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
