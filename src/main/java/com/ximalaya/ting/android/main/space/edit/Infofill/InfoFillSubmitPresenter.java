/*
 * Validates and submits the profile form the user filled before entering the main page. fillInfo
 * checks the form's InfoFillData against the server-side InfoFillStatus, so a field passes if
 * either side already has it. It then loads a BatchInfoUpdate with the new values and an avatar
 * choice, registers itself as callback and submits. onUpdateError and onUpdateSuccess forward the
 * result to the view. weightedLength is a separate static helper for measuring text.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.InfoFillStatus;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.BatchInfoUpdate;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.IInfoUpdate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InfoFillSubmitPresenter extends InfoFillPresenter {
    protected BatchInfoUpdate infoUpdate;

    public InfoFillSubmitPresenter(IFillView view) {
        super(view);
    }

    @Override
    public void fillInfo(InfoFillData info, InfoFillStatus fillStatus) {
        if (info == null) {
            return;
        }

        if (fillStatus == null) {
            return;
        }

        if (TextUtils.isEmpty(info.nickname) &&
                TextUtils.isEmpty(fillStatus.nickname)) {
            CustomToast.showFailToast("昵称不能为空");
            return;
        }

        if (info.gender != 1 &&
                info.gender != 2) {
            if (fillStatus.gender != 1 &&
                    fillStatus.gender != 2) {
                CustomToast.showFailToast("未选择性别");
                return;
            }
        }

        if (info.birthYear <= 0 && fillStatus.birthYear <= 0) {
            CustomToast.showFailToast("未选择生日");
            return;
        }

        // A fresh BatchInfoUpdate is built on every call and starts from the current status. The
        // new values are copied in even when they are empty, zero or 0 for gender.
        infoUpdate = new BatchInfoUpdate(fillStatus);
        infoUpdate.setNickname(info.nickname);
        infoUpdate.setGender(info.gender);
        //生日
        infoUpdate.setBirthYear(info.birthYear);
        infoUpdate.setBirthMonth(info.birthMonth);
        infoUpdate.setBirthDay(info.birthDay);

        // The avatar is resolved in this order: a picked URI wins; otherwise, if the account has
        // no avatar yet, a default is chosen from the newly entered gender (1, 2, anything else).
        // If an avatar exists and nothing was picked, no avatar is set.
        if (info.avatarUri == null) {
            if (fillStatus.avatar == null || fillStatus.avatar.isEmpty()) {
                String defaultAvatar = null;
                if (info.gender == 1) {
                    defaultAvatar = fillStatus.maleRelativeAvatar;
                } else if (info.gender == 2) {
                    defaultAvatar = fillStatus.femaleRelativeAvatar;
                } else {
                    defaultAvatar = fillStatus.noneGenderRelativeAvatar;
                }
                infoUpdate.setAvatar(defaultAvatar);
            }
        } else {
            infoUpdate.setSelectedUri(info.avatarUri);
        }

        // The callback must be set before submit so that results reach onUpdateError or
        // onUpdateSuccess. The view's onUpdateStart is called after submission starts.
        infoUpdate.setCallback(this);
        infoUpdate.submit();

        view.onUpdateStart();
    }

    @Override
    public void onUpdateError(IInfoUpdate itemUpdate, int code, String msg) {
        view.onItemInfoUpdateError(itemUpdate, code, msg);
    }

    @Override
    public void onUpdateSuccess(IInfoUpdate infoUpdate) {
        view.onUpdateSuccess();
    }

    private static String ALNUM_REGEX = "[a-zA-Z0-9]";
    private static Pattern alnumPattern = Pattern.compile(ALNUM_REGEX);

    /**
     * 加权长度：英文和数字长度为1，其它字符算作2
     */
    public static int weightedLength(String s) {
        // m.find(i) resets the matcher and searches from index i. The check m.start() == i then
        // tells whether the char at i is itself a letter or digit.
        Matcher m = alnumPattern.matcher(s);

        StringBuilder sbAlnum = new StringBuilder();
        StringBuilder sbNotAlnum = new StringBuilder();

        for (int i = 0; i < s.length(); i++) {
            if (m.find(i) && m.start() == i) {
                sbAlnum.append(s.charAt(i));
            } else {
                sbNotAlnum.append(s.charAt(i));
            }
        }
        String alnum = sbAlnum.toString();
        String content = sbNotAlnum.toString();

        // Code points are counted, so a surrogate pair such as an emoji weighs 2, not 4. Example:
        // "ab中" gives 2 + 2*1 = 4.
        return alnum.codePointCount(0, alnum.length())
                + 2 * content.codePointCount(0, content.length());
    }
}
