/*
 * Holds the long-connection performance record handed to the APM logger, plus an inner parser that
 * fills it. InnerModel is loaded either from a stat map through of or from cached JSON by Gson.
 * Its to method then copies the fields into a PCPerfModel: ip, port and type become dimensions,
 * and the metrics written depend on the sub-type. The outer model is serialized with Gson and is
 * cleared between uses so that values from one record do not leak into the next.
 */
package com.ximalaya.ting.android.xmnetmonitor.im;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报数据，(长链)
 */
@Keep
class PCPerfModel extends AbsStatData {

    public static final String METRICS_CONNECT_TIME = "connectTime";
    public static final String METRICS_JOIN_TIME = "joinTime";
    public static final String METRICS_SEND_PROCESS_TIME = "sendProcessTime";
    public static final String METRICS_ERROR_CODE = "errCode";
    public static final String DIMENSIONS_PORT = "port";
    public static final String DIMENSIONS_IP = "ip";
    public static final String DIMENSIONS_TYPE = "type";

    /**
     * Dimensions hold string tags and metrics hold numeric values, both keyed by the constants
     * above; InnerModel.to does not write params.
     */
    public Map<String, String> dimensions = new HashMap<>();
    public Map<String, String> params = new HashMap<>();
    public Map<String, Double> metrics = new HashMap<>();

    public long dataTime;

    @Override
    public String serialize() {
        // Any Gson failure is swallowed and returned as null, so callers that log the result must
        // tolerate a null string.
        try {
            return new Gson().toJson(this);
        } catch (Exception e) {
            //ignore
        }
        return null;
    }


    @Override
    public boolean needStatistic() {
        return false;
    }

    @Override
    public boolean fullSampling() {
        return true;
    }

    /**
     * Resets all three maps and the timestamp so that one instance can be refilled by
     * InnerModel.to without stale keys.
     */
    public void clear() {
        this.dimensions.clear();
        this.params.clear();
        this.metrics.clear();
        dataTime = 0;
    }




    /**
     * 接口数据
     */
    @Keep
    static class InnerModel {
        private static final String SUB_TYPE_CONNECT = "keepAliveConnect";
        private static final String SUB_TYPE_SEND = "keepAliveSend";
        private static final String SUB_TYPE_ERROR = "keepAliveError";

        static final int TYPE_NONE          = 0x00;
        static final int TYPE_KEEP_ALIVE_CONNECT = 0x01;
        static final int TYPE_KEEP_ALIVE_SEND    = 0x02;
        static final int TYPE_KEEP_ALIVE_ERROR   = 0x03;

        /**
         * The JSON name matches the key read from the stat map, so cached JSON and map input use
         * the same name.
         */
        @SerializedName("_subType")
        String subType;
        /**
         * Derived from subType by modelType and kept within TYPE_NONE to TYPE_KEEP_ALIVE_ERROR.
         */
        @IntRange(from = TYPE_NONE, to = TYPE_KEEP_ALIVE_ERROR)
        private int moduleType;
        String type;
        String ip;
        String port;
        double connectTime;
        double joinTime;
        double sendProcessTime;
        double errCode;
        long dataTime;

        /**
         * Matches the sub-type exactly and case-sensitively; null, empty or unknown strings give
         * TYPE_NONE. For example, "keepAliveSend" gives 2 and "KeepAliveSend" gives 0.
         */
        static int modelType(String moduleType) {
            if (moduleType != null && !moduleType.isEmpty()) {
                if (moduleType.equals(SUB_TYPE_CONNECT)) {
                    return TYPE_KEEP_ALIVE_CONNECT;
                } else if (moduleType.equals(SUB_TYPE_SEND)) {
                    return TYPE_KEEP_ALIVE_SEND;
                } else if (moduleType.equals(SUB_TYPE_ERROR)) {
                    return TYPE_KEEP_ALIVE_ERROR;
                }
            }
            return TYPE_NONE;
        }

