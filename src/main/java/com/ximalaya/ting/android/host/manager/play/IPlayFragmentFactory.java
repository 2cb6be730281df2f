package com.ximalaya.ting.android.host.manager.play;

import android.os.Bundle;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

/**
 * Makes the play page of one kind of sound; PlayerManager keeps one per kind.
 */
public interface IPlayFragmentFactory {
    /**
     * Whether the page shown now can show the given sound as it is.
     */
    boolean canShowCurrent(BaseFragment fragment, PlayableModel model, Bundle bundle);

    Class getPlayFragmentClass();

    BaseFragment generatePlayFragment(PlayableModel model, Bundle bundle);
}
