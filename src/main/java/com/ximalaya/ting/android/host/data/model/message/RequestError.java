package com.ximalaya.ting.android.host.data.model.message;

/**
 * An error the server wants shown as a dialog: title, description, the confirm button (its text and the url it
 * leads to, e.g. an upgrade package) and an optional cancel button.
 */
public class RequestError {
    private String title;
    private String description;
    private String confirmButtonText;
    private String cancelButtonText;
    private boolean hasCancelButton;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getConfirmButtonText() {
        return confirmButtonText;
    }

    public void setConfirmButtonText(String confirmButtonText) {
        this.confirmButtonText = confirmButtonText;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }

    public void setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
    }

    public boolean isHasCancelButton() {
        return hasCancelButton;
    }

    public void setHasCancelButton(boolean hasCancelButton) {
        this.hasCancelButton = hasCancelButton;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
