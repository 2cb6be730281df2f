/*
 * Builds NETWORKINFO events that describe HTTP DNS lookups and plain requests, and posts them as
 * error records through the IXdcsPost service obtained from RouterServiceManager. HTTP DNS events
 * build up in one per-instance list. addHttpDnsEvent appends to it, and endAllHttpDnsRequest posts
 * a copy and then clears it. addEndHttpDnsRequest appends a final event and flushes, but only when
 * a batch is already open. Normal requests skip the list and are posted one per call.
 */
package com.ximalaya.ting.android.opensdk.model.xdcs;

import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.player.xdcs.IStatToServer;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatToServerForMain implements IStatToServer {
    private static final String TAG = "IStatToServer";

    private List<XdcsEvent> mEventList = new ArrayList<>();

    @Override
    public void addEndHttpDnsRequest(String requestUrl, String result, String seq, String requestHost, String ua, String requestTs, String errorInfo) {
        // A closing event is recorded only when earlier events exist. With an empty list the call
        // does nothing, so a lone end event is never posted.
        if (mEventList != null && mEventList.size() > 0) {
            addHttpDnsEvent(requestUrl, result,seq, requestHost, ua, requestTs, errorInfo);
            endAllHttpDnsRequest();
        }
    }

    @Override
    public void addHttpDnsEvent(String requestUrl, String result, String seq, String requestHost, String ua, String requestTs, String errorInfo) {
        XdcsEvent event = new XdcsEvent();
        // props
        Map<String, String> props = new HashMap<>();
        props.put("type", "httpdns_request");
        props.put("request_url", requestUrl);
        props.put("request_result", result);
        props.put("request_seq", seq);
        props.put("request_host", requestHost);
        props.put("ua", ua);
        props.put("request_ts", requestTs);
        props.put("error_info", errorInfo);
        event.props = props;
        // event
        event.setTs(System.currentTimeMillis());
        event.setType("NETWORKINFO");
        XmLogger2.log(TAG,"addHttpDnsEvent " + event);
        if (mEventList != null) {
            mEventList.add(event);
        }

    }

    @Override
    public void endAllHttpDnsRequest() {
        // Posts only when at least two events are queued, so a single event stays in the list
        // until more arrive. If the service is missing, the list is kept and events accumulate for
        // a later flush.
        if (mEventList != null && mEventList.size() > 1) {
            XmLogger2.log(TAG,"sendHttpDnsEvent : " + mEventList.size());
            IXdcsPost service = RouterServiceManager.getInstance().getService(IXdcsPost.class);
            if (service != null) {
                // A copy is passed so that clearing the list afterwards cannot empty the posted
                // record.
                service.postError(XdcsRecord.createXdcsRecord(new ArrayList<>(mEventList)));
                mEventList.clear();
            }
        }
    }

    @Override
    public void statNormalRequest(String requestUrl, String ua, String requestTs, String errorInfo) {
        XdcsEvent event = new XdcsEvent();
        // props
        Map<String, String> props = new HashMap<>();
        props.put("type", "normal_request");
        props.put("request_url", requestUrl);
        props.put("ua", ua);
        props.put("request_ts", requestTs);
        props.put("error_info", errorInfo);
        event.props = props;
        // event
        event.setTs(System.currentTimeMillis());
        event.setType("NETWORKINFO");
        List<XdcsEvent> eventList = new ArrayList<>();
        eventList.add(event);
        IXdcsPost service = RouterServiceManager.getInstance().getService(IXdcsPost.class);
        // If no service is registered, the event is dropped rather than queued.
        if (service != null)
            service.postError(XdcsRecord.createXdcsRecord(eventList));
    }
}
