package com.ximalaya.ting.android.host.manager.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the logged-in user, keeps it across starts in the app's preferences, and tells the
 * registered listeners when a user logs in, logs out or changes.
 */
public class UserInfoMannage {
    private static final String PREFS_NAME = "user_info";
    private static final String KEY_LOGIN_INFO = "login_info_new";
    /** Intent extra that tells the login page which action opened it. */
    public static final String LOGIN_BY = "login_by";

    /** The page that asked for login; the login page sends it back as the "from" parameter. */
    public static String fromLoginUrl;
    public static boolean hasGotoFullScreenLogin;
    public static boolean hasGotoHalfScreenLogin;

    private static volatile UserInfoMannage sInstance;

    private final List<ILoginStatusChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile LoginInfoModelNew mUser;
    private volatile boolean mInited;

    private UserInfoMannage() {
    }

    public static UserInfoMannage getInstance() {
        if (sInstance == null) {
            synchronized (UserInfoMannage.class) {
                if (sInstance == null) {
                    sInstance = new UserInfoMannage();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads the user saved by the last login. Run once, by UserInfoInitTask or the first getUser.
     */
    void initUserInfoManage() {
        synchronized (this) {
            if (mInited) {
                return;
            }
            mInited = true;
            SharedPreferences sp = getPreferences();
            String json = sp == null ? null : sp.getString(KEY_LOGIN_INFO, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    mUser = new Gson().fromJson(json, LoginInfoModelNew.class);
                } catch (Exception e) {
                    mUser = null;
                }
            }
        }
    }

    public LoginInfoModelNew getUser() {
        if (!mInited) {
            initUserInfoManage();
        }
        return mUser;
    }

    /**
     * Keeps the given user (null logs out) and tells the listeners what changed.
     */
    public void setUser(LoginInfoModelNew user) {
        LoginInfoModelNew old = getUser();
        mUser = user;
        saveUser();
        if (old == null && user != null) {
            for (ILoginStatusChangeListener listener : mListeners) {
                listener.onLogin(user);
            }
        } else if (old != null && user == null) {
            for (ILoginStatusChangeListener listener : mListeners) {
                listener.onLogout(old);
            }
        } else if (old != null && old.getUid() != user.getUid()) {
            for (ILoginStatusChangeListener listener : mListeners) {
                listener.onUserChange(old, user);
            }
        }
    }

    /**
     * Saves the user as it now stands (after a field such as vip was set on it); with notify, the
     * listeners are told of the change as well.
     */
    public void updatePersonInfo(boolean notify) {
        LoginInfoModelNew user = getUser();
        if (user == null) {
            return;
        }
        saveUser();
        if (notify) {
            for (ILoginStatusChangeListener listener : mListeners) {
                listener.onUserChange(user, user);
            }
        }
    }

    public void addLoginStatusChangeListener(ILoginStatusChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeLoginStatusChangeListener(ILoginStatusChangeListener listener) {
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    public static boolean hasLogined() {
        LoginInfoModelNew user = getInstance().getUser();
        return user != null && user.getUid() > 0;
    }

    public static long getUid() {
        LoginInfoModelNew user = getInstance().getUser();
        return user == null ? 0 : user.getUid();
    }

    public static String getToken() {
        LoginInfoModelNew user = getInstance().getUser();
        return user == null ? null : user.getToken();
    }

    public static boolean isVipUser() {
        LoginInfoModelNew user = getInstance().getUser();
        return user != null && user.isVip();
    }

    public static void logOut(Context context) {
        getInstance().setUser(null);
    }

    public static void gotoLogin(Context context) {
        gotoLogin(context, 0);
    }

    /**
     * Opens the login page that the main bundle provides; loginBy says which action asked for it.
     */
    public static void gotoLogin(Context context, int loginBy) {
        if (context == null) {
            context = BaseApplication.getMyApplicationContext();
        }
        if (context == null) {
            return;
        }
        Class loginActivity;
        try {
            loginActivity = Router.getMainActionRouter().getActivityAction().getLoginActivity();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (loginActivity == null) {
            return;
        }
        Intent intent = new Intent(context, loginActivity);
        intent.putExtra(LOGIN_BY, loginBy);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Adds the page that asked for login to the url as its "from" parameter.
     */
    public static String addParamaToFromUri(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fromLoginUrl)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "from=" + Uri.encode(fromLoginUrl);
    }

    private void saveUser() {
        SharedPreferences sp = getPreferences();
        if (sp == null) {
            return;
        }
        LoginInfoModelNew user = mUser;
        if (user == null) {
            sp.edit().remove(KEY_LOGIN_INFO).apply();
        } else {
            sp.edit().putString(KEY_LOGIN_INFO, new Gson().toJson(user)).apply();
        }
    }

    private static SharedPreferences getPreferences() {
        Context context = BaseApplication.getMyApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
