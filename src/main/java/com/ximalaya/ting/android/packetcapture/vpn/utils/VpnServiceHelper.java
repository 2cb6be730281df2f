/*
 * Static entry point for the packet-capture VPN. init registers the running FirewallVpnService,
 * whose protect and running state the socket and toggle helpers forward to; clearVpnService drops
 * it. setVpnEnabled asks for VPN consent or starts the service. getCaptureRecords merges stored
 * connection records with live ones from PortHostService. exportNetLog turns one stored capture
 * session into a readable text report: a connection summary, each HTTP request and response, and a
 * final section of failed exchanges.
 */
package com.ximalaya.ting.android.packetcapture.vpn.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.packetcapture.vpn.VpnConfig;
import com.ximalaya.ting.android.packetcapture.vpn.VpnLog;
import com.ximalaya.ting.android.packetcapture.vpn.model.ConnectionRecord;
import com.ximalaya.ting.android.packetcapture.vpn.processparse.PortHostService;
import com.ximalaya.ting.android.packetcapture.vpn.service.FirewallVpnService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class VpnServiceHelper {

    /**
     * Set by init and cleared by clearVpnService; while it is null, the running check, socket
     * protection and disabling all do nothing and report false where they return a value.
     */
    private static FirewallVpnService vpnService;


    /**
     * 接收导出的文件
     */
    public interface IDataCallback {
        void callback(File file);
    }




    /**
     * Captured once from the first registered service and kept afterwards, even after
     * clearVpnService.
     */
    static Context appContext;

    /**
     * Must run before exportNetLog, which returns null while appContext is still unset.
     */
    public static void init(FirewallVpnService firewallVpnService) {
        vpnService = firewallVpnService;
        if(appContext == null) {
            appContext = firewallVpnService.getApplicationContext();
        }
    }



    public static Context getContext() {
        return appContext;
    }

    /**
     * 捕获是否打开
     */
    public static boolean isCapturing() {
        // Reflects only the shared VpnConfig flag, not whether the VPN service is actually
        // running.
        return VpnConfig.captureOpen;
    }

    /**
     * Shared by every export; the timestamp keeps each report's file name distinct at one-second
     * resolution.
     */
    static SimpleDateFormat logTimeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
    /**
     * 导出日志文件
     */
    public static File exportNetLog() {
        // Returns null without writing any report when appContext is unset, that is, when init has
        // never run.
        if(appContext == null || mainHandler == null) {
            return null;
        }
        // VpnConfig.cacheDir must contain exactly one session directory; zero or several entries
        // are refused with a toast message.
        File dir = new File(VpnConfig.cacheDir);
        if(dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if(files == null || files.length <=0 || files[0] == null) {
                showToast("数据为空，请检查监控是否打开");
                return null;
            }
            if(files.length > 1) {
                showToast("存在多个网络监控数据，若已打开网络监控，请先关闭后再打开");
                return null;
            }
            // The single entry is treated as a session directory whose child names are the keys of
            // serialized ConnectionRecord objects.
            File record = files[0];
            BufferedOutputStream outputStream = null;
            File file;
            try {
                // The report name is netLog- plus the yyyyMMdd_HHmmss timestamp and .txt, under
                // VpnConfig.exportDir.
                file = new File(VpnConfig.exportDir + File.separator + "netLog-" + logTimeFormat.format(System.currentTimeMillis()) + ".txt" );
                outputStream = new BufferedOutputStream(new FileOutputStream(file));
                List<ConnectionRecord> list = new ArrayList<>();
                ItingManager manager = ItingManager.get(record);
                // record.list() returns null when the entry is not a directory; the loop then
                // throws, and the catch below returns null.
                String[] strings = record.list();
                for (String s : strings) {
                    ConnectionRecord connectionRecord = (ConnectionRecord) manager.getAsObject(s);
                    if (connectionRecord != null) {
                        list.add(connectionRecord);
                    }
                }

                // With no readable records the export returns null after the output file has
                // already been opened.
                if(manager == null || list.size() == 0) {
                    return null;
                }

                Collections.sort(list, new ConnectionRecord.RecordComparator());

                outputStream.write("net monitor start working, begin========================\r\n\r\n".getBytes("UTF-8"));

                outputStream.write(("一共对" + list.size() + "个域名发起了请求\r\n\r\n\r\n").getBytes("UTF-8"));
                outputStream.flush();

                // failureList gathers request and response entries for replies with status below
                // 200 or 400 and above, in pairs, so they can be printed again at the end.
                int index = 1;
                List<HttpLogFile.RecordedHttpEntry> failureList = new ArrayList<>();
                for (ConnectionRecord connectionRecord : list) {
                    // Sent and received bytes are summed and cast to int for display.
                    int length = (int) (connectionRecord.getSentBytes() + connectionRecord.getReceivedBytes());
                    String l = null;
                    // Rounded to the nearest unit: 2,600,000 bytes gives (int)(2.6 + 0.5) = "3mb",
                    // 1,500 gives "2kb", and 800 gives "800b".
                    if (length > 1000000) {
                        l = (int) (length / 1000000.0 + 0.5) + "mb";
                    }else if(length > 1000) {
                        l = (int) (length / 1000.0 + 0.5) + "kb";
                    } else {
                        l = String.valueOf(length) + "b";
                    }
                    // Connections without a resolved host name are labelled by their remote
                    // address.
                    String host = connectionRecord.getHostName() != null ? connectionRecord.getHostName() : connectionRecord.getRemoteAddress();
                    outputStream.write(("***********************************    " + index + "   " + host + "    **********************************" +
                            "\r\n***********************************XXXXXXXXXXXXXXXXXXXXXXX**********************************" +
                            "\r\n\r\n" + host +"\r\n" + connectionRecord.getDescription()+"\r\n" + TimeFormatUtil.formatTime(connectionRecord.getRefreshTime()) + "\r\n" + (connectionRecord.isSsl() ? "SSL" : "") + "   " + l +"\r\n" +
                            "\r\n\r\n").getBytes("UTF-8"));
                    outputStream.flush();
                    index++;
                    // HTTP capture files live under httpDataDir, then the formatted VPN start
                    // date, then the record's unique name; without any files, the connection gets
                    // only its summary block.
                    String path = VpnConfig.httpDataDir + TimeFormatUtil.formatDate(connectionRecord.getVpnStartTime()) + "/" + connectionRecord.getUniqueName();
                    File[] httpDirs = new File(path).listFiles();
                    if(httpDirs == null || httpDirs.length == 0) {
                        continue;
                    }

                    List fileList = Arrays.asList(httpDirs);
                    // fileComparator orders the capture files so that each request is followed by
                    // its response.
                    Collections.sort(fileList, fileComparator);

                    // Visits are counted as half the file count, rounded up: 5 files count as 3
                    // visits.
                    outputStream.write(("对该域名共有" + ((fileList.size()/2 + (fileList.size() % 2 == 0? 0:1))) + "次访问\r\n\r\n").getBytes("UTF-8"));

                    int indexInner = 1;
                    // Holds the most recent request, so that a failing response can be paired with
                    // it.
                    HttpLogFile.HttpEntry lastRequest = null;
                    for (Iterator iterator = fileList.iterator(); iterator.hasNext();) {
                        File f = (File) iterator.next();
                        HttpLogFile.HttpEntry http = HttpLogFile.parse(f);
                        if (http != null) {
                            // Requests are numbered from 1; indexInner then points one past the
                            // request just printed.
                            if (http.isRequest()) {
                                outputStream.write(( "*******************************  " +  host + " 第" + indexInner + "次请求 **************************************\r\n").getBytes("UTF-8"));
                                outputStream.write("请求头\r\n".getBytes("UTF-8"));
                                outputStream.write((http.getHeaders() + "\r\n").getBytes("UTF-8") );
                                outputStream.write("请求体\r\n".getBytes("UTF-8"));
                                outputStream.write( (http.getBody() + "\r\n\r\n").getBytes("UTF-8") );
                                indexInner++;
                                lastRequest = http;
                            } else if (http.getResponseCode() < 200 || http.getResponseCode() >= 400) {
                                // A failing response with no earlier request in this connection is
                                // printed but not added to the failure section.
                                if(lastRequest != null) {
                                    HttpLogFile.RecordedHttpEntry request = new HttpLogFile.RecordedHttpEntry(lastRequest);
                                    request.setRecord(connectionRecord);
                                    failureList.add(request);
                                    HttpLogFile.RecordedHttpEntry response = new HttpLogFile.RecordedHttpEntry(http);
                                    response.setRecord(connectionRecord);
                                    failureList.add(response);
                                }
                            }

                            // The response heading uses indexInner - 1, so it carries the number
                            // of the request printed just before it.
                            if (!http.isRequest()) {
                                outputStream.write(("*******************************  " + host + " 第" + (indexInner - 1) + "次请求的响应 **************************************\r\n").getBytes("UTF-8"));
                                outputStream.write( "响应头\r\n".getBytes("UTF-8"));
                                outputStream.write((http.getHeaders() + "\r\n").getBytes("UTF-8"));
                                outputStream.write("响应体\r\n".getBytes("UTF-8"));
                                outputStream.write( (http.getBody() + "\r\n\r\n").getBytes("UTF-8"));
                            }
                            outputStream.write(("*****************************  end  ****************************************\r\n\r\n").getBytes("UTF-8"));
                            outputStream.flush();
                        }
                        // Files that cannot be parsed still add a blank separator line.
                        outputStream.write(("\r\n\r\n").getBytes("UTF-8"));
                    }
                }

                // The closing section repeats every failed exchange collected across all
                // connections.
                outputStream.write(("\r\n +++++++++++++++++++++++++++++++++failed response, response code is not 2xx or 3xx +++++++++++++++++++++++++++++++++++++++++++++++++++++ \r\n").getBytes("UTF-8"));

                // Numbering restarts at 0 here, unlike the per-host loop; each response reuses the
                // number of the request before it.
                int indexInner = 0;
                for (Iterator iterator = failureList.iterator(); iterator.hasNext();) {
                    HttpLogFile.RecordedHttpEntry failure = (HttpLogFile.RecordedHttpEntry) iterator.next();
                    if(failure == null) {
                        continue;
                    }

                    String host = failure.getRecord().getHostName() != null ? failure.getRecord().getHostName() : failure.getRecord().getRemoteAddress();
                    if (failure.isRequest()) {
                        outputStream.write(( "*******************************   第" + indexInner + "次请求 " +  host + " **************************************\r\n").getBytes("UTF-8"));
                        outputStream.write("请求头\r\n".getBytes("UTF-8"));
                        outputStream.write((failure.getHeaders() + "\r\n").getBytes("UTF-8") );
                        outputStream.write("请求体\r\n".getBytes("UTF-8"));
                        outputStream.write( (failure.getBody() + "\r\n\r\n").getBytes("UTF-8") );
                        indexInner++;
                    } else  {
                        outputStream.write(("*******************************   第" + (indexInner - 1) + "次请求的响应 " + host + " **************************************\r\n").getBytes("UTF-8"));
                        outputStream.write( "响应头\r\n".getBytes("UTF-8"));
                        outputStream.write((failure.getHeaders() + "\r\n").getBytes("UTF-8"));
                        outputStream.write("响应体\r\n".getBytes("UTF-8"));
                        outputStream.write( (failure.getBody() + "\r\n\r\n").getBytes("UTF-8"));
                    }

                    outputStream.write(("*****************************  end  ****************************************\r\n\r\n").getBytes("UTF-8"));
                    outputStream.flush();
                }
            } catch (Exception res) {
                // Any failure during reading or writing is logged and the export returns null
                // instead of the partly written file.
                VpnLog.error("VpnServiceHelper", "file exec exception");
                return null;
            } finally {
                // The stream is closed on every path, including the early null returns inside the
                // try block.
                if(outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
            }

            // Returns the finished report so that the caller can share or display it.
            return file;
        }
        // Reached when cacheDir does not exist or is not a directory.
        showToast("数据为空，请检查监控是否打开");
        return null;
    }

    /**
     * A static field, so it is initialised when the class loads, before exportNetLog can first use
     * it.
     */
    private static Comparator fileComparator = new HttpFileComparator();


    /**
     * Called when the service stops, so later calls see no running VPN.
     */
    public static void clearVpnService() {
        vpnService = null;
    }

    public static boolean isVpnRunning() {
        // Reports false when no service is registered.
        if(vpnService != null) {
            return vpnService.isRunning();
        }
        return false;
    }

    public static boolean protectSocket(Socket socket) {
        // VpnService.protect routes this socket outside the VPN tunnel, so the proxy's own
        // upstream traffic is not captured again.
        if(vpnService != null) {
            return vpnService.protect(socket);
        }
        return false;
    }

    public static boolean protectSocket(DatagramSocket dataSocket) {
        // Same as the TCP overload, for UDP sockets.
        if(vpnService != null) {
            return vpnService.protect(dataSocket);
        }
        return false;
    }


    public static void setVpnEnabled(Fragment fragment, boolean enabled) {
        // A detached fragment has no context, so the call does nothing.
        if(fragment == null || fragment.getContext() == null) {
            return;
        }
        Context context = fragment.getContext();
        if (enabled) {
            // VpnService.prepare returns null when the user has already granted VPN permission;
            // the service is then started directly.
            Intent intent = VpnService.prepare(context);
            if (intent == null) {
                startVpnService(context);
            } else {
                // Otherwise the consent dialog is launched; its result returns to the fragment's
                // onActivityResult with request code 2015.
                fragment.startActivityForResult(intent, 2015);
            }
        } else {
            if(vpnService != null) {
                // Disabling only clears the service's running flag, and only when a service is
                // registered.
                vpnService.setVpnRunning(false);
            }
        }
    }

    public static void setVpnEnabled(Context context, boolean enabled) {
        if(context == null) {
            return;
        }
        if (enabled) {
            Intent intent = VpnService.prepare(context);
            if (intent == null) {
                startVpnService(context);
            } else {
                // Only an Activity can show the consent dialog; for any other context the request
                // is dropped and the VPN stays off.
                if(context instanceof Activity) {
                    ((Activity)context).startActivityForResult(intent, 2015);
                }
            }
        } else {
            if(vpnService != null) {
                vpnService.setVpnRunning(false);
            }
        }
    }


    public static List<ConnectionRecord> getCaptureRecords() {
        // Without a recorded start time of the last session, there is no session directory to
        // read, so null is returned.
        if(FirewallVpnService.lastVpnStartTimeFormat == null) {
            return null;
        }
        try {
            // Reads the directory of the latest session, named by its formatted start time under
            // VpnConfig.cacheDir.
            File cacheDir = new File(VpnConfig.cacheDir + FirewallVpnService.lastVpnStartTimeFormat);
            ItingManager manager = ItingManager.get(cacheDir);
            String[] files = cacheDir.list();


            List<ConnectionRecord> list = new ArrayList<>();
            // Each stored entry is deserialized through ItingManager and added to the list.
            if (files != null) {
                for (String s : files) {
                    ConnectionRecord connectionRecord = (ConnectionRecord) manager.getAsObject(s);
                    list.add(connectionRecord);
                }
            }
            // Live connections from PortHostService are appended, so records that are not yet
            // stored also appear.
            PortHostService localVpnService = PortHostService.getInstance();
            if(localVpnService != null) {
                List<ConnectionRecord> all = localVpnService.getConnections();
                if(all != null) {
                    list.addAll(all);
                }
            }

            // Merged stored and live records are ordered together by
            // ConnectionRecord.RecordComparator.
            Collections.sort(list, new ConnectionRecord.RecordComparator());
            return list;
        } catch (Exception res) {
            // Any failure while reading or sorting gives null rather than a partial list.
            return null;
        }
    }

    public static void startVpnService(Context context) {
        // Starts FirewallVpnService; this assumes VPN consent has already been granted.
        if(context == null) {
            return;
        }
        context.startService(new Intent(context, FirewallVpnService.class));
    }





    /**
     * Bound to the main looper, so toasts can be requested from any thread, including the export.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static void showToast(final String message) {
        if(mainHandler != null) {
            // The message is shown later on the main thread through ToastRunnable, not during this
            // call.
            mainHandler.post(new ToastRunnable(message));
        }
    }
}
