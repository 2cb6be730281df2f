/*
 * Keeps a short history of this device's IPv4 addresses, each paired with an outer address fetched
 * over HTTP, and saves it as JSON under the "ip" preference key. The constructor posts a
 * LoadIpRunnable to the handler to restore the saved list and lastInnerIp, then registers a
 * NetStateListener with the NetWorkStatusManager singleton. Each network change posts a
 * RefreshIpRunnable, which calls refreshLocalIps on the same handler. Because the load is posted
 * before the listener is added, it is queued ahead of any refresh that listener schedules. Both
 * runnables read and write ips and lastInnerIp.
 */
package com.ximalaya.ting.android.personalevent.manager.ip;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.personalevent.storage.PersonalDataStore;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONObject;

/**
 * 管理用户的 Ip 获取
 * <p>
 * 网络变化时刷新内网ip，并获取公网ip。
 * <p>
 * 不记录和上一个内网ip一模一样的结果
 * 记录以json字符串格式存储在 "ip" 下，每条的 ip 格式为 内网ip#公网ip
 */
public class IpManager {
    private static final String TAG = "IpManager";
    private static final String IP_PREF_KEY = "ip";

    /**
     * Runs both the load and the refresh runnables; when null, the saved list is never loaded and
     * no refresh is ever scheduled.
     */
    Handler handler;
    PersonalDataStore prefsProvider;
    /**
     * Oldest record first; LoadIpRunnable replaces the whole list, and refreshLocalIps appends to
     * it and trims it.
     */
    List<IP> ips = new ArrayList<>();
    private Context context;
    /**
     * Written by NetStateListener and only used in its log line.
     */
    String lastNetType = "";
    /**
     * Most recently recorded inner address; an empty value means the next IPv4 address found is
     * recorded unconditionally.
     */
    String lastInnerIp = "";
    private NetWorkStatusManager.INetStateChangeListener netStateListener;

    public IpManager(PersonalDataStore prefsProvider, Context context, Handler handler, boolean pureConch) {
        this.netStateListener = new NetStateListener(this);
        this.handler = handler;
        this.context = context;
        this.prefsProvider = prefsProvider;
        if (this.handler != null) {
            // Posted rather than run here, so preferences are read on the handler's thread.
            this.handler.post(new LoadIpRunnable(this));
        }
        // register returns at once when a receiver is already registered, and addListener skips a
        // listener that is already present.
        NetWorkStatusManager.getInstance().register(context);
        NetWorkStatusManager.getInstance().addListener(netStateListener);
    }

    /**
     * Walks every non-loopback address on every interface and keeps those whose text contains no
     * ':'. Each one that differs from lastInnerIp gets an outer lookup and a new record, and
     * becomes lastInnerIp. Example: with addresses A and B on two interfaces and lastInnerIp
     * empty, A is recorded and then B; a later refresh sees A differ from B and records A again.
     */
    final void refreshLocalIps() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            List<NetworkInterface> list = Collections.list(interfaces);
            for (NetworkInterface intf : list) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        //过滤ipv4
                        boolean isIPv4 = sAddr != null && sAddr.indexOf(':') < 0;
                        if (!TextUtils.isEmpty(sAddr) && isIPv4) {
                            // Equivalent to: lastInnerIp is empty, or it differs from sAddr.
                            if ((!TextUtils.isEmpty(lastInnerIp) && !lastInnerIp.equals(sAddr)) || TextUtils.isEmpty(lastInnerIp)) {
                                // Blocks for up to the lookup's timeouts; on failure it returns
                                // "", so the record becomes "A#".
                                String oip = fetchOuterIp();
                                XmLogger2.info(TAG, "lastIp " + lastInnerIp + " add new innerip : " + sAddr + " outerip :" + oip);
                                lastInnerIp = sAddr;
                                IP ipRecord = new IP();
                                ipRecord.ip = lastInnerIp + "#" + oip;
                                DateFormat df = SimpleDateFormat.getDateTimeInstance();
                                Calendar calendar = Calendar.getInstance();
                                // The time text uses the device's default locale date-time format.
                                ipRecord.time = df.format(calendar.getTime());
                                ips.add(ipRecord);
                            } else {
                                XmLogger2.info(TAG, "lastIp " + lastInnerIp + " equals new ip : " + sAddr);
                            }
                        }
                    }
                }
            }
            //只存储最新五个ip地址即可。
            if (ips.size() > 5) {
                // Keeps a view of the newest five. Example: with 7 entries, indices 2 to 6 remain.
                ips = ips.subList(ips.size() - 5, ips.size());
            }
            // An empty list never overwrites the saved value; apply writes asynchronously.
            if (ips.size() > 0) {
                prefsProvider.getPrefs().edit().putString(IP_PREF_KEY, new Gson().toJson(ips)).apply();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<IP> getIps() {
        return ips;
    }

    /**
     * Sends a GET with 5-second connect and read timeouts and parses only a 200 response. The
     * lines are joined, the text from the first '{' through the first '}' is parsed as JSON, and
     * its "cip" string is returned. Any other status or any exception yields "".
     */
    public static String fetchOuterIp() {
        try {
            URL url = new URL("http://pv.sohu.com/cityjson");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(5 * 1000);
            conn.setConnectTimeout(5 * 1000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
                br.close();
                conn.disconnect();
                // Example: a body of "x = {...};" leaves only "{...}". With no '{', indexOf
                // returns -1, substring throws, and the method returns "".
                String result = response.substring(response.indexOf("{"), response.indexOf("}") + 1);
                return new JSONObject(result).getString("cip");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
