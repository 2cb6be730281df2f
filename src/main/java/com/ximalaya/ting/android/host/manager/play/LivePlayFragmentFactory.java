/*
 * Hands every factory operation to the live module through Router, so reuse checks and fragment
 * creation follow that module's rules. When creation fails, the user also sees a failure toast and
 * the caller gets null.
 */
package com.ximalaya.ting.android.host.manager.play;

import android.os.Bundle;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public class LivePlayFragmentFactory implements IPlayFragmentFactory {

    @Override
    public boolean canShowCurrent(BaseFragment fragment, PlayableModel model, Bundle bundle) {
        try {
            return Router.getLiveActionRouter().getFunctionAction().canShowCurrent(fragment, model, bundle);
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    @Override
    public BaseFragment generatePlayFragment(PlayableModel model, Bundle bundle) {
        try {
            return Router.getLiveActionRouter().getFunctionAction().generatePlayFragment(model, bundle);
        } catch (Exception e2) {
            e2.printStackTrace();
            // Only creation shows the toast; the other two methods fail quietly with false or
            // null.
            CustomToast.showFailToast("直播薄块加载失败，请稍后重试");
            return null;
        }
    }

    @Override
    public Class getPlayFragmentClass() {
        try {
            // Fragment id 1003 is resolved by the live module; null comes back when the lookup
            // throws.
            return Router.getLiveActionRouter().getFragmentAction().findLiveBundleFragmentClassByFid(1003);
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
    }
}
