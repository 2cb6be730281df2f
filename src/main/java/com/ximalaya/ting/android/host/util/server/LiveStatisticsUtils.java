/*
 * Tracks playback of live shows and live activities. It posts start and end events to the
 * statistics host and, for live shows, sends a CDN quality report built from buffering counters.
 * All state is held in static fields, so every call works on one shared session. The expected
 * order is reportPlayStart, then any number of onLiveBlock and onPlayResume calls, then
 * reportPlayEnd. An activity id above zero takes precedence over a live id, and tracks with
 * neither are ignored. For live shows, the end path reads the session's timestamps and counters
 * before resetStatistics clears them for the next session.
 */
package com.ximalaya.ting.android.host.util.server;

import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.host.xdcs.CdnCollectKdData;
import com.ximalaya.ting.android.opensdk.httputil.BaseBuilder;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 直播统计工具类
 * 负责处理直播和直播活动的播放统计上报
 * 
 * 主要功能：
 * 1. 区分普通直播和直播活动，分别进行统计
 * 2. 上报播放开始、播放结束、缓冲等统计事件
 * 3. 统计直播播放时长、缓冲时长等数据
 * 4. 上报CDN质量统计数据
 */
public class LiveStatisticsUtils {

    // CDN缓冲统计相关变量
    private static int blockCount = 0;             // 缓冲次数
    private static long firstBlockTime = 0;        // 首次缓冲时间
    /**
     * Measured in milliseconds: the difference between two System.currentTimeMillis values.
     */
    private static double blockDuration = 0;       // 单次缓冲时长
    private static boolean isBlocking = false;      // 是否正在缓冲
    /**
     * Sum of all rebuffer durations in milliseconds; it is divided by 1000 only when formatted for
     * the CDN report.
     */
    private static double totalBlockTime = 0;      // 总缓冲时长
    private static long lastBlockStart = 0;        // 最后一次缓冲开始时间
    private static long lastBlockTick = 0;         // 最后一次缓冲结束时间
    private static long liveStartTime = 0;         // 直播开始时间
    private static long currentTime = 0;           // 当前时间
    private static long playedSecs = 0;            // 已播放时长（秒）
    /**
     * Set only while the first play is still pending, so it marks buffering that happens before
     * playback first resumes.
     */
    private static long bufferStartTime = 0;      // 缓冲开始时间
    /**
     * Stamped by the first onPlayResume after markLiveStart or resetStatistics.
     */
    private static long firstPlayTime = 0;         // 首次播放时间
    
    // 播放时间记录
    private static long livePlayStart = 0;         // 普通直播开始播放时间
    private static long activityPlayStart = 0;     // 直播活动开始播放时间

    // 状态标记
    private static boolean isFirstPlayPending = false; // 是否首次播放待处理

    // AspectJ切面点
    private static JoinPoint.StaticPart livePlayedPoint;
    private static JoinPoint.StaticPart activityPlayedPoint;
    private static JoinPoint.StaticPart activityPlayPoint;
    private static JoinPoint.StaticPart livePlayPoint;

    // 初始化AspectJ切面点
    private static void initJoinPoints() {
        // Each static part describes one printStackTrace call in a catch block below. That catch
        // builds a join point from it and hands it to LogAspect after printing.
        Factory monitoringJoinPointFactory = new Factory("LiveStatisticsUtils.java", LiveStatisticsUtils.class);

        // 直播播放统计异常切面
        livePlayedPoint = monitoringJoinPointFactory.makeSJP("method-call", monitoringJoinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 116);

        // 直播活动播放统计异常切面
        activityPlayedPoint = monitoringJoinPointFactory.makeSJP("method-call", monitoringJoinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 131);

        // 直播活动播放结束统计异常切面
        activityPlayPoint = monitoringJoinPointFactory.makeSJP("method-call", monitoringJoinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 178);

        // 直播播放结束统计异常切面
        livePlayPoint = monitoringJoinPointFactory.makeSJP("method-call", monitoringJoinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 195);
    }

    static {
        initJoinPoints();
        // This runs after the join points are built, so the first session starts with the first
        // play still pending. In that state, buffering counts as startup delay rather than as a
        // rebuffer.
        isFirstPlayPending = true; // 初始化为true，表示首次播放待处理
    }

