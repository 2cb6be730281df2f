/*
 * Handles a tap on one cell of the sub-emoji popup, using the same de-bounce, network and
 * animation checks as the grid listener. It then marks the chosen sub-emoji, passes it to the
 * dialog's onSubItemClick and records the click.
 */
package com.ximalaya.ting.android.live.biz.view;

import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.biz.data.MicEmotionBean;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.util.List;

/**
 * The position is an index into the parent's subEmojis, fixed when the popup cell was built.
 */
class SubEmojiClickListener implements View.OnClickListener {
    final LiveMicEmotionDialog dialog;
    final MicEmotionBean.EmojiBean emojiBean;
    final int position;

    SubEmojiClickListener(LiveMicEmotionDialog liveMicEmotionDialog, MicEmotionBean.EmojiBean emojiBean, int position) {
        dialog = liveMicEmotionDialog;
        this.emojiBean = emojiBean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!OneClickHelper.getInstance().onClick(v)) return;

        if (!NetworkType.isNetworkConnected(dialog.mContext)) {
            CustomToast.showFailToast(R.string.host_network_error);
            return;
        }

        if (dialog.mIsAnimating) {
            CustomToast.showFailToast("请稍等，动作还未结束");
            return;
        }

        if (dialog.onMicEmotionItemClickListener != null) {
            List<MicEmotionBean.EmojiBean> listSub = emojiBean.subEmojis;
            // A missing list or an out-of-range index skips delivery without feedback. Before
            // delivery the child bean is changed in place: it takes the parent's allowed user type
            // and the random flag.
            if (listSub != null && position < listSub.size()) {
                emojiBean.subEmojis.get(position).setAllowedUserType(emojiBean.allowedUserType);
                emojiBean.subEmojis.get(position).isRandomGift(true);
                dialog.onMicEmotionItemClickListener.onSubItemClick(emojiBean.subEmojis.get(position));
                dialog.trackClickEmotion(emojiBean.subEmojis.get(position));
            }
        }
    }
}
