/*
 * Collects tracking events in memory and posts them as one record through a routed post service.
 * Events build up in a shared list, and addEvent flushes them through statITing on one of three
 * triggers: the batch reaches COUNT_GAP events, the new event's timestamp is at least TIME_GAP
 * after the batch started, or the event's serviceId prop is "viewSuccess".
 */
package com.ximalaya.ting.android.host.xdcs.usertracker;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsEvent;
import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsRecord;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;

import java.util.ArrayList;
import java.util.List;

public class UserTrackingUtil {
    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
     */
    private static final long TIME_GAP = 10 * 60 * 1000;
    /**
     * Debug builds flush on every event, and other builds flush on the tenth.
     */
    private static final int COUNT_GAP = ConstantsOpenSdk.isDebug ? 1 : 10;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static UserTrackingUtil instance;
    private static final String FIRST_RECORD_TIME_KEY = "first_record_time_key";
    private List<XdcsEvent> events = new ArrayList<>();
    /**
     * Wall-clock time at which the first event of the current batch was added, not the time of the
     * previous event.
     */
    private long lastTimeStamp;




    public static UserTrackingUtil getInstance() {
        if (instance == null) {
            synchronized (UserTrackingUtil.class) {
                if (instance == null) {
                    instance = new UserTrackingUtil();
                }
            }
        }
        return instance;
    }


    /**
     * 此处直接设定48小时内为新用户，可根据需求作相应修改
     */
    private boolean isNewUserIn48H(){
        // Without an application context nothing can be read or stored, so the user is treated as
        // not new.
        Context applicationContext = BaseApplication.getMyApplicationContext();
        if (applicationContext==null){
            return false;
        }
        BaseSharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(applicationContext);
        long firstRecordTime = sharedPreferencesUtil.getLong(FIRST_RECORD_TIME_KEY);
        long current = System.currentTimeMillis();
        // On the first call no time is stored yet, so the current time is saved and the user
        // counts as new.
        if (firstRecordTime<=0){
            sharedPreferencesUtil.saveLong(FIRST_RECORD_TIME_KEY,current);
            return true;
        }
        // 48 * 60 * 60 * 1000 = 172800000 ms, which still fits in int arithmetic.
        return current-firstRecordTime<=48*60*60*1000;
    }

    private boolean isViewSuccessEvent(XdcsEvent event){
        return event != null && event.getProps() != null &&
                event.getProps().containsKey("serviceId") && "viewSuccess".equals(event.getProps().get("serviceId"));
    }

    public boolean addEvent(XdcsEvent event) {
        if (event == null) {
            return false;
        }

        // The start time is stamped only when the list is empty, so the time trigger measures from
        // the batch start.
        if (events.size() == 0) {
            lastTimeStamp = System.currentTimeMillis();
        }
        events.add(event);
        // In a release build, events 1 to 9 return false and the tenth flushes, unless a
        // viewSuccess event or a late timestamp comes first.
        if (events.size() >= COUNT_GAP
                || (event.getTs() - lastTimeStamp) >= TIME_GAP
                || isViewSuccessEvent(event)
        ) {
            statITing();
            return true;
        }
        return false;
    }

    public void statITing() {
        if (events.size() > 0) {
            XdcsRecord xdcsRecord = XdcsRecord.createXdcsRecord(events);
            // The record is built before the list is cleared, so clearing does not lose the batch.
            events.clear();
            IXdcsPost iXdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
            // If no IXdcsPost service is registered, the batch is dropped, because the list was
            // already cleared.
            if (iXdcsPost != null) {
                iXdcsPost.postIting(xdcsRecord,true);
            }
        }
    }
}
