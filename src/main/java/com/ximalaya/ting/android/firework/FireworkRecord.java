/*
 * Holds the mutable state of one popup session: group and extra ids and names, the locations it
 * applies to, show and timing stamps, and flags for preload, ready, hidden, paused, dismissed and
 * loading. Callers set the flags through setters and read them back. Only loading is an
 * AtomicBoolean; the other fields are plain. The nested BaseInfo types are small data holders
 * stamped with the synced time when they are created.
 */
package com.ximalaya.ting.android.firework;

import com.ximalaya.ting.android.timeutil.TimeSyncHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FireworkRecord {
    public static final int TYPE_FIRST=1;
    public static final int TYPE_SECOND=2;
    public long startTime;
    public int level;
    public String groupId;
    public String extraId;
    public String groupName;
    public String extraName;
    public int groupType;
    public String locationName;
    public String pageName;
    /**
     * The constructor's location is always the first entry, and addLocation() appends others
     * without duplicates.
     */
    public List<String> locations=new ArrayList<>();
    public long lastShowTime;
    public long firstShowTime;
    public long realEndTime;
    /**
     * Taken from TimeSyncHelper when the record is built.
     */
    public long createTime;
    //状态
    private int state=0;
    private boolean preloaded=false;
    private boolean ready;
    private boolean hidden;
    private boolean dismissed;
    private long checkedTime;
    /**
     * pendingTime and checkedTime are compared with a cached time in isChangedSince(), where 0
     * means unset.
     */
    private long pendingTime;
    private boolean paused;
    private AtomicBoolean loading;
    public FireworkRecord(String groupId,String groupName,int groupType,String extraId,String extraName,String locationName){
        state=TYPE_FIRST;
        loading=new AtomicBoolean(false);
        createTime= TimeSyncHelper.getCurrentTime();
        this.groupId=groupId;
        this.groupName=groupName;
        this.groupType=groupType;
        this.extraId=extraId;
        this.extraName=extraName;
        this.locationName=locationName;
        locations.add(locationName);
    }

    public long getStartTime(){
        return startTime;
    }
    public int getLevel(){
        return level;
    }

    public String getPageName() {
        return pageName;
    }

    public void setCheckedTime(long checkedTime) {
        this.checkedTime=checkedTime;
    }

    public long getRealEndTime(){
        return realEndTime;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public boolean isLoading(){
        return loading.get();
    }
    /**
     * Whether the session's page still plays: ready and not hidden.
     */
    public boolean isActive() {
        return ready && !hidden;
    }

    public boolean isPaused(){
        return paused;
    }
    public boolean isPreloaded() {
        return preloaded;
    }
    public boolean isDismissed(){
        return dismissed;
    }
    public boolean isHidden(){
        return hidden;
    }
    public boolean isReady() {
        return ready;
    }

    public void setLevel(int level){
        this.level=level;
    }
    public void setPendingTime(long time){
        this.pendingTime=time;
    }


    public void setPageName(String pageName){
        this.pageName=pageName;
    }
    public void setDismissed(boolean pageRemoved) {
        this.dismissed=pageRemoved;
    }

    public void setRealEndTime(long endTime) {
        this.realEndTime=endTime;
    }
    public void recordShowTime(long showTime) {
        // Zero marks never shown, so the first call fixes firstShowTime and later calls only move
        // lastShowTime: calls with 100 and then 200 leave first 100 and last 200.
        if(firstShowTime==0) {
            firstShowTime=showTime;
        }
        lastShowTime=showTime;
    }
    public boolean isChangedSince(long cachedTime) {
        // A set checkedTime takes priority over pendingTime. Both 0 gives false; checked 5 with
        // cached 5 gives false; checked 0, pending 7, cached 3 gives true.
        if(pendingTime==0&&checkedTime==0) {
            return false;
        }
        if(checkedTime!=0) {
            return checkedTime!=cachedTime;
        }
        return pendingTime!=0&&pendingTime!=cachedTime;
    }

    public boolean matchesLocation(String locationName){
        // Matches an exact entry or any entry that starts with the given name, so "A" matches a
        // stored "A:B"; null never matches.
        if(locationName == null)return false;
        if(locations.contains(locationName)) {
            return true;
        }
        for (String name:locations) {
            if(name.startsWith(locationName)) {
                return true;
            }
        }
        return false;
    }

    public void setStartTime(long startTime){
        this.startTime=startTime;
    }

    public int getState() {
        return state;
    }

    public void setHidden(boolean hidden){
        this.hidden=hidden;
    }

    public void setPreloaded(boolean preloaded) {
        this.preloaded=preloaded;
    }

    public void setReady(boolean ready) {
        this.ready=ready;
    }

    public void addLocation(String locationName){
        // Keeps the list free of duplicates with a linear contains check.
        if(!locations.contains(locationName)) {
            locations.add(locationName);
        }
    }
    public void setState(int state) {
        this.state=state;
    }

    public void setPaused(boolean paused){
        this.paused=paused;
    }

    public void setLoading(boolean loading) {
        this.loading.set(loading);
    }

    public static class BaseInfo{
        /**
         * Every info object records its creation time from the synced clock; the subclass
         * constructors leave their added public fields at default values.
         */
        public long createdAt=TimeSyncHelper.getCurrentTime();
        public int kind;
        public String keyName;
        public String valueName;
        public BaseInfo(int kind,String keyName,String valueName){
            this.kind=kind;
            this.keyName=keyName;
            this.valueName=valueName;
        }
    }
    public static class RangeInfo extends BaseInfo{
        public int minValue,maxValue;
        public RangeInfo(int kind,String keyName,String valueName) {
            super(kind,keyName,valueName);
        }
    }
    public static class CounterInfo extends BaseInfo{
        public int successCount,failCount;
        public CounterInfo(int kind,String keyName,String valueName) {
            super(kind,keyName,valueName);
        }
    }
    public static class TextInfo extends BaseInfo{
        public String title, subtitle;
        public float ratio;
        public TextInfo(int kind,String keyName,String valueName) {
            super(kind,keyName,valueName);
        }
    }
}
