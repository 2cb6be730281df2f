/*
 * The trace event as one record whose public fields are read when it is saved and uploaded, so
 * renaming a field changes what gets stored. The constructor sets the core of every event (what,
 * when, session, sequence, global resources), and the setters add what only some events carry: the
 * bundle and its version, the source chain, the trace id pair and the flag to send at once.
 * Properties sit in one map that addProps creates on first use, so an event built with null props
 * can still take keys.
 */
package com.ximalaya.ting.android.xmtrace.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One trace event as it is saved and uploaded (serialized with Gson): what happened (serviceId,
 * metaId), when, the properties of the view or page, the global resources and the source chain.
 */
public class UploadEvent {
    public String serviceId;
    public long clientTime;
    public int dataId;
    public int metaId;
    /**
     * Null until the constructor or addProps supplies a map; removeProps and addProps both cope
     * with the null case.
     */
    public Map<String, String> props;
    public List<PropsM> propsM;
    public boolean isManual;
    public long sessionId;
    public List<ConfigModel.GRes> greses;
    public long seq;
    public int cid;
    public String key;
    public int mt;
    public int matchType;
    public String oriViewId;
    public String ubtTraceId;
    public String ubtPrevTraceId;
    public List<UbtSourceModel> ubtSource;
    public String bundle;
    public String bundleVersion;
    public boolean uploadAtOnce;

    /** A group of properties uploaded under one name (events built by hand with setPropsM). */
    public static class PropsM {
        public String name;
        public Map<String, String> props;

        public PropsM() {
        }

        /**
         * Keeps the given map as is, without copying it; the no-argument constructor leaves both
         * fields null.
         */
        public PropsM(String name, Map<String, String> props) {
            this.name = name;
            this.props = props;
        }
    }

    public UploadEvent(String serviceId, long clientTime, int dataId, int metaId, Map<String, String> props,
                       boolean isManual, long sessionId, List<ConfigModel.GRes> greses, long seq, int cid) {
        this.serviceId = serviceId;
        this.clientTime = clientTime;
        this.dataId = dataId;
        this.metaId = metaId;
        this.props = props;
        this.isManual = isManual;
        this.sessionId = sessionId;
        this.greses = greses;
        this.seq = seq;
        this.cid = cid;
    }

    /**
     * Creates a HashMap on first use; a key already present is overwritten, so the last value
     * wins, e.g. adding "exploreType" twice keeps the second value.
     */
    public void addProps(String key, String value) {
        if (props == null) props = new HashMap<>();
        props.put(key, value);
    }

    /**
     * Does nothing while the map is still null.
     */
    public void removeProps(String key) {
        if (props != null) props.remove(key);
    }

    /**
     * A null or empty type is skipped rather than stored, so an earlier non-empty exploreType
     * stays in place.
     */
    public void setExploreType(String exploreType) {
        if (!TextUtils.isEmpty(exploreType)) addProps("exploreType", exploreType);
    }

    public void setUploadAtOnce(boolean uploadAtOnce) {
        this.uploadAtOnce = uploadAtOnce;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public void setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    public void setUbtSource(List<UbtSourceModel> ubtSource) {
        this.ubtSource = ubtSource;
    }

    /**
     * Both ids are set together, so a null previous id replaces any earlier one.
     */
    public void setUbtTraceId(String ubtTraceId, String ubtPrevTraceId) {
        this.ubtTraceId = ubtTraceId;
        this.ubtPrevTraceId = ubtPrevTraceId;
    }
}
