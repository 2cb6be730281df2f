/*
 * Declares what a partner child fragment must offer beyond IChildFragment: start of initial
 * loading with an enlarge flag, a sound-start hook, running a handler after an animation, and
 * follow-up work with a callback after a PartnerUser is liked.
 */
package com.ximalaya.ting.android.sea.fragment.child;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.sea.interfaces.IChildFragment;
import com.ximalaya.ting.android.sea.interfaces.IHandOkWithCallback;
import com.ximalaya.ting.android.sea.model.PartnerUser;

public interface IPartnerFragment extends IChildFragment {


    void startInitLoading(boolean isEnlarge);

    void onSoundStart();

    void doAfterAnimation(IHandleOk handleOk);

    void doSomeThingAfterLikePartner(PartnerUser partnerUser, IHandOkWithCallback callback);
}
