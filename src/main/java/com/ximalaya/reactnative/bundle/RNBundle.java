/*
 * Holds one bundle's metadata, built either from a JSON object or from explicit fields, and
 * derives where its files live under the settings base directory. The JSON form keeps a serialized
 * copy, and validateConfig rewrites that copy with the startId read from the bundle's config.json
 * once name, entry, platform and environment match. isDownloaded checks only that the entry file
 * exists, and isNewerThan orders versions part by part on their dotted segments.
 */
package com.ximalaya.reactnative.bundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import com.ximalaya.reactnative.Env;
import com.ximalaya.reactnative.ReactNativeSettings;
import com.ximalaya.reactnative.manager.exception.BundleException;
import com.ximalaya.reactnative.utils.IoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RNBundle {
    private long id = -1;
    private String bundleName;
    private String version;
    private String entry;
    private String url;
    private String md5;
    private boolean preload = true;
    private boolean force;
    private boolean diff = false;
    private String diffVersion;

    private int startId = -1;
    /**
     * Serialized form of the bundle; only the JSON constructor sets it, so it stays null for
     * bundles built from fields.
     */
    private String json;

    public RNBundle(JSONObject json) throws BundleException {

        // version and md5 are required, and a missing one becomes a BundleException; the other
        // keys fall back to defaults such as -1 for id and startId and true for preload.
        try {
            this.id = json.optLong("id", -1);
            this.bundleName = json.optString("bundleName", null);
            this.version = json.getString("version");
            this.entry = json.optString("entry", null);
            this.url = json.optString("url", null);
            this.md5 = json.getString("md5");
            this.force = json.optBoolean("force", false);
            this.preload = json.optBoolean("preload", true);
            this.diff = json.optBoolean("diff", false);
            this.diffVersion = json.optString("diffVersion", null);
            this.startId = json.optInt("startId", -1);

            this.json = json.toString();
        } catch (JSONException e) {
            throw new BundleException(e);
        }
    }

    public boolean isPreload() {
        return preload;
    }

    //验证其他配置 如：入口文件等
    public boolean validateConfig() {
        // Without a config.json in the bundle directory, the method returns false.
        File config = new File(getBundleDir(), "config.json");
        if (config.exists()) {
            InputStream is = null;
            BufferedReader reader = null;
            try {
                is = new FileInputStream(config);
                reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append(line);
                }
                JSONObject jsonObject = new JSONObject(sb.toString());
                // Name, entry and platform must all match, and the environment flag must fit: TEST
                // needs test true, UAT needs uat true, and ONLINE needs both flags absent or
                // false.
                if (getBundleName().equals(jsonObject.optString("name"))
                        && getEntry().equals(jsonObject.optString("entry"))
                        && "android".equals(jsonObject.optString("platform"))
                        && ((ReactNativeSettings.getEnv() == Env.TEST && jsonObject.optBoolean("test", false)) ||
                        (ReactNativeSettings.getEnv() == Env.UAT && jsonObject.optBoolean("uat", false)) ||
                        (ReactNativeSettings.getEnv() == Env.ONLINE && !jsonObject.optBoolean("test", false) && !jsonObject.optBoolean("uat", false)))) {
                    // 记录最低启动版本号
                    this.startId = jsonObject.optInt("startId", -1);
                    // A matching config still fails unless startId is zero or more, although the
                    // startId field has already been overwritten by then.
                    if (this.startId >= 0) {
                        //写入最新记录
                        JSONObject jsonObj = new JSONObject(json);
                        jsonObj.put("startId", this.startId);
                        json = jsonObj.toString();
                        return true;
                    }
                }
            } catch (Exception e) {
                // Any read or parse error is printed and the method returns false.
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(is);
            }
        }
        return false;
    }

    public String getJson() {
        return json;
    }

    public String getDiffVersion() {
        return diffVersion;
    }

    public String getEntry() {
        return entry;
    }

    private String cachedFullPath;

    /**
     * 获取Bundle文件的全路径
     */
    public String getFullPath() {
        // Built once from the bundle directory plus entry; for example, base dir /data, name home,
        // version 1.2 and entry index.bundle give /data/home/1.2/index.bundle.
        if (cachedFullPath == null) {
            cachedFullPath = getBundleDir() + entry;
        }
        return cachedFullPath;
    }

    public long getId() {
        return id;
    }

    public String getMd5() {
        return md5;
    }

    public String getBundleName() {
        return bundleName;
    }

    private String bundleDir;

    public String getBundleDir() {
        if (bundleDir == null) {
            // Ends with a separator, so getFullPath can append the entry directly.
            bundleDir = ReactNativeSettings.getBaseDir() + File.separator + bundleName + File.separator + version + File.separator;
        }
        return bundleDir;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public boolean isDiff() {
        return diff;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isDownloaded() {
        File file = new File(getFullPath());
        // A directory at that path does not count, and the file contents are not checked here.
        return file.exists() && !file.isDirectory();
    }

    public boolean isSameNameAndVersion(RNBundle bundle) {
        if (bundle == null) {
            return false;
        }
        // Name and version must both match exactly; a null argument returns false.
        if (!bundleName.equals(bundle.bundleName) || !version.equals(bundle.version)) {
            return false;
        }
        return true;
    }

    /**
     * 比较版本号,versionA<versionB返回-1
     */
    private int compareVersion(String versionA, String versionB) {
        // A null version sorts before any non-null one, and two nulls are equal.
        if (versionA == null && versionB == null) {
            return 0;
        }
        if (versionA == null) {
            return -1;
        }
        if (versionB == null) {
            return 1;
        }
        // Segments are compared as integers, so 1.10 against 1.9 returns 1 because 10 > 9; if
        // either segment is not an integer, String.compareTo decides, and its result can be any
        // nonzero value, not just 1 or -1.
        String[] as = versionA.split("\\.");
        String[] bs = versionB.split("\\.");
        int alen = as.length;
        int blen = bs.length;
        int length = Math.min(alen, blen);
        for (int i = 0; i < length; i++) {
            try {
                int a = Integer.parseInt(as[i]);
                int b = Integer.parseInt(bs[i]);
                if (a > b) {
                    return 1;
                }
                if (a < b) {
                    return -1;
                }
            } catch (Exception e) {
                int result = as[i].compareTo(bs[i]);
                if (result != 0) {
                    return result;
                }
            }
        }
        // When all shared segments tie, the version with more segments is greater, so 1.2.0 beats
        // 1.2.
        if (alen > blen) {
            return 1;
        }
        if (alen < blen) {
            return -1;
        }
        return 0;
    }

    public RNBundle(String bundleName, String version, String entry, String url, String md5, boolean isForce) {
        // Uses the same defaults as the JSON constructor: startId -1 and preload true.
        this(bundleName, version, entry, url, md5, isForce, -1, true);
    }

    public RNBundle(String bundleName, String version, String entry, String url, String md5, boolean isForce,
                    int startId, boolean preload
    ) {
        // id stays -1, diff stays false, and json and diffVersion stay null for bundles built this
        // way.
        this.bundleName = bundleName;
        this.version = version;
        this.entry = entry;
        this.url = url;
        this.md5 = md5;
        this.force = isForce;
        this.startId = startId;
        this.preload = preload;
    }

    /**
     * 判断当前版本号是否比现版本号更高
     */
    public boolean isNewerThan(RNBundle bundle) {
        // Any bundle is newer than none; equal versions return false.
        if (bundle == null) {
            return true;
        } else {
            return compareVersion(this.getVersion(), bundle.getVersion()) > 0;
        }
    }
}
