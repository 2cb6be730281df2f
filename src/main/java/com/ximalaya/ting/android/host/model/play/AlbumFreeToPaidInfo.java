/*
 * Gson data model for an album's free-to-paid state: two flags, a remaining-day count, and four
 * optional reminder objects that each pair an isShow flag with display text. The SerializedName
 * annotations bind each field to its JSON key. Renaming a Java field therefore keeps the mapping,
 * while changing an annotation value breaks it. The getters only return the public fields.
 */
package com.ximalaya.ting.android.host.model.play;

import com.google.gson.annotations.SerializedName;

public class AlbumFreeToPaidInfo {

    @SerializedName("hasPermission")
    public boolean hasPermission;
    @SerializedName("hasActivated")
    public boolean hasActivated;
    /**
     * Stays 0 when the key is missing, because Gson leaves absent primitives at their Java
     * defaults.
     */
    @SerializedName("activeRemainDays")
    public int activeRemainDays;

    /**
     * Each of the four reminder fields stays null when its key is absent from the JSON, so reading
     * isShow needs a null check first.
     */
    @SerializedName("authorizedReminder")
    public AlbumFreeToPaidInfo.AuthorizedReminder authorizedReminder;
    @SerializedName("openVipReminder")
    public AlbumFreeToPaidInfo.OpenVipReminder openVipReminder;
    @SerializedName("activateReminder")
    public AlbumFreeToPaidInfo.ActivateReminder activateReminder;
    @SerializedName("purchaseReminder")
    public AlbumFreeToPaidInfo.PurchaseReminder purchaseReminder;

    public boolean isHasPermission() {
        return hasPermission;
    }

    public boolean isHasActivated() {
        return hasActivated;
    }

    public int getActiveRemainDays() {
        return activeRemainDays;
    }

    public AuthorizedReminder getAuthorizedReminder() {
        return authorizedReminder;
    }

    public OpenVipReminder getOpenVipReminder() {
        return openVipReminder;
    }

    public ActivateReminder getActivateReminder() {
        return activateReminder;
    }

    public PurchaseReminder getPurchaseReminder() {
        return purchaseReminder;
    }

    public static class AuthorizedReminder {
        @SerializedName("isShow")
        public boolean isShow;
        @SerializedName("popupDescription")
        public String popupDescription;
        @SerializedName("popupButtonContent")
        public String popupButtonContent;
        @SerializedName("tip")
        public String tip;
    }

    public static class OpenVipReminder {
        @SerializedName("isShow")
        public boolean isShow;
        @SerializedName("tip")
        public String tip;
        @SerializedName("buttonContent")
        public String buttonContent;
    }

    /**
     * Unlike the other reminders, it carries a title and a toast text alongside its description
     * and button text.
     */
    public static class ActivateReminder {

        @SerializedName("description")
        public String description;
        @SerializedName("buttonContent")
        public String buttonContent;
        @SerializedName("title")
        public String title;
        @SerializedName("toast")
        public String toast;
        @SerializedName("isShow")
        public boolean isShow;
    }

    public static class PurchaseReminder {
        @SerializedName("isShow")
        public boolean isShow;
        @SerializedName("tip")
        public String tip;
        @SerializedName("buttonContent")
        public String buttonContent;
    }
}
