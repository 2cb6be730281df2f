/*
 * Coordinates collecting and uploading personal event data. The constructor attaches every
 * collector to this manager and registers a network listener whose IP history feeds each upload.
 * postData hands a record to PostDataTask on the handler, while scheduleUploadIfDue queues an
 * UploadTask2 at most once per upload interval, tracking the last time in SharedPreferences. Both
 * tasks ask shouldUploadModel to let the collectors fill a model, send it through the logger, then
 * call flushCollectors. The tasks read the handler, collectors, context and provider through
 * package-visible fields set here and in setDataProvider.
 */
package com.ximalaya.ting.android.personalevent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.personalevent.manager.CachedEventManager;
import com.ximalaya.ting.android.personalevent.manager.EventRecord;
import com.ximalaya.ting.android.personalevent.manager.appversionmanager.AppVersion;
import com.ximalaya.ting.android.personalevent.manager.ip.IpManager;
import com.ximalaya.ting.android.personalevent.manager.ip.IP;
import com.ximalaya.ting.android.personalevent.manager.ip.NetWorkStatusManager;
import com.ximalaya.ting.android.personalevent.manager.storagestate.StorageModel;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class PersonalPostManager
{
    private static final String TAG = "PersonalPostManager";
    private static final String SP_NAME = "apm_personal_data_upload_sp";
    private static final String SP_KEY = "apm_personal_data_upload_sp_key";
    public static final String SP_PLAYER_NAME = "apm_personal_data_upload_sp_player";
    /**
     * 1000*60*60*24 = 86,400,000 ms, which is one day; the product fits in an int before it is
     * widened to long.
     */
    private static final long DAY_MILLIS = 1000*60*60*24;

    /**
     * Optional. When it is null, the tasks add no provider IPs, versions or storage, and
     * PostDataTask keeps the listener's IPs.
     */
    DataProvider dataProvider;//手机信息提供
    /**
     * Filled lazily by PostDataTask the first time it runs.
     */
    String appVersionInfo;
    IModuleLogger logger;//上传类
    List<CachedEventManager<?>> collectors;//存储上传类型
    Context context;//上下文
    private Handler handler;//处理器
    NetStateListener netStateListener;//网络监控

    PersonalPostManager(Context context,Handler handler, IModuleLogger logger,List<CachedEventManager<?>> collectors)
    {
        this.context = context;
        this.handler = handler;
        this.logger = logger;
        this.collectors = collectors;
        // The list must be non-null because it is iterated here. Each collector receives this
        // manager and the context before any task can use it.
        for (CachedEventManager<?> collector : this.collectors)
        {
            //收集器收集的管理类与当前的数据提供类保持关联
            collector.onManagerAttached(this, context);
        }

        //网络状态监控 netListener 的创建
        NetWorkStatusManager.getInstance().register(context);
        // The listener posts to the same handler as postData and the upload tasks, so IP scans run
        // in the same queue as the tasks.
        netStateListener = new NetStateListener(handler);
        NetWorkStatusManager.getInstance().addListener(netStateListener);
    }

    /**
     * 每条数据输送完成后内存释放操作
     */
    final void flushCollectors() {
        // Called by both tasks after a model has been filled.
        if (collectors == null || collectors.isEmpty())
            return;

        for(CachedEventManager<?>local : collectors){
            if (local==null)
                continue;
            // Only collectors in mode 0 are reset; collectors in other modes keep their cached
            // data across uploads.
            if(local.mode==0){
                local.reset(context);
            }
        }
    }

    /**
     * Process-wide static switches. The custom values apply only while enabled is true; otherwise
     * the getters fall back to one day and one minute.
     */
    public static class PersonalPostConfig {
        public static boolean enabled = false;//是否使用自定义的间隔时间
        public static long uploadIntervalMs = DAY_MILLIS;//上传间隔时间
        public static int pollIntervalMs = 60 * 1000;//监测间隔时间
    }



    private static long getUploadInterval()
    {
        return PersonalPostConfig.enabled? PersonalPostConfig.uploadIntervalMs : DAY_MILLIS;
    }

    private static long getPollInterval()
    {
        return PersonalPostConfig.enabled ? PersonalPostConfig.pollIntervalMs : 60 * 1000;
    }

    /**
     * 检查是否满足上传条件，满足则延时提交上传任务
     */
    void scheduleUploadIfDue() {
        // The player process uses its own preferences file, so each process keeps its own
        // last-upload time.
        SharedPreferences sp = context.getSharedPreferences(ApmPersonalEventMonitor.isPlayerProcess(context) ?SP_PLAYER_NAME:SP_NAME,Context.MODE_PRIVATE);
        //当前时间与上次上传时间差
        long sub = System.currentTimeMillis() - sp.getLong(SP_KEY, 0L);
        //如果是首次上传，或者时间差大于设定的上传间隔时间，则记录本次时间并延时提交数据上传任务
        if (sp.getLong(SP_KEY, 0L)==0|| sub > getUploadInterval()) {
            // The time is saved before the task runs, so later calls within the interval post
            // nothing, even if this upload turns out to be empty. For example, with the one-day
            // default, a last time 90,000,000 ms ago gives sub > 86,400,000, so an UploadTask2 is
            // posted to run 60,000 ms later.
            sp.edit().putLong(SP_KEY, System.currentTimeMillis()).apply();
            handler.postDelayed(new UploadTask2(this), getPollInterval());
        }
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }


    @SuppressWarnings({"unchecked"})
    public void addCollector(CachedEventManager<?> collector) {
        // Null collectors and duplicates, as judged by contains and equals, are ignored. The list
        // is the one passed to the constructor, so that caller's list grows too.
        if (collectors == null || collector == null || collectors.contains(collector))
            return;
        collectors.add(collector);
    }


    public List<CachedEventManager<?>> getCollectors() {
        // Returns the live list, not a copy.
        return collectors;
    }

    @SuppressWarnings("UnusedReturnValue")
    public <T extends EventRecord> boolean postData(T data) {
        if (handler == null) {
            XmLogger2.log(TAG, "handler is null, please initialize this class!");
            return false;
        }
        if (data == null) {
            XmLogger2.log(TAG, "post data data is null!");
            return false;
        }
        try {
            handler.post(new PostDataTask(this,data));
            return true;
        } catch (Throwable e) {
            XmLogger2.log(TAG, "post play error data exception : " + e);
            return false;
        }
    }

    /**
     * 查找 data 之后第一个属于 clazz 类型的记录
     */
    @SuppressWarnings("unchecked")
    public <T extends EventRecord> T findNextOfType(Class<?> clazz, EventRecord data) {
        if (data == null) {
            return null;
        }
        //遍历当前实体类中的 EventRecord 后续也属于 data并且为该类型的数据实体，
        EventRecord next = data.next;
        // The loop has no body; its update step walks the singly linked next chain, skipping
        // records that are not clazz instances. For example, with the chain A→B→A2 and clazz A,
        // starting at A returns A2, and it returns null when the chain ends.
        for (; next != null && !clazz.isInstance(next); next = next.next) {
        }
        return next == null ? null : (T) clazz.cast(next);
    }

    /**
     * 判断当前实体类是否允许上传，为上传准备
     */
    boolean shouldUploadModel(PersonalEventModel m) {
        if (collectors == null || collectors.isEmpty() || m == null)
            return false;
        // Every collector is asked. The call comes before "|| filled", so short-circuiting never
        // skips the remaining collectors once one has filled the model.
        boolean filled = false;
        for (CachedEventManager<?> c : collectors) {
            filled = c.fillModel(context, m) || filled;
        }
        return filled;
    }

    public interface DataProvider
    {
        List<IP> ips();
        StorageModel storage();
        List<AppVersion> versions();
    }
    /**
     * Reacts to network type changes and keeps a history of IPv4 records, each pairing an inner
     * address with the outer one.
     */
    static class NetStateListener implements NetWorkStatusManager.INetStateChangeListener
    {
        private Handler handler;
        /**
         * Compared only with the most recent address, so switching back to an earlier address
         * records that address again.
         */
        private String lastInnerIp = "";//上次保存的Ip
        /**
         * Only logged; it drives no decision.
         */
        private String lastNetType = "";

        /**
         * Created lazily. After trimming it may be a subList view.
         */
        private List<IP> ipHistory;//Ip 实体类

        /**
         * 拿到本地的ip，并获取外网的ip，关联到一起，最多只取最后5个
         */
        @SuppressWarnings("unchecked")
        final void collectLocalIps() {
            try {
                Enumeration<NetworkInterface> eni = NetworkInterface.getNetworkInterfaces();
                if (eni == null)
                    return;

                for (NetworkInterface netInt : Collections.list(eni)) {
                    if (netInt == null)
                        continue;

                    Enumeration<?> ipList = netInt.getInetAddresses();
                    if (ipList == null)
                        continue;

                    for (InetAddress anIpList : Collections.list((Enumeration<InetAddress>)ipList)) {
                        if (anIpList == null || anIpList.isLoopbackAddress())
                            continue;
                        // An address whose text has no ':' is treated as IPv4; empty strings are
                        // skipped.
                        String ipAddress = anIpList.getHostAddress();
                         //只取 ipv4
                        if (!TextUtils.isEmpty(ipAddress) && ipAddress.indexOf(':') < 0) {
                            // An address equal to the last recorded inner IP adds nothing. With
                            // several interfaces, the last IPv4 address seen becomes lastInnerIp.
                            if(lastInnerIp!=null&& lastInnerIp.equals(ipAddress)){
                                XmLogger2.log(TAG,"lastIp "+lastInnerIp+" equals new ip : "+ipAddress);
                                continue;
                            }
                            String outerIp = IpManager.fetchOuterIp();
                            XmLogger2.log(TAG,"lastIp "+lastInnerIp+" add new innerip : "+ipAddress+" outerip :"+outerIp);
                            lastInnerIp = ipAddress;
                            IP ipRecord = new IP();
                            // Stored as one string in the form "inner#outer".
                            ipRecord.ip = ipAddress + '#' + outerIp;
                            ipRecord.time = SimpleDateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime()); //当前时间
                            if(ipHistory == null)
                                ipHistory = new ArrayList<>();
                            ipHistory.add(ipRecord);
                        }
                    }
                }
                //IP地址最多只输送最后5个
                if (ipHistory != null && ipHistory.size() > 5) {
                    // Keeps the newest five. With seven entries, subList(2,7) keeps indices 2 to
                    // 6, as a view backed by the longer list.
                    ipHistory = ipHistory.subList(ipHistory.size() - 5, ipHistory.size());
                }
            }catch (Exception ex){
                // Any exception ends the scan, and the entries added before it remain.
                ex.printStackTrace();
            }
        }

        @Override
        public void netStateHasChanged(String netType) {
            // Empty types are ignored and leave lastNetType unchanged.
            if (TextUtils.isEmpty(netType))
                return;
            XmLogger2.log(TAG,"netType "+netType+" lastNetType "+lastNetType);
            lastNetType = netType;
            if (handler == null)
                return;
            // The scan runs later on the handler's thread, not inside this callback.
            handler.post(new NetChangeTask(this));
        }

        private NetStateListener(Handler handler){
            this.handler = handler;
        }

        public List<IP> getIpList() {
            // Never returns null. When the history is empty, a scan runs synchronously on the
            // caller's thread, and the live list is returned even if it is still empty.
            if (ipHistory == null) {
                ipHistory = new ArrayList<>();
            }
            return ipHistory.isEmpty()?collectIps(): ipHistory;
        }

        /**
         * 拿到Ip地址列表
         */
        private List<IP> collectIps() {
            collectLocalIps();
            return ipHistory;
        }

    }


}
