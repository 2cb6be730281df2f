/*
 * Sends a local picture as a chat message in three stages: sendLocalPicMsg checks the file and
 * hands it to the upload module for preprocessing, then uploads the preprocessed file, then
 * sendPicMsgAfterPreProcess passes the finished message to the message manager. The upload module
 * set through setUploadPicFunctionModule is the state every stage shares, so it must be set before
 * any send. The message is written to the local DB after preprocessing and rewritten after the
 * upload result, and the caller's ISendPicMsgCallback hears preprocess done, upload progress,
 * upload result and send result in that order.
 */
package com.ximalaya.ting.android.im.xchat.mediahandle;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.im.base.utils.log.ImLogUtil;
import com.ximalaya.ting.android.im.xchat.callback.ISendMessageCallback;
import com.ximalaya.ting.android.im.xchat.callback.ISendPicMsgCallback;
import com.ximalaya.ting.android.im.xchat.db.XmIMDBUtils;
import com.ximalaya.ting.android.im.xchat.manager.message.IMessageManager;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.im.dramero.model.msgcontent.PicMsgContent;
import com.ximalaya.ting.android.im.xchat.upload.IIMUploadPictureFunc;
import com.ximalaya.ting.android.im.xchat.util.MessageBuilder;

import java.io.File;

/**
 * @Desc 发送图片消息管理类.
 */
public class SendPicMsgManager {

    public static final String TAG = "SendPicMsgManager";
    /**
     * Context passed to every XmIMDBUtils call that stores or updates the picture message.
     */
    private Context mAppContext;
    private IMessageManager mMessageManager;
    /**
     * Null until setUploadPicFunctionModule runs; sendLocalPicMsg stops with error code 11012
     * while it is null.
     */
    private IIMUploadPictureFunc mUploadPictureFunc;

    public SendPicMsgManager(Context context,
                             IMessageManager messageManager) {
        this.mAppContext = context;
        this.mMessageManager = messageManager;
    }

    /**
     * Final stage, reached only after the picture URL is in the message content; errors from the
     * manager go to onError keyed by the message's unique id, so the caller can match them to the
     * message it got from onPreProcessDone.
     */
    private void sendPicMsgAfterPreProcess(final IMMessage picMessage,
                                           final ISendPicMsgCallback sendPicMsgCallback) {
        mMessageManager.sendMessage(picMessage, picMessage.getSenderId(), new ISendMessageCallback() {
            @Override
            public void onError(int i, String s) {
                if (sendPicMsgCallback != null) {
                    sendPicMsgCallback.onError(picMessage.getUniqueId(), i, s);
                }
            }

            @Override
            public void onSuccess(IMMessage iMMessage) {
                if (sendPicMsgCallback != null) {
                    sendPicMsgCallback.onSuccess(iMMessage);
                }
            }
        });
    }

