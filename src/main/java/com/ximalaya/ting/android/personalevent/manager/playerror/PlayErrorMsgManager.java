/*
 * Keeps a short history of the device's IPv4 addresses, each paired with an outer IP, and reports
 * play errors together with that history. Construction registers a network listener whose changes
 * post tasks that call collectInnerIps on the handler. It also immediately posts any play error
 * that ApmPersonalEventMonitor already holds. postCacheData posts a PlayErrorPostTask, which
 * builds and logs the event and collects IPs first if none are stored. lastIp, lastNetType and
 * ipList are shared with those tasks and with the listener.
 */
package com.ximalaya.ting.android.personalevent.manager.playerror;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.personalevent.ApmPersonalEventMonitor;
import com.ximalaya.ting.android.personalevent.manager.freeflow.FreeFlowManager;
import com.ximalaya.ting.android.personalevent.manager.ip.IP;
import com.ximalaya.ting.android.personalevent.manager.ip.IpManager;
import com.ximalaya.ting.android.personalevent.manager.ip.NetWorkStatusManager;
import com.ximalaya.ting.android.personalevent.model.PlayErrorModel;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;

@Deprecated
public class PlayErrorMsgManager {
    private static final String TAG = "PlayErrorMsgManager";
    /**
     * Last address added to ipList; a new record is created only when an address differs from it.
     */
    private String lastIp = "";
    /**
     * Last non-empty network type reported by the listener; it is only read for logging.
     */
    String lastNetType = "";
    /**
     * Recorded addresses, trimmed to the newest five after each collection; the post task hands
     * this same list to events.
     */
    List<IP> ipList = new ArrayList<>();
    Context context;
    Handler handler;
    IModuleLogger logger;


    public PlayErrorMsgManager(Context context, Handler handler, IModuleLogger logger, FreeFlowManager freeFlowManager) {
        this.context = context;
        this.handler = handler;
        this.logger = logger;
        NetWorkStatusManager.getInstance().register(context);
        NetWorkStatusManager.getInstance().addListener(netStateListener);
        // A play error the monitor already holds is posted right away; postCacheData drops it if
        // the handler or logger is null.
        PlayErrorModel model = ApmPersonalEventMonitor.getInstance().getPlayError();
        if (model != null) {
            XmLogger2.log(TAG, "post cache data ");
            postCacheData(model);
        }
    }


    /**
     * Join point for the printStackTrace call in collectInnerIps; it is handed to LogAspect after
     * the trace is printed.
     */
    private static JoinPoint.StaticPart tracePoint = null;

    static {
        initTracePoint();
    }

    private static void initTracePoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("PlayErrorMsgManager.java", PlayErrorMsgManager.class);
        tracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 97);
    }

    /**
     * Walks every non-loopback address of every interface and keeps the non-empty ones without a
     * ':', which skips IPv6 forms. A record is added only when an address differs from lastIp.
     * Because lastIp holds a single value, two interfaces with addresses A and B add A and B on
     * the first call and A and B again on the next. Each record is "inner#outer", stamped with the
     * local date-time from the default formatter.
     */
    final void collectInnerIps() {
        try {

            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress inetAddress : Collections.list(nif.getInetAddresses())) {
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress();
                        if (!TextUtils.isEmpty(ip) && ip.indexOf(':') < 0) {
                            if (!lastIp.equals(ip)) {
                                // The outer IP is fetched only for a changed address, so repeated
                                // calls with an unchanged address skip that lookup.
                                String outerIp = IpManager.fetchOuterIp();
                                XmLogger2.log(TAG, "lastIp " + lastIp + " add new innerip : " + ip + " outerip :" + outerIp);
                                lastIp = ip;
                                IP record = new IP();
                                record.ip = ip + "#" + outerIp;
                                record.time = SimpleDateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
                                ipList.add(record);
                            } else {
                                XmLogger2.log(TAG, "lastIp " + lastIp + " equals new ip : " + ip);
                            }
                        }
                    }
                }
            }
            // Keeps the newest five: with seven records, subList(2, 7) keeps entries 2 to 6.
            if (ipList.size() > 5) {
                ipList = ipList.subList(ipList.size() - 5, ipList.size());
            }

        } catch (Exception ex) {
            // Any failure, such as getNetworkInterfaces throwing, ends the walk; records added
            // before the failure stay in the list.
            JoinPoint cfJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(tracePoint, this, ex);
            try {
                ex.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(cfJoinPoint);
            }
        }
    }

    /**
     * Declared after the constructor but initialized before its body runs, so the constructor
     * registers a non-null listener.
     */
    private NetWorkStatusManager.INetStateChangeListener netStateListener = new PlayErrorNetListener(this);

    /**
     * 负责上报缓存的数据
     */
    public void postCacheData(final PlayErrorModel errorModel) {
        // The event is built on the handler's thread, not the caller's; a null model, handler or
        // logger drops the request without notice.
        if (errorModel == null)
            return;

        if (handler == null || logger == null)
            return;
        handler.post(new PlayErrorPostTask(this, errorModel));
    }


}
