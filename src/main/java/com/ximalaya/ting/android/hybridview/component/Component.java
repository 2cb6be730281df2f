/*
 * Describes one downloadable hybrid component package: its id, download data and, once read, its
 * parsed config with pages, preload files and resource names. Instances are built from explicit
 * fields, a Gson or org.json object, or a Parcel, and each path recomputes its directories from
 * ComponentManager. Config loads lazily: configJson is parsed if it is set, and otherwise
 * config.json under baseDir/id/version is read. setConfig then derives the pages, files and
 * resource names from it. compareVersion orders version strings segment by segment, and
 * isNewerThan applies it to two packages with the same id.
 */
package com.ximalaya.ting.android.hybridview.component;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.compmanager.ComponentManager;
import com.ximalaya.ting.android.hybridview.component.util.JsonUtils;
import com.ximalaya.ting.android.hybridview.component.util.StreamUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class Component implements Parcelable {
    private static final String TAG = "comp_component";
    /**
     * Builds instances through the Parcel constructor, so that constructor's read order must match
     * writeToParcel.
     */
    public static final Parcelable.Creator<Component> CREATOR = new ComponentCreator();
    private String componentId;
    private String downloadUrl;
    private String md5;
    private String depVersion;
    private int downloadMode;
    private String version;
    private String[] files;
    private String[] resourceNames;
    private CompPage[] pages;
    private CompConfig config;
    private int packageType;
    /**
     * Set from getBaseDir at construction and never parceled. When it is empty, getComponentDir,
     * getComponentRootDir and getConfigFile all return null.
     */
    private String baseDir = null;
    private String sourceDir = null;
    private int forceUpdate;
    private int cardFlag;
    /**
     * Holds the input object's text for the JSON constructors, or an object built with the same
     * keys for the field constructors, so it can be fed back into a JSON constructor.
     */
    private String jsonString;
    /**
     * Raw config text. When it is empty, readConfigString fills it from config.json after a
     * successful parse.
     */
    private String configJson;
    private String degradeUrl;

    /**
     * Sets download mode, package type and card flag to 0, with no dependency version and no
     * degrade URL.
     */
    public Component(String componentId, String url, String md5, String version, int forceUpdate) {
        this(componentId, url, md5, 0, version, null, 0, forceUpdate, 0, null);
    }

    public static final int TYPE_NONE = 0;
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_READY = 2;
    public static final int TYPE_FAILED = 3;

    public Component(String componentId, String url, String md5, String version, int forceUpdate, String degradeUrl) {
        this(componentId, url, md5, 0, version, null, 0, forceUpdate, 0, degradeUrl);
    }

    public Component(String componentId, String downloadUrl, String md5, int downloadMode, String version, String depVersion, int packageType, int forceUpdate, int i, String degradeUrl) {
        this(componentId, downloadUrl, md5, downloadMode, version, depVersion, packageType, forceUpdate, i, 0, degradeUrl);
    }

    /**
     * Delegates like the previous constructor, then parses a non-empty configJson at once so
     * config, pages and files are ready.
     */
    public Component(String componentId, String downloadUrl, String md5, int downloadMode, String version, String depVersion, int packageType, int forceUpdate, int i, String configJson, String degradeUrl) {
        this(componentId, downloadUrl, md5, downloadMode, version, depVersion, packageType, forceUpdate, i, 0, degradeUrl);
        this.configJson = configJson;
        if (!TextUtils.isEmpty(this.configJson)) {
            loadConfig();
        }
    }

    protected Component(String componentId, String downloadUrl, String md5, int downloadMode, String version, String depVersion, int packageType, int forceUpdate, int i, int cardFlag, String degradeUrl) {
        this.componentId = componentId;
        this.downloadUrl = downloadUrl;
        this.md5 = md5;
        this.downloadMode = downloadMode;
        this.version = version;
        this.depVersion = depVersion;
        this.packageType = packageType;
        this.forceUpdate = forceUpdate;
        this.cardFlag = cardFlag;
        this.degradeUrl = degradeUrl;
        // Uses the same keys the JSON constructors read, and leaves out depversion and degradeUrl
        // when they are empty. If building fails, the exception is printed and jsonString stays
        // null.
        try {
            JSONObject obj = new JSONObject();
            obj.put("id", componentId);
            obj.put("url", downloadUrl);
            obj.put("md5", md5);
            obj.put("down", downloadMode);
            obj.put("version", version);
            if (!TextUtils.isEmpty(depVersion)) {
                obj.put("depversion", depVersion);
            }
            obj.put("packagetype", packageType);
            obj.put("isforce", forceUpdate);
            obj.put("isCard", cardFlag);
            if (!TextUtils.isEmpty(degradeUrl)) {
                obj.put("degradeUrl", degradeUrl);
            }
            this.jsonString = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getBaseDir and getSourceDir are overridable and run during construction, so an override
        // must not rely on its own subclass's fields, which are not set yet.
        this.baseDir = getBaseDir();
        this.sourceDir = getSourceDir();
    }

    public Component(JsonObject json, String configJson) throws JsonParseException {
        // id and url go through getRequiredString, the other strings through getStringOrEmpty, and
        // the ints default to 0.
        this.componentId = JsonUtils.getRequiredString(json, "id");
        this.downloadUrl = JsonUtils.getRequiredString(json, "url");
        this.md5 = JsonUtils.getStringOrEmpty(json, "md5");
        this.downloadMode = JsonUtils.getInt(json, "down", 0);
        this.version = JsonUtils.getStringOrEmpty(json, "version");
        this.depVersion = JsonUtils.getStringOrEmpty(json, "depversion");
        this.packageType = JsonUtils.getInt(json, "packagetype", 0);
        this.forceUpdate = JsonUtils.getInt(json, "isforce", 0);
        this.cardFlag = JsonUtils.getInt(json, "isCard", 0);
        this.degradeUrl = JsonUtils.getStringOrEmpty(json, "degradeUrl");
        this.jsonString = json.toString();
        this.configJson = configJson;
        // Directories must be set before loadConfig, because it hands getComponentDir, which needs
        // baseDir, to CompConfig.
        this.baseDir = getBaseDir();
        this.sourceDir = getSourceDir();
        if (!TextUtils.isEmpty(this.configJson)) {
            loadConfig();
        }
    }

    public Component(JSONObject json, String configJson) throws JSONException {
        // getString throws JSONException when id or url is missing. Absent optional strings become
        // empty strings, and absent ints become 0.
        this.componentId = json.getString("id");
        this.downloadUrl = json.getString("url");
        this.md5 = json.optString("md5");
        this.downloadMode = json.optInt("down", 0);
        this.version = json.optString("version");
        this.depVersion = json.optString("depversion");
        this.packageType = json.optInt("packagetype", 0);
        this.forceUpdate = json.optInt("isforce", 0);
        this.cardFlag = json.optInt("isCard", 0);
        this.degradeUrl = json.optString("degradeUrl");
        this.jsonString = json.toString();
        this.configJson = configJson;
        this.baseDir = getBaseDir();
        this.sourceDir = getSourceDir();
        if (!TextUtils.isEmpty(this.configJson)) {
            loadConfig();
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Directories are recomputed
     * rather than read, and pages and files come from the parceled config when it is present.
     */
    protected Component(Parcel in) {
        this.componentId = in.readString();
        this.downloadUrl = in.readString();
        this.md5 = in.readString();
        this.downloadMode = in.readInt();
        this.version = in.readString();
        this.config = in.readParcelable(CompConfig.class.getClassLoader());
        this.depVersion = in.readString();
        this.packageType = in.readInt();
        this.forceUpdate = in.readInt();
        this.cardFlag = in.readInt();
        this.jsonString = in.readString();
        this.configJson = in.readString();
        this.degradeUrl = in.readString();
        this.baseDir = getBaseDir();
        this.sourceDir = getSourceDir();
        if (this.config != null) {
            this.pages = this.config.getPages();
            this.files = this.config.getFiles();
        }
    }

    /**
     * Keeps pages, files and resourceNames in step with config; a null config clears all three.
     * The method is synchronized together with loadConfig.
     */
    public synchronized void setConfig(CompConfig config) {
        this.config = config;
        if (this.config != null) {
            this.pages = this.config.getPages();
            this.files = this.config.getFiles();
            this.resourceNames = this.config.getResourceNames();
        } else {
            this.pages = null;
            this.files = null;
            this.resourceNames = null;
        }
    }

    /**
     * With immediate true the config is reloaded even when it is already set; otherwise it loads
     * only when missing. The result is null when nothing could be read or parsed.
     */
    public CompConfig getConfig(boolean immediate) {
        if (this.config == null || immediate) {
            loadConfig();
        }
        return this.config;
    }

    /**
     * Gets text from readConfigString and parses it against the component directory. It returns
     * false on empty text or bad JSON and keeps the previous config. When the text came from the
     * file, readConfigString has already set config, and this parse sets it again from the same
     * text.
     */
    private synchronized boolean loadConfig() {
        boolean z = false;
        String configJson = readConfigString();
        if (TextUtils.isEmpty(configJson)) {
            return z;
        }
        try {
            setConfig(new CompConfig(new JSONObject(configJson), getComponentDir()));
            return true;
        } catch (JSONException e) {
            Log.w("comp", "fail to read conig from json " + this.configJson, e);
            return false;
        }
    }

    /**
     * Prefers configJson; otherwise it reads config.json under getComponentDir, but only when the
     * file's length is above 0, which is false for a missing file. A successful parse also stores
     * the config and caches the text in configJson, so later calls skip the file. Any read or
     * parse exception is logged and returns null, leaving configJson unchanged.
     */
    private String readConfigString() {
        if (!TextUtils.isEmpty(this.configJson)) {
            return this.configJson;
        }
        File configFile = getConfigFile();
        if (configFile == null || configFile.length() <= 0) {
            return null;
        }
        String configString = null;
        FileInputStream configInput = null;
        try {
            configInput = new FileInputStream(configFile);
            configString = StreamUtils.readToString(configInput);
            if (HybridEnv.shouldRemoveCacheZip()) {
                Log.d("comp", "read (" + configFile + ") ");
            }
            setConfig(new CompConfig(new JSONObject(configString), getComponentDir()));
            this.configJson = configString;
        } catch (Exception e) {
            Log.w("comp", "fail to read config from file " + configFile, e);
            return null;
        } finally {
            StreamUtils.closeQuietly((Closeable) configInput);
        }
        return configString;
    }

    /**
     * Makes one load attempt when config is missing, so it can touch disk. It returns true only if
     * config is set afterward.
     */
    public boolean isConfigLoaded() {
        boolean z = true;
        if (this.config != null) {
            return true;
        }
        loadConfig();
        if (this.config == null) {
            z = false;
        }
        return z;
    }

    /**
     * An empty name returns null without loading. The config is loaded when pages is null, then
     * the first page whose name matches exactly is returned; no match or no config gives null.
     */
    public CompPage getPage(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (this.pages == null) {
            loadConfig();
        }
        if (this.pages != null) {
            for (CompPage pa : this.pages) {
                if (pa.getName().equals(name)) {
                    return pa;
                }
            }
        }
        return null;
    }

    public boolean isPatchPackage() {
        return this.packageType == 1;
    }

    public boolean isForceUpdate() {
        return this.forceUpdate == 1;
    }

    public boolean isConfigEnabled() {
        return this.config != null && this.config.getEnabled() == 1;
    }

    /**
     * Throws if comp is null or has a different id. An empty version on comp counts as older, so
     * the result is true even when this version is also empty. Otherwise an empty own version
     * gives false, and two versions go through compareVersion. Example: "2.0" against "" gives
     * true; "" against "1.0" gives false.
     */
    public boolean isNewerThan(Component comp) {
        if (comp == null) {
            throw new IllegalArgumentException("component is null, why are you comparing..");
        } else if (this.componentId.equals(comp.getComponentId())) {
            int result;
            if (TextUtils.isEmpty(comp.getVersion())) {
                result = 1;
            } else if (TextUtils.isEmpty(this.version)) {
                result = -1;
            } else {
                result = compareVersion(this.version, comp.getVersion());
            }
            if (result > 0) {
                return true;
            }
            return false;
        } else {
            throw new IllegalArgumentException("component id not match, why are you comparing..");
        }
    }

    public String getDegradeUrl() {
        return this.degradeUrl;
    }

    /**
     * null sorts before any string, and two nulls are equal. Dot-separated segments are compared
     * as ints when both parse, and otherwise with String.compareTo, whose value is returned as is.
     * If all shared segments match, the version with more segments wins. Examples: "1.2.10" vs
     * "1.2.9" gives 1 because 10 > 9; "1.2" vs "1.2.0" gives -1; "1.a" vs "1.b" fails to parse, so
     * "a".compareTo("b") = -1 is returned.
     */
    public static int compareVersion(String ver1, String ver2) {
        if (ver1 == null && ver2 == null) {
            return 0;
        }
        if (ver1 == null) {
            return -1;
        }
        if (ver2 == null) {
            return 1;
        }
        String[] vals1 = ver1.split("\\.");
        String[] vals2 = ver2.split("\\.");
        int i = 0;
        int length1 = vals1.length;
        int length2 = vals2.length;
        int length = Math.min(length1, length2);
        while (i < length) {
            try {
                int v1 = Integer.parseInt(vals1[i]);
                int v2 = Integer.parseInt(vals2[i]);
                if (v1 > v2) {
                    return 1;
                }
                if (v1 < v2) {
                    return -1;
                }
            } catch (Exception e) {
                int r = vals1[i].compareTo(vals2[i]);
                if (r != 0) {
                    return r;
                }
            }
            i++;
        }
        if (length1 > length2) {
            return 1;
        }
        if (length1 < length2) {
            return -1;
        }
        return 0;
    }

    public String getComponentId() {
        return this.componentId;
    }

    public String getVersion() {
        return this.version;
    }

    public String getDepVersion() {
        return this.depVersion;
    }

    public String getMd5() {
        return this.md5;
    }

    public int getPackageType() {
        return this.packageType;
    }

    public int getCardFlag() {
        return this.cardFlag;
    }

    public int getDownloadMode() {
        return this.downloadMode;
    }

    /**
     * Returns the list set by setConfig. It is null until config has loaded, and no load is
     * attempted here.
     */
    public String[] getPreloadFiles() {
        return this.files;
    }

    public String[] getResourceNames() {
        return this.resourceNames;
    }

    /**
     * Triggers a config.json read when configJson is empty, which also sets config. The value
     * stays empty when nothing can be read.
     */
    public String getConfigJson() {
        if (TextUtils.isEmpty(this.configJson)) {
            readConfigString();
        }
        return this.configJson;
    }

    public String getJson() {
        return this.jsonString;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    /**
     * Joins baseDir, componentId and version with the file separator. For example, base
     * "/data/comps", id "a" and version "1.0" give "/data/comps/a/1.0".
     */
    public String getComponentDir() {
        if (TextUtils.isEmpty(this.baseDir)) {
            return null;
        }
        return this.baseDir + File.separator + this.componentId + File.separator + this.version;
    }

    /**
     * The installed package is valid when its directory exists and its config.json reads.
     */
    public boolean isValid() {
        String dir = getComponentDir();
        if (TextUtils.isEmpty(dir) || !new File(dir).isDirectory()) {
            return false;
        }
        // getConfig(true) rereads the config on every call instead of trusting a cached one.
        return getConfig(true) != null;
    }

    /**
     * The directory that holds every installed version of this component.
     */
    public String getInstallPath() {
        return getComponentRootDir();
    }

    /**
     * The directory this version is installed in.
     */
    public String getPackagePath() {
        return getComponentDir();
    }

    /**
     * The parent of every version directory, baseDir/componentId, or null without a baseDir.
     */
    public String getComponentRootDir() {
        if (TextUtils.isEmpty(this.baseDir)) {
            return null;
        }
        return this.baseDir + File.separator + this.componentId;
    }

    /**
     * The value is read only in the constructors. Subclasses override it to place the package
     * elsewhere.
     */
    protected String getBaseDir() {
        return ComponentManager.getInstance().getInternalCompsDir();
    }

    protected String getSourceDir() {
        return ComponentManager.getInstance().getCompsDir();
    }

    /**
     * Points at config.json inside getComponentDir; the file need not exist.
     */
    private File getConfigFile() {
        if (TextUtils.isEmpty(this.baseDir)) {
            return null;
        }
        String curDir = getComponentDir();
        return new File(curDir, "config.json");
    }

    @Override
    public String toString() {
        return "{id:" + this.componentId + ", url:" + this.downloadUrl + ", md5:" + this.md5 + ", down:" + this.downloadMode + ", version:" + this.version + ", config:" + this.config;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof Component)) {
            return false;
        }
        Component comp = (Component) o;
        return this.md5.equals(comp.md5) && this.version.equals(comp.version) && this.componentId.equals(comp.getComponentId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.componentId);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.md5);
        dest.writeInt(this.downloadMode);
        dest.writeString(this.version);
        dest.writeParcelable(this.config, flags);
        dest.writeString(this.depVersion);
        dest.writeInt(this.packageType);
        dest.writeInt(this.forceUpdate);
        dest.writeInt(this.cardFlag);
        dest.writeString(this.jsonString);
        dest.writeString(this.configJson);
        dest.writeString(this.degradeUrl);
    }

    @Override
    public int hashCode() {
        return this.componentId.hashCode();
    }

}
