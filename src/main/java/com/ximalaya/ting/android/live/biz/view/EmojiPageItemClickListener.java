/*
 * Handles a tap on one emoji cell in a single page of the mic emotion grid, using the dialog's
 * context, animation flag, gold-guardian flag and item callback. After de-bouncing and a series of
 * guard checks, the emoji's use type decides the outcome. The listener either passes the tapped
 * emoji to the dialog's listener and records the click, opens the dialog's sub-emoji popup, or
 * swaps in a random sub-emoji.
 */
package com.ximalaya.ting.android.live.biz.view;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.biz.data.MicEmotionBean;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.util.List;

/**
 * The dialog builds one instance per grid page and hands it that page's slice, so positions here
 * are page-local indexes, not indexes into the full emoji list.
 */
class EmojiPageItemClickListener implements AdapterView.OnItemClickListener {
    final List currentPageEmotionList;

    final int pageIndex;
    final LiveMicEmotionDialog dialog;

    EmojiPageItemClickListener(LiveMicEmotionDialog liveMicEmotionDialog, List currentPageEmotionList, int pageIndex) {
        dialog = liveMicEmotionDialog;
        this.currentPageEmotionList = currentPageEmotionList;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rapid repeat taps are dropped here, before any toast can show.
        if (!OneClickHelper.getInstance().onClick(view)) return;

        if (!NetworkType.isNetworkConnected(dialog.mContext)) {
            CustomToast.showFailToast(R.string.host_network_error);
            return;
        }

        if (dialog.mIsAnimating) {
            CustomToast.showFailToast("请稍等，动作还未结束");
            return;
        }

        if (ToolUtil.isEmptyCollects(currentPageEmotionList)) {
            return;
        }

        // The position comes from the grid whose adapter shows this same slice, so it indexes the
        // slice directly.
        MicEmotionBean.EmojiBean itemData = (MicEmotionBean.EmojiBean) currentPageEmotionList.get(position);
        if (itemData == null) {
            return;
        }

        // 仅金牌守护可用的表情
        if (itemData.allowedUserType == 2
                && !dialog.mCurrentUserIsGoldGuardian) {
            return;
        }

        // Use type 0 with sub-emojis opens a picker, and without them sends the emoji itself. Type
        // 1 draws one at random. Any other value matches no case, and the tap does nothing.
        switch (itemData.expressionUseType) {
            case 0:
                if (ToolUtil.isEmptyCollects(itemData.subEmojis)) {
                    dialog.onMicEmotionItemClickListener.onItemClick(pageIndex, position, itemData);
                    dialog.trackClickEmotion(itemData);
                } else {
                    //有子表情
                    dialog.showChooseSubEmojiPopWindow(view, itemData, position);
                }
                break;
            case 1:
                if (dialog.onMicEmotionItemClickListener == null) {
                    return;
                }
                // 有子表情时随机取一个
                if (!ToolUtil.isEmptyCollects(itemData.subEmojis)) {
                    // The parent and the drawn child are both flagged as random, and the child
                    // takes the parent's allowed user type. The listener still gets the parent's
                    // page index and position along with the child.
                    itemData.isRandomGift(true);
                    MicEmotionBean.EmojiBean currentEmojiBean = (MicEmotionBean.EmojiBean) itemData.getRandomEmoji();
                    currentEmojiBean.setAllowedUserType(itemData.allowedUserType);
                    currentEmojiBean.isRandomGift(true);
                    dialog.onMicEmotionItemClickListener.onItemClick(pageIndex, position, currentEmojiBean);
                    dialog.trackClickEmotion(currentEmojiBean);
                } else {
                    dialog.onMicEmotionItemClickListener.onItemClick(pageIndex, position, itemData);
                    dialog.trackClickEmotion(itemData);
                }
                break;
        }
    }
}
