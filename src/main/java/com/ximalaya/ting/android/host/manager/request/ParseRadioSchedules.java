/*
 * Converts a radio schedule response into a map from day key to schedules, filling each schedule
 * with details of the radio passed to the constructor. Only ret "0000" builds the map; ret "2002"
 * returns a map holding just a "ret" key with a null value, and anything else returns null. Start
 * and end times get a day prefix from BaseUtil.getYDTDayNum, and in today's list the first
 * schedule that BaseUtil.isInTime accepts gets the radio's stream URLs.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.data.model.live.ScheduleM;
import com.ximalaya.ting.android.host.util.constant.AppConstants;
import com.ximalaya.ting.android.opensdk.model.live.program.Program;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class ParseRadioSchedules implements CommonRequestM.IRequestCallBack<Map<String, List<Schedule>>> {
    /**
     * Source of the cover art, id, name, play count and stream URLs copied into every parsed
     * schedule.
     */
    final Radio radio;

    ParseRadioSchedules(Radio radio) {
        this.radio = radio;
    }

    public Map<String, List<Schedule>> success(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        if ("0000".equals(jsonObject.optString("ret"))) {
            JSONObject object = jsonObject.optJSONObject("result");
            Map<String, List<Schedule>> map = new HashMap();
            // Indexed in step with AppConstants.DAY_TYPES, so days needs at least as many entries
            // as DAY_TYPES.
            String[] days = BaseUtil.getYDTDayNum();
            for (int i = 0; i < AppConstants.DAY_TYPES.length; i++) {
                String day = AppConstants.DAY_TYPES[i];
                // Days absent from the result object get no map entry at all, not an empty list.
                if (object.has(day)) {
                    List<Schedule> list = new ArrayList();
                    JSONArray array = object.optJSONArray(day);
                    int k;
                    for (k = 0; k < array.length(); k++) {
                        String scheduleJson = array.optString(k);
                        Schedule schedule = new ScheduleM(scheduleJson);
                        // The prefixed start and end times are what the isInTime check below
                        // receives.
                        schedule.setStartTime((days[i]) + ":" + schedule.getStartTime());
                        schedule.setEndTime((days[i]) + ":" + schedule.getEndTime());
                        Program program = schedule.getRelatedProgram();
                        // A missing related program is created here so the cover URL can always be
                        // set on it.
                        if (program == null) {
                            program = new Program();
                            schedule.setRelatedProgram(program);
                        }
                        program.setBackPicUrl(radio.getCoverUrlLarge());
                        schedule.setRadioId(radio.getDataId());
                        schedule.setRadioName(radio.getRadioName());
                        schedule.setRadioPlayCount(radio.getRadioPlayCount());
                        list.add(schedule);
                    }
                    if ("todaySchedules".equals(day)) {
                        for (k = 0; k < list.size(); k++) {
                            // Only the first schedule for which isInTime returns 0 gets the stream
                            // URLs; break ends the scan.
                            if (BaseUtil.isInTime((list.get(k)).getStartTime() + "-" + (list.get(k)).getEndTime()) == 0) {
                                Program program = (list.get(k)).getRelatedProgram();
                                if (program == null) {
                                    program = new Program();
                                    (list.get(k)).setRelatedProgram(program);
                                }
                                program.setRate24AacUrl(radio.getRate24AacUrl());
                                program.setRate24TsUrl(radio.getRate24TsUrl());
                                program.setRate64AacUrl(radio.getRate64AacUrl());
                                program.setRate64TsUrl(radio.getRate64TsUrl());
                                break;
                            }
                        }
                    }
                    map.put(day, list);
                }
            }
            return map;
        } else if ("2002".equals(jsonObject.optString("ret"))) {
            Map<String, List<Schedule>> map = new HashMap();
            map.put("ret", null);
            return map;
        } else {
            return null;
        }
    }
}
