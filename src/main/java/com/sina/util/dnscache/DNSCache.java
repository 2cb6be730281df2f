/*
 * Resolves a request host into an ordered list of candidate server addresses taken from an HTTP
 * DNS cache, and keeps that cache fresh in the background. The static init checks its arguments,
 * stores the application context and starts a one-off thread that builds the collaborators: the
 * cache, score, speed-test, DNS-request, idc-group and dark-room managers and a single-worker
 * executor. Until that thread sets hasInit, most public methods return empty or default results.
 * getDomainServerIp walks the host's idc groups in priority order and collects cached IPs, backup
 * domains and the group domain, skipping anything in the dark room, up to a per-request cap. When
 * an entry is missing or expired it schedules a refresh through checkUpdates, and refreshes and a
 * timer launch SpeedTestTask, which probes cached IPs and rescores them.
 */
package com.sina.util.dnscache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.util.dnscache.cache.DnsCacheManager;
import com.sina.util.dnscache.cache.IDnsCache;
import com.sina.util.dnscache.dnsp.DnsConfig;
import com.sina.util.dnscache.dnsp.DnsManager;
import com.sina.util.dnscache.dnsp.IDns;
import com.sina.util.dnscache.model.DomainDetail;
import com.sina.util.dnscache.model.DomainInfoWrapper;
import com.sina.util.dnscache.model.DomainModel;
import com.sina.util.dnscache.model.HttpDnsPack;
import com.sina.util.dnscache.model.IdcGroup;
import com.sina.util.dnscache.model.IpModel;
import com.sina.util.dnscache.net.CheckIpUtil;
import com.sina.util.dnscache.net.networktype.NetworkManager;
import com.sina.util.dnscache.net.networktype.NetworkStateReceiver;
import com.sina.util.dnscache.score.IScore;
import com.sina.util.dnscache.score.ScoreManager;
import com.sina.util.dnscache.speedtest.ISpeedtest;
import com.sina.util.dnscache.speedtest.SpeedtestManager;
import com.sina.util.dnscache.thread.RealTimeThreadPool;
import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.ximalaya.ting.android.xmutil.ProcessUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * HTTPDNS核心类
 */
public class DNSCache {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile DNSCache instance = null;

    /**
     * Set by init to the application context, not to the caller's context; the init thread reads
     * it to open SharedPreferences, and getDomainServerIp treats null as "not ready".
     */
    @SuppressLint("StaticFieldLeak")
    public static Context sContext; //应用上下文对象

    //dns缓存管理
    private IDnsCache dnsCacheManager = null;

    //评分管理
    private IScore scoreManager = null;

    //dns协议请求
    private IDns dnsManager = null;

    //速度测试
    private ISpeedtest speedtestManager = null;

    /**
     * Created on the init thread; holds IPs and hosts that candidate building must skip, and is
     * filled by addToDarkRoom.
     */
    private DarkRoomManager darkRoomManager;

    //正在执行的更新任务
    private ConcurrentHashMap<String, UpdateTask> mRunningTasks = new ConcurrentHashMap<>();

    private IDCGroupManager idcGroupManager;
    private SharedPreferences sharedPreferences;
    /**
     * One worker, a queue of 10 and DiscardPolicy: once the queue is full, extra refresh runnables
     * are dropped silently instead of throwing.
     */
    private ThreadPoolExecutor poolExecutor;
    private DNSCacheConfig dnsCacheConfig;

    //当前设备ip类型
    private int localIpType = 1;

    //HTTPDNS总开关
    private boolean switchOn = true;

    //流量套餐开关
    private boolean freeFlowSwitch = true;

    //初始化入参开关
    private boolean initParamsSwitch = false;

    //对象是否初始化完毕
    private volatile boolean hasInit = false;

    //对象是否正在初始化
    private volatile boolean inInit = false;

    //应用名称与应用id
    private static String mAppName = "";

    /**
     * Stays empty until init succeeds; both it and mAppName are written into every init-config
     * URL.
     */
    private static String mAppId = "";

    /**
     * Null unless init receives a non-empty device; the URL builders substitute "android" while it
     * is null.
     */
    private static String device;

    /**
     * Created by startTimer, which schedules the speed-test task on it.
     */
    private Timer timer = null;

    /**
     * Maps each IP to the time of its last probe in milliseconds; SpeedTestTask skips an IP that
     * was probed less than timer_interval ago.
     */
    private Map<String, Long> ipSpeedTestMap;

    /**
     * Decided in init; picks which SharedPreferences file the init thread opens.
     */
    public static boolean isMainProcess = true;

    /**
     * 1, 4 and 6 select the online, test and UAT URLs; any other value gets the release URLs.
     */
    public static int environmentId = 1;

    public static ICommonCookieCallBack iCommonCookieCallBack;

