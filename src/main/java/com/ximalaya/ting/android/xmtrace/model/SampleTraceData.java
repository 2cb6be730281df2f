package com.ximalaya.ting.android.xmtrace.model;

import org.json.JSONObject;

/**
 * The sampling block of the trace switch response, applied to one device. The device falls into
 * bucket |hash| % base (base defaults to 100) and is in range when the bucket lies in
 * [start, end), or, when the block gives "rate" instead of a range, when the bucket is below rate.
 * A block without any of these keeps every device in range.
 */
public class SampleTraceData {

    public final boolean inSamplingRange;

    public SampleTraceData(JSONObject sampling, int hash) {
        inSamplingRange = compute(sampling, hash);
    }

    private static boolean compute(JSONObject sampling, int hash) {
        if (sampling == null) {
            return true;
        }
        int base = sampling.optInt("base", 100);
        if (base <= 0) {
            return true;
        }
        int bucket = (int) (Math.abs((long) hash) % base);
        if (sampling.has("start") || sampling.has("end")) {
            int start = sampling.optInt("start", 0);
            int end = sampling.optInt("end", base);
            return bucket >= start && bucket < end;
        }
        if (sampling.has("rate")) {
            return bucket < sampling.optInt("rate", base);
        }
        return true;
    }
}
