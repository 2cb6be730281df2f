/*
 * Request callback that shows the top guardian's avatar in the header component. On success it
 * stops if the room view can no longer update UI, the detail is null or its rank list is empty;
 * otherwise it loads the first rank item's avatar path into guardianHeadView, with the default
 * chat head drawable as fallback. Errors are ignored, so the current image stays.
 */
package com.ximalaya.ting.android.live.conchugc.components.radio;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.view.rank.entity.RankGuardianDetail;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RankGuardianDetailCallback implements IDataCallBack<RankGuardianDetail> {
    final RadioGuardianHeadComponent headerComponent;

    RankGuardianDetailCallback(RadioGuardianHeadComponent component) {
        headerComponent = component;
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onSuccess(@Nullable RankGuardianDetail rankGuardianDetail) {
        if (!headerComponent.roomView.canUpdateUi() || rankGuardianDetail == null || ToolUtil.isEmptyCollects(rankGuardianDetail.rankList)) {
            return;
        }
        RankGuardianDetail.RankItem rankItem = rankGuardianDetail.rankList.get(0);
        // A null first entry also leaves the head view unchanged.
        if (rankItem != null) {
            ImageManager.from(headerComponent.roomView.getContext()).displayImage(headerComponent.guardianHeadView, rankItem.avatarPath, R.drawable.live_ent_img_chat_heads_default);
        }
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onError(int code, String message) {

    }
}
