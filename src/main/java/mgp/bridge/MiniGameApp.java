/*
 * Hosts a mini game inside an Activity. The constructor prepares the state store and calls
 * loadGame, which shows a loading view and, once that view is about to draw, hands off to
 * PreDrawStarter and StartGameTask to run the loading steps. startGame creates the WXGame runtime
 * beneath the loading view, starts it with a per-user, per-game data directory, and removes the
 * loading view 5 seconds later. Host calls become state notifications that are recorded in
 * GameStateStore and posted to the game as a "CustomCommandEvent". Destruction is two-phase:
 * destroyMG notifies the game, then destroyInternal runs on the reply or after 500 ms.
 */
package mgp.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import base.util.thread.ThreadUtils;
import game.loader.DefaultLoadingView;
import game.loader.LoadingActivityView;
import game.loader.LoadingManager;
import mgp.sdk.core.engine.runtime.bridge.setup.LoaderFactory;
import mgp.sdk.core.engine.runtime.bridge.state.GameStateStore;
import mgp.sdk.core.engine.runtime.config.DebugFlags;
import mgp.sdk.core.logging.SdkLogger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.egret.wx.CustomPromise;
import org.egret.wx.WXGame;
import org.egret.wx.WXLaunchOptions;
import org.egret.wx.lifeCycle.LifeCycleListener;
import org.json.JSONException;
import org.json.JSONObject;

import tech.sud.mgp.core.GameInfo;
import tech.sud.mgp.core.ISudFSMMG;
import tech.sud.mgp.core.ISudFSTAPP;
import tech.sud.mgp.core.ISudListenerNotifyStateChange;

/**
 * MG接口实现类，继承自FSTAPP
 */
public final class MiniGameApp implements ISudFSTAPP {
    public static final String TAG = "SudMGP " + MiniGameApp.class.getSimpleName();
    public final Activity activity;
    public LoadingActivityView loadingView;
    public LoadingManager loadingManager;
    public View loadingRoot;
    public final String userId;
    public final FrameLayout gameContainer;
    public final Bundle launchArgs = new Bundle();
    public Handler handler;
    /**
     * Set by destroyMG so the destroy notification and its timeout are scheduled only once.
     */
    public boolean destroyed = false;
    /**
     * Null before startGame and after destroyInternal; pause, play and notifyStateChange check it
     * before touching the runtime.
     */
    public WXGame wxGame;
    public final GameStateStore stateStore;
    public final LoadingManager.LoadingCallback loadingListener = new GameLoadingCallback(this);
    public final LoadingActivityView.LoadingHook progressListener = new ProgressCallback(this);
    public final GameStateStore.StateListener stateListener = new StateCallback(this);
    public final LifeCycleListener lifeCycleListener = new GameLifeCycleLogger(this);

    public MiniGameApp(Activity activity, String userId, String token, String groupId,
                       long mgId, ISudFSMMG iSudFSMMG) {
        this.activity = activity;
        this.userId = userId;
        // new Handler() binds to the constructing thread's Looper, so the constructor must run on
        // a thread that has one.
        this.handler = new Handler();
        LoaderFactory.init(activity.getApplicationContext());

        gameContainer = new FrameLayout(getActivity());

        this.stateStore = new GameStateStore(activity);
        // The store is initialised and given its listener before loadGame, because the game's
        // custom commands are answered through this store.
        stateStore.init(iSudFSMMG, userId, token, groupId, mgId);

        // 添加StateListener到stateStore
        stateStore.setStateListener(stateListener);

        GameInfo info = new GameInfo();
        info.mgId = mgId;
        // Loading starts from the constructor, so gameContainer already holds the loading view
        // when getGameView returns it.
        loadGame(info);

    }

