/*
 * Sends a gender to the gender endpoint, skipping the request when the cached status already has
 * the same valid gender. After success it copies the new value into that status.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill.update;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.model.InfoFillStatus;

public class GenderInfoUpdate extends BaseInfoUpdate<InfoFillStatus> {
    private int gender;

    public GenderInfoUpdate(InfoFillStatus infoFillStatus) {
        super(infoFillStatus);
    }

    public void setGender(int gender2) {
        this.gender = gender2;
    }

    @Override
    protected String getUrl() {
        return ConchUrlConstants.getInstance().getHomeUrl() + "/user/v1/gender/update";
    }

    @Override
    protected void notifySuccess() {
        super.notifySuccess();
        if (this.data != null) {
            ((InfoFillStatus) this.data).gender = this.gender;
        }
    }

    @Override
    public void start() {
        // Skip the request when a valid stored gender already matches the new one
        if (this.gender == 0 || this.data == null || ((((InfoFillStatus) this.data).gender != 1 && ((InfoFillStatus) this.data).gender != 2) || this.gender != ((InfoFillStatus) this.data).gender)) {
            super.start();
        } else {
            this.callback.onUpdateSuccess(this);
        }
    }

    @Override
    public void putParams() {
        String str = "gender";
        // 1 is sent as "male"; every other value, including 0, is sent as "female".
        this.params.put(str, this.gender == 1 ? "male" : "female");
    }

    @Override
    public String getUpdateItemName() {
        return "更新性别";
    }
}
