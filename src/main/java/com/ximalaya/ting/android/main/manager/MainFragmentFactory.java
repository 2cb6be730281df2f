/*
 * Builds fragments for the main module by overriding the base fragment action's factory methods,
 * each returning a new fragment instance. The space methods choose between the logged-in user's
 * own space and another user's. The report methods delegate to ReportFragment static builders, one
 * for each kind of reported content.
 */
package com.ximalaya.ting.android.main.manager;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.common.pay.ui.RechargeDiamondSubFragment;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleException;
import com.ximalaya.ting.android.host.model.imchat.ImChatReportInfo;
import com.ximalaya.ting.android.main.coin.fragment.tasklist.CoinTaskListFragment;
import com.ximalaya.ting.android.main.fragment.MyDetailFragment;
import com.ximalaya.ting.android.main.fragment.ReportFragment;
import com.ximalaya.ting.android.main.fragment.SettingFragment;
import com.ximalaya.ting.android.main.space.main.MineSpaceFragment;
import com.ximalaya.ting.android.main.space.main.OtherSpaceFragment;
import com.ximalaya.ting.android.main.space.main.vistor.VisitorListFragment;
import com.ximalaya.ting.android.sea.fragment.likebox.LikeBoxTabFragment;

import java.util.ArrayList;

public class MainFragmentFactory extends com.ximalaya.ting.android.main.manager.fragment.MainFragmentActionImpl {

    @Override
    public BaseFragment2 newCoinTaskListFragment() {
        return new CoinTaskListFragment();
    }

    @Override
    public BaseFragment newMyDetailFragment() {
        BaseFragment fragment = MyDetailFragment.newInstance();
        // The fid field is set on the returned instance here, while the
        // newAnchorSpaceFragment(uid, fid) overload below never sets fid.
        fragment.fid = 11;
        return fragment;
    }

    @Override
    public BaseFragment2 newVisitorListFragment() {
        return new VisitorListFragment();
    }

    @Override
    public BaseFragment2 newLikeBoxFragment() {
        return new LikeBoxTabFragment();
    }

    @Override
    public BaseFragment newAnchorSpaceFragment(long uid) {
        // This overload always opens the other-user space, even for the logged-in user's own uid;
        // only the two-argument overload checks for that.
        return OtherSpaceFragment.newInstance(uid);
    }

    @Override
    public BaseFragment newRechargeDiamondFragment(int rechargeWay, double coinFanRatio) throws BundleException {
        // rechargeWay is not passed on; only coinFanRatio reaches the recharge fragment.
        return RechargeDiamondSubFragment.newInstance(coinFanRatio);
    }

    @Override
    public BaseFragment newSettingFragment() throws BundleException {
        return new SettingFragment();
    }

    @Override
    public BaseFragment newAnchorSpaceFragment(long uid, int fid) {
        BaseFragment fragment;
        // The logged-in uid picks the page: with uid 42 while logged in as 42 the result is
        // MineSpaceFragment, and any other uid gives OtherSpaceFragment for that uid. The fid
        // argument is not used.
        if (uid == UserInfoMannage.getUid()) {
            fragment =  new MineSpaceFragment();
        } else {
            fragment = OtherSpaceFragment.newInstance(uid);
        }
        return fragment;
    }

    //举报模块
    /**
     * 举报私信
     */
    @Override
    public BaseFragment newReportFragmentByIm(ImChatReportInfo info) {
        return ReportFragment.newImChatReport(info);
    }

    /**
     * 举报动态
     */
    @Override
    public BaseFragment newReportFragmentByDynamic(long dyId, long toUid, long dataId, String dyContent, String imgLabel, ArrayList<String> imgPath) {
        // All six arguments pass through in the same order, and imgPath goes over as a reference
        // to the caller's list.
        return ReportFragment.newDynamicReport(dyId,toUid,dataId,dyContent,imgLabel,imgPath);
    }


    @Override
    public BaseFragment newReportFragmentByLiveId(long liveId) {
        return ReportFragment.newLiveReport(liveId);
    }

    @Override
    public BaseFragment newReportFragmentByKSONG(long roomId, String roomName, long anchorUid) {
        // The KSONG report uses the room report builder that also takes the anchor uid.
        return ReportFragment.newRoomReportWithUid(roomId,roomName,anchorUid);
    }
}
