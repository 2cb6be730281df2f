/*
 * Builds a component's settings from its config.json object and carries them through a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: enabled,
 * pages, files, resource names, then an alias flag followed by the two alias strings. Missing
 * arrays and a missing alias stay null, so every getter except getEnabled can return null.
 */
package com.ximalaya.ting.android.hybridview.component;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A component's config.json: {"enabled":0|1, "pages":[page..], "files":[preload file..],
 * "resources":[resource name..], "alias":{"alias":..,"compName":..}}.
 */
public class CompConfig implements Parcelable {
    public static final Parcelable.Creator<CompConfig> CREATOR = new CompConfigCreator();

    private int enabled;
    private CompPage[] pages;
    private String[] files;
    private String[] resourceNames;
    private AliasInfo aliasInfo;

    /**
     * componentDir is handed to every page so that its file resolves under the component's
     * directory; enabled is 0 when the key is absent.
     */
    public CompConfig(JSONObject json, String componentDir) {
        this.enabled = json.optInt("enabled", 0);
        JSONArray pageArray = json.optJSONArray("pages");
        if (pageArray != null) {
            pages = new CompPage[pageArray.length()];
            for (int i = 0; i < pages.length; i++) {
                JSONObject page = pageArray.optJSONObject(i);
                // An entry that is not an object still gets its own slot, as an empty page whose
                // blank name makes isValid false.
                pages[i] = new CompPage(page == null ? new JSONObject() : page, componentDir);
            }
        }
        files = toStrings(json.optJSONArray("files"));
        resourceNames = toStrings(json.optJSONArray("resources"));
        JSONObject alias = json.optJSONObject("alias");
        if (alias != null) {
            // Missing alias keys read as empty strings, not null.
            aliasInfo = new AliasInfo(alias.optString("alias"), alias.optString("compName"));
        }
    }

    protected CompConfig(Parcel in) {
        this.enabled = in.readInt();
        this.pages = in.createTypedArray(CompPage.CREATOR);
        this.files = in.createStringArray();
        this.resourceNames = in.createStringArray();
        // The 1/0 flag written by writeToParcel says whether the two alias strings follow.
        if (in.readInt() == 1) {
            aliasInfo = new AliasInfo(in.readString(), in.readString());
        }
    }

    private static String[] toStrings(JSONArray array) {
        if (array == null) {
            return null;
        }
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.optString(i);
        }
        return result;
    }

    public int getEnabled() {
        return enabled;
    }

    public CompPage[] getPages() {
        return pages;
    }

    public String[] getFiles() {
        return files;
    }

    public String[] getResourceNames() {
        return resourceNames;
    }

    public AliasInfo getAliasInfo() {
        return aliasInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enabled);
        // Null arrays survive the round trip, because writeTypedArray and writeStringArray mark
        // them and the reader's create calls give null back.
        dest.writeTypedArray(pages, flags);
        dest.writeStringArray(files);
        dest.writeStringArray(resourceNames);
        dest.writeInt(aliasInfo == null ? 0 : 1);
        if (aliasInfo != null) {
            dest.writeString(aliasInfo.getAlias());
            dest.writeString(aliasInfo.getCompName());
        }
    }

    /**
     * Another name under which pages reach the component.
     */
    public static class AliasInfo {
        private final String alias;
        private final String compName;

        public AliasInfo(String alias, String compName) {
            this.alias = alias;
            this.compName = compName;
        }

        public String getAlias() {
            return alias;
        }

        public String getCompName() {
            return compName;
        }
    }
}