    /**
     * @param localPicPath        本地图片路径
     * @param sessionType         会话类型
     * @param targetId            目标ID
     * @param myUid               当前用户ID
     * @param sendPicMsgCallback  发送回调
     */
    public void sendLocalPicMsg(String localPicPath,
                                int sessionType,
                                long targetId,
                                long myUid,
                                ISendPicMsgCallback sendPicMsgCallback) {
        ImLogUtil.log(TAG, "Begin SendPic, localPicPath: " + localPicPath);
        // Checked before the file, so a missing upload module is reported even when the path is
        // valid.
        if (mUploadPictureFunc == null) {
            sendPicMsgCallback.onPreProcessFail(11012,
                    "No PicUploadFunction Found!");
            return;
        }
        String localPicFilePath = localPicPath;
        if (localPicFilePath.startsWith("file://")) {
            localPicFilePath = localPicFilePath.substring(7);
        }
        File localPicFile = new File(localPicFilePath);
        if (!localPicFile.exists()) {
            if (sendPicMsgCallback != null) {
                sendPicMsgCallback.onPreProcessFail(11009,
                        "Picture file doesn't exist!");
            }
            return;
        }

        // Preprocessing may hand back a different file path plus the size to record; every failure
        // from it is reported as 11010, keeping the module's message but not its code.
        mUploadPictureFunc.preProcessInputPicFile(localPicFilePath, new IIMUploadPictureFunc.
                IUploadOnePicPreprocessResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (sendPicMsgCallback != null) {
                    sendPicMsgCallback.onPreProcessFail(11010, errorMsg);
                }
            }

            @Override
            public void onPreProcessSuccess(String localPicPath,
                                            int fullPicWidth,
                                            int fullPicHeight,
                                            boolean isSendOriginPic) {
                if (TextUtils.isEmpty(localPicPath)) {
                    if (sendPicMsgCallback != null) {
                        sendPicMsgCallback.onPreProcessFail(11010, "");
                    }
                    return;
                }
                PicMsgContent picMsgContent = new PicMsgContent();
                picMsgContent.localPicPath = localPicPath;
                picMsgContent.fullWidth = fullPicWidth;
                picMsgContent.fullHeight = fullPicHeight;
                picMsgContent.isSendOrign = isSendOriginPic;
                // Serialized here without the picture URL; the same PicMsgContent object is given
                // fullPicUrl and serialized again after the upload.
                String contentJsonStr = PicMsgContent.toJsonString(picMsgContent);
                if (TextUtils.isEmpty(contentJsonStr)) {
                    if (sendPicMsgCallback != null) {
                        sendPicMsgCallback.onPreProcessFail(11010,
                                "PictureInfo toJsonString Fail!");
                    }
                    return;
                }

                // The message is built and saved before the upload starts, so the caller can show
                // it at once through onPreProcessDone and later status updates apply to a message
                // already saved.
                IMMessage picMessage = MessageBuilder.createPicMessage(
                        targetId, myUid, sessionType, contentJsonStr);
                // 预处理完成, 写入暂存DB
                XmIMDBUtils.saveOrUpdateIMMessage(mAppContext, picMessage);
                // 预处理成功, 开始上传
                if (sendPicMsgCallback != null) {
                    sendPicMsgCallback.onPreProcessDone(picMessage);
                }
                mUploadPictureFunc.uploadSinglePicFile(localPicPath, new IIMUploadPictureFunc.
                        IUploadOnePicFinalResultCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Upload failure stores send status 2 on the message before telling the
                        // caller, so the saved copy reflects the failure.
                        picMessage.setSendStatus(2);
                        // 更新状态存暂存DB
                        XmIMDBUtils.updateMyMessageSendStatus(mAppContext, picMessage);
                        if (sendPicMsgCallback != null) {
                            sendPicMsgCallback.onUploadFail(picMessage.getUniqueId());
                        }
                    }

                    @Override
                    public void onGetProcess(int process) {
                        if (sendPicMsgCallback != null) {
                            sendPicMsgCallback.onGetUploadProgress(process);
                        }
                    }

                    @Override
                    public void onUploadSuccess(String fullPicUrl) {
                        // An empty URL is handled exactly like an upload error, with the same
                        // status and callback.
                        if (TextUtils.isEmpty(fullPicUrl)) {
                            picMessage.setSendStatus(2);
                            // 更新状态存暂存DB
                            XmIMDBUtils.updateMyMessageSendStatus(mAppContext, picMessage);
                            if (sendPicMsgCallback != null) {
                                sendPicMsgCallback.onUploadFail(picMessage.getUniqueId());
                            }
                            return;
                        }
                        // Adds the uploaded URL to the content built during preprocessing, so
                        // width, height and the origin flag carry over unchanged.
                        picMsgContent.fullPicUrl = fullPicUrl;
                        String fillMsgContentJson = PicMsgContent.toJsonString(picMsgContent);
                        picMessage.setContent(fillMsgContentJson);

                        // 写入临时缓存
                        XmIMDBUtils.saveOrUpdateIMMessage(mAppContext, picMessage);
                        // onUploadSuccess fires before the message is sent, so the caller sees it
                        // even if the send later fails through onError.
                        if (sendPicMsgCallback != null) {
                            sendPicMsgCallback.onUploadSuccess(picMessage);
                        }
                        // 发送消息
                        sendPicMsgAfterPreProcess(picMessage, sendPicMsgCallback);
                    }
                });
            }
        });
    }

    /**
     * @param uploadPictureFunc 图片上传模块
     */
    public void setUploadPicFunctionModule(@NonNull IIMUploadPictureFunc uploadPictureFunc) {
        // Replaces the module read by sendLocalPicMsg; the upload stage reads the field again when
        // preprocessing finishes.
        this.mUploadPictureFunc = uploadPictureFunc;
    }
}
