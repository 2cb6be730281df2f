/*
 * Posts a new nickname to the nickname endpoint, skipping the request when the cached status
 * already holds an equal nickname. After the listener is notified of success, it stores the
 * nickname in that status.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill.update;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.model.InfoFillStatus;

public class NicknameInfoUpdate extends BaseInfoUpdate<InfoFillStatus> {
    private String nickname;

    public NicknameInfoUpdate(InfoFillStatus infoFillStatus) {
        super(infoFillStatus);
    }

    public void setNickname(String nickname2) {
        this.nickname = nickname2;
    }

    @Override
    protected String getUrl() {
        return ConchUrlConstants.getInstance().getHomeUrl() + "/user/v1/nickname/update";
    }

    @Override
    protected void notifySuccess() {
        super.notifySuccess();
        if (this.data != null) {
            ((InfoFillStatus) this.data).nickname = this.nickname;
        }
    }

    @Override
    public void start() {
        // Skip the request when the stored nickname already matches the new one
        if (this.nickname == null || this.data == null || !this.nickname.equals(((InfoFillStatus) this.data).nickname)) {
            super.start();
        } else {
            this.callback.onUpdateSuccess(this);
        }
    }

    @Override
    public void putParams() {
        // An unset nickname is put into params as a null value.
        this.params.put("nickname", this.nickname);
    }

    @Override
    public String getUpdateItemName() {
        return "更新昵称";
    }
}
