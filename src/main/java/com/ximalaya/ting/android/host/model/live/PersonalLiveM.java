/*
 * Models one personal live broadcast, filled from a JSON object, from setters or from an Android
 * Parcel, and read back through getters. The JSON constructor reads the core fields
 * unconditionally, so absent keys become 0, false or empty strings. Optional fields are touched
 * only when their key exists and otherwise keep their Java defaults. writeToParcel and the private
 * Parcel constructor must handle the same fields in the same order, since Parcel data carries no
 * field names. JSON errors are printed and reported to LogAspect through a static join point
 * prepared in the static initializer.
 */
package com.ximalaya.ting.android.host.model.live;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalLiveM implements PersonLiveBase,Parcelable {
    /**
     * Set by ajc$preClinit during class initialization and passed to Factory.makeJP in the JSON
     * constructor's catch block.
     */
    private static JoinPoint.StaticPart printStackTracePoint = null;
    protected long id;
    protected long roomId;
    protected long chatId;
    protected String name;
    protected String nickname;
    protected String coverLarge;
    protected String coverMiddle;
    protected String coverSmall;
    protected long startAt;
    protected int categoryId;
    protected long actualStartAt;
    protected long actualStopAt;
    protected String description;
    protected int status;
    protected int onlineCount;
    protected int playCount;
    /**
     * Stays 0 when the JSON lacks "permissionType"; the PersonLiveBase constants give the names
     * for 1 and 2.
     */
    protected int permissionType;
    protected int price;
    /**
     * Null unless "slides" held a non-empty comma-separated string. The JSON constructor fills it
     * with Arrays.asList, which is fixed-size, so add or remove on that list throws
     * UnsupportedOperationException.
     */
    protected List<String> slides;
    protected boolean isSaveTrack;
    protected String shareUrl;

    /**
     * hasTrackId and trackId are public and are set directly by the JSON constructor rather than
     * through setters.
     */
    public boolean hasTrackId; //是否有可播放的track
    public long trackId; //录播时产生的ID
    /**
     * belongModule, indexOfList, recSrc and recTrack are not written to the Parcel, so a copy made
     * through CREATOR holds null or 0 in them.
     */
    private String belongModule; //统计字段

    private String categoryName;

    protected double totalGiftXiBiIncome;//该直播获得的礼物收入-喜币

	/**
	 * transient keeps it out of Java serialization, and it is not parcelled either, so it resets
	 * to false in any copy.
	 */
	public transient boolean showListDriver = false;//不存储于本地
    private int indexOfList;
    protected String recSrc;
    protected String recTrack;

    public long getActualStartAt() {
        return actualStartAt;
    }

    public long getActualStopAt() {
        return actualStopAt;
    }

    public String getBelongModule() {
        return belongModule;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public long getChatId() {
        return chatId;
    }

    public String getCoverLarge() {
        return coverLarge;
    }

    public String getCoverMiddle() {
        return coverMiddle;
    }

    public String getCoverSmall() {
        return coverSmall;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public int getIndexOfList() {
        return indexOfList;
    }

    public String getName() {
        return name;
    }

    /**
     * getNickName and getNickname return the same nickname field, and setNickName and setNickname
     * both write it.
     */
    public String getNickName() {
        return nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public int getPermissionType() {
        return permissionType;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getPrice() {
        return price;
    }

    public String getRecSrc() {
        return recSrc;
    }

    public String getRecTrack() {
        return recTrack;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<String> getSlides() {
        return slides;
    }

    public long getStartAt() {
        return startAt;
    }

    public int getStatus() {
        return status;
    }

    public double getTotalGiftXiBiIncome() {
        return totalGiftXiBiIncome;
    }

    public boolean isSaveTrack() {
        return isSaveTrack;
    }

    public void setActualStartAt(long actualStartAt) {
        this.actualStartAt = actualStartAt;
    }

    public void setActualStopAt(long actualStopAt) {
        this.actualStopAt = actualStopAt;
    }

    public void setBelongModule(String belongModule) {
        this.belongModule = belongModule;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setCoverLarge(String coverLarge) {
        this.coverLarge = coverLarge;
    }

    public void setCoverMiddle(String coverMiddle) {
        this.coverMiddle = coverMiddle;
    }

    public void setCoverSmall(String coverSmall) {
        this.coverSmall = coverSmall;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndexOfList(int indexOfList) {
        this.indexOfList = indexOfList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRecSrc(String recSrc) {
        this.recSrc = recSrc;
    }

    public void setRecTrack(String recTrack) {
        this.recTrack = recTrack;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setSaveTrack(boolean saveTrack) {
        isSaveTrack = saveTrack;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSlides(List<String> slides) {
        this.slides = slides;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalGiftXiBiIncome(double totalGiftXiBiIncome) {
        this.totalGiftXiBiIncome = totalGiftXiBiIncome;
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format. Any field that is added, removed or moved must
     * change the private Parcel constructor at the same position, or every later read gets the
     * wrong data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.roomId);
        dest.writeLong(this.chatId);
        dest.writeString(this.name);
        dest.writeString(this.nickname);
        dest.writeString(this.coverLarge);
        dest.writeString(this.coverMiddle);
        dest.writeString(this.coverSmall);
        dest.writeLong(this.startAt);
        dest.writeInt(this.categoryId);
        dest.writeLong(this.actualStartAt);
        dest.writeLong(this.actualStopAt);
        dest.writeString(this.description);
        dest.writeInt(this.status);
        dest.writeInt(this.onlineCount);
        dest.writeInt(this.playCount);
        dest.writeInt(this.permissionType);
        dest.writeInt(this.price);
        dest.writeStringList(this.slides);
        // Booleans travel as int 1 or 0 and are read back with == 1.
        dest.writeInt(this.isSaveTrack ? 1 : 0);
        dest.writeString(this.shareUrl);
        dest.writeLong(this.trackId);
        dest.writeInt(this.hasTrackId ? 1 : 0);
        dest.writeString(this.categoryName);
        dest.writeDouble(this.totalGiftXiBiIncome);
    }

    public PersonalLiveM() {
    }

    /**
     * There is no empty-string guard: an empty or malformed string makes new JSONObject throw
     * JSONException, which is caught below and leaves every field at its default.
     */
    public PersonalLiveM(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            setId(jsonObject.optLong("id"));
            setRoomId(jsonObject.optLong("roomId"));
            setChatId(jsonObject.optLong("chatId"));
            setName(jsonObject.optString("name"));
            // An absent key gives "" from optString and 0 or false from optInt, optLong and
            // optBoolean, so these fields are always overwritten.
            setNickName(jsonObject.optString("nickname"));
            setCoverLarge(jsonObject.optString("coverLarge"));
            setCoverMiddle(jsonObject.optString("coverMiddle"));
            setCoverSmall(jsonObject.optString("coverSmall"));
            setStartAt(jsonObject.optLong("startAt"));
            setCategoryId(jsonObject.optInt("categoryId"));
            setActualStartAt(jsonObject.optLong("actualStartAt"));
            setActualStopAt(jsonObject.optLong("actualStopAt"));
            setDescription(jsonObject.optString("description"));
            setStatus(jsonObject.optInt("status"));
            setOnlineCount(jsonObject.optInt("onlineCount"));
            setPlayCount(jsonObject.optInt("playCount"));
            setShareUrl(jsonObject.optString("shareUrl"));
            setSaveTrack(jsonObject.optBoolean("isSaveTrack"));
            // From here on each field is set only when its key exists, so a missing key keeps the
            // value already held, which is 0 or null for a new object.
            if (jsonObject.has("permissionType")){
                setPermissionType(jsonObject.optInt("permissionType"));
            }
            if (jsonObject.has("categoryName")){
                setCategoryName(jsonObject.optString("categoryName"));
            }

            if (jsonObject.has("price")){
                setPrice(jsonObject.optInt("price"));
            }
            // For example "a.jpg,b.jpg" becomes [a.jpg, b.jpg], and an empty string leaves slides
            // null. String.split drops trailing empty strings, so "a,b," gives two items.
            if (jsonObject.has("slides")){
                String slides = jsonObject.optString("slides");
                if (!TextUtils.isEmpty(slides)){
                    String[] temp2 = slides.split(",");
                    if (temp2 != null){
                        setSlides(Arrays.asList(temp2));
                    }
                }
            }

            if (jsonObject.has("totalGiftXiBiIncome")){
                // optDouble yields NaN if the value cannot be read as a number.
                setTotalGiftXiBiIncome(jsonObject.optDouble("totalGiftXiBiIncome"));
            }
            if (jsonObject.has("hasTrackId")) {
                hasTrackId = jsonObject.optBoolean("hasTrackId");
            }
            if (jsonObject.has("trackId")) {
                trackId = jsonObject.optLong("trackId");
            }
            if (jsonObject.has("recSrc")) {
                recSrc = jsonObject.optString("recSrc");
            }
            if (jsonObject.has("recTrack")) {
                recTrack = jsonObject.optString("recTrack");
            }
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                // Kept in finally so LogAspect is notified even if printing the trace throws.
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; only CREATOR calls it.
     */
    private PersonalLiveM(Parcel in) {
        this.id = in.readLong();
        this.roomId = in.readLong();
        this.chatId = in.readLong();
        this.name = in.readString();
        this.nickname = in.readString();
        this.coverLarge = in.readString();
        this.coverMiddle = in.readString();
        this.coverSmall = in.readString();
        this.startAt = in.readLong();
        this.categoryId = in.readInt();
        this.actualStartAt = in.readLong();
        this.actualStopAt = in.readLong();
        this.description = in.readString();
        this.status = in.readInt();
        this.onlineCount = in.readInt();
        this.playCount = in.readInt();
        this.permissionType = in.readInt();
        this.price = in.readInt();
        // createStringArrayList builds a growable ArrayList, unlike the fixed-size list set by the
        // JSON constructor.
        this.slides = in.createStringArrayList();
        this.isSaveTrack = in.readInt() == 1;
        this.shareUrl = in.readString();
        this.trackId = in.readLong();
        this.hasTrackId = in.readInt() == 1;
        this.categoryName = in.readString();
        this.totalGiftXiBiIncome = in.readDouble();
    }

    /**
     * The Parcelable contract requires this so Android can rebuild instances, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<PersonalLiveM> CREATOR = new Creator<PersonalLiveM>() {
        @Override
        public PersonalLiveM createFromParcel(Parcel source) {
            return new PersonalLiveM(source);
        }

        @Override
        public PersonalLiveM[] newArray(int size) {
            return new PersonalLiveM[size];
        }
    };

    /**
     * Builds the static part describing the printStackTrace call on JSONException that the JSON
     * constructor's catch block uses.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("PersonalLiveM.java", PersonalLiveM.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 106);
    }

    static {
        ajc$preClinit();
    }
}