    /**
     * 直播开始缓冲时调用
     * 记录缓冲开始时间，用于CDN质量统计
     * 
     * @param track 当前播放的直播track
     */
    public static void onLiveBlock(PlayableModel track) {
        // Tracks whose live id is zero or negative leave the buffering counters untouched.
        long liveId = PlayTools.getLiveId(track);
        if (liveId > 0) {
            // 记录缓冲开始时间
            recordBlockStart();
        }
    }
    
    /**
     * 直播播放恢复时调用
     * 更新缓冲状态和首次播放时间，用于CDN质量统计
     * 
     * @param track 当前播放的直播track
     */
    public static void onPlayResume(PlayableModel track){
        long liveId = PlayTools.getLiveId(track);
        if (liveId > 0) {
            // 更新缓冲状态和首次播放时间
            updateBlockState();
        }
    }

    /**
     * Ends a session. For activities it only posts the end event. For live shows it posts the end
     * event, computes played seconds, sends CDN stats and clears the counters, in that order. The
     * CDN report reads playedSecs, liveStartTime and the block counters, and resetStatistics wipes
     * them.
     */
    public static void reportPlayEnd(PlayableModel track) {
        long activityId = PlayTools.getActivityId(track);
        if (activityId > 0) {
            // 处理直播活动的播放结束统计
            reportActivityPlay(activityId);
        } else {
            long liveId = PlayTools.getLiveId(track);
            if (liveId > 0) {
                // 处理普通直播的播放结束统计
                // 1. 上报直播播放结束统计
                reportLivePlay(liveId, track);
                // 2. 更新已播放时长
                updatePlayedSecs();
                // 3. 上报CDN质量统计
                reportCdnBlockStats(track);
                // 4. 重置统计变量
                resetStatistics();
            }
        }
    }

    /**
     * Starts a session by posting the played event. For live shows only, it also stamps
     * liveStartTime and re-arms the first-play flag, so the next buffering is treated as startup
     * delay.
     */
    public static void reportPlayStart(PlayableModel track) {
        long activityId = PlayTools.getActivityId(track);
        if (activityId > 0) {
            // 处理直播活动的播放开始统计
            reportActivityPlayed(activityId);
        } else {
            long liveId = PlayTools.getLiveId(track);
            if (liveId > 0) {
                // 处理普通直播的播放开始统计
                // 1. 上报直播开始播放事件
                reportLivePlayed(liveId);
                // 2. 标记直播开始时间
                markLiveStart();
            }
        }
    }

    /**
     * 更新已播放时长
     * 计算从直播开始到当前的总播放时长
     */
    private static void updatePlayedSecs() {
        currentTime = System.currentTimeMillis();
        // Integer division truncates, so a 2,900 ms session gives 2 seconds.
        playedSecs = (currentTime - liveStartTime) / 1000;
    }

    /**
     * 标记直播开始时间
     * 记录直播开始播放的时间戳
     */
    private static void markLiveStart() {
        liveStartTime = System.currentTimeMillis();
        isFirstPlayPending = true;
    }

