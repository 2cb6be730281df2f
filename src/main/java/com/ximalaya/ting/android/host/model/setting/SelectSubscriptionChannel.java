/*
 * Holds a title and a list of texts that Gson fills from the matching JSON keys, exposed through
 * plain getters and setters.
 */
package com.ximalaya.ting.android.host.model.setting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectSubscriptionChannel {

    @SerializedName("subscriptionTexts")
    private List<String> subscriptionTexts;
    @SerializedName("subscriptionTitle")
    private String subscriptionTitle;

    /**
     * The stored list reference is returned directly, so changes a caller makes to it show up in
     * this object. It is null if the JSON had no such key.
     */
    public List<String> getSubscriptionTexts() {
        return subscriptionTexts;
    }

    public String getSubscriptionTitle() {
        return subscriptionTitle;
    }

    public void setSubscriptionTexts(List<String> subscriptionTexts) {
        this.subscriptionTexts = subscriptionTexts;
    }

    public void setSubscriptionTitle(String subscriptionTitle) {
        this.subscriptionTitle = subscriptionTitle;
    }
}
