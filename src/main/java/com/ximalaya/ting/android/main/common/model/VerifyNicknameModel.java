/*
 * Nickname-check result carrying nullable suggested names; error code 30 means the name already
 * exists.
 */
package com.ximalaya.ting.android.main.common.model;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.model.base.BaseModel;

public class VerifyNicknameModel extends BaseModel {

    public static final int ERROR_CODE_NAME_EXIST = 30; // 重名

    @Nullable
    public String[] recommand;
}
