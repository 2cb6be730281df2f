/*
 * Broadcast receiver holding the hall-room presenter; it compares each received intent's action
 * with the join-normal-guardian action string.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class GuardianActionReceiver extends BroadcastReceiver{
    final EntHallRoomPresenter presenter;

    GuardianActionReceiver(EntHallRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TextUtils.equals("com.ximalaya.ting.android.action_JOIN_NORMAL_GUARDIAN_ACTION", intent.getAction())) {
        }
    }
}
