/*
 * Builds XDCS monitoring events that describe HTTP DNS activity and plain requests, and posts them
 * through the IXdcsPost service obtained from RouterServiceManager. Each event is a props map of
 * string keys plus a timestamp and a type. The two createXdcsEvent overloads only build and log an
 * event, so a caller can collect several and pass the list to sendHttpDnsEvent, while the other
 * send methods wrap a single event in a one-item list. Posting is skipped when the router returns
 * no IXdcsPost, and some paths also require DnsConfig.ERROR_LOG_SWITCH and the service's item
 * setting.
 */
package com.ximalaya.ting.android.opensdk.httputil;

import com.sina.util.dnscache.dnsp.DnsConfig;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsEvent;
import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsRecord;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XDCSEventUtil {
    /**
     * String constants for a result field; createXdcsEvent stores whatever requestResult it
     * receives without checking it against them.
     */
    public static final String RESULT_FAIL = "fail";
    public static final String RESULT_SUCCESS = "success";
    private static final String TAG = "XDCSEventUtil";

    /**
     * Uses type TRACE_DEVICE_ID rather than the NETWORKINFO type the other builders set, carries
     * only the trace_device_id prop, and returns the event without logging or posting it.
     */
    public static XdcsEvent createXDCSEvent(String traceDeviceId) {
        XdcsEvent event = new XdcsEvent();
        Map<String, String> props = new HashMap<>();
        // HashMap accepts null values, so a null id is stored as a null-valued entry rather than
        // rejected here.
        props.put("trace_device_id", traceDeviceId);
        event.props = props;
        event.setType("TRACE_DEVICE_ID");
        event.setTs(System.currentTimeMillis());
        return event;
    }

    /**
     * Builds a seven-field httpdns_request event that is logged but not posted. The
     * twelve-argument overload below writes these same keys and adds IP, status code, protocol and
     * exception keys.
     */
    public static XdcsEvent createXdcsEvent(String requestUrl, String requestResult, String requestSeq, String requestHost, String ua, String requestTs, String errorInfo) {
        XdcsEvent event = new XdcsEvent();
        Map<String, String> props = new HashMap<>();
        props.put("type", "httpdns_request");
        props.put("request_url", requestUrl);
        props.put("request_result", requestResult);
        props.put("request_seq", requestSeq);
        props.put("request_host", requestHost);
        props.put("ua", ua);
        props.put("request_ts", requestTs);
        props.put("error_info", errorInfo);
        event.props = props;
        event.setTs(System.currentTimeMillis());
        event.setType("NETWORKINFO");
        XmLogger2.log("XDCSEventUtil", "createXdcsEvent " + event);
        return event;
    }

    /**
     * Posts as soon as the router supplies an IXdcsPost. Unlike sendHttpDnsEvent and
     * sendNormalRequestEvent, it does not check ERROR_LOG_SWITCH or the item setting.
     */
    public static void sendHttpDnsCheckIPEvent(String domain, String failIp, String checkTs, String provider) {
        XdcsEvent event = new XdcsEvent();
        Map<String, String> props = new HashMap<>();
        props.put("type", "httpdns_check_ip");
        props.put("domain", domain);
        props.put("fail_ip", failIp);
        props.put("check_ts", checkTs);
        props.put("provider", provider);
        event.props = props;
        event.setTs(System.currentTimeMillis());
        event.setType("NETWORKINFO");
        List<XdcsEvent> events = new ArrayList<>();
        events.add(event);
        XmLogger2.log("XDCSEventUtil", "sendHttpDnsCheckIPEvent " + event);
        IXdcsPost xdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
        if (xdcsPost != null) {
            xdcsPost.postError(XdcsRecord.createXdcsRecord(events));
        }
    }

    /**
     * Batch path for events built by createXdcsEvent. A null or empty list returns before any
     * logging or service lookup, so an empty record is never posted.
     */
    public static void sendHttpDnsEvent(List<XdcsEvent> events) {
        if (events != null && events.size() != 0) {
            XmLogger2.log("XDCSEventUtil", "sendHttpDnsEvent : " + events.size());
            IXdcsPost xdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
            // All three gates must pass: the service exists, the DnsConfig switch is on, and
            // getItemSettingValue returns true. Otherwise the events are dropped silently, after
            // their count has already been logged.
            if (xdcsPost != null && DnsConfig.ERROR_LOG_SWITCH && xdcsPost.getItemSettingValue()) {
                xdcsPost.postError(XdcsRecord.createXdcsRecord(events));
            }
        }

    }

    /**
     * Like sendHttpDnsCheckIPEvent, this posts without the switch checks, so init results are
     * reported even when the error-log switch is off.
     */
    public static void sendHttpDnsInitEvent(String requestUrl, String requestTs, String initResult, String httpdnsSwitch, String errorInfo) {
        XdcsEvent event = new XdcsEvent();
        Map<String, String> props = new HashMap<>();
        props.put("type", "httpdns_init");
        props.put("request_url", requestUrl);
        props.put("request_ts", requestTs);
        props.put("init_result", initResult);
        props.put("httpdns_switch", httpdnsSwitch);
        props.put("error_info", errorInfo);
        event.props = props;
        event.setTs(System.currentTimeMillis());
        event.setType("NETWORKINFO");
        List<XdcsEvent> events = new ArrayList<>();
        events.add(event);
        XmLogger2.log("XDCSEventUtil", "sendHttpDnsInitEvent " + event);
        IXdcsPost xdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
        if (xdcsPost != null) {
            xdcsPost.postError(XdcsRecord.createXdcsRecord(events));
        }
    }

    /**
     * Uses the httpdns_request props layout without result, seq and host, under type
     * normal_request. It is gated exactly like sendHttpDnsEvent.
     */
    public static void sendNormalRequestEvent(String requestUrl, String ua, String requestTs, String errorInfo) {
        XdcsEvent event = new XdcsEvent();
        Map<String, String> props = new HashMap<>();
        props.put("type", "normal_request");
        props.put("request_url", requestUrl);
        props.put("ua", ua);
        props.put("request_ts", requestTs);
        props.put("error_info", errorInfo);
        event.props = props;
        event.setTs(System.currentTimeMillis());
        event.setType("NETWORKINFO");
        List<XdcsEvent> events = new ArrayList<>();
        events.add(event);
        XmLogger2.log("XDCSEventUtil", "sendNormalRequestEvent " + event);
        IXdcsPost xdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
        if (xdcsPost != null && DnsConfig.ERROR_LOG_SWITCH && xdcsPost.getItemSettingValue()) {
            xdcsPost.postError(XdcsRecord.createXdcsRecord(events));
        }
    }

    public static XdcsEvent createXdcsEvent(String requestUrl, String requestResult, String requestSeq, String requestHost, String ua, String requestTs, String errorInfo, String requestIp, String statusCode, String protocol, String originProtocol, String exception) {
        XdcsEvent event = new XdcsEvent();
        Map<String, String> props = new HashMap<>();
        props.put("type", "httpdns_request");
        props.put("request_url", requestUrl);
        props.put("request_result", requestResult);
        props.put("request_seq", requestSeq);
        props.put("request_host", requestHost);
        props.put("ua", ua);
        props.put("request_ts", requestTs);
        props.put("error_info", errorInfo);
        // Keys from here on exist only in this overload, so the two builders produce 8 and 13
        // props respectively, counting type.
        props.put("request_ip", requestIp);
        props.put("status_code", statusCode);
        props.put("protocol", protocol);
        props.put("origin_protocol", originProtocol);
        props.put("exception", exception);
        event.props = props;
        event.setTs(System.currentTimeMillis());
        event.setType("NETWORKINFO");
        XmLogger2.log("XDCSEventUtil", "createXdcsEvent " + event);
        return event;
    }
}
