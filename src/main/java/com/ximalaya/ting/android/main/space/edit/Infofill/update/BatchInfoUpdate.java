/*
 * Sends avatar, nickname, gender and birthday in one request to the user info fill URL. submit
 * decides whether the selected avatar must be uploaded first. Fields never set go out as their
 * defaults, so an unset birthYear is sent as "0".
 */
package com.ximalaya.ting.android.main.space.edit.Infofill.update;

import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.InfoFillStatus;

public class BatchInfoUpdate extends AvatarUpdater {
    protected String nickname;
    protected int gender;
    protected int birthYear;
    protected int birthMonth;
    protected int birthDay;

    public BatchInfoUpdate(InfoFillStatus infoFillStatus) {
        super(infoFillStatus);
    }

    public void setBirthDay(int birthDay2) {
        this.birthDay = birthDay2;
    }

    public void setNickname(String nickname2) {
        this.nickname = nickname2;
    }

    public void setBirthYear(int birthYear2) {
        this.birthYear = birthYear2;
    }

    public void setGender(int gender2) {
        this.gender = gender2;
    }

    protected void postBatchRequest() {
        putParams();
        String json = CommonRequestM.SHAREGSON.toJson(this.params);
        CommonRequestM.basePostRequestWithStr(getUrl(), json, new BatchUpdateResultCallback(this), new BatchUpdateResponseCallback(this));
    }

    @Override
    public void start() {
        // Posts immediately, with no avatar upload step; submit is the entry point that handles
        // the upload.
        postBatchRequest();
    }

    @Override
    public void setAvatar(String str) {
        this.avatar = str;
    }

    public void setBirthMonth(int birthMonth2) {
        this.birthMonth = birthMonth2;
    }

    // Uploads the selected avatar first unless it was already uploaded, then posts all fields
    public void submit() {
        // When nothing has been uploaded yet, it uploads the selected image if there is one, and
        // otherwise posts the other fields at once.
        if (this.uploadedUri == null) {
            Uri uri = this.selectedUri;
            if (uri != null) {
                uploadAvatar(uri);
            } else {
                start();
            }
        } else if (this.selectedUri != null && this.selectedUri.getPath() != null && this.selectedUri.getPath().equals(this.uploadedUri.getPath()) && !TextUtils.isEmpty(this.avatar)) {
            start();
        } else {
            // A different image, or a missing avatar value, discards the previous upload and
            // starts a new one.
            this.uploadedUri = null;
            this.avatar = "";
            uploadAvatar(this.selectedUri);
        }
    }

    @Override
    public void putParams() {
        this.params.put("avatar", this.avatar);
        this.params.put("nickname", this.nickname);
        this.params.put("gender", String.valueOf(this.gender));
        this.params.put("birthYear", String.valueOf(this.birthYear));
        this.params.put("birthMonth", String.valueOf(this.birthMonth));
        this.params.put("birthDay", String.valueOf(this.birthDay));
    }

    @Override
    protected String getUrl() {
        return ConchUrlConstants.getInstance().getUserInfoFillUrl();
    }
}
