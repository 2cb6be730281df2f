/*
 * Aggregates HTTP/DNS errors per domain into one XDCS event per compression window instead of
 * reporting each failure. Callers record each failure with putErrorDomain, which counts errors per
 * domain and, once the window has passed, flushes the pending event and restarts the count.
 * needCompress then compares that count with a per-domain threshold, and postCompressData merges
 * the error into the pending event. All three share the per-domain maps and do nothing until init
 * has enabled reporting.
 */
package com.ximalaya.ting.android.opensdk.httputil;

import android.text.TextUtils;

import com.sina.util.dnscache.DNSCache;
import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsEvent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * http异常统一上报类
 * 压缩机制：检测到压缩时间间隔内错误次数到达mDomainCompressThresholdCountMap中的阈值时进行压缩
 */

public class HttpDnsErrorPostManager {

    private final static String TAG = "HttpDnsErrorPostManager";
    private static volatile HttpDnsErrorPostManager sInstance = null;
    //存储各个域名临近两个日志压缩时间点内的错误次数
    private Map<String, Integer> mDomainErrorCountMap = new HashMap<>();
    /**
     * Per-domain error threshold fetched lazily from DNSCache; only positive values are cached
     * here, so a non-positive answer is looked up again on the next call.
     */
    private Map<String, Integer> mDomainCompressThresholdCountMap = new HashMap<>();
    //各个域名上次发日志时间
    private Map<String, Long> mDomainTimeMap = new HashMap<>();
    /**
     * Pending aggregated event per domain, built by postCompressData and removed when
     * checkTimeIfReach sends it.
     */
    private Map<String, XdcsEvent> mDomainErrorXdcsEvent = new HashMap<>();
    private long mLastTime = System.currentTimeMillis();
    /**
     * Window length in milliseconds; init only stores values of at least 60000.
     */
    private int mLogCompressTimeInternal;
    private boolean mEnable = false;

    private HttpDnsErrorPostManager() {
    }

    /**
     * Returns true only when more than mLogCompressTimeInternal ms have passed since the domain's
     * stored time; the first call for a domain just stores the current time and returns false.
     */
    private boolean checkTimeIfReach(String domain) {
        Long lastTime = mDomainTimeMap.get(domain);
        if (lastTime == null) {
            mDomainTimeMap.put(domain, System.currentTimeMillis());
            return false;
        }
        if (System.currentTimeMillis() - lastTime > mLogCompressTimeInternal) {
            //达到压缩时间点
            XdcsEvent xdcsEvent = mDomainErrorXdcsEvent.get(domain);
            // A pending event is sent only here, so it goes out with the first error reported
            // after the window closes, not at the moment it closes.
            if (xdcsEvent != null) {
                List<XdcsEvent> xdcsEvents = new ArrayList<>();
                xdcsEvents.add(xdcsEvent);
                XDCSEventUtil.sendHttpDnsEvent(xdcsEvents);
                mDomainErrorXdcsEvent.remove(domain);
                XmLogger2.log(TAG, "send xdcs event, host = " + domain + " xdcsEvent = " + xdcsEvent);
            }

            // Restarting the window from now means that, with a 60000 ms window, errors at 0 s, 10
            // s and 70 s give counts 1 and 2, then a flush and a count of 1.
            mDomainTimeMap.put(domain, System.currentTimeMillis());
            return true;
        }
        return false;
    }

    public static HttpDnsErrorPostManager getInstance() {
        if (sInstance == null) {
            synchronized (HttpDnsErrorPostManager.class) {
                if (sInstance == null) {
                    sInstance = new HttpDnsErrorPostManager();
                }
            }
        }
        return sInstance;
    }

    public void init(int logCompressTimeInternal) {
        // A shorter window disables reporting, even if it was already enabled; a later call with a
        // valid window enables it again.
        if (logCompressTimeInternal < 60 * 1000) { //压缩时间小于一分钟时不生效
            mEnable = false;
            return;
        }

        if (!mEnable) {
            mLastTime = System.currentTimeMillis();
            mEnable = true;
        }

        mLogCompressTimeInternal = logCompressTimeInternal;
    }