    /**
     * getDomainServerIpString joins each url and host pair with this separator and later splits on
     * it; it holds no regex metacharacters, so String.split treats it literally.
     */
    private static final String IP_HOST_SEPARATOR = "__#__";

    /**
     * Separates one url/host pair from the next in the string that getDomainServerIpString builds.
     */
    private static final String URL_SEPARATOR = "__&__";

    /**
     * Written only by the timer task, so refreshes started by checkUpdates do not delay the next
     * timed speed test.
     */
    private long lastSpeedTime;

    /**
     * initTestUrl replaces the list as a whole, and the getter returns that same list object.
     */
    private List<String> testUrlList = new ArrayList<>();

    /**
     * HTTPDNS对外回调
     */
    public interface IDomainCallBack {
        /**
         * Receives the model that was inserted into the cache after a refresh, or null when a
         * lookup is rejected or the request throws; a refresh whose DNS response is null never
         * calls back.
         */
        void onCallBack(DomainModel dm);
    }

    /**
     * 公共cookie回调
     */
    public interface ICommonCookieCallBack {
        /**
         * Supplied by the host application through init and kept in the static
         * iCommonCookieCallBack.
         */
        String getCommonCookieInner();
    }

    /**
     * Runs on the Timer thread every timer_interval and hands the probing to RealTimeThreadPool,
     * so the timer thread never runs a speed test itself.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Skips the round when the network type is -1 or 0.
            if (NetworkManager.Util.getNetworkType() == -1 ||
                    NetworkManager.Util.getNetworkType() == 0) {
                return;
            }

            long currentTimeMillis = System.currentTimeMillis();
            // Throttles the timed run: with time_interval 60000 and the last launch at 0, a tick
            // at 59997 returns, while one at 59998 launches, so a tick up to 2 ms early still
            // runs.
            if (!DnsConfig.enableSpeedTest || currentTimeMillis - lastSpeedTime <= (SpeedtestManager.time_interval - 3L)) {
                return;
            }

            // Stamped before submitting, so the next tick measures from this launch and not from
            // when the probing ends.
            lastSpeedTime = currentTimeMillis;
            RealTimeThreadPool.getInstance().execute(new SpeedTestTask());
        }
    };

    //httpdns最好单例
    private DNSCache() {
        // Only the map is created here; every manager stays null until the init thread fills it
        // in.
        ipSpeedTestMap = new ConcurrentHashMap<>();
    }

    /**
     * Rebuilds the list with IPv6 hosts in front and drops null entries. Each IPv6 entry is
     * inserted at index 0, so their order is reversed, while IPv4 entries keep theirs: [v4a, v6a,
     * v6b] becomes [v6b, v6a, v4a].
     */
    private void changeIpv6ToFirst(DomainInfoWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        List<DomainInfo> list = new ArrayList<>();
        for (DomainInfo domainInfo : wrapper.domainInfos) {
            if (domainInfo == null) {
                continue;
            }
            if (Tools.isIPv6(domainInfo.httpDnsHost)) {
                list.add(0, domainInfo);
            } else {
                list.add(domainInfo);
            }
        }
        wrapper.domainInfos = list;
    }

