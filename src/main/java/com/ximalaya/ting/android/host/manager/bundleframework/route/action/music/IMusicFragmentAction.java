/*
 * Declares the contract through which host code asks the music bundle for pages that add
 * background music, each factory returning a BaseFragment that takes an IFragmentFinish listener.
 * SCENE_* strings and LIVE_* int codes are declared alongside the factories. SCENE_ALL is an empty
 * string rather than a named scene.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.music;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.model.live.BgSound;

import java.util.List;

public interface IMusicFragmentAction extends IAction {

    /**
     * Page title constant, separate from the scene strings below.
     */
    String PAGE_NAME = "添加配乐";
    /**
     * 全部
     */
    String SCENE_ALL = "";
    /**
     * 录播
     */
    String SCENE_RECORD = "录播";
    /**
     * 直播
     */
    String SCENE_LIVE = "直播" ;

    /**
     * 直播录制
     */
    int LIVE_RECORD = 1;
    /**
     * 电台
     */
    int LIVE_RADIO = 2;
    /**
     * 朗读课
     */
    int LIVE_READ = 3;
    /**
     * 看图配音
     */
    int LIVE_PICTURE_DUBBING = 4;
    /**
     * ppt 录制
     */
    int LIVE_PPT_RECORD = 5;

    /**
     * 添加配乐页面
     *
     * @param finishListener
     * @param sounds
     * @param scene
     * @param liveId
     * @return
     */
    BaseFragment newAddMusicFragment(IFragmentFinish finishListener, List<BgSound> sounds, String scene, int liveId);

    /**
     * Takes a raw List, so element types are not checked at compile time; trackId is an int,
     * whereas record actions use long track ids.
     */
    BaseFragment newAddMusicFragmentForRecord(IFragmentFinish finishListener, List music, int trackId);

    /**
     * Has the same signature as newAddMusicFragmentForRecord, so callers choose between the two
     * pages only by method name.
     */
    BaseFragment newAddMusicFragmentForRecordNew(IFragmentFinish finishListener, List music, int trackId);
}
