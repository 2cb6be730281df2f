/*
 * Handles a radio's schedule response and starts playback from it. A usable response has no "ret"
 * key, is not empty and contains "todaySchedules"; it is flattened into one list by walking
 * AppConstants.DAY_TYPES in order. Otherwise the radio itself is turned into a single schedule.
 * Both success paths play from index -1 and clear PlayTools.isRequestRadioInfo. On error a toast
 * is shown only when the context is the main activity.
 */
package com.ximalaya.ting.android.host.util.server;

import android.content.Context;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.fixtoast.ToastCompat;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.util.constant.AppConstants;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.util.ModelUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ScheduleFetchCallback implements IDataCallBack<Map<String, List<Schedule>>> {
    final Radio radio;
    final Context context;

    ScheduleFetchCallback(Radio radio, Context context) {
        this.radio = radio;
        this.context = context;
    }

    @Override
    public void onSuccess(Map<String, List<Schedule>> map) {
        if (!map.containsKey("ret")
                && !map.isEmpty()
                && map.containsKey("todaySchedules"))
        {
            List<Schedule> scheduleList = new ArrayList<>();
            int i = 0;
            while (true) {
                if (i >= AppConstants.DAY_TYPES.length) {
                    break;
                }
                // Day types missing from the map are skipped. Entries keep the order of DAY_TYPES
                // and then the order within each day's list.
                if (map.containsKey(AppConstants.DAY_TYPES[i])) {
                    scheduleList.addAll(map.get(AppConstants.DAY_TYPES[i]));
                }
                i++;
            }
            PlayTools.playSchedule(context, scheduleList, -1);
            PlayTools.isRequestRadioInfo = false;
            return;
        }
        Schedule liveToSchedule = ModelUtil.radioToSchedule(radio);
        // When the conversion fails and a context exists, only the network-error toast is shown
        // and isRequestRadioInfo is left set.
        if (liveToSchedule == null && context != null) {
            // A duration of 0 is the short toast length.
            ToastCompat.makeText(context, R.string.host_net_error, 0).show();
            return;
        }
        List<Schedule> list = new ArrayList();
        list.add(liveToSchedule);
        PlayTools.playSchedule(context, list, -1);
        PlayTools.isRequestRadioInfo = false;
    }

    @Override
    public void onError(int code, String message) {
        // Other contexts get no feedback, and isRequestRadioInfo keeps its value.
        if (context instanceof MainActivity) {
            CustomToast.showFailToast(message);
        }
    }
}