    public final void loadGame(GameInfo info) {
        SdkLogger.debug(TAG, "_loadGame");
        // 准备loading
        this.loadingView = new DefaultLoadingView(activity);
        loadingManager = new LoadingManager(activity, loadingListener);
        loadingRoot = loadingView.getLoadingView();
        // 设置loadingView的监听
        LoadingActivityView loadingActivityView = loadingView;
        // StartGameTask casts this listener back to ProgressCallback to reach this object's
        // loadingManager, so the field types must stay consistent.
        loadingActivityView.listener = progressListener;
        // 设置loadingManager的LoadingStepListener
        loadingManager.stepListener = loadingActivityView;
        // 展示loadingView
        gameContainer.addView(loadingRoot);
        launchArgs.putSerializable("_game_info", info);
        launchArgs.putBoolean("_game_installed", false);
        // loadingView准备好之后开始加载
        PreDrawStarter starter = new PreDrawStarter(this, info);
        // Loading is deferred until the loading view is laid out and about to draw; PreDrawStarter
        // removes itself on its first call.
        loadingRoot.getViewTreeObserver().addOnPreDrawListener(starter);
    }

    public final void stopLoading() {
        // A null loadingView means loading already stopped, so a repeat call does nothing.
        if (loadingView != null) {
            // stop load
            String str = LoadingManager.TAG;
            SdkLogger.info(str,"stop loading");
            loadingManager.gameInfo = null;
            // An index still inside steps means a step is running and it is cancelled; otherwise
            // every step finished and onLoadingDone fires. With 3 steps, index 1 cancels step 1,
            // while index 3 reports done.
            if (loadingManager.stepIndex < loadingManager.steps.size()) {
                loadingManager.steps.get(loadingManager.stepIndex).cancel();
                loadingManager.stepIndex = 0;

                SdkLogger.debug(str,"loading canceled");
            } else if (loadingManager.stepListener != null) {
                SdkLogger.debug(str,"loading done");
                loadingManager.stepListener.onLoadingDone();
            }
            // Clearing all three references is what marks loading as stopped for the check above.
            gameContainer.removeView(loadingRoot);
            loadingView = null;
            loadingManager = null;
            loadingRoot = null;
        }
    }

    private void onStartTimeout() {
        stopLoading();
    }

    /**
     * @param gameInfo    GameInfo
     * @param startParams 启动参数
     */
    public final void startGame(GameInfo gameInfo, String startParams) {
        SdkLogger.debug(TAG, "_startGame");
        final Activity activityContext = getActivity();
        // 创建平台游戏组件
        wxGame = new WXGame(activityContext);
        // 注册自定义API
        GameCustomPromiseFactory gameCustomPromiseFactory = new GameCustomPromiseFactory(stateStore);
        // Custom calls named "CustomCommand" are answered by the factory, which returns the shared
        // GameStateStore as the promise.
        wxGame.registerCustomFactory("CustomCommand", gameCustomPromiseFactory);

        // 注册生命周期监听
        wxGame.registerLifeCycleListener(lifeCycleListener);
        // 主动将WXGame的容器能够加入到自己的容器中，同时设置是相对于父容器全屏
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The runtime view is added after the loading view and would cover it, hence the
        // bringToFront below.
        gameContainer.addView(wxGame.getRootFrameLayout(), layout);

        // 调整显示层级
        loadingRoot.bringToFront();

        // On this early return no start happens and no timeout is posted, so this method never
        // removes the loading view.
        if (!wxGame.checkGlEsVersion()) {
            String str = TAG;
            SdkLogger.error(str,"_startGame This device does not support OpenGL ES 2.0.");
            return;
        }

        String path = gameInfo.etCorePath + "/";
        wxGame.runtimeLoadPath = path;

        // 设置是否全屏
        wxGame.canSetFullScreen = false;

        // Only showFPS and jsConsole depend on debug mode; subpackUrl is empty in both cases.
        if (DebugFlags.debugMode) {
            wxGame.showFPS = true;
            wxGame.subpackUrl = "";
            wxGame.jsConsole = true;
        } else {
            wxGame.showFPS = false;
            wxGame.subpackUrl = "";
            wxGame.jsConsole = false;
        }

        wxGame.localStorageDb = "local_storage.db";
        wxGame.pluginPath = "plugin.zip";
        // 设置GameLaunchOptions
        WXLaunchOptions launchOptions = new WXLaunchOptions();

        // Separates storage per user and game; for example userId "u1" and mgId 42 give
        // filesDir/sud/mgp/user/u1/42/data.
        String dataPathSuffix = String.format("sud/mgp/user/%s/%d/data", userId, gameInfo.mgId);
        File dataPathFile = new File(activityContext.getFilesDir(), dataPathSuffix);
        String dataPath = dataPathFile.getAbsolutePath();
        boolean succ = wxGame.start(dataPath, startParams, userId,String.valueOf(gameInfo.mgId), launchOptions);
        // 5000 ms after a successful start, stopLoading removes the loading view whatever state
        // the loading steps are in.
        if (succ) {
            // 启动超时检测
            handler.postDelayed(this::onStartTimeout, 5000L);
        } else {
            String str = TAG;
            SdkLogger.error(str,"Initialize native failed.");
        }
    }

