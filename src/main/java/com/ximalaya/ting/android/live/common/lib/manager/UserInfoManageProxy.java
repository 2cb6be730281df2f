/*
 * Lazily created singleton that relays login state from UserInfoMannage to its own listeners and
 * caches the latest LoginInfoModelNew. The UserInfoMannage hook and a local broadcast receiver are
 * installed when a listener is added to an empty list, and removed once the list empties again.
 * Logout is forwarded to each listener directly. Login and user change only refresh the cached
 * loginInfo, which UserInfoReceiver hands to listeners as onLogin when a user-info update
 * broadcast arrives.
 */
package com.ximalaya.ting.android.live.common.lib.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserInfoManageProxy implements ILoginStatusChangeListener {

    public final String tag = "UserInfoManageProxy";
    private static volatile UserInfoManageProxy uniqueInstance = null;

    /**
     * Copy-on-write, so UserInfoReceiver can iterate while listeners are added or removed.
     */
    List<ILoginStatusChangeListener> listeners = new CopyOnWriteArrayList<>();
    private BroadcastReceiver userInfoReceiver = new UserInfoReceiver(this);
    private Context context;

    private UserInfoManageProxy() {

    }


    /**
     * The same receiver is registered for both the success and the fail user-info actions.
     */
    private void registerReceivers(){
        UserInfoMannage.getInstance().addLoginStatusChangeListener(this);
        /**
         * 监听用户信息更新
         */
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_update_userinfo_data_success");
        intentFilter.addAction("action_update_userinfo_data_fail");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(userInfoReceiver, intentFilter);
    }

    private void unregisterReceivers(){
        UserInfoMannage.getInstance().removeLoginStatusChangeListener(this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(userInfoReceiver);
    }

    @Override
    public void onLogin(LoginInfoModelNew model) {
        if(ConstantsOpenSdk.isDebug){
            Log.d(tag, "onLogin model: " + model);
        }
        // Only caches the model here; listeners are told through UserInfoReceiver.
        loginInfo = model;

        if(listeners == null){
            return;
        }
    }

    LoginInfoModelNew loginInfo;

    @Override
    public void onLogout(LoginInfoModelNew model) {
        // Cleared before notifying, so a user-info broadcast after logout passes null to onLogin.
        loginInfo = null;
        if(listeners == null){
            return;
        }
        for(ILoginStatusChangeListener listener : listeners){
            listener.onLogout(model);
        }
    }

    @Override
    public void onUserChange(LoginInfoModelNew before, LoginInfoModelNew current) {
        loginInfo = current;

        if(listeners == null){
            return;
        }
    }


    /**
     * Double-checked locking; the volatile field makes the finished instance visible to other
     * threads.
     */
    public static UserInfoManageProxy getInstance(){
        if (uniqueInstance == null){
            synchronized (UserInfoManageProxy.class){
                if (uniqueInstance == null){
                    uniqueInstance = new UserInfoManageProxy();
                }
            }
        }
        return uniqueInstance;
    }

    public void removeListener(ILoginStatusChangeListener listener){
        if(listeners == null){
            return;
        }

        listeners.remove(listener);
        // Unregistering happens only once the list is empty after the removal, so the hooks stay
        // while any listener remains.
        if(ToolUtil.isEmptyCollects(listeners)){
            unregisterReceivers();
        }
    }

    private Context getContext() {
        if(context != null){
            return context;
        }

        return BaseApplication.getMyApplicationContext();
    }

    public void addListener(ILoginStatusChangeListener listener){
        if(listeners == null){
            listeners = new CopyOnWriteArrayList<>();
        }

        // Registration runs while the list is still empty, before the add; adding a listener
        // already in the list does nothing.
        if(ToolUtil.isEmptyCollects(listeners)){
            registerReceivers();
        }

        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
    }
}
