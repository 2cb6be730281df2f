/*
 * Supplies the rich play fragment from the main module, built from the model's data id. An open
 * fragment is reused only when it has exactly the class registered under fragment id 40.
 */
package com.ximalaya.ting.android.host.manager.play;

import android.os.Bundle;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public class RichPlayFragmentFactory implements IPlayFragmentFactory {

    @Override
    public boolean canShowCurrent(BaseFragment fragment, PlayableModel model, Bundle bundle) {
        return null != fragment && fragment.getClass() == getPlayFragmentClass();
    }

    @Override
    public BaseFragment generatePlayFragment(PlayableModel model, Bundle bundle) {
        try {
            // A null model throws here; the catch turns that into null.
            return Router.getMainActionRouter().getFragmentAction().newRichPlayFragment(model.getDataId());
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    @Override
    public Class getPlayFragmentClass() {
        try {
            // Null is returned when the router lookup throws.
            return Router.getMainActionRouter().getFragmentAction().findClassByFid(40);
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
    }
}
