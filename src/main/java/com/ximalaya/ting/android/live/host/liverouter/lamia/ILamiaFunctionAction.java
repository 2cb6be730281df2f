/*
 * Declares the live module's functions for other parts of the app: gift panels and gift sending,
 * room and anchor queries, user card and PK dialogs, mic handling and home-page hooks. Results
 * come back in one of three ways: a return value, an IDataCallBack for the two query methods, or a
 * callback object from ILiveFunctionAction passed in by the caller. Each of the four send methods
 * returns an ILiveFunctionAction.ISendGift handle created around a caller-supplied
 * ISendGiftCallback. Several methods need a MainActivity or FragmentActivity rather than a plain
 * Context. No state is declared here.
 */
package com.ximalaya.ting.android.live.host.liverouter.lamia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.model.live.MyRoomInfo;
import com.ximalaya.ting.android.host.model.live.PersonalLiveM;
import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

/**
 * @Description 综合直播模块功能跳转
 */
public interface ILamiaFunctionAction
{
    /**
     * Needs only a Context and returns an object of the
     * ILiveFunctionAction.ISinglePopPresentLayout type.
     */
    ILiveFunctionAction.ISinglePopPresentLayout getSinglePopPresentLayout(Context context);

    /**
     * 获取超级礼物
     */
    ILiveFunctionAction.ISuperGift getSuperGift(MainActivity activity, ILiveFunctionAction.ISuperGiftCallback callback);

    /**
     * Takes the currently shown fragment, the playable model and a config bundle, and answers with
     * a boolean.
     */
    boolean canShowCurrent(BaseFragment currentFragment,PlayableModel model,Bundle configMap);

    /**
     * Reports its outcome both as a boolean return value and through the supplied IActionCallback.
     * The final modifier on an interface parameter has no effect on implementations or callers.
     */
    boolean checkOpenCalling(Context context, final ILiveFunctionAction.IActionCallback actionCallback);

    /**
     * 跳转线上主播直播间
     * @param activity 主界面activity
     * @param uid 主播uid
     * @param liveId 直播id
     */
    void gotoHostLive(MainActivity activity, long uid, long liveId);

    /**
     * Takes no arguments and returns nothing, so any result has to appear through the
     * implementation's own state or UI.
     */
    void reqMoreAction();

    /**
     * 礼物入口
     * @param activity 主界面activity
     */
    void openGiftPanel(FragmentActivity activity);

    /**
     * 礼物入口
     * @param activity 主界面activity
     */
    void openGiftPanel(FragmentActivity activity, long roomId, long uid, long chatId,long activityId);

    /**
     * 从直播跳转到背包单个详情页
     */
    void openGiftPackageItem(FragmentActivity activity, long giftId, long uid);
    /**
     * 查询我的直播间信息
     * @param context 上下文
     * @param call 回调
     */
    void queryMyLiveRoomInfo(Context context, IDataCallBack<MyRoomInfo> call);

    /**
     * 获取主播个人直播信息
     */
    void getAnchorPersonalLive(long uid, IDataCallBack<PersonalLiveM> call);

    /**
     * 显示个人信息卡弹窗
     */
    void showLiveUserCard(FragmentActivity fragmentActivity, long toUid);

    /**
     * 显示PK结果弹窗
     */
    void showPkResultDialog(MainActivity activity, long mRoomId, long mPeerPkRoomId);

    /**
     * 进入下麦流程
     */
    void leaveMic();

    /**
     * 主页 切换直播展示
     */
    void handHomePageLiveViewVisible(BaseFragment2 fragment, View mHotHeaderView, View myHotRecordLayout);

    /**
     * 首页tab点击事件传递到直播模块
     */
    void handClickEventByLive(int viewId, View v, Fragment fragment);

    /**
     * 切换到首页指定tab页
     */
    void switchToHomePageSpecifiedTabByCategoryId(BaseFragment2 fragment, long tabId);

    /**
     * 给主播打赏
     */
    ILiveFunctionAction.ISendGift sendAnchorGift(Activity activity, long targetId, ILiveFunctionAction.ISendGiftCallback listener);

    /**
     * 语聊房打赏
     */
    ILiveFunctionAction.ISendGift sendGroupChatGift(Activity activity, long bizType,  long roomId, String activityId, String activityCode, boolean needShare,
                                String publishShareContainer,
                                ILiveFunctionAction.ISendGiftCallback listener);

    /**
     * 音频主页打赏
     */
    ILiveFunctionAction.ISendGift sendTrackGift(Activity activity, long targetId,long objectId,String objectType,String title, boolean needShareOnSendGift,ILiveFunctionAction.ISendGiftCallback listener);

    /**
     * 首页专辑打赏
     */
    ILiveFunctionAction.ISendGift sendHomePageGift(Activity activity,long albumId,String albumCoverPath,String albumTitle,boolean needShareOnSendGift,ILiveFunctionAction.ISendGiftCallback listener);

    /**
     * 同步超值礼包
     */
    void callSyncSuperGift();

    /**
     * 初始化超级礼物悬浮队列
     */
    void initFloatDuration();

    /**
     * Takes a MainActivity plus an int source and returns nothing.
     */
    void startAdvertiseLiveRoom(MainActivity activity,int source);

    /**
     * 判断当前登录用户是否是主播的游客账号
     */
    boolean isAnchorVisitor(IBaseRoom.IView view);
}
