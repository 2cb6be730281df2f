/*
 * Measures how many bytes the app's own uid sends and receives between a start call and an end
 * call, queues each finished interval, and periodically reports the queue as TRAFFIC events
 * through the routed IXdcsPost service. init must run first: it resolves the uid, starts a
 * repeating timer that flushes the queue, and registers a receiver for Wi-Fi and connectivity
 * broadcasts. startTrafficStatistic and endTrafficStatistic then open and close one interval at a
 * time, guarded by the static startState flag. release closes any open interval, flushes it, stops
 * the timer and receiver, and drops the singleton so the next getInstance builds a fresh one.
 */
package com.ximalaya.ting.android.opensdk.player.statistic;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.TrafficStats;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsEvent;
import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsRecord;
import com.ximalaya.ting.android.opensdk.player.receive.NetWorkChangeReceiver;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TrafficStatisticManager {
    private static final String TAG = "TrafficStatisticManager";
    //每30分钟发送一次流量信息
    private static final int PERIOD = ConstantsOpenSdk.isDebug?1000*30:1000*60*30;
    private Context mContext;
    /**
     * Uid whose counters TrafficStats reads; 0 means init did not complete.
     */
    private int uid;
    /**
     * Set only after the timer is scheduled; start, end and release all check it before touching
     * counters or the timer.
     */
    private volatile boolean hasInit = false;
    private Timer timer;
    /**
     * Static and never set back to true, so only the first timer tick in the process is skipped,
     * even across release and a later init.
     */
    private static boolean isFirst = true;
    /**
     * True while an interval is open; being static it outlives the instance reset, which is why
     * release clears it explicitly.
     */
    private static volatile boolean startState = false;
    private TrafficStatisticData trafficStatisticData;
    /**
     * Closed intervals waiting to be posted; read and written only inside synchronized methods.
     */
    private List<TrafficStatisticData> trafficStatisticDataList = new ArrayList<TrafficStatisticData>();
    private NetWorkChangeReceiver netWorkChangeReceiver;

    private TrafficStatisticManager() {
    }

    private static volatile TrafficStatisticManager instance = null;

    /**
     * Returns 0 if reading ApplicationInfo throws, which init treats as failure.
     */
    private int getApplicationUid(Context context) {
        int ret = 0;
        try {
            ApplicationInfo ai = context.getApplicationInfo();
            ret = ai.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Double-checked locking; the volatile field makes the constructed object visible to other
     * threads. Because release nulls the field, callers holding an old reference keep the released
     * object.
     */
    public static TrafficStatisticManager getInstance() {
        if (instance == null) {
            synchronized (TrafficStatisticManager.class) {
                if (instance == null) {
                    instance = new TrafficStatisticManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds one TRAFFIC event per interval, with traffic_cost = tx + rx bytes; e.g. 500 received
     * and 200 sent give "700". All events go out in one record, and if the router has no IXdcsPost
     * the batch is dropped.
     */
    private void postDataToXdcs(List<TrafficStatisticData> list) {
        if (list == null || list.size() == 0)
            return;

        List<XdcsEvent> xdcsEvents = new ArrayList();

        for(TrafficStatisticData trafficStatisticData1:list) {
            XdcsEvent event = new XdcsEvent();
            Map<String, String> map = new HashMap<>();
            map.put("start_time", trafficStatisticData1.startTime + "");
            map.put("end_time", trafficStatisticData1.endTime + "");
            map.put("traffic_cost", (trafficStatisticData1.totalMobileTxBytes + trafficStatisticData1.totalMobileRxBytes) + "");
            event.props = map;
            event.setType("TRAFFIC");
            // ts is the posting time, not the interval's end time.
            event.setTs(System.currentTimeMillis());
            xdcsEvents.add(event);
        }


        IXdcsPost iXdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
        if (iXdcsPost != null) {
            iXdcsPost.postTraffic(XdcsRecord.createXdcsRecord(xdcsEvents));
        }
    }

    /**
     * 注册广播
     */
    private void registerReceiver(Context context) {
        XmLogger2.log(TAG, "registerReceiver");
        netWorkChangeReceiver = new NetWorkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The return value is the sticky broadcast matching the filter, or null; it is only
        // logged.
        Intent intent = context.registerReceiver(netWorkChangeReceiver, filter);
        XmLogger2.log(TAG, "intent: " + intent);
    }

    /**
     * Runs on the timer thread and from release; synchronized so it cannot interleave with
     * endTrafficStatistic adding to the list.
     */
    private synchronized void sendTrafficStatistic() {
        if (trafficStatisticDataList.size() <= 0) {
            return;
        }
        long rxBytes = 0;
        long txBytes = 0;
        long totalMobileBytes = 0;
        for (TrafficStatisticData data : trafficStatisticDataList) {
            rxBytes += data.totalMobileRxBytes;
            txBytes += data.totalMobileTxBytes;
            totalMobileBytes += rxBytes + txBytes;
        }
        // This total is only logged; the reported figures come from the per-interval values in
        // postDataToXdcs.
        XmLogger2.log(TAG, "totalMobileBytes = " + totalMobileBytes);
        //发送统计消息
        postDataToXdcs(new ArrayList<>(trafficStatisticDataList));
        trafficStatisticDataList.clear();
    }

    /**
     * Catches any Throwable, such as the error for a receiver that was never registered, and nulls
     * the field either way so a second call does nothing.
     */
    private void unregisterReceiver(Context context) {
        XmLogger2.log(TAG, "unregisterReceiver 0");
        if (netWorkChangeReceiver != null) {
            try {
                XmLogger2.log(TAG, "unregisterReceiver 1");
                context.unregisterReceiver(netWorkChangeReceiver);
                XmLogger2.log(TAG, "unregisterReceiver 2");
            } catch (Throwable e) {
                XmLogger2.log(TAG, "unregisterReceiver 3 " + e);
                e.printStackTrace();
            }
            netWorkChangeReceiver = null;
        }
    }

    /**
     * Deltas are counter at end minus counter at start; e.g. rx 1000 to 1500 and tx 400 to 600
     * give 500 and 200, and the interval is queued. If either delta is zero or negative, such as a
     * receive-only interval, it is discarded, yet startState is still cleared so a new interval
     * can start.
     */
    public synchronized void endTrafficStatistic() {
        if (hasInit && trafficStatisticData != null && startState) {
            trafficStatisticData.endTime = System.currentTimeMillis();
            trafficStatisticData.endMobileRxBytes = TrafficStats.getUidRxBytes(uid);
            trafficStatisticData.endMobileTxBytes = TrafficStats.getUidTxBytes(uid);
            trafficStatisticData.totalMobileRxBytes = trafficStatisticData.endMobileRxBytes - trafficStatisticData.startMobileRxBytes;
            trafficStatisticData.totalMobileTxBytes = trafficStatisticData.endMobileTxBytes - trafficStatisticData.startMobileTxBytes;
            if (trafficStatisticData.totalMobileRxBytes > 0 && trafficStatisticData.totalMobileTxBytes > 0) {
                trafficStatisticDataList.add(trafficStatisticData);
                XmLogger2.log(TAG, "rxbytes = " + trafficStatisticData.totalMobileRxBytes + " txbytes = " + trafficStatisticData.totalMobileTxBytes);
            }
            startState = false;
        }
    }

    /**
     * Stores the application context even when already initialised. A uid of 0 aborts before
     * hasInit is set, so a later call retries.
     */
    public synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        mContext = context.getApplicationContext();
        if (!hasInit) {
            uid = getApplicationUid(context);
            if (uid == 0) {
                return;
            }
            timer = new Timer();
            XmLogger2.log(TAG, "init time " + System.currentTimeMillis());
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    XmLogger2.log(TAG, "time period " + System.currentTimeMillis());
                    if (!isFirst) {
                        sendTrafficStatistic();
                    }
                    isFirst = false;
                }
            }, 0, PERIOD);
            XmLogger2.log(TAG, "init after");
            hasInit = true;
            // Uses the stored application context, the same one release passes when unregistering.
            registerReceiver(mContext);
        }
    }

    /**
     * The open interval is closed before the final flush so it is included. Returns early if init
     * never received a context, leaving the singleton in place.
     */
    public void release() {
        if(mContext == null){
            return;
        }
        if (hasInit) {
            unregisterReceiver(mContext);
            if (timer != null) {
                timer.purge();
                timer.cancel();
                timer = null;
            }
        }
        endTrafficStatistic();
        sendTrafficStatistic();
        // The next getInstance creates a new manager, which needs init again before anything is
        // counted.
        instance = null;
        startState = false;
        NetWorkChangeReceiver.isMobileType = false;
    }

    /**
     * Ignored before init or while an interval is open, so repeated starts keep the earliest
     * baseline.
     */
    public synchronized void startTrafficStatistic() {
        if (hasInit && !startState) {
            trafficStatisticData = new TrafficStatisticData();
            trafficStatisticData.startTime = System.currentTimeMillis();
            trafficStatisticData.startMobileRxBytes = TrafficStats.getUidRxBytes(uid);
            trafficStatisticData.startMobileTxBytes = TrafficStats.getUidTxBytes(uid);
            startState = true;
        }
    }


}
