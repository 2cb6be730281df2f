package com.ximalaya.ting.android.opensdk.util;

import com.ximalaya.ting.android.opensdk.model.live.program.Program;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;

/**
 * Turns one play model into another.
 */
public class ModelUtil {

    /**
     * The programme a radio plays now, as a schedule the player can play; null without a radio.
     */
    public static Schedule radioToSchedule(Radio radio) {
        if (radio == null) {
            return null;
        }
        Schedule schedule = new Schedule();
        schedule.setDataId(radio.getScheduleID() > 0 ? radio.getScheduleID() : radio.getDataId());
        schedule.setRadioId(radio.getDataId());
        schedule.setRadioName(radio.getRadioName());
        schedule.setRadioPlayCount(radio.getRadioPlayCount());
        schedule.setTrackTitle(radio.getProgramName());
        schedule.setCoverUrlSmall(radio.getCoverUrlSmall());
        schedule.setCoverUrlLarge(radio.getCoverUrlLarge());
        Program program = new Program();
        program.setProgramId(radio.getProgramId());
        program.setProgramName(radio.getProgramName());
        program.setBackPicUrl(radio.getCoverUrlLarge());
        program.setRate24AacUrl(radio.getRate24AacUrl());
        program.setRate24TsUrl(radio.getRate24TsUrl());
        program.setRate64AacUrl(radio.getRate64AacUrl());
        program.setRate64TsUrl(radio.getRate64TsUrl());
        schedule.setRelatedProgram(program);
        return schedule;
    }
}
