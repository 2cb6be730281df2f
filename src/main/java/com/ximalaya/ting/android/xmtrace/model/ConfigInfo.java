package com.ximalaya.ting.android.xmtrace.model;

import android.text.TextUtils;

import java.util.List;

/**
 * What the trace config service is asked and answers: OsInfo says which config is wanted (the
 * native app's, or one RN bundle's), VersionInfo names the config version the service has for it
 * (VersionInfos is the answer's list). Gson reads and writes the fields by name.
 */
public class ConfigInfo {

    /** The native app's config. */
    public static final int TYPE_NATIVE = 1;
    /** The config of an RN bundle. */
    public static final int TYPE_RN = 2;

    /** One config request: the type, and for RN the bundle and its version. */
    public static class OsInfo {
        public int type;
        /** RN: the bundle's version; native: the identifier the caller passes (the device id). */
        public String version;
        /** RN: the bundle name; native: null. */
        public String bundle;

        public OsInfo(int type, String version, String bundle) {
            this.type = type;
            this.version = version;
            this.bundle = bundle;
        }

        /** The request for an RN bundle's config. */
        public OsInfo(RNInfo info) {
            this(TYPE_RN, info.getRnVersion(), info.getRnBundleName());
        }
    }

    /** A config version: its value and cid, and for RN the bundle and bundle version. */
    public static class VersionInfo {
        public int type;
        private String bundle;
        public String versionValue;
        public String bundleVersion;
        public int cid;

        public VersionInfo() {
        }

        /** A version of the given bundle (null for native) with its value and cid. */
        public VersionInfo(String bundle, String versionValue, int cid) {
            this.bundle = bundle;
            this.versionValue = versionValue;
            this.cid = cid;
            this.type = bundle == null ? TYPE_NATIVE : TYPE_RN;
        }

        /** The form stored as "versionValue:bundleVersion" for a bundle. */
        public VersionInfo(String versionValue, String bundle, String bundleVersion, int cid) {
            this.versionValue = versionValue;
            this.bundle = bundle;
            this.bundleVersion = bundleVersion;
            this.cid = cid;
            this.type = TYPE_RN;
        }

        public String getBundle() {
            return bundle;
        }

        public void setBundle(String bundle) {
            this.bundle = bundle;
        }

        /** Same bundle, version value and cid. */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof VersionInfo)) {
                return false;
            }
            VersionInfo other = (VersionInfo) o;
            return cid == other.cid && TextUtils.equals(bundle, other.bundle)
                    && TextUtils.equals(versionValue, other.versionValue);
        }

        @Override
        public int hashCode() {
            int h = cid;
            h = 31 * h + (bundle == null ? 0 : bundle.hashCode());
            h = 31 * h + (versionValue == null ? 0 : versionValue.hashCode());
            return h;
        }

        @Override
        public String toString() {
            return "VersionInfo{type=" + type + ", bundle=" + bundle + ", versionValue=" + versionValue
                    + ", bundleVersion=" + bundleVersion + ", cid=" + cid + "}";
        }
    }

    /** The service's answer: the versions it has for the requests. */
    public static class VersionInfos {
        public List<VersionInfo> data;
    }
}
