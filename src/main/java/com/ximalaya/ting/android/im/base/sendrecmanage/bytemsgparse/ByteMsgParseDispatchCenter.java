/*
 * Turns raw byte messages from one named connection into Wire messages and routes them to the
 * inner event bus on the supplied Handler's thread. onGetNewByteMsgFromConn decodes by the trimmed
 * type name through the adapter and asks it for a unique id. Messages with a usable id go down the
 * response path; all others go down the push path. Both dispatch helpers post Runnables, so
 * release, by clearing the Handler's queue, drops any dispatch not yet run.
 */
package com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.model.ByteDataMessage;
import com.ximalaya.ting.android.im.base.sendrecmanage.innereventbus.IMsgManageInnerBus;
import com.ximalaya.ting.android.im.base.utils.log.ImLogUtil;

import java.io.IOException;

public class ByteMsgParseDispatchCenter {
    public static final String TAG = ByteMsgParseDispatchCenter.class.getSimpleName();
    private String mConnectionName;
    private Handler mHandler;
    private IMsgManageInnerBus mEventBus;
    private BaseImMessageAdapter mMessageAdapter;

    public ByteMsgParseDispatchCenter(@NonNull IMsgManageInnerBus eventBus, @NonNull BaseImMessageAdapter messageAdapter,
                                      @NonNull Handler handler, @NonNull String connectionName) {
        this.mConnectionName = connectionName;
        this.mEventBus = eventBus;
        this.mMessageAdapter = messageAdapter;
        this.mHandler = handler;
    }

    /**
     * 服务器推送的消息，直接将解析的pb消息分发
     */
    private void dispatcherParsedPushMsg(final Message pbMsg, final String pbName) {
        // When either dependency is null, the message is silently dropped. Posting runs bus
        // listeners on the Handler's Looper thread, whatever thread called in.
        if (mHandler != null && mEventBus != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mEventBus.dispatchParsedPushMsg(pbMsg, pbName);
                }
            });
        }
    }

    /**
     * 服务器响应到达，根据解析的pb消息进行分发
     *
     * @param uniqueId 该信息的唯一标识
     */
    private void dispatcherParsedResponseMsg(final long uniqueId, final Message pbMsg, final int errorCode) {
        // Same posting rule as the push path. The id lets listeners match this message to the task
        // that is waiting for it.
        if (mHandler != null && mEventBus != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mEventBus.dispatchParsedContentMsg(uniqueId, pbMsg, errorCode);
                }
            });
        }
    }

    /**
     * 1)对接收到的msg进行解析
     * <p>
     * 2)对于解析后的结果，进行结果的分发
     */
    public void onGetNewByteMsgFromConn(final ByteDataMessage msg) {
        // The name is trimmed because registry keys are exact class names, and surrounding
        // whitespace would make the lookup miss. A null name throws here, before any parsing.
        String typeName = msg.getName().trim();
        Message pbMessage = null;
        try {
            pbMessage = this.mMessageAdapter.parseMessageByPbName(typeName, msg.getContent());
        } catch (IOException e) {
            // A decode failure is only printed. pbMessage stays null, so the message falls through
            // to the unknown-type log below.
            e.printStackTrace();
        }

        if (pbMessage != null) {
            try {
                long uniqueId = mMessageAdapter.getMessageUniqueId(typeName, pbMessage);

                // Both Integer.MIN_VALUE (no id callback) and 0 count as having no id, so such
                // messages go out as pushes. For example, an id of 42 takes the response path with
                // errorCode -1.
                if (uniqueId != Integer.MIN_VALUE && uniqueId != 0) {
                    dispatcherParsedResponseMsg(uniqueId, pbMessage, -1);
                    ImLogUtil.logSend(mConnectionName,
                            "s5. SendMsg get Response ByteData! MsgUniqueId=" + uniqueId);
                } else {
                    dispatcherParsedPushMsg(pbMessage, typeName);
                    ImLogUtil.logReceive(mConnectionName,
                            "s1. GetNewByteMsgFromConn, Kind of msg is "
                                    + typeName + "PbMsg Detail:" + pbMessage.toString());
                }
            } catch (Exception e) {
                // If the id callback throws, the message is still delivered as a push, and the
                // exception is logged in addition.
                dispatcherParsedPushMsg(pbMessage, typeName);
                ImLogUtil.logReceive(mConnectionName,
                        "s1. GetNewByteMsgFromConn, Kind of msg is "
                                + typeName + "PbMsg Detail:" + pbMessage.toString());
                ImLogUtil.logException(mConnectionName,
                        "s1. GetNewByteMsgFromConn Kind of msg is "
                                + typeName + "Exception Happens When getMessageUniqueId, ErrInfo:" + e.getMessage());
            }
        } else {
            ImLogUtil.logException(mConnectionName,
                    "IM Parse Get Unknown MsgType! Its Name:" + msg.getName().trim());
        }
    }


    /**
     * Removes every pending callback and message queued on that Handler, not only the dispatches
     * posted by this class.
     */
    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
