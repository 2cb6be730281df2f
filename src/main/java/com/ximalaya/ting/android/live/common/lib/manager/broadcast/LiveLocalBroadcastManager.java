/*
 * Static helpers over LocalBroadcastManager bound to the application context, so senders and
 * receivers in this process share one in-app broadcast channel. Senders pass either a bare action
 * or a full Intent. Receivers register one action per call and are unregistered from all their
 * actions at once. ACTION and EXTRA hold the action strings and extra keys used with these
 * broadcasts.
 */
package com.ximalaya.ting.android.live.common.lib.manager.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.BaseApplication;

public class LiveLocalBroadcastManager {


    public static void send(String action) {
        // A null or empty action is dropped rather than sent as an Intent with no action.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(action));
    }

    public static void send(Intent intent) {
        // A null Intent is ignored; otherwise it is sent as given, extras included.
        if (intent == null) {
            return;
        }

        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Each call adds one filter for one action. The same receiver registered under several actions
     * keeps all of them until unregister removes them together.
     */
    public static void register(String receiverAction, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(receiverAction);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);
    }

    public static void unregister(BroadcastReceiver receiver) {
        // A null receiver is skipped.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
    }

    /**
     * Always the application context, so registrations hold no reference to an activity.
     */
    private static Context getContext() {
        return BaseApplication.getMyApplicationContext();
    }

    /**
     * Action strings; a receiver gets a broadcast only when its registered action equals the sent
     * one exactly.
     */
    public interface ACTION {
        String CHANGE_FOCUS_REQUEST_HANDLE_STATE = "com.ximalaya.ting.android.CHANGE_FOCUS_REQUEST_HANDLE_STATE";

        String START_NEW_FRAGMENT = "com.ximalaya.ting.android.action_START_NEW_FRAGMENT";

        String UPDATE_FAVORITE_STATE = "com.ximalaya.ting.android.action.UPDATE_FAVORITE_STATE";
        String JOIN_NORMAL_GUARDIAN_ACTION = "com.ximalaya.ting.android.action_JOIN_NORMAL_GUARDIAN_ACTION";

        String CHECK_ENT_PLAYING = "com.ximalaya.ting.android.action.CHECK_ENT_PLAYING";

        String SEND_MESSAGE_IN_ENT_ROOM = "com.ximalaya.ting.android.action.SEND_MESSAGE_IN_ENT_ROOM";

        //私聊
        String LIVE_ENT_BROADCAST_OPEN_PRIVATE_CHAT_FRAGMENT = "com.ximalaya.ting.android.action_LIVE_ENT_BROADCAST_OPEN_PRIVATE_CHAT_FRAGMENT";
        String LIVE_ENT_BROADCAST_OPEN_STRANGER_SESSION_FRAGMENT = "com.ximalaya.ting.android.action_LIVE_ENT_BROADCAST_OPEN_STRANGER_SESSION_FRAGMENT";

        String RADIO_GROUP_TASK_TRIGGER = "com.ximalaya.ting.android.action.RADIO_GROUP_TASK_TRIGGER";
    }


    /**
     * Keys for Intent extras, separate from the ACTION strings; a receiver finds an extra only
     * under the same key the sender used.
     */
    public interface EXTRA {
        String PRIVATE_CHAT_BUNDLE="live_ent_private_chat_bundle";
        String TRIGGER_GIFT="live_ent_trigger_gift";
        String FAVORITE="live_ent_favorite";
        String TRIGGER_INPUT="live_ent_trigger_input";
        String NEED_REQUEST_FOCUS="live_need_request_focus";
    }

}
