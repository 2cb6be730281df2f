/*
 * A singleton that chooses and shows the player page for the sound XmPlayerManager currently
 * holds, inside a container of MainActivity. initialize must run first: it stores the activity and
 * container id and registers fragment factories keyed by play type. switchPlayFragment maps a
 * requested or resolved type either to a room opened through Router (live, KTV live, entertainment
 * hall or RN K-song) or to a factory. The factory's fragment is reused when canShowCurrent allows
 * and regenerated otherwise, then shown or added with replace. The player fragment, the last added
 * fragment, the current type, a one-shot pending type and the playing flag are shared state. The
 * install handlers in this package write the type and the flag directly after a delayed room open.
 */
package com.ximalaya.ting.android.host.manager.play;

import android.os.Build;
import android.os.Bundle;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.SoftReference;
import java.util.Map;

public class PlayerManager {
    private static final String TAG= "PlayerManager";
    public static final int TYPE_LIVE_NORMAL = 0;
    public static final int TYPE_RADIO = 1;
    public static final int TYPE_DEFAULT = 2;
    public static final int TYPE_NONE = 3;
    /**
     * TYPE_PLAYER_PAGE is a request meaning "pick the page from the current sound".
     * resolvePlayType never returns it.
     */
    public static final int TYPE_PLAYER_PAGE = 4;
    public static final int TYPE_SPECIAL = 6;
    public static final int TYPE_WEIKE = 8;
    public static final int TYPE_TRACK_SPECIAL = 9;
    public static final int TYPE_WEIKE_SIMPLE = 10;
    public static final int TYPE_KSONG = 11;//唱吧 暂定type
    public static final int TYPE_ENT_LIVE = 12;//唱吧 暂定type
    public static final int TYPE_SLEEP_MODE = 13;
    public static final int TYPE_KTV_LIVE = 14; //K 歌直播mode
    
    public final static String FRAGMENT_TAG = "play_fragment_tag";
    public  final static String BACK_PRESS_KEY = "back_press";
    /**
     * A soft reference, so the player fragment can be collected under memory pressure.
     * getPlayerFragment then returns null, and switchPlayFragment builds a new fragment.
     */
    private SoftReference<BaseFragment> playFragmentRef;
    /**
     * Package-private so the install handlers can set it after a delayed room open. -1 means no
     * page has been shown since initialize or reset.
     */
    int currentPlayType;
    /**
     * The fragment most recently added through addFragment. It is kept only so that its isAdd flag
     * can be cleared when another fragment replaces it.
     */
    private SoftReference<BaseFragment> currentFragmentRef;
    SoftReference<MainActivity> activityRef;
    private int containerId;
    /**
     * -1 means no override. Any other value takes precedence over the resolved type in findFactory
     * and in the type recorded for player-page requests.
     */
    private int pendingPlayType = -1;

    /**
     * Set to true while switchPlayFragment builds a page. It is cleared when a room opens instead,
     * when no fragment could be created, or restored when no factory is found.
     */
    private boolean playing = false;

    private Map<Integer, IPlayFragmentFactory> playFactories = new ArrayMap<>();