    /**
     * 上报直播活动播放结束统计
     * 上报播放时长、开始时间等统计信息
     * 
     * @param activityId 活动ID
     */
    private static void reportActivityPlay(long activityId) {
        long activityPlayEndTime = System.currentTimeMillis();
        // 构建上报URL
        String activityPlayEndUrl = UrlConstants.getInstanse().getPersonalLivePlayStatisticsHost() + "/liveActivity/web/" + activityId + "/play";
        // 准备统计参数
        Map<String, String> params = new HashMap();
        params.put("activityId", activityId + "");
        // Duration is in whole seconds: a start at 1,000 ms and an end at 61,500 ms give 60.
        params.put("duration", ((activityPlayEndTime - activityPlayStart) / 1000) + "");
        // played_secs is filled with the end timestamp itself, in milliseconds, not with a
        // duration.
        params.put("played_secs", activityPlayEndTime + "");
        params.put("started_at", activityPlayStart + "");
        // Logged-out users send an empty uid.
        params.put("uid", UserInfoMannage.hasLogined() ? UserInfoMannage.getUid() + "" : "");
        // No response callback is passed, so the post's outcome is not observed; only exceptions
        // thrown while building or queueing the request are caught.
        try {
            // 异步上报统计信息
            BaseCall.getInstanse().doAsync(BaseBuilder.urlPost(activityPlayEndUrl, params).build(), null);
        } catch (Exception ex) {
            JoinPoint makeJP = Factory.makeJP(activityPlayPoint, null, ex);
            try {
                ex.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
        // 重置活动播放开始时间
        activityPlayStart = 0;
    }

    /**
     * 上报CDN质量统计数据
     * 统计缓冲次数、缓冲时长等CDN质量相关数据
     * 
     * @param track 当前播放的track
     */
    private static void reportCdnBlockStats(PlayableModel track) {
        // 如果没有缓冲记录或track不是Track类型，则不上报
        if (blockCount != 0 && track != null && (track instanceof Track)) {
            // This is reached only after at least one rebuffer following first play, because
            // blockCount only grows then. Sessions that only buffered at startup send no CDN
            // report.
            Track track2 = (Track) track;
            // 构建CDN统计数据
            CdnCollectKdData collectKdData = new CdnCollectKdData();
            // The 32 URL serves as both the reported audio URL and the source of the CDN host; an
            // empty URL gives an empty domain.
            collectKdData.setAudio_url(track2.getPlayUrl32());
            // 获取CDN域名
            collectKdData.setCdnDomain(TextUtils.isEmpty(track2.getPlayUrl32()) ? "" : Uri.parse(track2.getPlayUrl32()).getHost());
            // 设置播放时长
            collectKdData.setPlay_duration(playedSecs + "");
            // 设置播放类型为直播
            collectKdData.setPlay_type("live");
            // 设置资源ID
            collectKdData.setRes_id(track2.getDataId() + "");
            // 设置缓冲次数
            collectKdData.setBlock_times(blockCount + "");
            // 设置首次缓冲时间
            collectKdData.setFirst_block_time(firstBlockTime + "");
            // 设置总缓冲时长
            collectKdData.setBlock_last(formatSeconds(totalBlockTime / 1000.0d));
            // 判断是否需要上报起播阻塞数据
            long blockToPlayInterval = bufferStartTime - liveStartTime;
            // blockToPlayInterval checks that buffering began within 100 ms of the start stamp,
            // and playStartDelay is the wait until first play. Example: liveStartTime 10,000,
            // bufferStartTime 10,050 and firstPlayTime 12,700 give 50 and 2,650, so blocked_begin
            // is "true".
            long playStartDelay = firstPlayTime - bufferStartTime;
            if (bufferStartTime != 0 && blockToPlayInterval < 100 && playStartDelay > 0) {
                collectKdData.setBlocked_begin("true");
                // The long division happens before the cast, so 2,650 ms becomes 2.0 and is
                // formatted as "2".
                collectKdData.setBlockedtime_begin(formatSeconds((double) (playStartDelay / 1000)));
            } else {
                collectKdData.setBlocked_begin("false");
            }
            // 上报CDN统计数据
            CommonRequestM.getInstanse().statCollectKdCDN(collectKdData);
        }
    }

    /**
     * 上报普通直播开始播放事件
     * 记录直播开始播放的时间戳，用于后续统计播放时长
     * 
     * @param liveId 直播ID
     */
    private static void reportLivePlayed(long liveId) {
        // The start is stamped before posting, so the end report's duration covers playback even
        // if this post fails.
        livePlayStart = System.currentTimeMillis();
        // 构建上报URL
        String statisticsUrl = UrlConstants.getInstanse().getPersonalLivePlayStatisticsHost() + "/livePersonal/web/" + liveId + "/played";
        Map<String, String> params = new HashMap();
        params.put("liveId", liveId + "");
        try {
            // 异步上报统计信息
            BaseCall.getInstanse().doAsync(BaseBuilder.urlPost(statisticsUrl, params).build(), null);
        } catch (Exception ex) {
            JoinPoint makeJP = Factory.makeJP(livePlayedPoint, null, ex);
            try {
                ex.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
    }

    /**
     * 更新播放状态和首次播放时间
     * 处理缓冲状态的计算和首次播放时间的记录
     */
    private static void updateBlockState() {
        // 如果当前正在缓冲，则计算缓冲时长
        if (isBlocking) {
            // Closes the open rebuffer and adds its length to the total: a start at 5,000 and a
            // resume at 5,800 add 800 ms.
            lastBlockTick = System.currentTimeMillis();
            if (lastBlockStart != 0) {
                blockDuration = lastBlockTick - lastBlockStart;
                totalBlockTime += blockDuration;
                // 重置缓冲相关标记
                isBlocking = false;
            }
        }
        
        // 如果是首次播放待处理状态，记录首次播放时间
        if (isFirstPlayPending) {
            // Only the first resume after a start records first play. After that, recordBlockStart
            // counts buffering as a rebuffer instead of startup delay.
            firstPlayTime = System.currentTimeMillis();
            isFirstPlayPending = false;
        }
    }

    /**
     * 上报直播活动播放开始事件
     * 记录直播活动开始播放的时间戳
     * 
     * @param activityId 活动ID
     */
    private static void reportActivityPlayed(long activityId) {
        // The start is stamped before posting, so the activity end report can compute its duration
        // even if this post fails.
        activityPlayStart = System.currentTimeMillis();
        // 构建上报URL
        String playEvenUrl = UrlConstants.getInstanse().getPersonalLivePlayStatisticsHost() + "/liveActivity/web/" + activityId + "/played";
        Map<String, String> params = new HashMap();
        params.put("activityId", activityId + "");
        try {
            // 异步上报统计信息
            BaseCall.getInstanse().doAsync(BaseBuilder.urlPost(playEvenUrl, params).build(), null);
        } catch (Exception ex) {
            JoinPoint makeJP = Factory.makeJP(activityPlayedPoint, null, ex);
            try {
                ex.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
    }

    /**
     * 上报普通直播播放结束统计
     * 上报播放时长、开始时间等统计信息
     * 
     * @param liveId 直播ID
     * @param track 当前播放的track
     */
    private static void reportLivePlay(long liveId, PlayableModel track) {
        // Precondition: the track must be a Track, because this cast sits outside the try block.
        int playSource = ((Track) track).getPlaySource();
        long liveEndTime = System.currentTimeMillis();
        // 构建上报URL
        String livePlayEndUrl = UrlConstants.getInstanse().getPersonalLivePlayStatisticsHost() + "/livePersonal/web/" + liveId + "/play";
        // 准备统计参数
        Map<String, String> params = new HashMap();
        params.put("liveId", liveId + "");
        // Whole seconds from livePlayStart, which reportLivePlayed set, to now.
        params.put("duration", ((liveEndTime - livePlayStart) / 1000) + "");
        params.put("started_at", livePlayStart + "");
        // 处理播放来源，为0时使用默认值7
        params.put("paly_source", playSource == 0 ? "7" : playSource + "");
        try {
            // 异步上报统计信息
            BaseCall.getInstanse().doAsync(BaseBuilder.urlPost(livePlayEndUrl, params).build(), null);
        } catch (Exception ex) {
            JoinPoint makeJP = Factory.makeJP(livePlayPoint, null, ex);
            try {
                ex.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
        // 重置直播播放开始时间
        livePlayStart = 0;
    }

    /**
     * 记录缓冲开始状态和时间
     * 用于计算缓冲时长和CDN质量统计
     */
    private static void recordBlockStart() {
        // 如果不是首次播放待处理状态（已经开始过播放）
        if (!isFirstPlayPending) {
            // Buffering after first play counts as a rebuffer. Before first play, only the latest
            // buffering start is kept, in bufferStartTime, for the startup-delay check.
            isBlocking = true;
            blockCount++;
            lastBlockStart = System.currentTimeMillis();

            // 记录首次缓冲时间
            if (blockCount == 1) {
                // An absolute timestamp, and it is reported as one in first_block_time.
                firstBlockTime = lastBlockStart;
            }
        } else {
            // 记录缓冲开始时间，用于计算起播阻塞
            bufferStartTime = System.currentTimeMillis();
        }
    }

    /**
     * 重置统计数据
     * 清空所有统计相关变量，为下一次播放做准备
     */
    private static void resetStatistics() {
        // 重置所有统计变量
        blockCount = 0;
        // livePlayStart and activityPlayStart are not cleared here; their end-report methods zero
        // them.
        firstBlockTime = 0;
        blockDuration = 0;
        isBlocking = false;
        totalBlockTime = 0;
        lastBlockStart = 0;
        lastBlockTick = 0;
        liveStartTime = 0;
        currentTime = 0;
        playedSecs = 0;
        isFirstPlayPending = true;
        bufferStartTime = 0;
        firstPlayTime = 0;
    }

    /**
     * 格式化时间长度
     * 将秒数格式化为指定精度的字符串
     * 
     * @param v 时间长度（秒）
     * @return 格式化后的时间字符串
     */
    private static String formatSeconds(double v) {
        // Zero returns "0" directly. Other values get up to two decimals, so 1.234 becomes "1.23"
        // and 2.0 becomes "2".
        if (v != 0.0d) {
            return new DecimalFormat("0.##").format(v);
        }
        return "0";
    }
}