    private void onDestroyTimeout() {
        destroyInternal();
    }

    public final void destroyInternal() {
        SdkLogger.debug(TAG, "_destroyMGInternal");
        // The null check and reset make a second call, from either the reply or the timeout, do
        // nothing.
        if (this.wxGame != null) {
            this.wxGame.exit();
            this.wxGame = null;
            GameStateStore gameStateStore = this.stateStore;
            if (gameStateStore != null) {
                WeakReference<ISudFSMMG> ref = gameStateStore.fsmmgRef;
                // The listener is held weakly; if it has been collected, no destroyed event is
                // sent.
                ISudFSMMG iSudFSMMG = ref.get();
                if (iSudFSMMG == null) {
                    return;
                }
                iSudFSMMG.onGameDestroyed();
            }
        }
    }

    public final Activity getActivity() {
        return this.activity;
    }

    @Override
    public View getGameView() {
        return gameContainer;
    }


    @Override
    public void pauseMG() {
        // The thread check only logs; the method keeps running off the UI thread.
        if (!ThreadUtils.isMainThread()) {
            SdkLogger.error(TAG, "请在UI线程调用");
        }
        if (this.wxGame != null) {
            // Notifying before pause and resuming before notifying means each event is posted
            // while the runtime is running.
            this.notifyStateChange("a2ms-notify-pause-game", "{}", null);
            this.wxGame.pause();
        }
    }

    @Override
    public void playMG() {
        if (!ThreadUtils.isMainThread()) {
            SdkLogger.error(TAG, "请在UI线程调用");
        }
        if (this.wxGame != null) {
            this.wxGame.resume();
            this.notifyStateChange("a2ms-notify-resume-game", "{}", null);
        }
    }

    @Override
    public void startMG() {
        if (!ThreadUtils.isMainThread()) {
            SdkLogger.error(TAG, "请在UI线程调用");
        }
    }

    @Override
    public void stopMG() {
        if (!ThreadUtils.isMainThread()) {
            SdkLogger.error(TAG, "请在UI线程调用");
        }
    }

    @Override
    public boolean destroyMG() {
        if(!destroyed){
            destroyed = true;
            handler.removeCallbacksAndMessages((Object) null);
            // DestroyCallback calls destroyInternal on success and on failure. If wxGame is
            // already null, notifyStateChange fails at once and triggers it directly.
            notifyStateChange("a2ms-notify-destroy-game", "{}",new DestroyCallback(this));
            // 超时处理
            new Handler(Looper.getMainLooper()).postDelayed(this::onDestroyTimeout, 500L);
        }
        return true;
    }

    /**
     * 获取游戏全局信息
     *
     * @param key String
     * @return String
     */
    @Override
    public String getGameState(String key) {
        if (!ThreadUtils.isMainThread()) {
            SdkLogger.error(TAG, "请在UI线程调用");
        }
        GameStateStore gameStateStore = this.stateStore;
        // Returns "" when there is no store, and "{}" when the key has no stored state.
        if (gameStateStore == null) {
            return "";
        } else {
            String state = gameStateStore.states.get(key);
            return state == null ? "{}" : state;
        }
    }