        /**
         * Strings are reset to empty rather than null, so a cleared model yields "" dimensions for
         * keys that the next map lacks.
         */
        void clear() {
            subType = "";
            moduleType = 0;
            type = "";
            ip = "";
            port = "";
            connectTime = 0;
            joinTime = 0;
            sendProcessTime = 0;
            errCode = 0;
            dataTime = 0;
        }


        /**
         * Only keys present with the right Java type overwrite fields; missing or mistyped keys
         * keep the previous value, so callers clear first. Any boxed number is widened, e.g.
         * Integer 120 for connectTime becomes 120.0.
         */
        InnerModel of(Map<String, Object> data) {

            Object obj = data.get("_subType");
            if (obj != null && obj instanceof String) {
                this.subType = (String) obj;
                this.moduleType = modelType(this.subType);
            }
            obj = data.get("type");
            if (obj != null && obj instanceof String) {
                this.type = (String) obj;
            }
            obj = data.get("ip");
            if (obj != null && obj instanceof String) {
                this.ip = (String) obj;
            }
            obj = data.get("port");
            if (obj != null && obj instanceof String) {
                this.port = (String) obj;
            }

            obj = data.get("connectTime");
            if (obj != null && obj instanceof Number) {
                this.connectTime = ((Number) obj).doubleValue();
            }
            obj = data.get("joinTime");
            if (obj != null && obj instanceof Number) {
                this.joinTime = ((Number) obj).doubleValue();
            }
            obj = data.get("sendProcessTime");
            if (obj != null && obj instanceof Number) {
                this.sendProcessTime = ((Number) obj).doubleValue();
            }
            obj = data.get("errCode");
            if (obj != null && obj instanceof Number) {
                this.errCode = ((Number) obj).doubleValue();
            }

            // A missing or non-numeric dataTime is replaced by the current wall-clock time in
            // milliseconds.
            obj = data.get("dataTime");
            if (obj != null && obj instanceof Number) {
                this.dataTime = ((Number) obj).longValue();
            } else {
                this.dataTime = System.currentTimeMillis();
            }

            return this;
        }

        /**
         * Throws IllegalStateException for an unknown sub-type before anything is written to the
         * target; callers catch it and clear their model.
         */
        void to(PCPerfModel target) throws IllegalStateException{
            // Recomputed because the field is still TYPE_NONE when the instance came from JSON
            // that carries no moduleType.
            if (moduleType == TYPE_NONE) {
                moduleType = modelType(subType);
            }
            if (moduleType == TYPE_NONE) {
                throw new IllegalStateException("module type is none.");
            }
            if (target == null) {
                target = new PCPerfModel();
            }
            // Concatenation turns a null type into the string "null", while a null ip or port is
            // stored as null.
            target.dimensions.put(DIMENSIONS_TYPE , "" + this.type);
            target.dimensions.put(DIMENSIONS_IP, this.ip);
            target.dimensions.put(DIMENSIONS_PORT, this.port);
            // Connect records report connect and join times, send records the send processing
            // time, and error records the error code. For example, keepAliveError with errCode 5
            // puts only errCode 5.0.
            switch (moduleType) {
                case TYPE_KEEP_ALIVE_CONNECT:
                    target.metrics.put(METRICS_CONNECT_TIME, this.connectTime);
                    target.metrics.put(METRICS_JOIN_TIME, this.joinTime);
                    break;
                case TYPE_KEEP_ALIVE_SEND:
                    target.metrics.put(METRICS_SEND_PROCESS_TIME, this. sendProcessTime);
                    break;
                case TYPE_KEEP_ALIVE_ERROR:
                    target.metrics.put(METRICS_ERROR_CODE, this.errCode);
                    break;
                default:
                    break;
            }
            // A zero timestamp, as left by clear, is replaced by the current time.
            target.dataTime = this.dataTime == 0 ? System.currentTimeMillis() : this.dataTime;
        }
    }
}
