/*
 * Declares the callbacks for sending a group-chat picture message. Besides the preprocessing
 * result, the upload result and the second-pass send outcome, it also reports upload progress as a
 * percentage. Upload and send failures identify the message by its local id.
 */
package com.ximalaya.ting.android.host.dramero.callback;

import com.ximalaya.ting.android.host.dramero.model.message.ImGroupMessage;

public interface ISendIMGroupPicMsgCallback {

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
     * 图片上传成功
     */
    void onUploadSuccess(ImGroupMessage msg);
    /**
     * 回调消息上传进度百分比
     */
    void onGetUploadProgress(int percent);
    /**
     * 图片消息上传失败回调
     */
    void onUploadFail(long localMsgId);
}
