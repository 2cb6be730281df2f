package com.ximalaya.ting.android.host.manager.bundleframework.route.action.radio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleException;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

/**
 * Routing contract for radio pages. newFragmentByFid declares the checked BundleException, so
 * every caller must catch or rethrow it.
 */
public interface IRadioFragmentAction extends IAction {

    /**
     * Codes for newRadioListFragment(int radioType). Values 0 to 8 follow the order in that
     * method's Javadoc, so keep the two in step when adding a type.
     */
    interface IRadioType {

        /**
         * LOCAL_RADIO is 0, which is also the default of an unset int field, so a type that was
         * never assigned reads as local radio.
         */
        int LOCAL_RADIO = 0;
        int NATIONAL_RADIO = 1;
        int PROVINCE_RADIO = 2;
        int NET_RADIO = 3;
        int RANK_RADIO = 4;
        int CATEGORY_RADIO = 5;
        int RECOMMEND_RADIO = 6;
        int FAVORITE_RADIO = 7;
        int CITY_COLUMN_RADIO = 8;
    }

    /**
     * @param fid
     *            数字标签
     * @return
     */
    BaseFragment newFragmentByFid(int fid) throws BundleException;

    /**
     * 直播频道二级列表页
     * @param title
     * @param url
     * @param type
     * @param source
     * @return
     */
    BaseFragment newRadioListFragment(String title, String url, int type, String source);

    /**
     * 直播的地方电台页面
     * @return
     */
    BaseFragment newLiveProvinceRadioFragment();
  
    /**
     * 直播频道详情
     * @param isLiveRadioDetailPage 是否是直播的详情页
     * @return
     */
    BaseFragment newRadioContentFragment(boolean isLiveRadioDetailPage);

    /**
     * 电台列表
     * @param radioType  0 本地电台 1 全国电台 2 省电台 3 网络电台 4 电台排行 5 电台分类 6 电台推荐  7 电台收藏  8 专栏
     * @return
     */
    BaseFragment newRadioListFragment(int radioType);

    /**
     * 根据 fid 查找电台 bundle 中的 Fragment 类
     * @param fid
     * @return
     */
   Class findRadioBundleFragmentClassByFid(int fid);

    /**
     * 被监听的 宿主fragment
     */
    public interface IRadioFragment {
        /**
         * What the radio bundle can reach in its host fragment. The fragment keeps ownership of
         * these views and managers.
         */
        Context getContext();

        FragmentManager getChildFragmentManager();

        ViewGroup getRootContainer();

        int getDanmuAdContainerResId();

        int getPlayControlBarResId();

        void addImageViewInRecycleList(ImageView imageView, String path, int imageResource);

        void doAfterAnimation(final IHandleOk handleOk);

        /**
         * 阻止seekbar 跟新数据
         */
        void forbidSeek();

        /**
         * Every forbidSeek needs a later unForbidSeek, or seek bar updates stay blocked.
         */
        void resetSeekBar();

        /**
         * 解除禁止seekbar 跟新数据标识
         */
        void unForbidSeek();

        boolean canUpdateUi();

        /**
         * getAdTag, getAdCloseButton and getAdCover return the host's existing ad views.
         */
        TextView getAdTag();

        View getAdCloseButton();

        ImageView getAdCover();
    }
}
