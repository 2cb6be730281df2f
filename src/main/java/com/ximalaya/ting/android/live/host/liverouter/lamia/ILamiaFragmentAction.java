/*
 * Declares the entry points for building or opening live-streaming pages. Factory methods return a
 * BaseFragment or BaseFragment2 for the caller to show, and start methods take an Activity or
 * MainActivity and return nothing. Several pages come in a plain form and a WithPlaySource form
 * that also passes an int source, and sometimes a page id. No state is declared.
 */
package com.ximalaya.ting.android.live.host.liverouter.lamia;

import android.app.Activity;
import android.os.Bundle;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

/**
 * @Description 综合页面相关跳转业务
 */
public interface ILamiaFragmentAction
{
    /**
     * 获取推荐直播的fragment
     */
    BaseFragment newLiveAudioFragment(boolean showDialog);

    /**
     * Variant of newLiveAudioFragment that also passes an int source to the implementation.
     */
    BaseFragment newLiveAudioFragmentWithPlaySource(boolean showDialog, int source);

    /**
     * Adds a pageId on top of the source variant above.
     */
    BaseFragment newLiveAudioFragmentWithPlaySource(boolean showDialog, int source, long pageId);


    /**
     * Builds a list page from an int source, a user id and a title string.
     */
    BaseFragment newLiveCommonListFragment(int source,long uid,String title);
    /**
     * 直播分区fragment
     */
    BaseFragment newLiveChannelFragment(long categoryId,String categoryName);

    /**
     * Same arguments as newLiveCommonListFragment plus a separate playSource int.
     */
    BaseFragment newLiveCommonListFragmentWithPlaySource(int source, long uid, String title, int playSource);

    /**
     * 直播分类列表
     */
    BaseFragment newCategoryListFragment(long moduleId);

    /**
     * Adds a playSource to newCategoryListFragment(long); a no-argument overload is declared
     * further down.
     */
    BaseFragment newCategoryListFragmentWithPlaySource(long moduleId, int playSource);

    /**
     * 我的直播间
     */
    void startMyLivesFragment(MainActivity activity);
    /**
     * 直播分类列表
     */
    BaseFragment newCategoryListFragment();

    /**
     * 开始直播推荐
     */
    void startRecommendLive(MainActivity activity, String recommencSrc, String locationRecSrc, int categeoryId);

    /**
     * Opens the audio play page instead of returning a fragment. This overload has no category id,
     * unlike the four-argument one below.
     */
    void startLiveAudioPlayFragment(Activity activity,long actualLiveId,long roomId);

    /**
     * 播放有声直播
     * @param liveId:直播id
     * @param roomId：直播间id
     * @param categoryId:直播间分类id
     */
    void startLiveAudioPlayFragment(Activity activity, long liveId, long roomId, long categoryId);
    /**
     * Combines opening the play page with the showDialog flag and source value that the fragment
     * factories above take.
     */
    void startLiveAudioPlayFragmentWithPlaySource(Activity activity, long actualLiveId, long pageId, boolean showDialog, int source);
    /**
     * 生成播放页面
     */
    BaseFragment generatePlayFragment(PlayableModel playableModel, Bundle data);

    /**
     * 跳转到装饰中心
     */
    BaseFragment2 newDecorateCenterFragment();

    /**
     * get live bundle fragment by id
     */
    Class findLiveBundleFragmentClassByFid(int componetId);

    /**
     * 弹幕礼物编辑页面
     */
    BaseFragment2 newEditDanmuGiftFragment();
}
