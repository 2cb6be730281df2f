/*
 * A Component that also carries a comma-separated file list. The list is passed directly or read
 * from the "files" key of either JSON form, and it is parceled after the base fields.
 */
package com.ximalaya.ting.android.hybridview.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.ximalaya.ting.android.hybridview.component.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PresetComponent extends Component {
    private String fileList;

    /**
     * Download mode, package type and force flag are 0, with no dependency version and no degrade
     * URL.
     */
    public PresetComponent(String componentId, String downloadUrl, String md5, String version, String fileList) {
        super(componentId, downloadUrl, md5, 0, version, null, 0, 0, 1, null);
        this.fileList = fileList;
    }

    /**
     * super(in) must read the base fields first, because writeToParcel appends fileList after
     * them.
     */
    protected PresetComponent(Parcel in) {
        super(in);
        this.fileList = in.readString();
    }

    public PresetComponent(JSONObject json, String configJson) throws JSONException {
        super(json, configJson);
        // getString throws JSONException when "files" is absent, so a preset without a list cannot
        // be built from org.json.
        this.fileList = json.getString("files");
    }

    public PresetComponent(JsonObject json, String configJson) throws JsonParseException {
        super(json, configJson);
        this.fileList = JsonUtils.getRequiredString(json, "files");
    }

    /**
     * Splits on commas, so "a.js,b.css" gives ["a.js", "b.css"]; String.split drops trailing empty
     * entries.
     */
    public String[] getFileArray() {
        return this.fileList.split(",");
    }

    public String getFileList() {
        return this.fileList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.fileList);
    }

    /**
     * Declared here so a PresetComponent is rebuilt through its own Parcel constructor, which
     * reads fileList after the base fields.
     */
    public static final Parcelable.Creator<PresetComponent> CREATOR = new Parcelable.Creator<PresetComponent>() {
        @Override
        public PresetComponent createFromParcel(Parcel in) {
            return new PresetComponent(in);
        }

        @Override
        public PresetComponent[] newArray(int size) {
            return new PresetComponent[size];
        }
    };
}
