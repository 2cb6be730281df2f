/*
 * Keeps one shared manager that listens for login changes and loads the current user's
 * partner-user data. Logging in or switching users clears needsRefresh and starts queryPartnerUser
 * with a callback for that event. queryPartnerUser acts only while a user is logged in. Without
 * stored voice auth it first requests an identity check, and AuthCheckCallback calls
 * queryPartnerUser again on success. With voice auth present it calls initVoicePool and forwards
 * the result to the caller.
 */
package com.ximalaya.ting.android.sea.voiceauth;

import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;
import com.ximalaya.ting.android.sea.model.PartnerUser;

import java.util.HashMap;

public class VoiceAuthManager implements ILoginStatusChangeListener {
    
    /**
     * Created when the class loads, so the login listener is registered on first use of the class.
     */
    private volatile static VoiceAuthManager instance = new VoiceAuthManager();
    
    private boolean needsRefresh = false;
    
    private VoiceAuthManager() {
        UserInfoMannage.getInstance().addLoginStatusChangeListener(this);
    }
    
    public static VoiceAuthManager getInstance() {
        return instance;
    }
    
    public boolean isNeedsRefresh() {
        return needsRefresh;
    }
    
    @Override
    public void onLogin(LoginInfoModelNew loginInfoModelNew) {
        // A null login model leaves needsRefresh unchanged and starts no query.
        if (loginInfoModelNew != null) {
            needsRefresh = false;
            queryPartnerUser(new LoginRefreshCallback(this));
        }
    }
    
    @Override
    public void onLogout(LoginInfoModelNew loginInfoModelOld) {
        needsRefresh = false;
    }

    @Override
    public void onUserChange(LoginInfoModelNew loginInfoModelOld, LoginInfoModelNew loginInfoModelNew) {
        if (loginInfoModelNew != null) {
            needsRefresh = false;
            queryPartnerUser(new UserChangeRefreshCallback(this));
        }
    }
    
    public void queryPartnerUser(IDataCallBack<PartnerUser> callback) {
        // When no user is logged in, no request is sent and the callback is never invoked.
        if (UserInfoMannage.hasLogined()) {
            if (UserStateManager.loadVoiceAuth() == null) {
                SeaCommonRequest.queryHasIdentify(new HashMap<>(), new AuthCheckCallback(this, callback));
            } else {
                SeaCommonRequest.initVoicePool(new HashMap<>(), new PartnerUserForwardCallback(this, callback));
            }
        }
    }
}
