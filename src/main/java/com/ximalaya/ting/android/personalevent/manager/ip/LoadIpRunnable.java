/*
 * Restores the saved history on the handler thread. It reads the JSON stored under "ip",
 * deserializes it into manager.ips, and takes the inner part of the newest record as lastInnerIp,
 * so refreshLocalIps does not record that address again.
 */
package com.ximalaya.ting.android.personalevent.manager.ip;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 加载存储的ip信息
 */
class LoadIpRunnable implements Runnable {
    final IpManager manager;

    LoadIpRunnable(IpManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.prefsProvider == null) {
            return;
        }
        // The same key that IpManager writes with IP_PREF_KEY.
        String saveIpString = manager.prefsProvider.getPrefs().getString("ip", "");
        XmLogger2.info("IpManager", "saveIpString " + saveIpString);
        if (!TextUtils.isEmpty(saveIpString)) {
            try {
                Gson gson = new Gson();
                // If parsing throws, the assignment never happens and ips keeps its previous list.
                manager.ips = gson.fromJson(saveIpString, new IpListTypeToken(this).getType());
                if (manager.ips.size() > 0) {
                    IP record = manager.ips.get(manager.ips.size() - 1);
                    if (record != null && !TextUtils.isEmpty(record.ip)) {
                        String ipStrings[] = record.ip.split("#");
                        // Only a record split into exactly two parts restores lastInnerIp.
                        // Example: "A#" splits to ["A"] because trailing empty strings are
                        // dropped, so lastInnerIp stays unchanged.
                        if (ipStrings.length == 2) {
                            manager.lastInnerIp = ipStrings[0];
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
