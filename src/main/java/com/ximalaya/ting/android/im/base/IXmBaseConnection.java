/*
 * Declares the contract for one IM connection. It is set up with a message adapter, a
 * message-to-task convertor and a join-message handler. It is then connected with an input config
 * and a reconnect flag, and reports the outcome to a build-connection callback. Requests and
 * notifications are sent as Wire protobuf messages tagged with a task id. A request resolves to a
 * typed response message, while a notification resolves only to a Boolean. Connection-event and
 * error-upload listeners can be added and removed. The connection can be switched between
 * foreground and background mode and queried for status, name and last successful host.
 */
package com.ximalaya.ting.android.im.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.constants.IMConnectionStatus;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.base.interf.connect.IBuildConnectionResultCallback;
import com.ximalaya.ting.android.im.base.interf.listener.IConnectionListener;
import com.ximalaya.ting.android.im.base.interf.listener.IIMErrUploadListener;
import com.ximalaya.ting.android.im.base.model.HostAddress;
import com.ximalaya.ting.android.im.base.model.ImConnectionInputConfig;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.im.base.sendrecmanage.joinprocess.BaseJoinMsgHandler;
import com.ximalaya.ting.android.im.base.sendrecmanage.tasksetting.BaseMsgToTaskConvertor;

/**
 * The request type T and response type K of sendIMRequest are separate type parameters, so the
 * caller's callback type alone fixes the response type. Status is exposed both as an
 * IMConnectionStatus and as an int, and this interface does not define how the two relate.
 */
public interface IXmBaseConnection {

    /**
     * 连接初始化
     *
     * @param context
     * @param iMessageAdapter
     * @param iMsgToTaskConvertor
     * @param joinMsgHandler
     */
    public void initConnection(@NonNull Context context, @NonNull BaseImMessageAdapter iMessageAdapter, @NonNull BaseMsgToTaskConvertor iMsgToTaskConvertor,
                               @NonNull BaseJoinMsgHandler joinMsgHandler);

    /**
     * 连接服务器
     *
     * @param config   连接输入config
     * @param callback 回调
     */
    public void connect(ImConnectionInputConfig config, boolean reconnect, IBuildConnectionResultCallback callback);

    /**
     * 关闭连接
     */
    public void closeConnection();

    /**
     * 资源释放
     */
    public void release();

    /**
     * 更新配置
     */
    public void updateConfig(ImConnectionInputConfig config);

    /**
     * 发送im请求
     *
     * @param <T>
     * @param taskId
     * @param requestMsg
     * @param callback
     */
    public <T extends Message, K extends Message> void sendIMRequest(long taskId, T requestMsg, IRequestResultCallBack<K> callback);

    /**
     * 发送im通知
     *
     * @param taskId
     * @param notifyMsg
     * @param callback
     */
    public <T extends Message> void sendIMNotify(long taskId, T notifyMsg, IRequestResultCallBack<Boolean> callback);

    /**
     * 注册连接监听事件
     */
    public void registerConnListener(IConnectionListener listener);

    /**
     * unRegister连接监听事件
     */
    public void unRegisterConnListener(IConnectionListener listener);

    /**
     * 注册连接错误上报监听事件
     */
    public void registerConnErrUploadListener(IIMErrUploadListener listener);

    /**
     * Removes a listener added with registerConnErrUploadListener. It is the counterpart to
     * registration, as unRegisterConnListener is for connection listeners.
     */
    public void unRegisterConnErrUploadListener(IIMErrUploadListener listener);

    /***
     * 设置连接为前台或后台模式
     * @param isFront
     */
    public void changeConnFrontOrBack(boolean isFront);

    /**
     * 连接是否在前台
     */
    public boolean isConnectionFront();

    /**
     * 返回当前连接最后一次成功连接的地址
     */
    public HostAddress getLastSuccessHost();

    /**
     * 获取当前的连接状态
     */
    public IMConnectionStatus getCurrentIMConnStatus();

    /**
     * 获取连接名字
     */
    public String getConnectionName();

    /**
     * 获取连接状态
     */
    public int getConnectionStatus();

}
