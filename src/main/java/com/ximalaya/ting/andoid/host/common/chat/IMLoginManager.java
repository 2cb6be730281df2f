/*
 * Logs the app user into the IM chat service, schedules re-checks after token failures, and keeps
 * the list of official account ids. init2 must run first: it stores the context, creates a
 * main-thread handler, sets up the client and chat service, logs in if the app user is already
 * logged in, and subscribes to app login changes. Login results arrive through LoginCallback, and
 * connection changes arrive through onLoginStatusChanged. Official ids are fetched through
 * OfficeAccountRequest, and OfficeAccountCallback writes them back here or falls back to a cached
 * copy.
 */
package com.ximalaya.ting.andoid.host.common.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.sina.util.dnscache.net.DNSCacheInterceptor;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.model.account.ChatTokenModel;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.im.base.constants.IMConnectionStatus;
import com.ximalaya.ting.android.im.client.IMSDKWorkType;
import com.ximalaya.ting.android.im.client.XmIMClient;
import com.ximalaya.ting.android.im.xchat.IXChatService;
import com.ximalaya.ting.android.im.xchat.callback.ILoginStatusChangeListener;
import com.ximalaya.ting.android.im.xchat.model.IMLoginInfo;
import com.ximalaya.ting.android.im.dramero.net.auth.http.DrameRoUrlConstants;
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.andoid.host.common.chat.upload.PictureUploadFunc;

