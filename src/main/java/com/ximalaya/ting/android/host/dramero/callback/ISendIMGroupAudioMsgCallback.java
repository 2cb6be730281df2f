/*
 * Group-chat counterpart of the audio send callbacks, carrying ImGroupMessage instead of a
 * single-chat message. It reports the preprocessing result, the audio upload result and the
 * second-pass send outcome. Failures that come after preprocessing name the message only by its
 * local id.
 */
package com.ximalaya.ting.android.host.dramero.callback;

import com.ximalaya.ting.android.host.dramero.model.message.ImGroupMessage;

public interface ISendIMGroupAudioMsgCallback {
    /**
     * 预处理完成回调
     */
    void onPreProcessDone(ImGroupMessage msg);
    /**
     * 预处理失败回调
     */
    void onPreProcessFail(int errorCode, String errorMsg);
    /**
     * 第二遍消息发送成功回调
     */
    void onSuccess(ImGroupMessage msg);
    /**
     * 第二遍消息发送失败回调
     * @param localMsgId localMsgId
     */
    void onError(long localMsgId ,int errorCode,String errorMsg);

    /**
     * 音频文件上传成功
     */
    void onUploadSuccess(ImGroupMessage msg);
    /**
     * 文件消息上传失败回调
     */
    void onUploadFail(long localMsgId);
}
