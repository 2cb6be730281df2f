/*
 * Builds one broadcast schedule slot from JSON: start and end times as text, the related program
 * with its announcers, the schedule id, the play type, an fm uid and a listen-back URL. The
 * program is assembled first and attached before the remaining fields are set. Any exception is
 * printed and reported through LogAspect, and the steps after the failing one are skipped.
 */
package com.ximalaya.ting.android.host.data.model.live;

import com.ximalaya.ting.android.opensdk.model.live.program.Program;
import com.ximalaya.ting.android.opensdk.model.live.schedule.LiveAnnouncer;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleM extends Schedule {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Read from the lowercase fmuid key.
     */
    private long fmUid;

    static {
        ajc$preClinit();
    }

    public ScheduleM(String json) {
        try {
            JSONObject object = new JSONObject(json);
            setStartTime(object.optString("startTime"));
            setEndTime(object.optString("endTime"));
            Program program = new Program();
            program.setProgramName(object.optString("programName"));
            program.setProgramId(object.optLong("programId"));
            program.setBackPicUrl(object.optString("playBackgroundPic"));
            // Without an announcerList array, setAnnouncerList is never called on the program.
            JSONArray jsonArray = object.optJSONArray("announcerList");
            if (jsonArray != null) {
                List<LiveAnnouncer> announcers = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Entries that are not objects are skipped.
                    JSONObject remoteJson = jsonArray.optJSONObject(i);
                    if (remoteJson != null) {
                        LiveAnnouncer announcer = new LiveAnnouncer();
                        announcer.setLiveAnnouncerId(remoteJson.optLong("announcerId"));
                        announcer.setNickName(remoteJson.optString("announcerName"));
                        // The update time is set on the schedule itself once per announcer, so the
                        // last one wins: updateAt values 100 then 200 leave 200.
                        setUpdateAt(remoteJson.optLong("updateAt"));
                        announcers.add(announcer);
                    }
                }
                program.setAnnouncerList(announcers);
            }
            setRelatedProgram(program);
            setDataId(object.optLong("programScheduleId"));
            setPlayType(object.optInt("playType"));
            this.fmUid = object.optLong("fmuid");
            setListenBackUrl(object.optString("listenBackUrl"));
        } catch (Exception e) {
            // Handles every Exception, not only JSON errors, so failures inside the setters are
            // reported the same way.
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
        Factory factory = new Factory("ScheduleM.java", ScheduleM.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 53);
    }

    public long getFmUid() {
        return this.fmUid;
    }

    public void setFmUid(long fmUid) {
        this.fmUid = fmUid;
    }
}
