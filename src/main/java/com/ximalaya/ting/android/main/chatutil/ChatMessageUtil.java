/*
 * Helpers for chat voice messages. One scans the adapter's message list for the next unheard voice
 * message sent by another user, and the other starts playback on a given RecordPlayer.
 */
package com.ximalaya.ting.android.main.chatutil;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.main.chat.adapter.TalkViewAdapter;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.main.chat.record.RecordPlayer;

import java.util.List;

/**
 * Chat模块中消息模块相关操作
 */
public class ChatMessageUtil {

    /**
     * 遍历adapter，找到下一个未播放的语音
     */
    public static int findNextUnlistenedVoiceIndex(long currentMsgId, TalkViewAdapter adapter) {
        List<ImTalkModel> datas = adapter.getMessages();
        // If currentMsgId is not in the list, the index stays 0, so the scan starts at the second
        // message.
        int currentMsgIndex = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (currentMsgId == datas.get(i).mMsgId) {
                currentMsgIndex = i;
                break;
            }
        }

        int result = -1;
        currentMsgIndex++;
        // When the current message is the last one, nothing follows it, so -1 is returned.
        if (currentMsgIndex == datas.size()) {
            return result;
        }
        // Only messages after the current one are checked, and -1 is returned when none matches.
        for (int i = currentMsgIndex; i < datas.size(); i++) {
            ImTalkModel msg = datas.get(i);
            // 3: 语音消息
            if (msg.mMsgType == 3 && !msg.mVoiceIsListened &&
                    msg.mSenderId != UserInfoMannage.getUid()) {
                result = i;
                //找到第一条别人发来的未听语音
                break;
            }
        }
        return result;
    }

    /**
     * 播放语音
     */
    public static void playVoiceRecord(RecordPlayer recordPlayer, String path){
        if (recordPlayer == null) {
            return;
        }
        recordPlayer.playRecord(path);
    }
}
