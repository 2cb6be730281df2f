/*
 * Holds a metadata id and a metadata value id parsed from a JSON object string.
 */
package com.ximalaya.ting.android.host.model.search;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchMetadata {
    private int metadataId;
    private int metadataValueId;

    public int getMetadataId() {
        return metadataId;
    }

    public int getMetadataValueId() {
        return metadataValueId;
    }

    public void setMetadataId(int metadataId) {
        this.metadataId = metadataId;
    }

    public void setMetadataValueId(int metadataValueId) {
        this.metadataValueId = metadataValueId;
    }

    /**
     * Each id is set only when its key is present, so a missing key leaves it at zero. Malformed
     * JSON is printed and leaves both ids at zero.
     */
    public SearchMetadata(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("metadataId")) {
                setMetadataId(object.optInt("metadataId"));
            }
            if (object.has("metadataValueId")) {
                setMetadataValueId(object.optInt("metadataValueId"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public SearchMetadata() {
    }

}