    /**
     * 判断两个日志压缩点之间是否有必要压缩
     */
    public synchronized boolean needCompress(String domain) {
        if (!mEnable) {
            return false;
        }

        try {
            Integer estimateCount = mDomainErrorCountMap.get(domain);
            if (estimateCount == null) {
                return false;
            }

            Integer thresholdCount = mDomainCompressThresholdCountMap.get(domain);
            if (thresholdCount == null) {
                thresholdCount = DNSCache.getInstance().getLogCompressCount(domain);
                // A non-positive threshold turns compression off for this domain.
                if (thresholdCount <= 0) {
                    return false;
                } else {
                    mDomainCompressThresholdCountMap.put(domain, thresholdCount);
                }
            }

            // For example, with a threshold of 5, the fifth error counted in the current window
            // makes this return true.
            if (estimateCount >= thresholdCount) {
                XmLogger2.log(TAG, "need compress, host=  " + domain);
                return true;
            }
            XmLogger2.log(TAG, "not need compress, host=  " + domain);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 压缩httpdns异常数据后跳转到xdcs进行数据统计
     */
    public synchronized void postCompressData(String domain, String exceptionMessage) {
        if (!mEnable) {
            return;
        }

        try {
            XmLogger2.log(TAG, "postCompressData , host = " + domain + " exceptionMessage = " + exceptionMessage);
            //获取是否存在对应的事件信息
            XdcsEvent xdcsEvent = mDomainErrorXdcsEvent.get(domain);
            //没有对应的事件信息，新建一个
            if (xdcsEvent == null) {
                xdcsEvent = new XdcsEvent();
                Map<String, String> map = new HashMap<>();
                map.put("domain", domain);

                // No new event is created for a domain that putErrorDomain has never counted, so
                // that call must come first.
                Integer errorCount = mDomainErrorCountMap.get(domain);
                if (errorCount == null) {
                    return;
                }

                map.put("count", "1");
                map.put("error_info", exceptionMessage);

                xdcsEvent.props = map;
                xdcsEvent.setType("NETWORKINFOCOUNT");
                mDomainErrorXdcsEvent.put(domain, xdcsEvent);
            }

            Map<String, String> props = xdcsEvent.props;
            if (props == null) {
                return;
            }
            String curCount = props.get("count");
            //累加错误次数
            try {
                // A non-numeric count stops the merge before the error text is appended.
                int newCount = Integer.valueOf(curCount).intValue() + 1;
                xdcsEvent.props.put("count", "" + newCount);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            final String errorInfo = xdcsEvent.props.get("error_info");
            if (!TextUtils.isEmpty(errorInfo)) {
                //追加未记录过的错误信息
                if (!errorInfo.contains(exceptionMessage)) {
                    xdcsEvent.props.put("error_info", errorInfo + "#" + exceptionMessage);
                }
            } else {
                xdcsEvent.props.put("error_info", exceptionMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录出错的domain并累加错误次数
     */
    public synchronized void putErrorDomain(String domain) {
        if (!mEnable) {
            return;
        }
        try {
            // Reaching the window boundary flushes the previous event and starts the new window's
            // count at this error.
            if (checkTimeIfReach(domain)) {
                XmLogger2.log(TAG, "putErrorDomain, reach time, host = " + domain);
                mDomainErrorCountMap.put(domain, 1);
            } else {
                Integer errorCount = mDomainErrorCountMap.get(domain);
                if (errorCount != null) {
                    mDomainErrorCountMap.put(domain, errorCount + 1);
                } else {
                    //初始化
                    mDomainErrorCountMap.put(domain, 1);
                }
            }
            XmLogger2.log(TAG, "host = " + domain + " errorCount = " + mDomainErrorCountMap.get(domain));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
