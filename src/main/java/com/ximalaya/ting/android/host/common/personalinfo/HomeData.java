/*
 * Holds the logged-in user's personal center data as a lazily created singleton, combining a live
 * value fetched from the server with a copy restored from preferences. Creating the instance
 * starts a background read of the cached response in run(); if it parses and no live data exists
 * yet, observers are notified on the main thread. request() fetches fresh data, passes it to
 * setData, notifies user-info listeners with type 10 and writes the raw response back to the
 * cache. Listener registration and notification are synchronized on the instance.
 */
package com.ximalaya.ting.android.host.common.personalinfo;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.data.DataObserve;
import com.ximalaya.ting.android.host.data.GetData;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.h.CommonPreferenceCache;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeData extends GetData<PersonCenterData> implements Runnable {

    /**
     * UserDataChangeType accepts only the values 1 to 12; request() sends 10 after a full refresh.
     */
    public static final int USER_DATA_CHANGE_TYPE_1 = 1;
    public static final int USER_DATA_CHANGE_TYPE_2 = 2;
    public static final int USER_DATA_CHANGE_TYPE_3 = 3;
    public static final int USER_DATA_CHANGE_TYPE_4 = 4;
    public static final int USER_DATA_CHANGE_TYPE_5 = 5;
    public static final int USER_DATA_CHANGE_TYPE_6 = 6;
    public static final int USER_DATA_CHANGE_TYPE_7 = 7;
    public static final int USER_DATA_CHANGE_TYPE_8 = 8;
    public static final int USER_DATA_CHANGE_TYPE_9 = 9;
    public static final int USER_DATA_CHANGE_TYPE_10 = 10;//全部资料变化
    public static final int USER_DATA_CHANGE_TYPE_11 = 11;
    public static final int USER_DATA_CHANGE_TYPE_12 = 12;

    private static volatile HomeData instance;
    /**
     * Copy restored from the preference cache by run(); used as a fallback while getData() is
     * still null, and cleared together with the live data by clearData().
     */
    PersonCenterData personCenterData;

    
    private Gson gson = new Gson();
    /**
     * Created on first add; as a HashSet, registering the same listener twice still gives one
     * callback per notification.
     */
    private HashSet<IUserInfoChangeListener> userInfoListeners;

    
    /**
     * The cache read runs on a worker task, so it may finish after request() has already set live
     * data, which run() checks before notifying.
     */
    private HomeData() {
        // 初始化的时候开个线程去读取
         MyAsyncTask.execute(this);
    }

    /**
     * 清除数据
     */
    public void clearData() {
        mData = null;
        personCenterData = null;
    }


     @Override
     public void observe(DataObserve<PersonCenterData> observe) {
         super.observe(observe);
         // A new observer gets the cached copy at once only when no live data exists yet.
         if (getData() == null && personCenterData != null) {
             observe.update(personCenterData);
         }
     }

    @Override
    public void request() {


        // When logged out, the busy flag is reset so a request after login is not blocked, and no
        // call is made.
        if (!UserInfoMannage.hasLogined()) {
            isBusy = false;
            return;
        }

        // Drops overlapping calls while isBusy is set.
        if (isBusy) return;

        isBusy = true;
        PersonalInfoRequest.getMinePersonCenterData(new HashMap<>(), new IDataCallBack<PersonCenterData>() {


            @Override
            public void onSuccess(@Nullable PersonCenterData personCenterData) {
                // setData runs even for a null result, but the raw response is cached only when
                // non-null and non-empty, so a failed parse never overwrites a good cache.
                setData(personCenterData);
                HomeData.getInstance().notifyUserInfoChanged(USER_DATA_CHANGE_TYPE_10);
                XmLogger2.log("xm_conch", getClass().getSimpleName() + ".setData " + personCenterData);
                if (personCenterData != null && !TextUtils.isEmpty(personCenterData.originJson)) {
                    CommonPreferenceCache.getInstance().putString(PreferenceConstantsInMainCommon.KEY_HOME_DATA, personCenterData.originJson);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Passes the existing value back through setData rather than clearing it.
                setData(mData);
                CustomToast.showDebugFailToast("个人中心接口" + message);
            }
        });
    }

    /**
     * Restores the profile from the cached full response, whose "data" key holds the profile,
     * matching what getMinePersonCenterData stores in originJson.
     */
    @Override
    public void run() {
        String result = CommonPreferenceCache.getInstance().getString(PreferenceConstantsInMainCommon.KEY_HOME_DATA);
        XmLogger2.log("xm_conch", "homepage data cache " + result);
        if (TextUtils.isEmpty(result)) {
            // 缓存为空则不做处理
            return;
        }
        // Unparseable JSON leaves json null, so the restore ends without notifying anyone.
        JSONObject json = null;
        try {
            json = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PersonCenterData data = (json == null) ? null : gson.fromJson(json.optString("data"), PersonCenterData.class);
        if(data == null) {
            return;
        }
        this.personCenterData = data;
        // Skipped if server data has already arrived, so the older cached copy never replaces it.
        if(getData() == null) {
            ThreadUtil.runOrPostToMain(new Runnable() {
                @Override
                public void run() {
                    notifyDataChange(personCenterData);
                }
            });
        }

    }

    /**
     * Double-checked locking on the volatile field creates exactly one instance, and with it
     * starts exactly one cache read.
     */
    public static HomeData getInstance() {
        if (instance == null) {
            synchronized (HomeData.class) {
                if (instance == null) {
                    instance = new HomeData();
                }
            }
        }
        return instance;
    }

    /**
     * Prefers the live avatar and falls back to the cached copy when the live one is missing or
     * empty; returns an empty string when neither has one.
     */
    public String getAvatar() {
            String avatar = "";
            if (getData() != null) {
                avatar = getData().avatar;
            }

            if (TextUtils.isEmpty(avatar) && personCenterData != null) {
                avatar = personCenterData.avatar;
            }

           return avatar;

    }

    /**
     * Callbacks run on the caller's thread while the instance lock is held.
     */
    public synchronized void notifyUserInfoChanged(@UserDataChangeType int type) {
        if(userInfoListeners != null) {
            for(IUserInfoChangeListener listener: userInfoListeners) {
                listener.onUserInfoChange(type);
            }
        }
    }

    public synchronized void removeUserInfoListener(IUserInfoChangeListener listener) {
        if(userInfoListeners != null) {
            userInfoListeners.remove(listener);
        }
    }

    public synchronized void addUserInfoListener(IUserInfoChangeListener listener) {
        if(listener == null) {
            return;
        }
        if(userInfoListeners == null) {
            userInfoListeners = new HashSet<>();
        }
        userInfoListeners.add(listener);
    }




    /**
     * Source-only IntDef: lint checks the change-type arguments, but nothing is checked at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({USER_DATA_CHANGE_TYPE_1, USER_DATA_CHANGE_TYPE_2, USER_DATA_CHANGE_TYPE_3, USER_DATA_CHANGE_TYPE_4,
            USER_DATA_CHANGE_TYPE_5, USER_DATA_CHANGE_TYPE_6, USER_DATA_CHANGE_TYPE_7, USER_DATA_CHANGE_TYPE_8,
            USER_DATA_CHANGE_TYPE_9, USER_DATA_CHANGE_TYPE_10,USER_DATA_CHANGE_TYPE_11, USER_DATA_CHANGE_TYPE_12})
    public @interface UserDataChangeType {}


    public interface IUserInfoChangeListener {
        void onUserInfoChange(@UserDataChangeType int changeType);
    }
}
