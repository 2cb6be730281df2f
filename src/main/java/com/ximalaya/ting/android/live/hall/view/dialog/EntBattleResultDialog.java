package com.ximalaya.ting.android.live.hall.view.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntBattleResultMessage;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntMicUser;
import com.ximalaya.ting.android.live.host.view.AbsBattleResultDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 团战结果 dialog
 *
 */
public class EntBattleResultDialog extends AbsBattleResultDialog {

    public EntBattleResultDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected boolean isRedWin(int result) {
        // Result type 1 means red wins and 3 means a tie. Any other value is neither.
        return 1 == result;
    }

    @Override
    protected boolean isTie(int result) {
        return 3 == result;
    }

    /**
     * A null message gives an empty PkResult. users stays unset when the winner list is null or
     * empty.
     */
    private PkResult buildResultInfo(CommonEntBattleResultMessage battleResultMessage) {
        PkResult result = new PkResult();
        if (battleResultMessage != null) {
            result.tip = battleResultMessage.mContent;
            // score carries the result type code, which isRedWin and isTie read, not a points
            // value.
            result.score = battleResultMessage.mBattleResultType;
            List<CommonEntMicUser> userList = battleResultMessage.mWinnerList;
            if (!ToolUtil.isEmptyCollects(userList)) {

                List<PkUser> pkUserList = new ArrayList<>(userList.size());
                for (CommonEntMicUser entMicUser : userList) {
                    PkUser pkUser = new PkUser();
                    pkUser.mvp = entMicUser.mIsMvp;
                    pkUser.nickname = entMicUser.mNickname;
                    pkUser.uid = entMicUser.mUid;

                    pkUserList.add(pkUser);
                }
                result.users = pkUserList;
            }
        }
        return result;
    }

    public Dialog setResult(CommonEntBattleResultMessage battleResultMessage) {
        PkResult result = buildResultInfo(battleResultMessage);
        setPkResult(result);
        return this;
    }
}
