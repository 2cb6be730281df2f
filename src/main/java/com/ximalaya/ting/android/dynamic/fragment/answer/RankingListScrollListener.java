/*
 * Fades in the ranking page's title bar as the list scrolls. Each scroll delta is added to the
 * fragment's selfRank, which then sets the title text alpha and the alpha of a dark gray
 * background.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class RankingListScrollListener extends RecyclerView.OnScrollListener {
    final RankingListFragment fragment;

    RankingListScrollListener(RankingListFragment rankingListFragment) {
        fragment = rankingListFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        XmLogger2.log("yyz", "dy = " + dy);
        if (dy == 0) {
            return;
        }

        // selfRank keeps the running sum of dy and is used as the scroll offset below.
        fragment.selfRank = fragment.selfRank + dy;
        XmLogger2.log("yyz", "mScrollY = " + fragment.selfRank);
        int startOffset = BaseUtil.dp2px(fragment.mContext, 10.0F);
        int endOffset = BaseUtil.dp2px(fragment.mContext, 10.0F);
        // The fade runs from 10dp to 10dp plus the action bar height; both are recomputed on each
        // scroll event.
        endOffset += fragment.mContext.getResources().getDimensionPixelSize(R.dimen.component_actionbar_default_height);
        float alpha = 0.0F;
        if (fragment.selfRank > endOffset) {
            alpha = 1.0F;
        } else if (fragment.selfRank > startOffset) {
            // Alpha is linear in between. With startOffset 30, endOffset 174 and selfRank 102,
            // alpha is (102 - 30) / 144 = 0.5, giving a color alpha of 127.
            alpha = (fragment.selfRank * 1.0F - startOffset) / (endOffset - startOffset);
        }

        int color = Color.argb((int)(alpha * 255.0F), 33, 33, 33);
        XmLogger2.log("yyz", "alpha = " + alpha);
        // Below startOffset alpha is 0, so the title is hidden by transparency; its visibility is
        // only ever set to VISIBLE here.
        if (fragment.selfRank >= startOffset) {
            fragment.titleText.setVisibility(View.VISIBLE);
            fragment.titleText.setAlpha(alpha);
            fragment.titleBar.setBackgroundColor(color);
        } else {
            fragment.titleText.setAlpha(alpha);
            fragment.titleBar.setBackgroundColor(color);
        }
    }
}
