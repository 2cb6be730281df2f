package com.ximalaya.ting.android.liveim.mic.utils;

import com.ximalaya.ting.android.liveav.lib.data.StreamInfo;
import com.ximalaya.ting.android.liveim.mic.data.JoinMicUserInfo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Works out which streams of a group mic to start and stop playing. playingStreams maps each played
 * user id to its stream id and is kept up to date by both methods.
 */
public class StreamManageUtil {
    private static final StreamManageUtil INSTANCE = new StreamManageUtil();

    public static StreamManageUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The streams of users, other than selfId, that are not played yet; they are added to
     * playingStreams. A user whose stream id changed is played again with the new one.
     */
    public List<StreamInfo> getAddStreams(List<JoinMicUserInfo> users, HashMap<String, String> playingStreams, long selfId) {
        List<StreamInfo> result = new ArrayList<>();
        if (users == null || playingStreams == null) {
            return result;
        }
        for (JoinMicUserInfo user : users) {
            if (user == null || user.userId == selfId || TextUtils.isEmpty(user.streamId)) {
                continue;
            }
            String userId = String.valueOf(user.userId);
            if (!user.streamId.equals(playingStreams.get(userId))) {
                playingStreams.put(userId, user.streamId);
                result.add(new StreamInfo(userId, user.streamId, true));
            }
        }
        return result;
    }

    /**
     * The played streams whose users are no longer in users; they are removed from playingStreams.
     */
    public List<StreamInfo> getDeleteStreams(List<JoinMicUserInfo> users, HashMap<String, String> playingStreams) {
        List<StreamInfo> result = new ArrayList<>();
        if (playingStreams == null) {
            return result;
        }
        Set<String> present = new HashSet<>();
        if (users != null) {
            for (JoinMicUserInfo user : users) {
                if (user != null) {
                    present.add(String.valueOf(user.userId));
                }
            }
        }
        Iterator<Map.Entry<String, String>> iterator = playingStreams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (!present.contains(entry.getKey())) {
                result.add(new StreamInfo(entry.getKey(), entry.getValue(), true));
                iterator.remove();
            }
        }
        return result;
    }
}
