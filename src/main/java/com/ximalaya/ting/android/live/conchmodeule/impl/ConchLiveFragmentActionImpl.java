/*
 * Supplies the conch entertainment home fragment to the host by asking the conch action from
 * LiveRouter for it, on top of the inherited live fragment actions.
 */
package com.ximalaya.ting.android.live.conchmodeule.impl;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.router.ILiveAppFragmentAction;

import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;
import com.ximalaya.ting.android.live.manager.LiveFragmentActionImpl;

public class ConchLiveFragmentActionImpl extends LiveFragmentActionImpl implements ILiveAppFragmentAction {

    @Override
    public BaseFragment2 newConchEntHomeFragment() {
        // Any exception is printed and swallowed, so callers receive null instead.
        try {
            return LiveRouter.getConchAction().newEntHomeFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