    /**
     * 获取游戏玩家信息
     *
     * @param userId String
     * @param key    String
     * @return String
     */
    @Override
    public String getPlayerState(String userId, String key) {
        if (!ThreadUtils.isMainThread()) {
            SdkLogger.error(TAG, "请在UI线程调用");
        }
        GameStateStore gameStateStore = this.stateStore;
        if (gameStateStore == null) {
            return "";
        } else {
            // The lookup is per player and then per key; a missing player or key yields "{}".
            Map<String, String> map = gameStateStore.playerStates.get(userId);
            if (map != null) {
                String state = map.get(key);
                if (state != null) {
                    return state;
                }
            }
            return "{}";
        }
    }

    /**
     * 对游戏上行通知
     *
     * @param state    String
     * @param dataJson String
     * @param callback ISudListenerNotifyStateChange
     */
    @Override
    public void notifyStateChange(String state, String dataJson,
                                  ISudListenerNotifyStateChange callback) {
        if (!ThreadUtils.isMainThread()) {
            SdkLogger.error(TAG, "请在UI线程调用");
        }
        GameStateStore gameStateStore = this.stateStore;
        if (gameStateStore != null) {
            // The data is recorded before the game check, so it is kept even after the game is
            // destroyed.
            gameStateStore.stateData.put(state, dataJson);
        }
        if (this.wxGame != null) {
            JSONObject jsonObject = new JSONObject();
            String errMsg = null;
            try {
                jsonObject.put("state", state);
                // dataJson must parse as a JSON object; "" or an array fails here and goes to
                // onFailure(-1, ...) without posting. A valid call posts {"state": state,
                // "dataJson": {...}}.
                JSONObject dataJsonObject = new JSONObject(dataJson);
                jsonObject.put("dataJson", dataJsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                errMsg = e.toString();
            }
            if (errMsg != null) {
                if (callback != null) {
                    callback.onFailure(-1, errMsg);
                }
            } else {
                String eventName = "CustomCommandEvent";
                this.wxGame.postCustomEvent(eventName, jsonObject, new CustomEventCallback(this,callback));
            }
        } else {
            if (callback != null) {
                // Without a running game the callback always fails with code -1.
                callback.onFailure(-1, "game is destroy");
            }
        }
    }

    @Override
    public void updateCode(String code, ISudListenerNotifyStateChange callback) {
        if (!ThreadUtils.isMainThread()) {
            SdkLogger.error(TAG, "请在UI线程调用");
        }
        // The code is stored before the notification, so it persists even if posting fails.
        this.stateStore.code = code;
        String dataJson = "";

        try {
            // Builds {"ret_code":0,"ret_msg":"success","code":code}; if building fails, dataJson
            // stays "" and notifyStateChange then reports a parse failure to the callback.
            JSONObject dataJsonObject = new JSONObject();
            dataJsonObject.put("ret_code", 0);
            dataJsonObject.put("ret_msg", "success");
            dataJsonObject.put("code", code);
            dataJson = dataJsonObject.toString();
        } catch (Exception e) {
            String str = TAG;
            String errMsg = e.toString();
            SdkLogger.error(str, errMsg);
        }

        String state = "a2ms-update-code";
        this.notifyStateChange(state, dataJson, callback);
    }

    public static class GameCustomPromiseFactory extends CustomPromise.Factory {
        public final GameStateStore stateStore;

        public GameCustomPromiseFactory(GameStateStore gameStateStore) {
            this.stateStore = gameStateStore;
        }

        /**
         * Create a custom promise.
         *
         * @return a custom promise
         */
        @Override
        public CustomPromise createPromise() {
            // Every custom promise is the same store instance, so all CustomCommand calls share
            // one handler.
            return stateStore;
        }
    }
}
