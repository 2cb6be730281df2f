/*
 * Declares the non-screen services the host asks of the live bundle: entering live, hall, KTV and
 * video rooms, reading mic and minimized-room state, sending gifts and playing gift animations.
 * Methods that build gift or animation UI return nested handle interfaces such as ISendGift,
 * ISvgView, ISuperGift and ISinglePopPresentLayout, which the host then drives. Events come back
 * through the nested callback interfaces the caller passes in. Network lookups answer later
 * through IDataCallBack rather than by return value. The KEY_ strings are Bundle extra names that
 * writer and reader must spell identically.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.live;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.model.live.GiftReceiver;
import com.ximalaya.ting.android.host.model.live.LiveGiftInfo;
import com.ximalaya.ting.android.host.model.live.PersonalLiveM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URL;

public interface ILiveFunctionAction extends IAction {


    /**
     * These are Bundle extra names. A page reading an extra under a different string gets no
     * value, so any new writer must reuse these constants.
     */
    String KEY_GAME_ID = "gameId";
    String KEY_USER_ID = "userId";
    String KEY_LIVE_ID = "liveId";
    String KEY_ROOM_ID = "roomId";
    String KEY_PUSH_PARAMS = "live_push_params";
    String KEY_VIDEO_SETTING = "live_video_setting";
    String KEY_LIVE_PARAMS = "includeLiveParams";
    String KEY_LIVE_TYPE = "liveType";

    String KEY_PLAY_SOURCE = "playSource";

    String KEY_LIVESDK_IS_INIT = "sdk_is_init";

    String RESERVE_ACTION = "com.ximalaya.ting.android.host.fragment.play.NativeLivePlayerFragment.RESERVE_ACTIVITY";

    void openVideLiveCreatePage(Activity mMainActivity, long uid);

    boolean checkChildrenModeOpen(Context context);

    /**
     * Declared to return Object, so the caller must cast to the concrete gift type the
     * implementation uses; a cast to the wrong type throws ClassCastException.
     */
    Object getLiveGiftInfoByGiftId(long giftId, boolean isAudioLive);

    /**
     * 打开原生语聊房列表
     *
     * @param activity
     * @param anchorUid
     */
    void startListenRoomFragment(Activity activity, long anchorUid);

    /**
     * 开始game大厅
     * */
    void startEntHallRoomFragment(Activity activity, long roomId);

    /**
     * 开始ktv大厅
     * */
    void startKtvRoomFragment(Activity activity, long roomId);

    /**
     * 预更新KSong礼物列表
     */
    @Deprecated
    void preUpdateKSongGiftList();

    /*
    * 停止直播视频播放
    * */
    void pauseLiveVoideo();

    /**
     * 判断是否开启了最小化直播间
     */
    boolean isMinimizeLivePublishing();

    void clearMinimizeVirtualRoom();


    /**
     * 创建电台fragment
     */
    BaseFragment newLiveAlbumFragment(long anchorUid);

    /**
     * 是否精灵和主播是连麦状态
     *
     * @param anchorUid 主播uid
     */
    boolean isUserOnSeat(long anchorUid);


    void leaveMic();

    /**
     * index is one of the CLICK_EVENT_INDEX values, CLICK_HOME_TAB_START_LIVE (0) or
     * CLICK_HOME_TAB_MINE_LIVE (1), and only lint checks this.
     */
    void handClickEventByLive(@CLICK_EVENT_INDEX int index, View targetView, Fragment fragment);

    /**
     * Each send*Gift variant returns an ISendGift handle, which the caller shows, dismisses and
     * destroys through its own methods. Button clicks and send results are reported through the
     * ISendGiftCallback passed in.
     */
    ISendGift sendAnchorGift(Activity activity, long targetUid, ISendGiftCallback sendGiftCallback);

    ISendGift sendTrackGift(Activity activity, long trackId, long categoryId, String name, String avarter, boolean needOpenSupperGift, ISendGiftCallback sendGiftCallback);

    ISendGift sendHomePageGift(Activity activity, long targetUid, String name, String avarter, boolean needOpenSupperGift, ISendGiftCallback sendGiftCallback);

    ISendGift sendGroupChatGift(Activity activity, long targetUid, long groupId, String name, String avarter, boolean needOpenSupperGift, String from, ISendGiftCallback sendGiftCallback);

    ISinglePopPresentLayout getSinglePopPresentLayout(Context context);


    ISvgView getSvgView(Activity activity, ISvgPlayCallback svgPlayCallback);

    ISuperGift getSuperGift(MainActivity mainActivity, ISuperGiftCallback superGiftCallback);


    String getHangerAvatarPath(int gear);


    /**
     * 请求该用户的个人直播信息
     */

    void getAnchorPersonalLive(long uid, IDataCallBack<PersonalLiveM> callBack);

    /**
     * Returns a boxed Boolean, so the result may be null, and unboxing a null into a boolean
     * throws NullPointerException; test it before using it as a condition.
     */
    Boolean checkMyRoomIsALive();

    /**
     * 打开赠送礼物界面
     */
    void openGiftPanel(FragmentActivity activity);

    /**
     * 直播间跳转的声音礼物入口
     */
    void openGiftPanel(FragmentActivity activity, long roomId, long targetUid, long topicId, long categoryId);

    /**
     * 打开礼物包列表界面
     */
    void openGiftPackageItem(FragmentActivity activity, long roomId, long targetUid);


    @Deprecated
    void updateKSongGiftList();

    @Deprecated
    void updateKSongPackageList();

    /**
     * 处理首页跟听单相关直播的布局
     */
    void handHomePageLiveViewVisible(BaseFragment2 fragment, View operateLayout, View liveHeaderList);

    /**
     * 显示推荐在播主播功能，支持所有fragment
     */
    void showRecommendAnchorPopup(int lastStopAlbumId, Activity activity);


    void onLivePlayPause(boolean onPlaying);

    void startPersonalVideoLiveFragment(Activity activity, long roomId);

    void startVideoLiveFragment(Activity activity, long roomId);

    void startVideoLiveListFragment(Activity activity, int type, int categoryId);

    /**
     * 跳转到首页的指定的tab
     */
    void switchToHomePageSpecifiedTabByCategoryId(BaseFragment2 fragment, long categoryId);

    /**
     * 是否显示当前直播
     *
     * @param currentFragment 当前界面
     * @param mediaPaly       正在播放语音
     * @param bundle          进入新页面参数
     * @return 是立刻同步返回值,不能异步更新播放器
     */

    boolean canShowCurrent(BaseFragment currentFragment, PlayableModel mediaPaly, Bundle bundle);

    /**
     * 生成进入该播放器的fragment
     *
     * @param playable 正在播放的视频
     * @param bundle   传入新页面的参数
     */
    BaseFragment generatePlayFragment(PlayableModel playable, Bundle bundle);


    boolean hasCurrentUserSentGift();

    void resetCurrentUserSentGiftFlag();

    /**
     * These three room starters take the playing PlayableModel and a Bundle of extras and return a
     * boolean. Two of them share their names with the roomId overloads above, so overload
     * resolution picks one by argument types.
     */
    boolean startLiveNormalRoom(Activity context, PlayableModel playableModel, Bundle bundle);

    boolean startEntHallRoomFragment(Activity context, PlayableModel playableModel, Bundle bundle);

    boolean startKtvRoomFragment(Activity context, PlayableModel playableModel, Bundle bundle);

    void removeNoPlayerPageFragment(MainActivity mainActivity);

    void removeLiveListenOrLiveVideoPageFragment(MainActivity mainActivity);

    void queryMyLiveRoomInfo(Activity context);

    void queryMyLiveRoomInfo(Activity context, boolean isPush);

    boolean checkOpenCalling(Context activity, IActionCallback callback);

    String encryptAppKeyForAVService(byte[] keyMaterial);

    void closePublicVoiceWheneadsetHLinking(Context mContext);

    /**
     * This deprecated KTV variant takes the target user from an IReceiverInfoProvider rather than
     * as plain arguments.
     */
    @Deprecated
    ISendGift sendKtvGift(BaseFragment activity, long roomId, long targetUid, long pushId, IReceiverInfoProvider infoProvider, ISendGiftCallback sendGiftCallback);

    @Deprecated
    void startLiveAudioPlayFragment(Activity activity, long roomId, long followedUid);

    @Deprecated
    void startLiveAudioPlayFragment(Activity activity, long roomId, long followedUid, long categoryId);

    /**
     * Unlike the deprecated overloads above, these carry a play source that lint limits to
     * ILivePlaySource codes; the second adds isEnterFromRadioPlay.
     */
    void startLiveAudioPlayFragmentWithPlaySource(Activity activity, long roomId, long followedUid, @ILivePlaySource int livePlaySource);

    void startLiveAudioPlayFragmentWithPlaySource(Activity activity, long roomId, long followedUid, boolean isEnterFromRadioPlay, @ILivePlaySource int livePlaySource);

    void callSyncSuperGift();

    void onPlayLiveAudioError();

    void closeVideoFloatWindow();

    /**
     * 1:1点播，是否请求直播权益
     * */
    void requestVideoLiveAuthCheck(long liveId,long followUserId, IDataCallBack<VideoLiveAuthCheckRes> mCallBack);

    /**
     * This is the answer that requestVideoLiveAuthCheck delivers through its IDataCallBack.
     * Compare code with the CODE_ constants: a code of 10001 matches CODE_AUTH_NO_PAY, and 50
     * matches CODE_AUTH_NO_LOGIN.
     */
    class VideoLiveAuthCheckRes{
        // 	鉴权通过
        public static final int CODE_AUTH_PASS = 0;
        // 系统异常
        public static final int CODE_AUTH_SYS_FAIL = -1;
        // 参数缺失或错误
        public static final int CODE_AUTH_PARAM_FAIL = -2;
        // 未登录
        public static final int CODE_AUTH_NO_LOGIN = 50;
        // 该直播间未购买
        public static final int CODE_AUTH_NO_PAY = 10001;

        public int code; //0 成功，其余均失败
        public String mSitePreSalePageUrl;
        public String itingPreSalePageUrl;

    }

    /**
     * Lint-only restriction that limits the index of handClickEventByLive to the two
     * CLICK_HOME_TAB values below.
     */
    @IntDef({CLICK_HOME_TAB_START_LIVE, CLICK_HOME_TAB_MINE_LIVE})
    @Retention(RetentionPolicy.SOURCE)
    @interface CLICK_EVENT_INDEX {

    }

    int CLICK_HOME_TAB_START_LIVE = 0;
    int CLICK_HOME_TAB_MINE_LIVE = 1;

    void showLiveUserCard(FragmentActivity activity, long userId);

    boolean notShowNotification(Fragment currenFragment);

    /**
     * Animation view handle: getView supplies the View to add to a layout, and the source is set
     * by local path, URL or asset name. Playback is started, paused and stopped through the
     * handle, with events sent to the ISvgPlayCallback.
     */
    interface ISvgView{

        View getView();
        void setSvgPath(String localPath);
        void setSvgPath(URL url);
        void setAssetName(String assetName);
        void setPlayLoop(int annotationParam);
        void playSvg();
        void setSvgPlayCallback(ISvgPlayCallback svgPlayCallback);
        void stopSvg();
        void pauseSvg();
    }
    /**
     * Pop-up gift layout handle whose gift queue is tied to a target uid by initGiftQueue and
     * emptied by clearQueue. addGiftShowTask takes an untyped Object, so the model passed must be
     * one the implementation recognises.
     */
    interface ISinglePopPresentLayout{

        void setVisibility(int visibility);
        void clearQueue();
        void setLayoutParams(ViewGroup.LayoutParams layoutParams);
        void setClipChildren(boolean annotationParam);
        void initGiftQueue(long targetUid);
        boolean isHidden();
        void show();
        void setOnSinglePopPresentLayoutClickListener(IOnSinglePopPresentLayoutClickListener onSinglePopPresentLayoutClickListener);
        void addGiftShowTask(Object giftInfoModel);
        interface IOnSinglePopPresentLayoutClickListener{
            void onClickPopViewAvatar(Object info);
        }
    }
    /**
     * Handle from getSuperGift: createSuperGiftLayout returns the View to place, and addGiftTask
     * queues one gift by liveUid, gear and giftId. The caller calls resume, pause and destroy on
     * it.
     */
    interface ISuperGift{
        void destroy();
        void resume();
        void pause();
        View createSuperGiftLayout(Activity activity);
        void addGiftTask(long liveUid,String avatar, int giftGear, long giftId,String giftName);


    }
    /**
     * Each event carries the giftId, so a listener with several queued gifts can tell which one
     * started, failed with a code and message, or stopped.
     */
    interface ISuperGiftCallback{

        void onStart(long giftId);
        void onFail(long giftId, int  code, String error);
        void onStop(long giftId);
    }
    /**
     * onStep reports the current frame together with a percent value as a double; the other
     * methods mark play state changes or pass an error message.
     */
    interface ISvgPlayCallback{

        void onStart();
        void onFinished();
        void onPause();
        void onRepeat();
        void onError(String msg);
        void onStep(int frame, double percent);
    }
    /**
     * Supplies the gift target to the deprecated sendKtvGift, both as a GiftReceiver object and as
     * a separate uid and name.
     */
    interface IReceiverInfoProvider  {
        GiftReceiver getTargetUser();
        long getTargetUserId();
        String getTargetName();
        void showGuestInfoDialog();

    }

    interface IActionCallback {
        void action();
    }

    interface ISendGift {

        void show();
        void dismiss();
        void destroy();
        void setGiftPagerOperationCallback(IGiftPagerOperationCallback giftPagerOperationCallback);
        void setGiftReceiverListProvider(IGiftReceiverListProvider giftReceiverListProvider);
    }
    interface IGiftPagerOperationCallback{
        /**
         * 需要外部清除堆栈红点信息，清除动作触发在礼物面板切换至指定pager的index
         */
        void cleanRedPoint();

    }

    /**
     * count receivers are requested here; the answer arrives through the callback and is not
     * returned.
     */
    interface IGiftReceiverListProvider{

        /**
         * 获取礼物接收者列表
         * @param count 获取个数
         * @param callback 获取结果返回
         */
        void getGiftReceiverList(int count , IGetGiftReceiverListCallback callback);
    }
    interface IGetGiftReceiverListCallback{
        /**
         *
         * @param receiverInfoList GiftReceiver类的Gson序列化形式
         */
        void onSuccess(String receiverInfoList);

        /**
         * On failure a code and message are passed instead of the list; onSuccess receives a
         * string that the caller must parse back into GiftReceiver objects.
         */
        void onFail(int code, String msg);
    }

    interface ISendGiftCallback {

        /**
         * Values passed to onButtonClick to tell which panel button was pressed, from 1 for send
         * gift to 5 for the ad button.
         */
        int BUTTON_INDEX_SEND_GIFT = 1;
        int BUTTON_INDEX_CHARGE_DIAMOND = 2;
        int BUTTON_INDEX_CHARGE_COIN = 3;
        int BUTTON_INDEX_CHARGE_EXCHANGECOIN = 4;
        int BUTTON_INDEX_AD = 5;//广告按钮

        void onButtonClick(int index);

        /**
         * 是否处理礼物结果UI
         *  true:sdk不处理，调用方自己处理
         *  false:sdk处理原有逻辑，会弹付费弹窗
         */
        boolean handResultUiInGiftPanel();


        /**
         * Reports the count sent, totalScore as a double, realContribution as an int, and the
         * LiveGiftInfo of the gift.
         */
        void onSendSuccess(int count, double totalScore, int realContribution, LiveGiftInfo giftInfo);


        void onSendFail(int errCode, String errMsg);

    }


}
