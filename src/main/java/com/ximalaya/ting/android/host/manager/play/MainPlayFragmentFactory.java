/*
 * Supplies the main play fragment. Its class is looked up from the main module and instantiated by
 * reflection. An open fragment is reused only when it has exactly that class, whatever model or
 * bundle is requested.
 */
package com.ximalaya.ting.android.host.manager.play;

import android.os.Bundle;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public class MainPlayFragmentFactory implements IPlayFragmentFactory {

    @Override
    public boolean canShowCurrent(BaseFragment fragment, PlayableModel model, Bundle bundle) {
        return fragment != null && fragment.getClass() == getPlayFragmentClass();
    }

    @Override
    public BaseFragment generatePlayFragment(PlayableModel model, Bundle bundle) {
        try {
            // newInstance needs an accessible no-argument constructor. Any reflection or router
            // failure is caught below and gives null.
            BaseFragment playFragment = (BaseFragment) Router.getMainActionRouter().getFragmentAction().getPlayFragmentClass().newInstance();
            // Tags the new instance with fragment id 29 before the caller's bundle becomes its
            // arguments.
            playFragment.fid = 29;
            playFragment.setArguments(bundle);
            return playFragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public Class getPlayFragmentClass() {
        try {
            return Router.getMainActionRouter().getFragmentAction().getPlayFragmentClass();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


}
