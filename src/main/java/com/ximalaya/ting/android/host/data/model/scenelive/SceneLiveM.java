/*
 * Holds one scene-live schedule entry parsed from a JSON object string, together with a display
 * color derived from its status. The string constructor fills every field through setters and
 * picks between alternate keys where the source may send either form. Because setStatus runs
 * during parsing, dotLineColor is already set when construction finishes. getTimeDes turns the
 * start and end timestamps into a display string.
 */
package com.ximalaya.ting.android.host.data.model.scenelive;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneLiveM implements SceneLiveBase {

    /**
     * Dot-line colors picked by setStatus: one for status 2, one for 1 and 3, one for 4.
     */
    public static final String ING_COLOR = "#ff6d4b";
    public static final String WAIT_COLOR = "#5ba6ff";
    public static final String END_COLOR = "#D8AD24";

    /**
     * Starts at ING_COLOR and is replaced only through setStatus. Any status outside 1–4 keeps
     * whatever color was set last. Gson writes the status field directly, so it does not go
     * through this path.
     */
    public String dotLineColor = ING_COLOR;

    @SerializedName("coverPath")
    private String cover;
    @SerializedName("name")
    private String name;
    @SerializedName("startTs")
    private long startTime;
    @SerializedName("endTs")
    private long endTime;
    @SerializedName("status")
    private int status;
    @SerializedName("id")
    private int id;
    @SerializedName("description")
    private String description;
    @SerializedName("shortDescription")
    private String shotDescription;
    @SerializedName("playCount")
    private int playCount;//播放次数
    @SerializedName("remainMs")
    private long remainTime;
    @SerializedName("scheduleId")
    private long scheduleid;

    @SerializedName("shareUrl")
    private String shareUrl;

    @SerializedName("chatId")
    private int chatId;
    @SerializedName("activityId")
    private int activityId;
    @SerializedName("trackId")
    private int trackId;

    //在线人数
    @SerializedName("onlineCount")
    private long onlineCount;

    @SerializedName("uid")
    private long uid;

    /**
     * Read from "totalLiveMillSeconds"; 0 when absent.
     */
    private long totalLiveMillSeconds; //直播总时长
    /**
     * Malformed JSON is caught and printed, leaving the Java defaults. Note that status then stays
     * 0 and dotLineColor stays ING_COLOR, since setStatus never runs.
     */
    public SceneLiveM(String liveMStr) {
        try {
            JSONObject object = new JSONObject(liveMStr);
            // "title" wins over "name" whenever the key exists, even if its value is empty.
            if(object.has("title")){
                setName(object.optString("title",""));
            }else{
                setName(object.optString("name",""));
            }
            // A "focusCoverPath" key takes priority over "coverPath" in the same way.
            if(object.has("focusCoverPath")){
                setCover(object.optString("focusCoverPath",""));
            }else{
                setCover(object.optString("coverPath",""));
            }
            setId(object.optInt("id",0));
            setStartTime(object.optLong("startTs", 0));
            setEndTime(object.optLong("endTs", 0));
            // A missing status becomes -1, which falls through setStatus's default branch and
            // leaves the dot color at ING_COLOR.
            setStatus(object.optInt("status", -1));
            // description falls back to the short description when absent. shotDescription below
            // always comes from "shortDescription", so the two can hold the same text.
            if(object.has("description")){
                setDescription(object.optString("description",""));
            }else{
                setDescription(object.optString("shortDescription",""));
            }
            setShotDescription(object.optString("shortDescription",""));
            setPlayCount(object.optInt("playCount", 0));
            // Accepts either "remainTs" or "remainMs"; if neither is present the value is 0.
            if(object.has("remainTs")){
                setRemainTime(object.optLong("remainTs"));
            }else{
                setRemainTime(object.optLong("remainMs"));
            }

            setScheduleid(object.optLong("scheduleId", -1));
            setShareUrl(object.optString("shareUrl",""));

            // Missing ids default to -1, not 0, so callers can tell "absent" from a real id.
            setChatId(object.optInt("chatId", -1));
            setActivityId(object.optInt("activityId", -1));
            setTrackId(object.optInt("trackId", -1));
            setOnLineCount(object.optLong("onlineCount", 0));
            setUid(object.optLong("uid", -1));
            setTotalLiveMillSeconds(object.optLong("totalLiveMillSeconds"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Maps status to a color before storing it: 1 or 3 give WAIT_COLOR, 2 gives ING_COLOR, 4 gives
     * END_COLOR. For example, setStatus(3) then setStatus(7) leaves WAIT_COLOR, because 7 changes
     * nothing.
     */
    public void setStatus(int status) {
        // 根据状态切换圆点连线颜色
        switch (status) {
            case 1:
            case 3:
                dotLineColor = WAIT_COLOR;
                break;
            case 2:
                dotLineColor = ING_COLOR;
                break;
            case 4:
                dotLineColor = END_COLOR;
                break;
            default:
                break;
        }
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShotDescription() {
        return shotDescription;
    }

    public void setShotDescription(String shotDescription) {
        this.shotDescription = shotDescription;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public long getScheduleid() {
        return scheduleid;
    }

    public void setScheduleid(long scheduleid) {
        this.scheduleid = scheduleid;
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public long getOnlineCount() {
        return onlineCount;
    }

    /**
     * Setter name differs in case from getOnlineCount but writes the same field.
     */
    public void setOnLineCount(long onlineCount) {
        this.onlineCount = onlineCount;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Builds "date  start-end" in the default locale and time zone from millisecond timestamps. A
     * start at 20:00 and an end at 21:30 give the start's date, two spaces, then "20:00-21:30".
     * Only the start's date is printed, so an end on a later day shows just its time. Timestamps
     * of 0 format as the epoch.
     */
    public String getTimeDes() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return dateFormat.format(new java.sql.Time(getStartTime()))+"  "+hourFormat.format(new java.sql.Time(getStartTime()))+"-"+hourFormat.format(new java.sql.Time(getEndTime()));
    }

    public long getTotalLiveMillSeconds() {
        return totalLiveMillSeconds;
    }

    public void setTotalLiveMillSeconds(long totalLiveMillSeconds) {
        this.totalLiveMillSeconds = totalLiveMillSeconds;
    }

    /**
     * Prints status, id and the derived color, which is handy for checking that setStatus chose
     * the expected color.
     */
    @Override
    public String toString() {
        return "SceneLiveM{" +
                "status=" + status +
                ", id=" + id +
                ", color=" + dotLineColor +
                '}';
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
