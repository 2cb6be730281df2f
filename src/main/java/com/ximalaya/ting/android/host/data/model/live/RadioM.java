/*
 * Builds a Radio from JSON entries whose shape varies between responses, looking up each field
 * under a list of alternative key names through JsonUtil.optJsonForClass and casting the result to
 * the expected type. Stream URLs come from a nested play-URL object, and a top-level liveUrl
 * replaces all four of them when it is present. The class also carries its own program id and a
 * search-module click flag, which only its setter changes. JSON errors are printed and reported
 * through LogAspect, and any fields not yet reached stay unset.
 */
package com.ximalaya.ting.android.host.data.model.live;

import com.ximalaya.ting.android.host.util.common.JsonUtil;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：自定义电台Model
 */
public class RadioM extends Radio {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Not read from JSON; only setSearchModuleItemClicked changes it, so it starts false.
     */
    private boolean isSearchModuleItemClicked;
    /**
     * getProgramId and setProgramId are overridden to read and write this field.
     */
    private long programId;

    static {
        ajc$preClinit();
    }

    public RadioM(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Each lookup passes the wanted class, the JSON object and the candidate key names,
            // and the returned value is cast to that class before use.
            String[] idKeys = new String[2];
            idKeys[0] = "radioId";
            idKeys[1] = "id";
            setDataId((Long) JsonUtil.optJsonForClass(Long.class, object, idKeys));
            this.programId = object.optLong("programId");
            String[] programIdKeys = new String[2];
            programIdKeys[0] = "fmUid";
            programIdKeys[1] = "programId";
            this.programId = (Long) JsonUtil.optJsonForClass(Long.class, object, programIdKeys);
            String[] nameKeys = new String[3];
            nameKeys[0] = "radioName";
            nameKeys[1] = "rname";
            nameKeys[2] = "name";
            setRadioName((String) JsonUtil.optJsonForClass(String.class, object, nameKeys));
            String[] coverSmallKeys = new String[2];
            coverSmallKeys[0] = "coverSmall";
            coverSmallKeys[1] = "radioCoverSmall";
            setCoverUrlSmall((String) JsonUtil.optJsonForClass(String.class, object, coverSmallKeys));
            String[] coverLargeKeys = new String[2];
            coverLargeKeys[0] = "coverLarge";
            coverLargeKeys[1] = "radioCoverLarge";
            setCoverUrlLarge((String) JsonUtil.optJsonForClass(String.class, object, coverLargeKeys));
            // The program name has only one key, and a missing one gives "".
            setProgramName(object.optString("programName"));
            String[] scheduleIdKeys = new String[2];
            scheduleIdKeys[0] = "programSchedulesId";
            scheduleIdKeys[1] = "programScheduleId";
            setScheduleID((Long) JsonUtil.optJsonForClass(Long.class, object, scheduleIdKeys));
            String[] playCountKeys = new String[2];
            playCountKeys[0] = "playCount";
            playCountKeys[1] = "radioPlayCount";
            setRadioPlayCount((Integer) JsonUtil.optJsonForClass(Integer.class, object, playCountKeys));
            String[] playUrlKeys = new String[2];
            playUrlKeys[0] = "radioPlayUrl";
            playUrlKeys[1] = "playUrl";
            // The play-URL object may sit under radioPlayUrl or playUrl, and each of its four
            // stream keys has a long and a short spelling. When no such object is found, the URLs
            // are left unset here.
            JSONObject jo = (JSONObject) JsonUtil.optJsonForClass(JSONObject.class, object, playUrlKeys);
            if (jo != null) {
                String[] rate24AacKeys = new String[2];
                rate24AacKeys[0] = "radio_24_aac";
                rate24AacKeys[1] = "aac24";
                setRate24AacUrl((String) JsonUtil.optJsonForClass(String.class, jo, rate24AacKeys));
                String[] rate24TsKeys = new String[2];
                rate24TsKeys[0] = "radio_24_ts";
                rate24TsKeys[1] = "ts24";
                setRate24TsUrl((String) JsonUtil.optJsonForClass(String.class, jo, rate24TsKeys));
                String[] rate64AacKeys = new String[2];
                rate64AacKeys[0] = "radio_64_aac";
                rate64AacKeys[1] = "aac64";
                setRate64AacUrl((String) JsonUtil.optJsonForClass(String.class, jo, rate64AacKeys));
                String[] rate64TsKeys = new String[2];
                rate64TsKeys[0] = "radio_64_ts";
                rate64TsKeys[1] = "ts64";
                setRate64TsUrl((String) JsonUtil.optJsonForClass(String.class, jo, rate64TsKeys));
            }
            // Runs after the play-URL block, so a liveUrl wins over any play-URL values and all
            // four rates get the same address.
            if (object.has("liveUrl")) {
                String liveUrl = object.optString("liveUrl");
                setRate24AacUrl(liveUrl);
                setRate24TsUrl(liveUrl);
                setRate64AacUrl(liveUrl);
                setRate64TsUrl(liveUrl);
            }
            // The update time comes from startPlayTime, and missing times read as 0.
            setUpdateAt(object.optLong("startPlayTime"));
            setStartTime(object.optLong("startTime"));
            setEndTime(object.optLong("endTime"));
            // Kind is set only when every step above succeeded, because the catch skips it.
            setKind("radio");
        } catch (JSONException e) {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.instance().afterPrintStackTrace(point);
            }
        }
    }

    // Join point for the printStackTrace call reported to the remote log aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("RadioM.java", RadioM.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 55);
    }

    @Override
    public long getProgramId() {
        return this.programId;
    }

    public boolean isSearchModuleItemClicked() {
        return this.isSearchModuleItemClicked;
    }

    @Override
    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public void setSearchModuleItemClicked(boolean searchModuleItemClicked) {
        this.isSearchModuleItemClicked = searchModuleItemClicked;
    }
}
