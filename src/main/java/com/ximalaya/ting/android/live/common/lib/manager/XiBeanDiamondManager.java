/*
 * A process-wide holder of listeners for the user's bean and diamond balance. refresh sends one
 * request, and XiBeanDiamondDispatcher delivers its result to every listener registered when the
 * response arrives.
 */
package com.ximalaya.ting.android.live.common.lib.manager;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.XiBeanAndXiDiamond;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class XiBeanDiamondManager {

    /**
     * Package-visible so that XiBeanDiamondDispatcher can iterate it; order of registration is the
     * order of delivery.
     */
    List<IDataCallBack<XiBeanAndXiDiamond>> callbacks = new LinkedList<>();

    /**
     * 异步的，请观察返回结果
     * 如果没登录不请求
     */
    public void refresh() {
        // When the user is not logged in, nothing is requested and no listener is called.
        if (!UserInfoMannage.hasLogined()) return;
        LiveCommonRequest.getXiBeanAndXiDiamond(new HashMap<String, String>(), new XiBeanDiamondDispatcher(this));
    }

    private XiBeanDiamondManager() {
    }

    public static XiBeanDiamondManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The instance is created once, by JVM class initialization, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final XiBeanDiamondManager INSTANCE = new XiBeanDiamondManager();
    }

    public void addCallback(IDataCallBack<XiBeanAndXiDiamond> callback) {
        if (callbacks == null) return;
        // contains uses equals, so registering the same callback twice leaves one entry and it is
        // notified once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(IDataCallBack<XiBeanAndXiDiamond> callback) {
        if (callbacks == null) return;
        if (callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }


}
