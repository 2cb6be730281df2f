/*
 * Reuses the voice-slide card adapter and its view holders for the like-box cards. It changes only
 * how each newly created holder looks: pink match-value text, the remain layout shown, the card
 * background placed directly under the match-value view, the more button hidden and a 30dp gap
 * under each card.
 */
package com.ximalaya.ting.android.sea.fragment.likebox;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.fragment.voiceslide.VoiceSlideAdapter;
import com.ximalaya.ting.android.sea.model.PartnerUser;

import java.util.List;

public class LikeBoxCardAdapter extends VoiceSlideAdapter {
    /**
     * Parsed once in the constructor, so every created holder gets the same color int.
     */
    private int textColor;
    public LikeBoxCardAdapter(Context context, List<PartnerUser> list) {
        super(context, list);
        this.textColor = Color.parseColor("#FFABDB");
    }

    /**
     * Keeps the parent's view types and layouts, so the holder fields changed below come from the
     * parent's layout.
     */
    @Override
    protected void iniTypeAndHolderClazz() {
        super.iniTypeAndHolderClazz();
    }

    @Override
    @NonNull
    public VoiceSlideAdapter.VoiceSlideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        VoiceSlideAdapter.VoiceSlideViewHolder viewHolder;
        viewHolder = super.onCreateViewHolder(parent, type);
        TextView matchValueView = viewHolder.matchValue;
        if(matchValueView != null) {
            matchValueView.setTextColor(this.textColor);
        }

        viewHolder.remainLayout.setVisibility(View.VISIBLE);
        // The cast requires the background's parent to be a RelativeLayout; with topMargin 0 and
        // the BELOW rule, the card starts flush under the match-value text.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)viewHolder.background.getLayoutParams();
        layoutParams.topMargin = 0;
        layoutParams.addRule(RelativeLayout.BELOW, R.id.sea_match_value_tv);
        // INVISIBLE rather than GONE keeps the button's space, so the card's layout does not
        // shift.
        viewHolder.moreButton.setVisibility(View.INVISIBLE);
        ((ViewGroup.MarginLayoutParams)viewHolder.cardContainer.getLayoutParams()).bottomMargin = BaseUtil.dp2px(parent.getContext(), 30.0f);
        return viewHolder;
    }
}
