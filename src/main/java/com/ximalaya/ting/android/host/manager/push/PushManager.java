package com.ximalaya.ting.android.host.manager.push;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.fragment.ManageFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.data.model.push.ChatPushBean;
import com.ximalaya.ting.android.memory.DebugLog;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Singleton that tracks MainActivity and its fragments to decide whether a chat push is shown as a
 * window at the top of the screen or suppressed by a page interceptor.
 */
public class PushManager implements Application.ActivityLifecycleCallbacks {
    @SuppressLint("StaticFieldLeak")
    private static final PushManager instance;
    private final String tag = "PushManager";
    private final String chatPushKey = "key_chat_push";
    private Context context;
    public MutableLiveData<ChatPushBean> chatMessageLiveData = new MutableLiveData<>();;
    ArrayMap<String, IPushPageInterceptor> interceptors = new ArrayMap<>();
    Fragment visibleFragment = null;
    ManageFragment manageFragment = null;
    MainActivity mainActivity = null;
    ArrayMap<String, PushWindow> pushWindows = new ArrayMap<>();

    private PushManager() {

    }

    // 监听 Activity 中 Fragment 的生命周期
    private final FragmentManager.FragmentLifecycleCallbacks activityFragmentCallbacks = new ManageFragmentCallback(this);

    static {
        instance = new PushManager();
    }

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * Call once with the Application. Until a MainActivity is created after this, mainActivity
     * stays null and chat pushes create no window.
     */
    public void init(Application application) {
        this.context = application;
        application.registerActivityLifecycleCallbacks(this);
        interceptors.put(chatPushKey, new ChatPageInterceptor());
        // 私聊的观察者
        chatMessageLiveData.observeForever(new ChatPushObserver(this));
    }

    @Override
    public void onActivityCreated(@NonNull @NotNull Activity activity, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
            // false limits the callbacks to fragments directly in this manager; nested child
            // fragments are not reported.
            mainActivity.getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(this.activityFragmentCallbacks, false);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull @NotNull Activity activity) {
        // 断开监听
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            ManageFragment manageFragment = mainActivity.getManageFragment();
            FragmentManager mf = manageFragment.getChildFragmentManager();
            mf.unregisterFragmentLifecycleCallbacks(manageFragmentCallbacks);
        }
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            fm.unregisterFragmentLifecycleCallbacks(this.activityFragmentCallbacks);
        }
    }

    @Override
    public void onActivityStarted(@NonNull @NotNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull @NotNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull @NotNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull @NotNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull @NotNull Activity activity, @NonNull @NotNull Bundle outState) {

    }

    /**
     * 处理私聊推送
     */
    void handleChatMessage(ChatPushBean chatPushBean) {
        DebugLog.debug(tag, "handleChatMessagePush= " + GsonUtils.toJson(chatPushBean));
        boolean intercepted = isInterceptedKey(chatPushKey);
        if (intercepted) {
            return;
        }
        // The window is created once per key, on the MainActivity present at that time, and reused
        // for later pushes.
        if (!pushWindows.containsKey(chatPushKey) && mainActivity != null) {
            PushWindow window = new ChatPushWindow(mainActivity);
            pushWindows.put(chatPushKey, window);
        }
        // A window is shown only while the MainActivity is alive; a finishing or destroyed
        // activity's window cannot host it.
        if (pushWindows.containsKey(chatPushKey) &&
                mainActivity != null &&
                !mainActivity.isFinishing() &&
                !mainActivity.isDestroyed()) {
            if (TextUtils.isEmpty(chatPushBean.getMsg())) {
                // 文案为空时不展示私信通知弹窗
                return;
            }
            PushWindow window = pushWindows.get(chatPushKey);
            // An already visible window is dismissed first, so the same window reappears at the
            // top with the new data.
            if (window.isShowing()) {
                window.dismiss();
            }
            window.bindData(chatPushBean);
            View decorView = mainActivity.getWindow().getDecorView();
            window.showAtLocation(decorView, Gravity.TOP, 0, 0);
            // Each push replaces the click callback with one bound to its own bean.
            window.setOnClickCallback(new PushClickCallback(this, chatPushBean));
        }
    }

    /**
     * Only the chat key runs an interceptor; any other key is never intercepted.
     */
    private boolean isInterceptedKey(String key) {
        switch (key) {
            case chatPushKey:
                return intercept(interceptors.get(key));
            default:
                return false;
        }
    }

    /**
     * True when the interceptor rejects either the visible top-level fragment or the
     * ManageFragment's current child page. A null interceptor never intercepts.
     */
    private boolean intercept(IPushPageInterceptor interceptor) {
        if (interceptor == null) {
            return false;
        }

        if (mainActivity != null) {
            List<Fragment> fragments = mainActivity.getSupportFragmentManager().getFragments();
            // The ManageFragment itself is skipped. The last visible match in list order wins; if
            // none matches, the fragment from an earlier call is kept.
            for (Fragment fragment : fragments) {
                if (fragment instanceof ManageFragment) {
                    continue;
                }
                if (fragment.isAdded() && !fragment.isHidden() && fragment.getUserVisibleHint()) {
                    visibleFragment = fragment;
                }
            }
        }
        if (visibleFragment != null && interceptor.intercept(visibleFragment)) {
            return true;
        }
        // Fallback check on the page currently shown inside ManageFragment.
        if (manageFragment != null
                && manageFragment.getCurrentFragment() != null
                && interceptor.intercept(manageFragment.getCurrentFragment())) {
            return true;
        }
        return false;
    }

    void registerManageFragmentCallbacks(ManageFragment manageFragment) {
        manageFragment.getChildFragmentManager()
                .registerFragmentLifecycleCallbacks(this.manageFragmentCallbacks, false);
    }

    // 监听子 Fragment 的生命周期
    private final FragmentManager.FragmentLifecycleCallbacks manageFragmentCallbacks = new FragmentResumeCallback(this);

}
