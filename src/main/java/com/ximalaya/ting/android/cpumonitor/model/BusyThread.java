/*
 * Holds a list of busy-thread records and serializes them to JSON with Gson, allowing special
 * floating-point values such as NaN or infinity in maxRatio. Items compare equal by name and pool
 * flag only, so maxRatio and busyCount affect neither equality nor hashing.
 */
package com.ximalaya.ting.android.cpumonitor.model;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;

import java.util.ArrayList;
import java.util.List;

public class BusyThread extends AbsStatData {

    public List<BusyThreadItem> list = new ArrayList<>();

    @Override
    public String serialize() {
        return new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(this);
    }

    @Override
    public boolean needStatistic() {
        return false;
    }

    public static class BusyThreadItem {
        public double maxRatio;
        public int busyCount;
        public String name;
        public boolean isPool;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            // An exact class check, so an instance of a subclass never equals a BusyThreadItem.
            if (null == obj || BusyThreadItem.class != obj.getClass()) {
                return false;
            }

            BusyThreadItem bti = (BusyThreadItem) obj;

            return isPool == bti.isPool && TextUtils.equals(name, bti.name);
        }

        @Override
        public int hashCode() {
            int result = name == null ? 0 : name.hashCode();
            // The pool flag adds 0 when true and 1 when false, which keeps the hash consistent
            // with equals.
            result = 31 * result + (isPool ? 0 : 1);
            return result;
        }
    }
}
