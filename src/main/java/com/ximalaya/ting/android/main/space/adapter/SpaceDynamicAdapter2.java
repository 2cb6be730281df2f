/*
 * Binds a personal-space feed of dynamic items to three row types: 0 for the empty placeholder, 1
 * for text-and-picture posts and 2 for voice posts. These ids match the registrations in
 * iniTypeAndHolderClazz. For content rows, the bind step first writes date-header flags onto the
 * item itself by comparing it with the item above. It then hands the item, its position and this
 * adapter to the row's container view. Because the flags depend on the neighbouring item, they are
 * recomputed on every bind.
 */
package com.ximalaya.ting.android.main.space.adapter;

import android.content.Context;
import android.view.View;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.adapter.BaseDynamicRecyclerAdapter;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.EmptyDynamicItem;
import com.ximalaya.ting.android.main.space.view.SpaceTextAndPicContainer;
import com.ximalaya.ting.android.main.space.view.SpaceVoiceChooseContainer;

import java.util.Calendar;
import java.util.List;

/**
 * 动态列表adapter
 */
public class SpaceDynamicAdapter2 extends BaseDynamicRecyclerAdapter {

    public SpaceDynamicAdapter2(Context context, List<DynamicListItem> data) {
        super(context, data);
    }


    @Override
    protected void onBindDataToViewHolder(SimpleViewHolder holder, DynamicListItem item, int position, int type) {
        if (type == 0) {
            bindEmptyItem((EmptyViewHolder) holder, (EmptyDynamicItem) item, position);
        } else if (type == 1) {
            TextPicHolder textPicHolder = (TextPicHolder) holder;
            // The first row always shows its day, and shows its year only when it differs from the
            // current calendar year. Each later row is compared with the entry above, which must
            // be a DynamicItemContent because it is cast without a check. The year shows when the
            // years differ, and the day shows when the day or month differs. For example, 3 May
            // following 4 May of the same year shows its day but not its year.
            if (position == 0) {
                ((DynamicItemContent) item).isShowYear = Calendar.getInstance().get(Calendar.YEAR)
                        != ((DynamicItemContent) item).createdYear;
                ((DynamicItemContent) item).isShowDay = true;
            } else {
                ((DynamicItemContent) item).isShowYear =
                        ((DynamicItemContent) item).createdYear != ((DynamicItemContent) mDataList.get(position - 1)).createdYear;
                ((DynamicItemContent) item).isShowDay =
                        ((DynamicItemContent) item).createdDay != ((DynamicItemContent) mDataList.get(position - 1)).createdDay
                                || ((DynamicItemContent) item).createdMonth != ((DynamicItemContent) mDataList.get(position - 1)).createdMonth;
            }

            textPicHolder.textPicContainer.setDetailContent((DynamicItemContent) item);
            textPicHolder.textPicContainer.setPosition(position);
            textPicHolder.textPicContainer.setAdapterContractInterface(this);

        } else if (type == 2) {
            VoiceHolder voiceHolder = (VoiceHolder) holder;
            // Voice rows use the same date-header rules as the text-and-picture branch.
            if (position == 0) {
                ((DynamicItemContent) item).isShowYear = Calendar.getInstance().get(Calendar.YEAR)
                        != ((DynamicItemContent) item).createdYear;
                ((DynamicItemContent) item).isShowDay = true;
            } else {
                ((DynamicItemContent) item).isShowYear =
                        ((DynamicItemContent) item).createdYear != ((DynamicItemContent) mDataList.get(position - 1)).createdYear;
                ((DynamicItemContent) item).isShowDay =
                        ((DynamicItemContent) item).createdDay != ((DynamicItemContent) mDataList.get(position - 1)).createdDay
                                || ((DynamicItemContent) item).createdMonth != ((DynamicItemContent) mDataList.get(position - 1)).createdMonth;
            }

            voiceHolder.voiceContainer.setDetailContent((DynamicItemContent) item);
            voiceHolder.voiceContainer.setPosition(position);
            voiceHolder.voiceContainer.setAdapterContractInterface(this);
            // Only voice rows receive the shield flag inherited from the base adapter, and it is
            // copied again on every bind.
            voiceHolder.voiceContainer.isShowShield = showShield;
        }
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(0, R.layout.main_layout_mine_dynamic_empty1, EmptyViewHolder.class);
        // The empty layout comes from the common module's resources, while the two content layouts
        // come from the mine_space module's.
        registerTypeAndHolderClazz(1, com.ximalaya.ting.android.main.mine_space.R.layout.main_item_space_dynamic_list, TextPicHolder.class);
        registerTypeAndHolderClazz(2, com.ximalaya.ting.android.main.mine_space.R.layout.main_item_space_dynamic_voice_list, VoiceHolder.class);
    }

    @Override
    public void onFollow(boolean isFollow, long uid) {

    }

    public static class TextPicHolder extends SimpleViewHolder {
        public SpaceTextAndPicContainer textPicContainer;

        public TextPicHolder(View itemView) {
            super(itemView);
            // Both holders look up the same view id; because their layouts differ, each finds its
            // own container class there.
            textPicContainer = itemView.findViewById(com.ximalaya.ting.android.main.mine_space.R.id.main_dynamic_container);
        }
    }


    public static class VoiceHolder extends SimpleViewHolder {
        public SpaceVoiceChooseContainer voiceContainer;

        public VoiceHolder(View itemView) {
            super(itemView);
            voiceContainer = itemView.findViewById(com.ximalaya.ting.android.main.mine_space.R.id.main_dynamic_container);
        }
    }

}