import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IMLoginManager implements ILoginStatusChangeListener {
    /**
     * Holder idiom: the instance is created on the first getInstance call, and its constructor
     * immediately starts an office-account fetch.
     */
    private static class InstanceHolder {
        private static IMLoginManager INSTANCE = new IMLoginManager();
    }

    /**
     * Kept so that init2 can remove the previously added listener before adding a new one, which
     * keeps repeated init2 calls from stacking host listeners.
     */
    private com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener hostLoginListener;

    /**
     * Null until the first addCallback. Notifications iterate over a copy of this set.
     */
    private HashSet<LoginStateCallback> callbacks;

    public void addCallback(LoginStateCallback callback) {
        if (callback == null) {
            return;
        }

        if (callbacks == null) {
            callbacks = new HashSet<>();
        }
        callbacks.add(callback);
    }

    public void removeCallback(LoginStateCallback callback) {
        if (callback == null) {
            return;
        }

        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    public interface LoginStateCallback {
        void onSuccess();

        void onLoginError(int code, String reason);
    }

    IXChatService chatService;
    private Context context;
    /**
     * Set false when a login starts and by logout; only LoginCallback.onSuccess sets it true.
     */
    boolean loggedIn;
    // 尝试重连的次数
    private int retryCount = 0;
    /**
     * Null until init2 runs, so status changes that arrive earlier schedule nothing.
     */
    private Handler handler;

    /**
     * Null until a fetch succeeds or the cache loads. OfficeAccountCallback writes this field
     * directly.
     */
    List<Long> officeAccountIds;
    /**
     * Keeps fetchOfficeAccounts to one request at a time. It is cleared by OfficeAccountCallback
     * on success or by the cache loader, which runs on a background task, hence volatile.
     */
    volatile boolean loadingOfficeAccounts;

    @Override
    public void onLoginStatusChanged(IMConnectionStatus status) {
        if (status == IMConnectionStatus.CONNECTED) {
            retryCount = 0;

            if (handler != null) {
                // Drops any pending CheckLoginRunnable, along with anything else posted to this
                // handler.
                handler.removeCallbacksAndMessages(null);
            }

        } else if (status == IMConnectionStatus.TOKEN_INCORRECT) {
            retryCount++;
            // The eleventh consecutive failure resets the counter and schedules nothing. Delays
            // grow from 4000 ms on the first failure to 2048000 ms on the tenth.
            if (retryCount > 10) {
                retryCount = 0;
                return;
            }

            // 间隔 2^(retryCount+1) 秒, 转换成毫秒
            int intervalTime = (2 << retryCount) * 1000;
            if (handler != null) {
                // The runnable runs on the main looper and calls checkLoginStatus.
                handler.postDelayed(new CheckLoginRunnable(this), intervalTime);
            }
        }
    }


    /**
     * Starts the fetch with no follow-up action.
     */
    private IMLoginManager() {
        // 预加载官方账号列表
        fetchOfficeAccounts(null);
    }

    public void logout() {
        // chatService is null before init2, in which case only the flag is cleared.
        if (chatService != null) {
            chatService.logout();
        }
        loggedIn = false;
    }

    public static IMLoginManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init2(Context application) {
        this.context = application;
        // Handler on the main looper, so retry checks run on the main thread.
        handler = new Handler(Looper.getMainLooper());

        XmIMClient.getInstance().init(application, IMSDKWorkType.PRIVATE_PUSH_BOTH);
        XmIMClient.getInstance().addIMHttpInterceptor(new DNSCacheInterceptor());

        // 获取聊天服务接口
        if (chatService == null) {
            // The service is fetched and wired only once; later init2 calls reuse it.
            chatService = XmIMClient.getInstance().getService(IXChatService.class);
            // 注册 IM 连接状态监听
            chatService.registerLoginStatusChangeListener(this);
            // 图片上传API;
            chatService.initPicUploadFunction(new PictureUploadFunc());
        }

        // 当APP已登录,才允许登录到IM系统
        if (UserInfoMannage.hasLogined()) {
            login(UserInfoMannage.getUid());
        }

        //注册数据接收
        IMClientManager.getInstance().registerReceiver();

        // Removes the listener from an earlier init2 call before a new one is attached.
        unregisterLoginListener();
        hostLoginListener = new LoginStatusListener(this);

        // 用户登录的时候登陆IM
        UserInfoMannage.getInstance().addLoginStatusChangeListener(hostLoginListener);
    }

    public void unregisterLoginListener() {
        if (hostLoginListener != null) {
            UserInfoMannage.getInstance().removeLoginStatusChangeListener(hostLoginListener);
        }
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Unlike logout, this leaves loggedIn unchanged.
     */
    public void logoutIfLoggedIn() {
        if (loggedIn) {
            chatService.logout();
        }
    }

    /**
     * Returns true only when the fetched list holds the id. When no list is held yet, it starts a
     * fetch and answers false, so early calls can return false for official accounts.
     */
    public boolean isOfficeAccount(long id) {
        if (officeAccountIds != null && officeAccountIds.contains(id)) {
            return true;
        }

        if (officeAccountIds == null) {
            fetchOfficeAccounts(null);
        }

        return false;
    }

    /**
     * Returns true when a non-empty list is already held. Otherwise it starts a fetch and returns
     * false, and afterLoad runs only if that network fetch returns a non-empty list.
     */
    public boolean ensureOfficeAccountsLoaded(Runnable afterLoad) {
        if (officeAccountIds != null && officeAccountIds.size() > 0) {
            return true;
        }

        fetchOfficeAccounts(afterLoad);
        return false;
    }

    public void fetchOfficeAccounts(Runnable afterLoad) {
        // While a request is in flight, a second caller's afterLoad is discarded.
        if (loadingOfficeAccounts) {
            return;
        }
        loadingOfficeAccounts = true;
        OfficeAccountRequest.fetchOfficeAccounts(new OfficeAccountCallback(this, afterLoad));
    }

    /**
     * The stored string is the full response text saved by OfficeAccountCallback, and its "data"
     * field is parsed the same way OfficeAccountListCallback parses it.
     */
    final void loadOfficeAccountsFromCache() {
        MyAsyncTask.execute(() -> {
            String content = MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext()).getString("dramero_office_ids");
            if (!TextUtils.isEmpty(content)) {
                JSONObject object = null;
                try {
                    object = new JSONObject(content);
                    Gson gson = new Gson();
                    XMOfficeAccountList accounts = gson.fromJson(object.optString(
                            "data"), XMOfficeAccountList.class);
                    if (accounts != null && accounts.size() > 0) {
                        // The list is assigned on the main thread; a missing or empty cached list
                        // leaves officeAccountIds unchanged.
                        ThreadUtil.runOrPostToMain(() -> {
                            officeAccountIds = accounts;
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            loadingOfficeAccounts = false;
        });
    }

    public void login(long uid) {
        // 登录前都认为是未登录
        loggedIn = false;

        // The token model carries the current time as its creation timestamp and the app user's
        // token.
        ChatTokenModel drameroTokenModel = new ChatTokenModel();
        drameroTokenModel.appKey = "ze";
        drameroTokenModel.createTokenTimestamp = System.currentTimeMillis();
        drameroTokenModel.token = UserInfoMannage.getToken();

        doLogin(drameroTokenModel);
    }

    private void doLogin(ChatTokenModel drameroTokenModel) {
        // Sets the login request path before every login attempt.
        DrameRoUrlConstants.setIMLoginReqCsInfoUrl("imc-login-web/login");

        IMLoginInfo imLoginInfo = new IMLoginInfo(drameroTokenModel.appKey, UserInfoMannage.getUid(),
                drameroTokenModel.token, drameroTokenModel.createTokenTimestamp, DeviceUtil.getDeviceToken(context));

        // The outcome arrives in LoginCallback, which updates loggedIn and notifies the callbacks.
        chatService.login(imLoginInfo, new LoginCallback(this));
    }

    /**
     * Called by CheckLoginRunnable. It logs in again only when the connection is not CONNECTED,
     * the network is available and the app user is logged in. It relies on the context stored by
     * init2.
     */
    public void checkLoginStatus() {
        LogUtils.d("checkIMLoginStatus:", "1");
        if (chatService == null) {
            chatService = XmIMClient.getInstance().getService(IXChatService.class);
        }

        if (chatService.getCurrentIMConnStatus() != IMConnectionStatus.CONNECTED) {
            if (NetworkUtils.isNetworkAvaliable(context) && UserInfoMannage.hasLogined()) {
                login(UserInfoMannage.getUid());
            }
        }
    }

    final void notifyLoginSuccess() {
        if (callbacks != null && callbacks.size() > 0) {
            // Iterates over a copy so that callbacks can add or remove themselves during
            // notification without a ConcurrentModificationException.
            for (LoginStateCallback callback : new HashSet<>(callbacks)) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }
    }

    final void notifyLoginError(int errorCode, String message) {
        if (callbacks != null && callbacks.size() > 0) {
            for (LoginStateCallback callback : new HashSet<>(callbacks)) {
                if (callback != null) {
                    callback.onLoginError(errorCode, message);
                }
            }
        }
    }


    /**
     * Login process failures are ignored here.
     */
    @Override
    public void onLoginProcessFail(int i, String s) {

    }
}
