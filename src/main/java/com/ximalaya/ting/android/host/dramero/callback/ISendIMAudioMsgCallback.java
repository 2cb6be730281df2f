/*
 * Declares the callbacks for sending a single-chat audio message. They report whether
 * preprocessing finished or failed, whether the audio upload succeeded or failed, and how the
 * second-pass send turned out. Upload and send failures identify the message by its local id.
 */
package com.ximalaya.ting.android.host.dramero.callback;

import com.ximalaya.ting.android.host.dramero.model.message.ImSingleMessage;

public interface ISendIMAudioMsgCallback {
    /**
     * 预处理完成回调
     */
    void onPreProcessDone(ImSingleMessage msg);
    /**
     * 预处理失败回调
     */
    void onPreProcessFail(int errorCode, String errorMsg);
    /**
     * 第二遍消息发送成功回调
     */
    void onSuccess(ImSingleMessage msg);
    /**
     * 第二遍消息发送失败回调
     * @param localMsgId localMsgId
     */
    void onError(long localMsgId, int errorCode, String errorMsg);

    /**
     * 音频文件上传成功
     */
    void onUploadSuccess(ImSingleMessage msg);

    /**
     * 音频文件上传失败回调
     */
    void onUploadFail(long localMsgId);
}
