/*
 * Builds the fragments used to add background music when the router asks for them. Each method
 * creates a fragment from the sounds, listener and live id, sets its fid to 22001 and returns it.
 * The two record variants pass the fixed source title "录播" instead of a caller-supplied one, and
 * the newest variant builds AddBgMusicHomeFragment instead of AddBgMusicFragment.
 */
package com.ximalaya.ting.android.music.playback.action;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.music.IMusicFragmentAction;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.music.fragment.AddBgMusicFragment;
import com.ximalaya.ting.android.music.fragment.AddBgMusicHomeFragment;

import java.util.List;

public class MusicFragmentAction implements IMusicFragmentAction {

    @Override
    public BaseFragment newAddMusicFragment(IFragmentFinish fragmentFinish, List<BgSound> sounds, String sourceTitle,int liveId) {
        BaseFragment borrowFromTagFragment = AddBgMusicFragment.newInstance(fragmentFinish,sounds,sourceTitle,liveId);
        // The fid is set after creation, and all three methods use the same value.
        borrowFromTagFragment.fid = 22001;
        return borrowFromTagFragment;
    }

    @Override
    public BaseFragment newAddMusicFragmentForRecord(IFragmentFinish fragmentFinish, List sounds, int liveId) {
        // Same fragment as above, but the caller's title is replaced by the fixed string.
        BaseFragment borrowFromTagFragment = AddBgMusicFragment.newInstance(fragmentFinish,sounds,"录播",liveId);
        borrowFromTagFragment.fid = 22001;
        return borrowFromTagFragment;
    }

    @Override
    public BaseFragment newAddMusicFragmentForRecordNew(IFragmentFinish fragmentFinish, List sounds, int liveId) {
        // Differs from the method above only in the fragment class it builds.
        BaseFragment borrowFromTagFragment = AddBgMusicHomeFragment.newInstance(fragmentFinish,sounds,"录播",liveId);
        borrowFromTagFragment.fid = 22001;
        return borrowFromTagFragment;
    }
}
