/*
 * Routes each stat record according to its module's config and upload permission. A record is
 * written to local files through LocalFileManager, sent as a serialized line through XmLogger with
 * an optional dynamic value, or causes its module to be released. AverageAggregator separately
 * sums the records for one session and thread and sends their mean on flush.
 */
package com.ximalaya.ting.android.apm.stat;

import android.text.TextUtils;

import com.ximalaya.ting.android.apm.ApmValueStore;
import com.ximalaya.ting.android.apm.ConfigManager;
import com.ximalaya.ting.android.apm.XmApm;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.xmlog.XmLogger;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.Map;

public class StatisticsManager {

    private static final String TAG = "StatisticsManager";

    public void report(String module, String sessionId ,String threadId, AbsStatData data) {
        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(module);
        if (config == null) {
            return;
        }
        boolean preSample = config.isPreSample() && data.needPreSample();
        boolean allowUpload = XmApm.getInstance().checkModuleUpload(module);
        XmLogger2.log(TAG, "check upload for module : " + module + " is " + allowUpload);
        // Records that do not ask for upload always go to local files. Upload candidates need
        // either the module to be allowed or the record to be marked for full sampling.
        if (data.shouldUpload()) {
            if (allowUpload || data.fullSampling()) {
                if (data.needStatistic()) {
                    LocalFileManager.getInstance().write(sessionId, threadId, data);
                } else {
                    // When ApmValueStore holds a non-empty first value for this threadId, that
                    // value is sent alongside the record in a one-entry map keyed by threadId.
                    String dynamicKey = ApmValueStore.getInstance().getFirst(threadId);
                    Map<String, String> dynamic = null;
                    if (!TextUtils.isEmpty(dynamicKey)) {
                        dynamic = new HashMap<>();
                        dynamic.put(threadId, dynamicKey);
                    }

                    if (dynamic != null) {
                        XmLogger.log(sessionId, threadId, dynamic, data.serialize());
                    } else {
                        XmLogger.log(sessionId, threadId, data.serialize());
                    }
                    // Pre-sampling requires both the module config and the record to ask for it;
                    // in that case the record is also kept locally after being sent.
                    if (preSample) {
                        LocalFileManager.getInstance().write(sessionId, threadId, data);
                    }
                }

            } else {
                // When upload is not allowed, io_leak records return without releasing the module;
                // any other thread id releases the module by name.
                if("io_leak".equals(threadId)){
                    return;
                }
                XmApm.getInstance().releaseModuleByName(module);
            }
        } else {
            LocalFileManager.getInstance().write(sessionId, threadId, data);
        }
    }

    /**
     * Sums records with AbsStatData.add. On flush, it scales the sum by 1/count and sends it
     * tagged AVG, using the same dynamic-value lookup as report.
     */
    static class AverageAggregator {

        private int count = 0;
        private final String module;
        private final String sessionId;
        private final String threadId;
        private AbsStatData sumStat; // 累加
        private AbsStatData sumU;
        private AbsStatData sumU2;

        AverageAggregator(String module, String sessionId, String threadId) {
            this.module = module;
            this.sessionId = sessionId;
            this.threadId = threadId;

        }

        void add(AbsStatData stat) {
            if (stat == null) {
                return;
            }
            count++;
            if (sumStat == null) {
                sumStat = stat;
            } else {
                sumStat = sumStat.add(stat);
            }

        }

        void flush() {
            if (sumStat != null && sumStat.shouldUpload()) {
                // Example: three added records give count 3, so the sum is multiplied by about
                // 0.333; with no records, sumStat is null and nothing is sent. flush leaves count
                // and sumStat unchanged, so later adds keep averaging over everything added since
                // creation.
                AbsStatData avg = this.sumStat.multiply(1f / count);
                if (avg != null) {
                    avg.setIndicator("AVG");
                    String dynamicKey = ApmValueStore.getInstance().getFirst(threadId);
                    Map<String, String> dynamic = null;
                    if (!TextUtils.isEmpty(dynamicKey)) {
                        dynamic = new HashMap<>();
                        dynamic.put(threadId, dynamicKey);
                    }

                    if (dynamic != null) {
                        XmLogger.log(sessionId, threadId, dynamic, avg.serialize());
                    } else {
                        XmLogger.log(sessionId, threadId, avg.serialize());
                    }
                }
            }
        }

    }

}
