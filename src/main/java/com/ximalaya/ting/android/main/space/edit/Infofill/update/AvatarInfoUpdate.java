/*
 * Update request that sends only an avatar value to the avatar update endpoint under the home URL,
 * using the shared post and callback flow of BaseInfoUpdate.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill.update;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.model.InfoFillStatus;

public class AvatarInfoUpdate extends BaseInfoUpdate<InfoFillStatus> {
    protected String avatar;

    public AvatarInfoUpdate(InfoFillStatus infoFillStatus) {
        super(infoFillStatus);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    protected String getUrl() {
        return ConchUrlConstants.getInstance().getHomeUrl() + "/user/v1/avatar/update";
    }

    @Override
    public void putParams() {
        // String.valueOf turns an unset avatar into the text "null" rather than leaving the key
        // out.
        this.params.put("avatar", String.valueOf(this.avatar));
    }

    @Override
    public String getUpdateItemName() {
        return "更新头像";
    }
}
