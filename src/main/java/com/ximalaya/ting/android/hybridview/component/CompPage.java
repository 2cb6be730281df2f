package com.ximalaya.ting.android.hybridview.component;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * One page of a component, as its config.json names it: {"name":..,"path":..,"needLogin":0|1}. The page
 * file lies under the component's directory and loads as a file URL.
 */
public class CompPage implements Parcelable {
    public static final Parcelable.Creator<CompPage> CREATOR = new CompPageCreator();

    private String name;
    private String path;
    private boolean needLogin;
    private String componentDir;

    public CompPage(JSONObject json, String componentDir) {
        this.name = json.optString("name");
        this.path = json.optString("path");
        this.needLogin = json.optInt("needLogin", 0) == 1;
        this.componentDir = componentDir;
    }

    protected CompPage(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.needLogin = in.readInt() == 1;
        this.componentDir = in.readString();
    }

    public String getName() {
        return name;
    }

    /**
     * The page's name, which the container reports as the component page it shows.
     */
    public String getPageId() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public File getPageFile() {
        return new File(componentDir, path);
    }

    public String getPagePath() {
        return "file://" + getPageFile().getAbsolutePath();
    }

    public boolean exists() {
        return !TextUtils.isEmpty(componentDir) && !TextUtils.isEmpty(path) && getPageFile().isFile();
    }

    /**
     * A page is valid when it has a name and its file is installed.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(name) && exists();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(needLogin ? 1 : 0);
        dest.writeString(componentDir);
    }

    @Override
    public String toString() {
        return "{name:" + name + ", path:" + path + ", needLogin:" + needLogin + "}";
    }
}
