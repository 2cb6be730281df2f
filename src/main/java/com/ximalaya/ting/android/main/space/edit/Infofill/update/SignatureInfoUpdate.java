/*
 * Posts the personal signature to the signature endpoint through the BaseInfoUpdate flow. Unlike
 * the nickname and gender updates, it always sends the request and keeps no cached copy.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill.update;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.model.InfoFillStatus;

public class SignatureInfoUpdate extends BaseInfoUpdate<InfoFillStatus> {
    private String signature;

    public SignatureInfoUpdate(InfoFillStatus infoFillStatus) {
        super(infoFillStatus);
    }

    public void setSignature(String signature2) {
        this.signature = signature2;
    }

    @Override
    protected String getUrl() {
        return ConchUrlConstants.getInstance().getHomeUrl() + "/user/v1/personalSignature/update";
    }

    @Override
    public void putParams() {
        // An unset signature is put as a null value, unlike the avatar update's "null" text.
        this.params.put("personalSignature", this.signature);
    }

    @Override
    public String getUpdateItemName() {
        return "更新个性签名";
    }
}