    public static PlayerManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final PlayerManager instance = new PlayerManager();
    }

    /**
     * 重置相关的字段
     */
    public static void reset() {
        // Clears the player fragment, the type, the last fragment, the flag and all factories.
        // activityRef, containerId and pendingPlayType are kept. Because the factories are gone,
        // initialize must run again before switchPlayFragment can show a player page.
        if (InstanceHolder.instance != null) {
            InstanceHolder.instance.playFragmentRef = null;
            InstanceHolder.instance.currentPlayType = -1;
            InstanceHolder.instance.currentFragmentRef = null;
            InstanceHolder.instance.setPlaying(false);
            if (InstanceHolder.instance.playFactories != null) {
                InstanceHolder.instance.playFactories.clear();
            }
        }
    }

    public boolean hasAddedPlayFragment() {
        // True only while the soft reference still holds the fragment and the fragment is attached
        // to a fragment manager.
        return getPlayerFragment() != null && getPlayerFragment().isAdded();
    }

    private PlayerManager() {

    }

    public void setPendingPlayType(int type) {
        pendingPlayType = type;
    }

    public static int resolvePlayType(FragmentActivity activity) {
        // The order of the checks matters. Weike flags win over kind. A Track whose getType() is 4
        // comes next. The live check comes before the generic "radio" test. For example, a Radio
        // of kind "radio" with isActivityLive true yields TYPE_LIVE_NORMAL (0); the same Radio
        // with it false yields TYPE_RADIO (1).
        PlayableModel playableModel = XmPlayerManager.getInstance(activity).getCurrSound();
        if (playableModel == null) {
            // No current sound gives TYPE_NONE. switchPlayFragment then falls back to the
            // arguments of the existing fragment.
            return TYPE_NONE;
        }
        if (playableModel.isWeikeTrack) {
            return playableModel.isWeikeSimplePlay ? TYPE_WEIKE_SIMPLE : TYPE_WEIKE;
        }
        if (playableModel instanceof Track && ((Track)playableModel).getType() == 4) {
            return TYPE_TRACK_SPECIAL;
        }
        boolean isLive = "radio".equals(playableModel.getKind()) && playableModel instanceof Radio && ((Radio) playableModel).isActivityLive();
        boolean isKsongLive = "live_flv".equals(playableModel.getKind());
        if (isLive || isKsongLive) {
            return TYPE_LIVE_NORMAL;
        } else {
            if ("schedule".equals(playableModel.getKind())
                    || "radio".equals(playableModel.getKind())) {
                return TYPE_RADIO;
            } else if ("ksong_flv".equals(playableModel.getKind())) {
                return TYPE_KSONG;
            } else if ("ent_live_flv".equals(playableModel.getKind())) {
                return TYPE_ENT_LIVE;
            } else if ("sleep_mode".equals(playableModel.getKind())) {
                return TYPE_SLEEP_MODE;
            } else if ("ktv_live_flv".equals(playableModel.getKind())) {
                return TYPE_KTV_LIVE;
            } else {
                return TYPE_DEFAULT;
            }
        }

    }

    /**
     * 尝试通过RN打开K歌房，bundle未就绪时先安装
     */
    private boolean tryOpenRnKtvRoom(int playType) {
        // Acts only for TYPE_KSONG. Any other type returns false, so the caller tries the next
        // room. When it acts, it returns true even if the room is only waiting on an install.
        if (playType == TYPE_KSONG) {//先进行bundle判断
            // The room is opened directly only when the bundle framework is on and the RN bundle
            // is downloaded and has its bundle file generated.
            boolean isRunning = ConstantsOpenSdk.isBundleFrameWork && Configure.rnBundleModel.isDl && Configure.rnBundleModel.hasGenerateBundleFile;
            if (isRunning) {
                try {
                    boolean start =Router.getRNActionRouter().getFunctionAction().startKtvRoom(activityRef.get());
                    if (start) {
                        setPlaying(false);
                        currentPlayType = playType;
                    }
                    return start;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reached when the bundle is not ready or the direct start threw. The open is deferred
            // to KtvRoomInstallHandler, and true tells switchPlayFragment to stop.
            Router.getRNActionRouter(new KtvRoomInstallHandler(this, playType));

            return true;
        }

        return false;
    }

    /**
     * 尝试打开娱乐厅直播间，bundle未就绪时先安装
     */
    private boolean tryOpenEntHallRoom(int playType, Bundle bundle) {
        if (playType == TYPE_ENT_LIVE) {//先进行bundle判断
            // Opens directly only if the live bundle is downloaded and generated. Otherwise, or
            // after an exception, EntHallInstallHandler repeats the open once the install
            // finishes.
            boolean isRunning = ConstantsOpenSdk.isBundleFrameWork && Configure.liveBundleModel.isDl && Configure.liveBundleModel.hasGenerateBundleFile;
            if (isRunning) {
                try {
                    PlayableModel curSound = XmPlayerManager.getInstance(BaseApplication.mAppInstance).getCurrSound();
                    boolean start = Router.getLiveActionRouter().getFunctionAction().startEntHallRoomFragment(activityRef.get(), curSound, bundle);
                    if (start) {
                        setPlaying(false);
                        currentPlayType = playType;
                    }
                    // A false start is returned as false, so switchPlayFragment goes on to the
                    // next room check and then to the factory lookup.
                    return start;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Router.getLiveActionRouter(new EntHallInstallHandler(this, bundle, playType));

            return true;
        }

        return false;
    }


    /***
     * 尝试打开K歌直播间，bundle未就绪时先安装
     */
    private boolean tryOpenKtvLiveRoom(int playType, Bundle bundle) {
        if (playType == TYPE_KTV_LIVE) {
            // Same readiness test on the live bundle as the other live rooms. Only TYPE_KTV_LIVE
            // reaches it, so at most one room helper acts on a given type.
            boolean isRunning = ConstantsOpenSdk.isBundleFrameWork && Configure.liveBundleModel.isDl && Configure.liveBundleModel.hasGenerateBundleFile;
            if (isRunning) {
                try {
                    PlayableModel curSound = XmPlayerManager.getInstance(BaseApplication.mAppInstance).getCurrSound();
                    boolean start = Router.getLiveActionRouter().getFunctionAction().startKtvRoomFragment(activityRef.get(), curSound, bundle);
                    if (start) {
                        setPlaying(false);
                        currentPlayType = playType;
                    }
                    return start;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // KtvInstallHandler keeps the bundle and type, so the delayed open uses the same
            // arguments and records the same type.
            Router.getLiveActionRouter(new KtvInstallHandler(this, bundle, playType));
            return true;
        }
        return false;
    }

    /***
     * 尝试打开普通直播间，bundle未就绪时先安装
     */
    private boolean tryOpenLiveNormalRoom(int playType, Bundle bundle) {
        if (playType == TYPE_LIVE_NORMAL) {
            // Used for TYPE_LIVE_NORMAL. resolvePlayType returns that type for both live radio and
            // "live_flv" sounds.
            boolean isRunning = ConstantsOpenSdk.isBundleFrameWork && Configure.liveBundleModel.isDl && Configure.liveBundleModel.hasGenerateBundleFile;
            if (isRunning) {
                try {
                    PlayableModel curSound = XmPlayerManager.getInstance(BaseApplication.mAppInstance).getCurrSound();
                    boolean start = Router.getLiveActionRouter().getFunctionAction().startLiveNormalRoom(activityRef.get(), curSound, bundle);
                    if (start) {
                        setPlaying(false);
                        currentPlayType = playType;
                    }
                    return start;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Router.getLiveActionRouter(new LiveRoomInstallHandler(this, bundle, playType));

            return true;
        }

        return false;
    }


    public boolean isPlaying() {
        return playing;
    }

    private IPlayFragmentFactory findFactory(int playType) {
        // For example, with pendingPlayType 10 and playType 0, the TYPE_WEIKE_SIMPLE factory is
        // returned. Only the player-page branch of switchPlayFragment uses this lookup.
        if (pendingPlayType != -1) {
            playType = pendingPlayType;
        }
        return playFactories.get(playType);
    }

    private boolean isWeikeSimplePlayFragment(BaseFragment fragment) {
        if (fragment == null) {
            return false;
        }
        long liveId = -1;
        boolean isWeikeSimplePlay = false;
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            // A fragment counts as weike simple-play when its arguments carry a positive live room
            // id and the simple-play flag. isLiveRoomFragment checks the same id but with the flag
            // false.
            liveId = bundle.getLong("key_live_roomid", -1);
            isWeikeSimplePlay = bundle.getBoolean("key_is_weike_simpleplay", false);
        }
        return liveId > 0 && isWeikeSimplePlay;
    }

    public int getCurrentPlayType() {
        return currentPlayType;
    }

    public void removeFragment(FragmentActivity context) {
        // The reference is cleared before checking what it held. A fragment that was already
        // collected still leaves playFragmentRef null, and the method then returns.
        if (context == null||context.isFinishing() || playFragmentRef == null) {
            return;
        }
        // isDestroyed exists only from API 17. Older devices skip this check.
        if (Build.VERSION.SDK_INT >= 17 && context.isDestroyed()) {
            return;
        }
        BaseFragment fragment = playFragmentRef.get();
        playFragmentRef.clear();
        playFragmentRef = null;
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);
        // commitAllowingStateLoss does not throw when the activity has already saved its state; a
        // plain commit would.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 初始化操作
     * 1.初始化数据
     * 2.注册factory
     *
     * @param containerId 播放器fragment所在容器
     */
    public void initialize(MainActivity act, int containerId) {
        // Must run before switchPlayFragment, which does nothing while activityRef is null or
        // cleared. It also resets the same per-page state as reset().
        activityRef = new SoftReference<>(act);
        this.containerId = containerId;
        playFragmentRef = null;
        currentPlayType = -1;
        currentFragmentRef = null;
        playing = false;

        // After initialize, only these six types have factories. Other types find no factory, so
        // switchPlayFragment returns without adding a page unless registerFactory adds one.
        registerFactory(PlayerManager.TYPE_DEFAULT, new MainPlayFragmentFactory());
        registerFactory(PlayerManager.TYPE_RADIO, new RadioPlayFragmentFactory());
        registerFactory(PlayerManager.TYPE_LIVE_NORMAL, new LivePlayFragmentFactory());
        registerFactory(PlayerManager.TYPE_WEIKE, new WeikeLiveFragmentFactory());
        registerFactory(PlayerManager.TYPE_WEIKE_SIMPLE, new WeikeSimplePlayFragmentFactory());
        registerFactory(PlayerManager.TYPE_TRACK_SPECIAL, new DubShowPPTPlayFragmentFactory());
    }

    public void setCurrentPlayType(int currentPlayType) {
        this.currentPlayType = currentPlayType;
    }

    /**
     * 当前播放界面
     */
    public BaseFragment getPlayerFragment() {
        if (playFragmentRef != null) {
            return playFragmentRef.get();
        }
        return null;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    private void showFragment(FragmentActivity context, BaseFragment fragment, int inAnimId, int outAnimId) {
        if (context == null || fragment == null ||context.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17 && context.isDestroyed()) {
            return;
        }

        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
        // Animations are applied only when both ids are non-zero. The same pair is used for the
        // pop direction.
        if (inAnimId != 0 && outAnimId != 0) {
            transaction.setCustomAnimations(inAnimId, outAnimId, inAnimId,
                    outAnimId);
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    private void addFragment(FragmentActivity context, BaseFragment fragment,
                             int inAnimId, int outAnimId, int containerId) {
        // A fragment whose isAddFix is already true is not added again.
        if (fragment == null || fragment.isAddFix()  || context == null ||context.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17 && context.isDestroyed()) {
            return;
        }

        BaseFragment last = null;
        if (currentFragmentRef != null) {
            last = currentFragmentRef.get();
        }
        // Only one fragment at a time keeps isAdd true. The previous one is cleared before the new
        // one is marked.
        if (last != null) {
            last.setIsAdd(false);
        }

        fragment.setIsAdd(true);
        currentFragmentRef = new SoftReference<>(fragment);
        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
        if (inAnimId != 0 && outAnimId != 0) {
            transaction.setCustomAnimations(inAnimId, outAnimId, inAnimId,
                    outAnimId);
        }
        // replace removes whatever is in the container. The tag lets the page be found later by
        // FRAGMENT_TAG.
        transaction.replace(containerId, fragment, FRAGMENT_TAG);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 需要调用registerFactory()方法
     * 进行注册，根据type创建fragment
     */
    public void switchPlayFragment(boolean useAnim, int playType, Bundle bundle) {
        // Nothing happens unless initialize has stored an activity that the soft reference still
        // holds.
        if (activityRef != null &&activityRef.get() != null) {
            final MainActivity activity=activityRef.get();
            // This local shadows the field. It comes from the current sound, while
            // this.currentPlayType is the type last recorded.
            int currentPlayType=resolvePlayType(activity); //current mode
            // currentPlayNotPlayerPage is true when the current sound's type is one of the four
            // drawer types in isPlayerPageType. newPlayTypeIsPlayerPage is true when the requested
            // type is not one of them. For example, current TYPE_RADIO (1) and requested
            // TYPE_PLAYER_PAGE (4) make both true, so the drawer page is removed first.
            boolean currentPlayNotPlayerPage=isPlayerPageType(currentPlayType);
            boolean newPlayTypeIsPlayerPage=!isPlayerPageType(playType);

            XmLogger2.log("zsx-removeNoPlayerPageFragment: ","currentPlayType: "+currentPlayType+", playType:"+playType);
            XmLogger2.log("zsx-removeNoPlayerPageFragment: ","currentPlayNotPlayerPage: "+currentPlayNotPlayerPage+", newPlayTypeIsPlayerPage:"+newPlayTypeIsPlayerPage);

            if (currentPlayNotPlayerPage&&newPlayTypeIsPlayerPage){ //把抽屉页面先移除
               try{
                   // Any exception from the live router is printed, and the switch carries on.
                   Router.getLiveActionRouter().getFunctionAction().removeNoPlayerPageFragment(activity);
               }catch (Exception e){
                   e.printStackTrace();
               }

            }

            if (newPlayTypeIsPlayerPage){
               try{
                   Router.getLiveActionRouter().getFunctionAction();

               }catch (Exception e){
                   e.printStackTrace();
               }

            }

            XmPlayerManager xmp =XmPlayerManager.getInstance(activity);

            if (xmp == null) {
                return;
            }
            // Saved so that the flag can be put back when no factory matches the resolved type.
            boolean lastPlaying = isPlaying();

            setPlaying(true);

            PlayableModel current = xmp.getCurrSound();
            // The bundle receives the id of the current sound, under trackId for a Track or itemId
            // for a Radio, so factories and fragments see it. A null bundle is skipped.
            if (bundle != null && current instanceof Track) {
                bundle.putLong("trackId", current.getDataId());
            } else if (bundle != null && current instanceof Radio) {
                bundle.putLong("itemId", current.getDataId());
            }
            BaseFragment currentFragment = null;
            if (playFragmentRef != null) {
                currentFragment = playFragmentRef.get();
            }
            IPlayFragmentFactory playFactory;
            // 根据当前声音决定播放页类型
            if (playType == PlayerManager.TYPE_PLAYER_PAGE) {

                // Returning from the player with BACK_PRESS_KEY reuses the held fragment. It skips
                // type resolution, the room checks and the pending-type cleanup below.
                if (currentFragment != null && bundle != null && bundle.getBoolean(BACK_PRESS_KEY)) {// 从播放器返回时复用已有的播放页
                    if (hasAddedPlayFragment()) {
                        showPlayerFragment(true, activity, currentFragment);
                    } else {
                        addPlayerFragment(useAnim, activity, currentFragment);
                    }
                    return;
                }

                playType = PlayerManager.resolvePlayType(activity);

                // Each helper acts on its own type only, so at most one can return true. A true
                // result means a room was opened or an install handler took over.
                if (tryOpenRnKtvRoom(playType)) {
                    return;
                }

                if (tryOpenLiveNormalRoom(playType, bundle)) {
                    return;
                }

                if (tryOpenEntHallRoom(playType, bundle)) {
                    return;
                }

                if (tryOpenKtvLiveRoom(playType, bundle)) {
                    return;
                }

                // With no current sound, the type is taken from the existing fragment's arguments.
                // -1 has no factory, so that path logs an error and restores the playing flag.
                if (playType == PlayerManager.TYPE_NONE) {
                    if (isLiveRoomFragment(currentFragment)) {
                        playType = PlayerManager.TYPE_WEIKE;
                    } else if (isWeikeSimplePlayFragment(currentFragment)) {
                        playType = PlayerManager.TYPE_WEIKE_SIMPLE;
                    } else {
                        playType = -1;
                    }
                }
                playFactory = findFactory(playType);
                if (playFactory == null) {
                    XmLogger2.logError(TAG,"!!!!!!!! \n playFactory null for type "+playType+" from PlayAbleMode \n "+current);
                    setPlaying(lastPlaying);
                    return;
                }
                // A fragment is created only when none is held. If the factory yields null, the
                // playing flag is cleared and nothing is added.
                if (currentFragment == null) {
//                	播放fragment为空
                    playFragmentRef = new SoftReference<>(playFactory.generatePlayFragment(current, bundle));//根据当前playtype创建播放页面
                    currentFragment=playFragmentRef.get();
                    if (currentFragment != null) {
                        if (bundle != null) {
                            currentFragment.setArguments(bundle);
                        }
                        addPlayerFragment(useAnim, activity, currentFragment);
                    } else {
                        setPlaying(false);
                    }

                } else {
                    // The factory decides whether the held fragment can show the current sound. If
                    // it can, the new bundle is merged into its existing arguments rather than
                    // replacing them.
                    if (playFactory.canShowCurrent(currentFragment, current, bundle)) {
                        if (currentFragment.getArguments() != null) {
                            currentFragment.getArguments().putAll(bundle);
                        } else {
                            currentFragment.setArguments(bundle);
                        }
                        if (hasAddedPlayFragment()) {
                            showPlayerFragment(true, activity, currentFragment);
                        } else {
                            addPlayerFragment(useAnim, activity, currentFragment);
                        }
                    } else {
                        // The held fragment cannot show this sound, so a fresh one from the
                        // factory takes the container through replace.
                        playFragmentRef = new SoftReference<>(playFactory.generatePlayFragment(current, bundle));
                        currentFragment = playFragmentRef.get();
                        if (currentFragment == null) {
                            return;
                        }
                        addPlayerFragment(useAnim, activity, currentFragment);
                    }
                }

                // A pending override wins over the resolved type. For example, pending 10 over
                // resolved 0 records 10.
                currentPlayType=pendingPlayType!= -1?pendingPlayType:playType;
            } else {

                if (tryOpenRnKtvRoom(playType)) {
                    return;
                }

                if (tryOpenLiveNormalRoom(playType, bundle)) {
                    return;
                }

                if (tryOpenEntHallRoom(playType, bundle)) {
                    return;
                }

                if (tryOpenKtvLiveRoom(playType, bundle)) {
                    return;
                }

                // This branch looks the type up directly, so pendingPlayType does not change which
                // factory is used here.
                playFactory = playFactories.get(playType);

                if (playFactory == null) {
                    return;
                }
                // Reuse needs three things: a held fragment, the same type as recorded last time,
                // and the factory's approval.
                if (currentFragment != null && this.currentPlayType == playType && playFactory.canShowCurrent(currentFragment, current, bundle)) {

                    if (hasAddedPlayFragment()) {
                        if (bundle != null) {
                            currentFragment.setArguments2(bundle);
                        }
                        showPlayerFragment(true, activity, currentFragment);
                    } else {
                        if (bundle != null) {
                            try {
                                // Fragment.setArguments throws once the fragment manager has saved
                                // state. Such an exception is logged, and the fragment is still
                                // added.
                                currentFragment.setArguments(bundle);
                            } catch (Exception e) {
                                XmLogger2.logException(e);
                            }
                        }
                        addPlayerFragment(useAnim, activity, currentFragment);
                    }
                } else {
                    playFragmentRef = new SoftReference<>(playFactory.generatePlayFragment(current, bundle));
                    BaseFragment fragment = playFragmentRef.get();
                    if (fragment == null) {
                        return;
                    }
                    if (bundle != null) {
                        fragment.setArguments(bundle);
                    }
                    addPlayerFragment(useAnim, activity, fragment);
                }
                this.currentPlayType = playType;
            }
            // The one-shot override is cleared only when the method gets this far. Every earlier
            // return leaves it set for the next call.
            pendingPlayType = -1;
        }
    }


    private boolean isLiveRoomFragment(BaseFragment fragment) {
        if (fragment == null) {
            return false;
        }
        long liveId = -1;
        boolean isWeikeSimplePlay = false;
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            liveId = bundle.getLong("key_live_roomid", -1);
            isWeikeSimplePlay = bundle.getBoolean("key_is_weike_simpleplay", false);
        }
        // A positive live room id with the simple-play flag false is treated as a weike live room,
        // and TYPE_NONE then maps to TYPE_WEIKE.
        return liveId > 0 && !isWeikeSimplePlay;
    }

    public void registerFactory(int playType, IPlayFragmentFactory factory) {
        playFactories.put(playType, factory);
    }

    private void showPlayerFragment(boolean useAnim, MainActivity context,
                                    BaseFragment fragment) {
        if (useAnim) {
            showFragment(context, fragment, R.anim.host_player_push_up_in,
                    R.anim.host_player_push_down_out);
        } else {
            showFragment(context, fragment, 0, 0);
        }
    }

    private void addPlayerFragment(boolean useAnim, MainActivity context,
                                   BaseFragment fragment) {
        if (useAnim) {
            addFragment(context, fragment, R.anim.host_player_push_up_in,
                    R.anim.host_player_push_down_out, containerId);
        } else {
            addFragment(context, fragment, 0, 0, containerId);
        }
        // The page currently held by the activity's manage fragment is paused, since the player
        // page now covers it. Showing an already added player does not do this.
        if (context.getManageFragment().getCurrentFragment() != null) {
            context.getManageFragment().getCurrentFragment().onPause();
        }
    }

    private boolean isPlayerPageType(int playerType){
        // The four types here (live normal, radio, entertainment live, KTV live) are the drawer
        // page types used by the removal check in switchPlayFragment.
        if (playerType==TYPE_LIVE_NORMAL||playerType == TYPE_RADIO||playerType ==TYPE_ENT_LIVE||playerType==TYPE_KTV_LIVE){ //抽屉撑开的页面类型
            return true;
        }
        return false;
    }



}