    /**
     * Keeps at most one refresh per domain through mRunningTasks. An existing entry is resubmitted
     * only after it is more than 30 s old, and beginTime is never reset, so from then on every
     * call resubmits it until the runnable removes the key.
     */
    private void checkUpdates(final String domain, final boolean needSpeedTest, final IDomainCallBack domainCallBack, final String realHost) {
        UpdateTask task = mRunningTasks.get(domain);
        if (task == null) {
            task = new UpdateTask(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("Get Http Dns Data");
                    getHttpDnsData(domain, domainCallBack, realHost);
                    // Removed after the fetch returns, whether or not it succeeded, so the next
                    // missing or expired lookup can schedule a new refresh.
                    mRunningTasks.remove(domain);
                    // needSpeedTest is false for hosts in the ignore-speed list, and the global
                    // flag can turn speed testing off for every host.
                    if (needSpeedTest && DnsConfig.enableSpeedTest) {
                        RealTimeThreadPool.getInstance().execute(new SpeedTestTask());
                    }
                }
            });
            mRunningTasks.put(domain, task);
            // If DiscardPolicy drops the runnable, the entry stays in mRunningTasks, so calls
            // within the next 30 s do not submit it again.
            task.start(poolExecutor);
        } else {
            long beginT = task.getBeginTime();
            long currentT = System.currentTimeMillis();
            long dur = currentT - beginT;
            if (dur > 30 * 1000) {
                //execute again
                task.start(poolExecutor);
            }
        }
    }

    /**
     * A null pack returns with no callback; any exception from the request or the cache insert
     * calls back with null; on success the inserted model is passed to the callback.
     */
    private void getHttpDnsData(String domain, IDomainCallBack domainCallBack, String realHost) {
        try {
            HttpDnsPack httpDnsPack = dnsManager.requestDns(domain, realHost);
            if (httpDnsPack == null) {
                return;
            }
            DomainModel dm = dnsCacheManager.insertDnsCache(httpDnsPack);
            if (domainCallBack != null) {
                domainCallBack.onCallBack(dm);
            }
        } catch (Exception e) {
            if (domainCallBack != null) {
                domainCallBack.onCallBack(null);
            }
        }
    }

    /**
     * 获取对象单例
     *
     * @return dns cache对象
     */
    public static DNSCache getInstance() {
        if (instance == null) {
            synchronized (DNSCache.class) {
                if (instance == null) {
                    instance = new DNSCache();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化httpdns对象
     *
     * @param context        上下文对象
     * @param mAppName       应用名称
     * @param appId          应用id
     * @param cookieCallBack 公共cookie回调
     */
    public static void init(Context context, final String mAppName, final String appId, ICommonCookieCallBack cookieCallBack) {
        // Passes an empty device, which the five-argument form ignores, so device keeps its
        // earlier value or stays null.
        init(context, mAppName, appId, "", cookieCallBack);
    }

    /**
     * 初始化httpdns对象
     *
     * @param context        上下文对象
     * @param mAppName       应用名称
     * @param mAppId         应用id
     * @param device         设备标识
     * @param cookieCallBack 公共cookie回调
     */
    public static void init(Context context, final String mAppName, final String mAppId, final String device, ICommonCookieCallBack cookieCallBack) {

        // Checks run in this order: context, then app name, then app id. The name is stored before
        // the id is checked, so a bad id still leaves the new name in place.
        if (context == null) {
            throw new RuntimeException("dnscache init params context can not be null!!!");
        }
        if (TextUtils.isEmpty(mAppName)) {
            throw new RuntimeException("dnscache init params app name can not be null");
        }
        DNSCache.mAppName = mAppName;

        if (TextUtils.isEmpty(mAppId)) {
            throw new RuntimeException("dnscache init params app id can not be null");
        }
        DNSCache.mAppId = mAppId;

        if (!ProcessUtil.isMainProcess(context)) {
            isMainProcess = false;
        }

        // Keeps the application context so the static field does not hold on to the caller's
        // component.
        sContext = context.getApplicationContext();
        // Returns as soon as the init thread starts; device and the cookie callback are stored
        // after that point, and lookups fail softly until hasInit becomes true.
        DNSCache.getInstance().initDnsCacheData();

        //注册网络监听
        NetworkStateReceiver.register(sContext);
        // An empty device keeps the earlier value instead of clearing it.
        if (!TextUtils.isEmpty(device)) {
            DNSCache.device = device;
        }
        DNSCache.iCommonCookieCallBack = cookieCallBack;
    }

    /**
     * synchronized together with the two flags, so repeated init calls start only one thread.
     * inInit is never cleared in this class, so if the thread dies before hasInit is set, later
     * init calls do not retry.
     */
    private synchronized void initDnsCacheData() {
        if (hasInit || inInit) {
            return;
        }
        inInit = true;

        //创建线程进行初始化工作
        Thread t = new Thread("dnscache init") {
            @Override
            public void run() {
                //随机确定域名顺序
                initDomain();
                // Each process uses its own preferences file, so the main and player processes
                // keep separate stored data.
                if (isMainProcess) {
                    sharedPreferences = sContext.getSharedPreferences("HttpDNSConstantsJson_main", Context.MODE_PRIVATE);
                } else {
                    sharedPreferences = sContext.getSharedPreferences("HttpDNSConstantsJson_player", Context.MODE_PRIVATE);
                }
                NetworkManager.getInstance();
                //本地v4 v6判断
                localIpType = Tools.getLocalIpType();
                //机房组管理者--小黑屋管理者
                idcGroupManager = new IDCGroupManager();
                darkRoomManager = new DarkRoomManager();
                poolExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(10), new ThreadPoolExecutor.DiscardPolicy());
                dnsCacheManager = DnsCacheManager.getInstance();
                //单例
                scoreManager = ScoreManager.getInstanse();
                speedtestManager = new SpeedtestManager();
                dnsCacheConfig = new DNSCacheConfig();
                dnsCacheConfig.initCfg(sContext);
                dnsManager = new DnsManager();
                // Set last: the volatile write makes every field assigned above visible to any
                // thread that then reads hasInit as true.
                hasInit = true;
            }
        };
        t.start();
    }

    /**
     * The two domain/IP pairs are put in random order by initDomain; dns_cache_url starts as the
     * first domain and can be replaced by setDnsCacheDomain.
     */
    private String dns_cache_domain_1 = "gslb-a.example";
    private String dns_cache_domain_2 = "gslb-b.example";
    private String dns_cache_ip_1 = "203.0.113.1";
    private String dns_cache_ip_2 = "203.0.113.2";
    private String dns_cache_url = dns_cache_domain_1;

    /**
     * Each pair is swapped with a 50% chance, independently. dns_cache_url is reset to the new
     * first domain, which overrides a setDnsCacheDomain call made before the init thread runs.
     */
    private void initDomain() {
        if (new Random().nextBoolean()) {
            dns_cache_domain_1 = "gslb-a.example";
            dns_cache_domain_2 = "gslb-b.example";
        } else {
            dns_cache_domain_1 = "gslb-b.example";
            dns_cache_domain_2 = "gslb-a.example";
        }
        if (new Random().nextBoolean()) {
            dns_cache_ip_1 = "203.0.113.1";
            dns_cache_ip_2 = "203.0.113.2";
        } else {
            dns_cache_ip_1 = "203.0.113.2";
            dns_cache_ip_2 = "203.0.113.1";
        }
        dns_cache_url = dns_cache_domain_1;
    }

    /**
     * 判断是否支持传入的host域名--在配置文件中增加映射
     *
     * @param host host域名
     * @return true：支持
     */
    private boolean isSupport(String host) {
        // Exact string match, so callers pass the host already reduced by Tools.getHostName.
        return DNSCacheConfig.domainSupportList.contains(host);
    }

    /**
     * The appName parameter fills the version field with "e" appended ("abc" gives version=abce),
     * while app= uses the static mAppName. Online builds two URLs in dns_cache_domain_1,
     * dns_cache_domain_2 order, test and UAT build one, and any other environment builds two fixed
     * hosts.
     */
    List<String> getInitConfigUrl(String appName, String userId) {
        List<String> strList = new ArrayList<>();
        int envId = DNSCache.environmentId;
        if (ENVIRONMENT_ON_LINE == envId) {
            if (new Random().nextBoolean()) {
                strList.add("http://" + dns_cache_domain_1 + "/linkeye-cloud/httpdns/v3/init/" + userId + "?app=" + mAppName + "&appId=" + mAppId + "&device=" + (device == null ? "android" : device) + "&version=" + appName + "e");
                strList.add("http://" + dns_cache_domain_2 + "/linkeye-cloud/httpdns/v3/init/" + userId + "?app=" + mAppName + "&appId=" + mAppId + "&device=" + (device == null ? "android" : device) + "&version=" + appName + "e");
            } else {
                strList.add("http://" + dns_cache_domain_1 + "/linkeye-cloud/httpdns/v3/init/" + userId + "?app=" + mAppName + "&appId=" + mAppId + "&device=" + (device == null ? "android" : device) + "&version=" + appName + "e");
                strList.add("http://" + dns_cache_domain_2 + "/linkeye-cloud/httpdns/v3/init/" + userId + "?app=" + mAppName + "&appId=" + mAppId + "&device=" + (device == null ? "android" : device) + "&version=" + appName + "e");
            }
        } else if (ENVIRONMENT_TEST == envId) {
            strList.add("http://linkeye.test.example/httpdns/v3/init/" + userId + "?app=" + mAppName + "&appId=" + mAppId + "&device=" + (device == null ? "android" : device) + "&version=" + appName + "e");
        } else if (ENVIRONMENT_UAT == envId) {
            strList.add("http://linkeye.uat.example/httpdns/v3/init/" + userId + "?app=" + mAppName + "&appId=" + mAppId + "&device=" + (device == null ? "android" : device) + "&version=" + appName + "e");
        } else {
            strList.add("http://gslb-b.example/linkeye-cloud/httpdns/v3/init/" + userId + "?app=" + mAppName + "&appId=" + mAppId + "&device=" + (device == null ? "android" : device) + "&version=" + appName + "e");
            strList.add("http://gslb-a.example/linkeye-cloud/httpdns/v3/init/" + userId + "?app=" + mAppName + "&appId=" + mAppId + "&device=" + (device == null ? "android" : device) + "&version=" + appName + "e");
        }

        return strList;
    }

    /**
     * Online rebuilds the static CHECK_IP_URL_RELEASE from dns_cache_url and returns it; an
     * unknown environment returns whatever that static last held, either its default or the last
     * online value.
     */
    public String getCheckIpUrl() {
        String CHECK_IP_URL_TEST = "http://linkeye.test.example/checkIP";
        String CHECK_IP_URL_UAT = "http://linkeye.uat.example/checkIP";
        if (ENVIRONMENT_ON_LINE == DNSCache.environmentId) {
            CHECK_IP_URL_RELEASE = "http://" + dns_cache_url + "/linkeye-cloud/checkIP";
            return CHECK_IP_URL_RELEASE;
        } else if (ENVIRONMENT_TEST == DNSCache.environmentId) {
            return CHECK_IP_URL_TEST;
        } else if (ENVIRONMENT_UAT == DNSCache.environmentId) {
            return CHECK_IP_URL_UAT;
        }
        return CHECK_IP_URL_RELEASE;
    }

    /**
     * Looks up the argument as given, without getHostName. Only PROTOCOL "1" yields 1; an empty,
     * "0" or any other value yields 0, as do a missing detail and an unfinished init.
     */
    public int getProtocolSwitchForHost(String url) {
        int ret = 0;
        if (!hasInit) {
            return ret;
        }
        if (idcGroupManager == null) {
            return ret;
        }
        //获取指定host机房组数据
        DomainDetail domainDetail = idcGroupManager.getDomainDetail(url);
        if (domainDetail == null) {
            return ret;
        }
        if (TextUtils.isEmpty(domainDetail.PROTOCOL)) {
            return 0;
        }
        if (domainDetail.PROTOCOL.equals("0")) {
            ret = 0;
        } else if (domainDetail.PROTOCOL.equals("1")) {
            ret = 1;
        }
        return ret;
    }

    public DarkRoomManager getDarkRoomManager() {
        return darkRoomManager;
    }

    public DomainInfoWrapper getDomainServerIp(String host) {
        return getDomainServerIp(host, null);
    }

    /**
     * Each early exit returns a wrapper with an empty list and calls back with null. The one
     * exception is the not-initialised case, which returns without calling back.
     */
    public DomainInfoWrapper getDomainServerIp(String host, IDomainCallBack domainCallBack) {
        DomainInfoWrapper wrapper = new DomainInfoWrapper();
        if (!hasInit) {
            return wrapper;
        }
        if (!isUseDnsCache()) {
            if (domainCallBack != null) {
                domainCallBack.onCallBack(null);
            }
            return wrapper;
        }
        if (sContext == null) {
            if (domainCallBack != null) {
                domainCallBack.onCallBack(null);
            }
            return wrapper;
        }

        //获取前缀域名
        String newhost = Tools.getHostName(host);
        if (!isSupport(newhost)) {
            if (domainCallBack != null) {
                domainCallBack.onCallBack(null);
            }
            return wrapper;
        }

        //获取指定host机房组数据
        DomainDetail domainDetail = idcGroupManager.getDomainDetail(newhost);
        // A detail with no idc groups is handled like an unknown host.
        if (domainDetail == null || domainDetail.IDC_GROUP.size() == 0) {
            if (domainCallBack != null) {
                domainCallBack.onCallBack(null);
            }
            return wrapper;
        }
        // Shared across all groups, so retry_count_per_request caps the total number of entries
        // collected from cached IPs, backup domains and group domains together.
        int count = 0;
        //处理机房组优先级
        List<IdcGroup> dns = idcGroupManager.processIdc(newhost, new ArrayList<IdcGroup>(domainDetail.IDC_GROUP));
        int size = dns.size();
        for (int i = 0; i < size; i++) {
            IdcGroup idcGroup = dns.get(i);
            String tempDomain = idcGroup.domain;
            if (TextUtils.isEmpty(tempDomain)) {
                continue;
            }
            //判断缓存中是否存在机房组对应的域名
            DomainModel dm = dnsCacheManager.queryDomainIp(tempDomain);
            //域名不存在于缓存中或者已过期，走请求httpdns流程
            if (dm == null) {
                // A cache miss schedules an asynchronous refresh; this call still goes on to add
                // backup and group domains for the group.
                checkUpdates(tempDomain, !
                                ((DnsCacheManager) dnsCacheManager).isHostInIgnoreSpeedHostList(newhost),
                        domainCallBack, newhost);
            }
            // An expired entry is refreshed only when none of its IPs are in the dark room, and
            // its stale IPs are still used below; with a callback, one call can come back once per
            // refreshed group domain.
            if (dm != null && dm.hasExpire
                    && dnsCacheManager.hasIpInDarkRoom(tempDomain) == false) {
                checkUpdates(tempDomain, !((DnsCacheManager) dnsCacheManager).isHostInIgnoreSpeedHostList(newhost), domainCallBack, newhost);
            }
            //域名存在于缓存中，且ip列表不空
            if (dm != null && dm.ipModelArr != null && dm.ipModelArr.size() > 0) {
                // Copies the IP list into a local snapshot so a concurrent cache update cannot
                // change the iteration.
                CopyOnWriteArrayList<IpModel> localIps = new CopyOnWriteArrayList<>();//局部变量
                localIps.addAll(dm.ipModelArr);
                List<String> ips = new ArrayList<>();//局部变量

                if (localIps.size() > 0) {
                    try {
                        Iterator<IpModel> iter;
                        for (iter = localIps.iterator(); iter.hasNext(); ) {
                            // The cap is checked before taking each IP, so at most
                            // retry_count_per_request IPs are collected, minus whatever earlier
                            // groups used.
                            if (count >= DnsConfig.retry_count_per_request) {
                                break;
                            }
                            IpModel ip = iter.next();
                            if (ip != null && !TextUtils.isEmpty(ip.ip)) {
                                if (!darkRoomManager.isInDarkRoom(ip.ip)) {
                                    ips.add(ip.ip);
                                    count++;
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (ips.size() > 0) {
                        List<DomainInfo> domainInfos = DomainInfo.createDomainInfoList(ips, host, newhost, tempDomain);
                        List<DomainInfo> domainInfoList = new ArrayList<>();
                        // A substring test on the whole host string, so "https" appearing anywhere
                        // in it selects the HTTPS path.
                        boolean isHttps = host.contains("https");
                        if (isHttps) {
                            for (DomainInfo domainInfo : domainInfos) {
                                // For HTTPS, only entries that CheckIpUtil.ifRealOurIp accepts are
                                // kept.
                                if (domainInfo != null && !TextUtils.isEmpty(domainInfo.httpDnsHost) && CheckIpUtil.getInstance().ifRealOurIp(domainInfo.httpDnsHost)) {
                                    domainInfoList.add(domainInfo);
                                }
                            }
                            if (domainInfoList.size() > 0) {
                                // Keeps the first ip_retry_num entries, for example 2 of 5. count
                                // already counted every IP above, so entries dropped by this trim
                                // or by the HTTPS filter still use up the cap.
                                if (domainInfoList.size() > DnsConfig.ip_retry_num) {
                                    List<DomainInfo> tmpDomainList = new ArrayList<>();
                                    for (int k = 0; k < DnsConfig.ip_retry_num; k++) {
                                        tmpDomainList.add(domainInfoList.get(k));
                                    }
                                    wrapper.domainInfos.addAll(tmpDomainList);
                                } else {
                                    wrapper.domainInfos.addAll(domainInfoList);
                                }
                            }
                        } else {
                            if (domainInfos.size() > DnsConfig.ip_retry_num) {
                                List<DomainInfo> tmpDomainList = new ArrayList<>();
                                for (int k = 0; k < DnsConfig.ip_retry_num; k++) {
                                    tmpDomainList.add(domainInfos.get(k));
                                }
                                wrapper.domainInfos.addAll(tmpDomainList);
                            } else {
                                wrapper.domainInfos.addAll(domainInfos);
                            }
                        }
                    }
                }
            }
            //机房组备用域名不空
            if (!TextUtils.isEmpty(idcGroup.backupDomain)) {
                List<String> backList = Tools.toList(idcGroup.backupDomain);
                for (String host2 : backList) {
                    if (!darkRoomManager.isInDarkRoom(host2)) {
                        // Backup domains in the dark room are skipped without touching the cap;
                        // reaching the cap ends this group's backup loop only.
                        if (count >= DnsConfig.retry_count_per_request) {
                            break;
                        }
                        wrapper.domainInfos.add(DomainInfo.createDomainInfo(host2, host, newhost));
                        count++;
                    }
                }
            }
            // The group's own domain comes last in each group. Reaching the cap here breaks the
            // outer loop, so no later group is visited.
            if (!darkRoomManager.isInDarkRoom(idcGroup.domain)) {
                if (count >= DnsConfig.retry_count_per_request) {
                    break;
                }
                wrapper.domainInfos.add(DomainInfo.createDomainInfo(idcGroup.domain, host, newhost));
                count++;
            }
        }

        // Runs after all groups are collected, so IPv6 candidates end up first across the whole
        // list, not within each group.
        changeIpv6ToFirst(wrapper);
        return wrapper;
    }

    /**
     * Every bad address goes to the dark room. An IPv6 address also has its cached value removed
     * for the domain, and the domain's idc detail is marked not to use IPv6.
     */
    public synchronized void addToDarkRoom(String serverIp, long time, String domain) {
        if (!hasInit) {
            return;
        }
        if (darkRoomManager != null) {
            darkRoomManager.addToDarkRoom(serverIp, time);
        }
        if (Tools.isIPv6(serverIp)) {
            if (dnsCacheManager != null) {
                dnsCacheManager.clearIpv6Value(domain, serverIp);
            }
            if (idcGroupManager != null) {
                idcGroupManager.notUseDomainDetailIpv6(domain);
            }
        }
    }

    /**
     * Returns null when not initialised, when the cache is disabled or when no entries exist.
     * Otherwise it returns n+1 rows: row i is [url, newHost] for each entry, and the last row is
     * [host, null]. Two entries give three rows.
     */
    public String[][] getDomainServerIpString(String host) {
        if (!hasInit) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();

        String newhost = Tools.getHostName(host);
        if (isUseDnsCache() == false) {
            return null;
        }

        DNSCache getdnsc = DNSCache.getInstance();
        DomainInfoWrapper wrapper = getdnsc.getDomainServerIp(host);

        if (wrapper != null) {
            List<DomainInfo> domainInfos = wrapper.domainInfos;
            if (domainInfos != null && domainInfos.size() > 0) {
                for (DomainInfo domainInfo : domainInfos) {
                    if (domainInfo == null) {
                        continue;
                    }
                    stringBuilder.append(domainInfo.url);
                    stringBuilder.append(IP_HOST_SEPARATOR);
                    stringBuilder.append(domainInfo.newHost);
                    stringBuilder.append(URL_SEPARATOR);
                }
            }
        }

        String s = stringBuilder.toString();
        String[][] staticDomainIps = null;
        if (TextUtils.isEmpty(s)) {
            return staticDomainIps;
        }
        if (!TextUtils.isEmpty(s)) {
            // One slot more than the number of pairs, which leaves room for the original host in
            // the last row.
            int ipHostSize = s.split(URL_SEPARATOR).length + 1;
            staticDomainIps = new String[ipHostSize][2];
            String ipHostStr[] = s.split(URL_SEPARATOR);
            for (int i = 0; i < ipHostStr.length; i++) {
                if (!TextUtils.isEmpty(ipHostStr[i])) {
                    String ipAndHost[] = ipHostStr[i].split(IP_HOST_SEPARATOR);
                    // A part without the separator becomes a one-element row.
                    staticDomainIps[i] = ipAndHost;
                    XmLogger2.log("getStaticDomainServerIp ipsAndHostStrArr:" + Arrays.toString(ipAndHost));
                }
            }
            staticDomainIps[ipHostSize - 1][0] = host;
        }
        return staticDomainIps;
    }

    public boolean isUseDnsCache() {
        // initParamsSwitch starts false, so every lookup returns an empty result until
        // setInitParamsSwitch(true) is called, even when the other two switches are on.
        return switchOn && freeFlowSwitch && initParamsSwitch;
    }

    public int getLocalIpType() {
        return localIpType;
    }

    /**
     * Starts the speed-test task with no delay and repeats it every timer_interval ms; the task's
     * own throttle can still skip a tick.
     */
    void startTimer() {
        timer = new Timer();
        XmLogger2.logWithTag("startTimer", "" + DnsConfig.timer_interval);
        timer.schedule(task, 0, DnsConfig.timer_interval);
    }

    public void setBadIp(String badserverIp, String originalHost, String prefixHost) {
        if (!hasInit) {
            return;
        }
        if (TextUtils.isEmpty(badserverIp)) {
            return;
        }
        // Reduced to the bare host name, which becomes the domain key used for the IPv6 cleanup in
        // addToDarkRoom.
        prefixHost = Tools.getHostName(prefixHost);
        if (TextUtils.isEmpty(prefixHost)) {
            return;
        }
        addToDarkRoom(badserverIp, System.currentTimeMillis(), prefixHost);
    }

    /**
     * A network change clears the in-memory DNS cache and detects the v4/v6 type again; before
     * init the manager is null, so nothing happens.
     */
    public void onNetworkStatusChanged() {
        if (dnsCacheManager != null) {
            dnsCacheManager.clearMemoryCache();
            localIpType = Tools.getLocalIpType();
        }
    }

    public boolean ifReachNoIdcStringIntervalTime(long newTime) {
        if (!hasInit) {
            return false;
        }
        if (dnsCacheConfig != null) {
            return dnsCacheConfig.setNoIdcStringTime(newTime);
        }
        return false;
    }

    /**
     * Changes the host used for the online check-IP URL; the init thread's initDomain resets it if
     * that thread runs later.
     */
    public void setDnsCacheDomain(String dns_cache_domain) {
        this.dns_cache_url = dns_cache_domain;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public List<String> getTestUrlList() {
        return testUrlList;
    }

    public void initTestUrl(List<String> testUrlList) {
        this.testUrlList = testUrlList;
    }

    /**
     * Hands the idc string to idcGroupManager.adjustIdc.
     */
    public void setIdcString(String httpDnsIdcString) {
        if (!hasInit) {
            return;
        }
        if (idcGroupManager != null) {
            idcGroupManager.adjustIdc(httpDnsIdcString);
        }
    }

    public IDCGroupManager getIdcGroupManager() {
        return idcGroupManager;
    }

    /**
     * Counts below 1 are returned as 0, so callers can treat 0 as "no compression".
     */
    public int getLogCompressCount(String httpDnsHost) {
        if (!hasInit) {
            return 0;
        }
        if (idcGroupManager != null) {
            int count = idcGroupManager.getLogCompressCount(httpDnsHost);
            if (count < 1) {
                return 0;
            }
            return count;
        }
        return 0;
    }

    /**
     * Mutable: getCheckIpUrl overwrites it every time it is called in the online environment.
     */
    private static String CHECK_IP_URL_RELEASE = "http://linkeye.example/checkIP";

    private static final int ENVIRONMENT_ON_LINE = 1;

    private static final int ENVIRONMENT_TEST = 4;

    private static final int ENVIRONMENT_UAT = 6;

    private static final String POST_ERROR_INFO_URL_TEST = "http://collector.test.example/api/v1/realtime";

    private static final String POST_ERROR_INFO_URL_RELEASE = "http://collector.example/api/v1/realtime";

    private static final String POST_ERROR_INFO_URL_UAT = "http://collector.uat.example/api/v1/realtime";

    /**
     * Any configured interval under 60000 ms is returned as 0.
     */
    public int getLogCompressTime() {
        if (!hasInit) {
            return 0;
        }
        int time = DnsConfig.log_compress_timer;
        if (time < 60000) {
            return 0;
        }
        return time;
    }

    /**
     * Any environment id other than test or UAT gets the release collector URL.
     */
    public String getPostErrorInfoUrl() {
        if (ENVIRONMENT_ON_LINE == DNSCache.environmentId) {
            return POST_ERROR_INFO_URL_RELEASE;
        } else if (ENVIRONMENT_TEST == DNSCache.environmentId) {
            return POST_ERROR_INFO_URL_TEST;
        } else if (ENVIRONMENT_UAT == DNSCache.environmentId) {
            return POST_ERROR_INFO_URL_UAT;
        } else {
            return POST_ERROR_INFO_URL_RELEASE;
        }
    }

    public void setGatewaySwitch(boolean gatewaySwitch) {
        this.switchOn = gatewaySwitch;
    }

    public void setFreeFlowSwitch(boolean freeFlowSwitch) {
        this.freeFlowSwitch = freeFlowSwitch;
    }

    /**
     * Package-private; until it is set to true, isUseDnsCache stays false.
     */
    void setInitParamsSwitch(boolean initParamsSwitch) {
        this.initParamsSwitch = initParamsSwitch;
    }

    /**
     * Pairs a refresh runnable with the time it was created; checkUpdates reads that time to
     * decide when to resubmit.
     */
    static class UpdateTask {
        public Runnable runnable;
        public long beginTime;

        public UpdateTask(Runnable runnable) {
            this.runnable = runnable;
            this.beginTime = System.currentTimeMillis();
        }

        public long getBeginTime() {
            return beginTime;
        }

        /**
         * With DiscardPolicy, a full queue does not throw; the catch covers other failures, such
         * as a null executor before init finishes.
         */
        public void start(ThreadPoolExecutor poolExecutor) {
            try {
                poolExecutor.execute(runnable);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    //域名测速
    class SpeedTestTask implements Runnable {
        //通过memory获取所有的dm数据
        private void updateSpeedInfo(ArrayList<DomainModel> dms) {
            // Probes every IP of every cached model, then rescores the model and writes it back;
            // models with no IPs are skipped.
            int n = dms.size();
            for (int i = 0; i < n; ) {
                DomainModel dm = dms.get(i);
                if (dm == null || dm.ipModelArr == null || dm.ipModelArr.size() < 1) {
                    i++;
                    continue;
                }
                CopyOnWriteArrayList<IpModel> ipModels = dm.ipModelArr;

                //对每个ip地址进行测速处理
                for (int j = 0; j < ipModels.size(); ) {
                    IpModel ipModel = ipModels.get(j);
                    try {
                        // An IP probed less than timer_interval ago is skipped, so a
                        // refresh-triggered run right after a timed run does not probe it again.
                        if (ipSpeedTestMap.containsKey(ipModel.ip)) {
                            Long lastTime = ipSpeedTestMap.get(ipModel.ip);
                            long subtime = System.currentTimeMillis() - lastTime;
                            if (subtime < DnsConfig.timer_interval) {
                                j++;
                                continue;
                            }
                        }
                        ipSpeedTestMap.put(ipModel.ip, System.currentTimeMillis());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    //获取当前host域名解析到ip的速度
                    int speed = speedtestManager.speedTest(ipModel.ip, dm.domain);
                    // A negative result counts as a failure: rtt becomes 9999 and the error
                    // counter and failure time are updated; a success stores the measured speed
                    // and updates the success counter and time.
                    boolean result = (speed > -1);
                    if (result) {
                        ipModel.rtt = String.valueOf(speed);
                        ipModel.success_num = String.valueOf(Integer.valueOf(ipModel.success_num) + 1);
                        ipModel.finally_success_time = String.valueOf(System.currentTimeMillis());
                    } else {
                        ipModel.rtt = String.valueOf(9999);
                        ipModel.err_num = String.valueOf(Integer.valueOf(ipModel.err_num) + 1);
                        ipModel.finally_fail_time = String.valueOf(System.currentTimeMillis());
                    }
                    j++;
                }
                // Scores the model only after all its IPs are updated, then writes the speed data
                // back into the cache.
                scoreManager.serverIpScore(dm);
                dnsCacheManager.setSpeedInfo(dm);
                i++;
            }
        }

        @Override
        public void run() {
            Thread.currentThread().setName("DNSCache-SpeedTestTask");
            // Works on the list returned by getAllMemoryCache, so models added later are picked up
            // only by a later run.
            ArrayList<DomainModel> dms = dnsCacheManager.getAllMemoryCache();
            updateSpeedInfo(dms);
        }
    }
}
