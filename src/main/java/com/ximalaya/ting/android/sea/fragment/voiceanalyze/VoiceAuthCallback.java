/*
 * Handles the voice-auth result for the record fragment. A non-null result adds a voice card
 * fragment from the main page registry into the title layout and removes the managed
 * VoiceAnalyzeResultFragment from the activity. It then signals a user-info change. Null results
 * and errors do nothing, and so does any result that arrives after the fragment can no longer
 * update its UI.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.R;

class VoiceAuthCallback implements IDataCallBack<VoiceAuth> {
    final VoiceRecordFragment fragment;

    VoiceAuthCallback(VoiceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable VoiceAuth authInfo) {
        // This check comes before any fragment transaction, so a late callback never touches a
        // fragment that can no longer update its UI.
        if (!fragment.canUpdateUi()) {
            return;
        }

        if (authInfo != null) {
            fragment.resultFragment = MainPageRegistry.getInstance().getMainPage().newVoiceCardFragment(true);
            // commitAllowingStateLoss lets the add go through even after the fragment's state has
            // been saved, at the cost of the add being lost on restore.
            fragment.getChildFragmentManager().beginTransaction()
                    .add(R.id.host_title_layout_root, fragment.resultFragment, "VoiceAnalyzeResultFragment")
                    .commitAllowingStateLoss();
            // The lookup uses the canonical class name, and the cast requires the fragment's
            // activity to be a MainActivity.
            BaseFragment analyzeFragment = ((MainActivity)fragment.mActivity).getManageFragment()
                    .findFragment(VoiceAnalyzeResultFragment.class.getCanonicalName());
            ((MainActivity)fragment.mActivity).removeFramentFromManageFragment(analyzeFragment);
            HomeData.getInstance().notifyUserInfoChanged(6);
        }
    }

    @Override
    public void onError(int code, String message) {

    }
}
