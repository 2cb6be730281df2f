/* Stand-in for MobTech SecVerify (carrier one-tap sign-in, com.mob.secverify): not served by a registry and needs the carriers' servers; no SIM gateway is there, so sign-in is never supported and every request fails. */
package com.mob.secverify.pure.entity;

/** The carrier's privacy terms shown with the sign-in. */
public class UiElement {
    private final String privacyName;
    private final String privacyUrl;

    public UiElement(String privacyName, String privacyUrl) {
        this.privacyName = privacyName;
        this.privacyUrl = privacyUrl;
    }

    public String getPrivacyName() {
        return privacyName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }
}
