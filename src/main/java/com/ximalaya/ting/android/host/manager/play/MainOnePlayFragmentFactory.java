/*
 * Supplies the one-key play fragment from the main module. An open fragment is reused only when it
 * has exactly the class registered under fragment id 37. The model and bundle are ignored both
 * when checking and when creating.
 */
package com.ximalaya.ting.android.host.manager.play;

import android.os.Bundle;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public class MainOnePlayFragmentFactory implements IPlayFragmentFactory {

    @Override
    public boolean canShowCurrent(BaseFragment fragment, PlayableModel model, Bundle bundle) {
        // A subclass does not match, and a null class from a failed lookup means no fragment can
        // be reused.
        return fragment != null && fragment.getClass() == getPlayFragmentClass();
    }

    @Override
    public BaseFragment generatePlayFragment(PlayableModel model, Bundle bundle) {
        try {
            // The new fragment gets no arguments, since the bundle is not passed on.
            BaseFragment toPlayFragment = Router.getMainActionRouter().getFragmentAction().newOneKeyPlayFragment();
            return toPlayFragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public Class getPlayFragmentClass() {
        try {
            // Null is returned when the router lookup throws.
            return Router.getMainActionRouter().getFragmentAction().findClassByFid(37);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


}
