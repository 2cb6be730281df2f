/*
 * Public contract of the push channel: a visitor login with a token, a query for the current
 * connection status, add and remove pairs for system-message listeners and connection-status
 * listeners, extra message adapters, and closing the channel. XPushServiceImpl implements it on
 * one connection, and its init(Context), inherited from IXmImService, has to run before the other
 * calls.
 */
package com.ximalaya.ting.android.im.xpush;

import com.ximalaya.ting.android.im.base.constants.IMConnectionStatus;
import com.ximalaya.ting.android.im.base.interf.base.IXmImService;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.im.xpush.callback.ILoginCallback;
import com.ximalaya.ting.android.im.xpush.callback.IPushConnectionStatusChangeListener;
import com.ximalaya.ting.android.im.xpush.callback.IReceiveMessageListener;
import com.ximalaya.ting.android.im.xpush.model.LoginInfo;

import java.util.Map;

/**
 * 对外的Push服务
 */

public interface IXPushService extends IXmImService {
    /**
     * 登录Push服务器
     *
     * @param loginInfo 登录信息
     * @param callback  登录回调
     */
    void visitorLogin(LoginInfo loginInfo, ILoginCallback callback, String xToken);  // 过客登录

    /**
     * 获取Push通道的连接状态
     *
     * @return 连接状态
     */
    IMConnectionStatus getConnectionStatus();

    /**
     * 注册服务器推送消息接受器
     *
     * @param listener 接受器
     */
    void registerReceiveMessageListener(IReceiveMessageListener listener);

    /**
     * 注销服务器推送消息接受器
     *
     * @param listener 接受器
     */
    void unregisterReceiveMessageListener(IReceiveMessageListener listener);

    /**
     * 注册Push连接状态变动回调
     *
     * @param listener 状态变动回调
     */
    void registerPushConnectionStatusChangeListener(IPushConnectionStatusChangeListener listener);

    /**
     * 注销Push连接状态变动回调
     *
     * @param listener 状态变动回调
     */
    void unregisterPushConnectionStatusChangeListener(IPushConnectionStatusChangeListener listener);

    /**
     * Passes adapters, keyed by string, to the implementation's message adapter registry. In
     * XPushServiceImpl that registry only exists after init has run.
     */
    void addProtoAdapterMap(Map<String, BaseImMessageAdapter.AdapterEx> protoAdapterMap);

    /**
     * 关闭Push通道
     */
    void closeConnection();
}
