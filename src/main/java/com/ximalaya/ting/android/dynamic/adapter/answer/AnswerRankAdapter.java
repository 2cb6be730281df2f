/*
 * Shows an answer ranking as a ListView-style list. Position 0 is always the current user's row,
 * items of the nested SeaAllRankModel subtype become a see-all row, and every other item is a
 * numbered rank row. getView picks a path from getItemViewType: the me and see-all rows are built
 * here, and rank rows fall back to the base HolderAdapter. Clicks registered in the bind methods
 * come back to onClick, where an avatar tap opens that user's space page.
 */
package com.ximalaya.ting.android.dynamic.adapter.answer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.answer.AnswerRankModel;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.util.List;

public class AnswerRankAdapter extends HolderAdapter<AnswerRankModel> {

    /**
     * Returned for position 0 only, whatever item sits there.
     */
    public static final int TYPE_ME = 0;

    public static final int TYPE_RANK = 1;

    /**
     * Returned for SeaAllRankModel items at any position other than 0.
     */
    public static final int TYPE_SEA_ALL = 2;

    public AnswerRankAdapter(Context context, List<AnswerRankModel> list) {
        super(context, list);
    }

    /**
     * The holder's class tells which row kind was clicked, and the view is matched by identity
     * against that holder's fields. The me row also gets a RankViewHolder from buildHolder, so its
     * avatar opens a user space page too, built from data.uid and shown without animation.
     */
    @Override
    public void onClick(View v, AnswerRankModel data, int position, BaseViewHolder baseViewHolder) {
        if (baseViewHolder instanceof SeaAllViewHolder) {
            SeaAllViewHolder seaHolder = (SeaAllViewHolder) baseViewHolder;
            if (v == seaHolder.allRankButton) {
                CustomToast.showToast("to all rank");

            }
        } else if (baseViewHolder instanceof RankViewHolder) {
            RankViewHolder rankHolder = (RankViewHolder) baseViewHolder;
            if (v == rankHolder.avatarView) {
                FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(data.uid));
            }
        }
    }

    /**
     * Inflates the me layout only when no recycled view is given, and keeps the holder in the
     * view's tag so reuse skips the lookups. Because the holder comes from buildHolder, the me
     * layout needs the same view ids as a rank row.
     */
    public View getMeView(int position, View convertView, ViewGroup parent) {
        HolderAdapter.BaseViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.dynamic_item_answer_rank_me, parent, false);
            viewHolder = buildHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HolderAdapter.BaseViewHolder) convertView.getTag();
        }
        // A position past the end of the list throws only in debug builds; in release the view is
        // returned unbound.
        if (position < getCount()) {
            bindViewDatas(viewHolder, (AnswerRankModel) getItem(position), position);
        } else {
            if (ConstantsOpenSdk.isDebug) {
                throw new RuntimeException(AnswerRankAdapter.class.getName() + " error:getView listData:" + listData + "position:" + position);
            }
        }

        return convertView;
    }

    @Override
    public HolderAdapter.BaseViewHolder buildHolder(View convertView) {
        RankViewHolder viewHolder;
        viewHolder = new RankViewHolder();
        viewHolder.nickText = convertView.findViewById(R.id.dynamic_rank_item_nick);
        viewHolder.scoreText = convertView.findViewById(R.id.dynamic_rank_item_score);
        viewHolder.avatarView = convertView.findViewById(R.id.dynamic_rank_item_avatar);
        viewHolder.rankText = convertView.findViewById(R.id.dynamic_rank_item_rank);
        return viewHolder;
    }

    @Override
    public int getConvertViewId() {
        return R.layout.dynamic_item_answer_rank;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked before the item is read, so the first item is shown as the me row
        // even if it is a SeaAllRankModel.
        if (position == 0) {
            return TYPE_ME;
        }
        AnswerRankModel answerRankModel = (AnswerRankModel) getItem(position);
        if (answerRankModel instanceof SeaAllRankModel) {
            return TYPE_SEA_ALL;
        }
        return TYPE_RANK;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_ME) {
            return getMeView(position, convertView, parent);
        } else if (itemViewType == TYPE_SEA_ALL) {
            return getSeaAllView(position, convertView, parent);
        }
        return super.getView(position, convertView, parent);
    }


    public View getSeaAllView(int position, View convertView, ViewGroup parent) {
        AnswerRankModel model = listData.get(position);
        // getView only routes here after getItemViewType matched the subtype, so this null branch
        // is reached only by a direct call.
        if (!(model instanceof SeaAllRankModel)) {
            return null;
        }
        SeaAllViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_item_answer_rank_sea_all, null);
            viewHolder = buildSeaAllHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SeaAllViewHolder) convertView.getTag();
        }
        bindSeaAllHolder(viewHolder, (SeaAllRankModel) model, position);
        return convertView;
    }

    public SeaAllViewHolder buildSeaAllHolder(View convertView) {
        SeaAllViewHolder viewHolder;
        viewHolder = new SeaAllViewHolder();
        viewHolder.titleText = convertView.findViewById(R.id.dynamic_rank_item_rank_sea_all_title);
        viewHolder.allRankButton = convertView.findViewById(R.id.dynamic_rank_item_rank_sea_all);
        return viewHolder;
    }

    @Override
    public void bindViewDatas(HolderAdapter.BaseViewHolder holder, AnswerRankModel listData, int position) {
        RankViewHolder viewHolder = (RankViewHolder) holder;
        viewHolder.nickText.setText(listData.nick);
        viewHolder.scoreText.setText(String.valueOf(listData.score));
        // The rank shown is the adapter position itself: since position 0 is the me row, the rank
        // row at position 1 shows "1".
        viewHolder.rankText.setText(String.valueOf(position));
        DisplayUtil.obtainBuilder().setTarget(viewHolder.avatarView).setUrl(listData.avatar).display();
        setClickListener(viewHolder.avatarView, listData, position, holder);
    }

    public void bindSeaAllHolder(SeaAllViewHolder holder, SeaAllRankModel data, int position) {
        setClickListener(holder.allRankButton, data, position, holder);
    }

    /**
     * Must cover the three TYPE_ values 0 to 2, so the list recycles views only among rows of the
     * same type.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    public static class RankViewHolder extends HolderAdapter.BaseViewHolder {
        public TextView nickText;
        public TextView scoreText;
        public ImageView avatarView;
        public TextView rankText;
    }

    /**
     * Marker subtype: an instance placed in the list is drawn as the see-all row.
     */
    public static class SeaAllRankModel extends AnswerRankModel {

    }


    public static class SeaAllViewHolder extends HolderAdapter.BaseViewHolder {
        public TextView titleText;
        public TextView allRankButton;
    }
}
