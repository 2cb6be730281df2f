/*
 * Adds nine String fields to AdCollectData for a report record. Every one is a plain getter and
 * setter pair with no validation or conversion, so values such as skipTime are kept as text
 * exactly as the caller set them, and unset fields stay null.
 */
package com.ximalaya.ting.android.host.model.ad;

public class ADCollectDataForForwardVideo extends AdCollectData {
    /**
     * prompt and the other prompt-prefixed fields are independent strings; setting one neither
     * clears nor derives another.
     */
    private String prompt;
    private String promptObType;
    private String promptPlay;
    private String promptPopup;
    private String promptSuc;
    private String promptTip;
    private String showSource;
    private String skipAd;
    /**
     * Stored as a String, not a number, so callers format it themselves.
     */
    private String skipTime;

    public String getPrompt() {
        return prompt;
    }

    public String getPromptObType() {
        return promptObType;
    }

    public String getPromptPlay() {
        return promptPlay;
    }

    public String getPromptPopup() {
        return promptPopup;
    }

    public String getPromptSuc() {
        return promptSuc;
    }

    public String getPromptTip() {
        return promptTip;
    }

    public String getShowSource() {
        return showSource;
    }

    public String getSkipAd() {
        return skipAd;
    }

    public String getSkipTime() {
        return skipTime;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setPromptObType(String promptObType) {
        this.promptObType = promptObType;
    }

    public void setPromptPlay(String promptPlay) {
        this.promptPlay = promptPlay;
    }

    public void setPromptPopup(String promptPopup) {
        this.promptPopup = promptPopup;
    }

    public void setPromptSuc(String promptSuc) {
        this.promptSuc = promptSuc;
    }

    public void setPromptTip(String promptTip) {
        this.promptTip = promptTip;
    }

    public void setShowSource(String showSource) {
        this.showSource = showSource;
    }

    public void setSkipAd(String skipAd) {
        this.skipAd = skipAd;
    }

    public void setSkipTime(String skipTime) {
        this.skipTime = skipTime;
    }
}
