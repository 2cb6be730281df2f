/*
 * Shows room mode choices as a recycler list of cover image plus name and keeps one selection.
 * Binding adopts the first item that arrives already marked select and clears the flag on the
 * others, and clicks move the check mark from the tracked holder to the clicked one. The
 * selectedHolder and selectedItem pair is the state both paths read and update, and a
 * ModeViewHolder shows its check icon only through setChecked.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.appresource.CreateModeItem;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.live.conch.R;

import java.util.List;

public class CreateModeAdapter extends HolderRecyclerAdapter<CreateModeItem, CreateModeAdapter.ModeViewHolder> {
    protected int iconSize;
    protected int itemWidth;

    private ModeViewHolder selectedHolder;
    private CreateModeItem selectedItem;

    public CreateModeAdapter(Context mContext, List<CreateModeItem> dataList) {
        super(mContext, dataList);
        // Icon is 70dp square; the application context is enough for a density conversion.
        iconSize = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 70);
        // Three columns share the screen width after 32dp and 40dp are taken off; e.g. 1080px at
        // density 3 gives (1080 - 96 - 120) / 3 = 288px.
        itemWidth = (BaseUtil.getScreenWidth(mContext) - BaseUtil.dp2px(mContext, 32) - BaseUtil.dp2px(mContext, 40)) / 3;
    }


    @Override
    protected void onClick(View clickedView, ModeViewHolder holder, int pos, CreateModeItem dataItem) {
        // Selection is one-way: clicking the already selected item keeps it selected instead of
        // toggling it off.
        dataItem.select = true;
        if(selectedHolder == null) {
            holder.setChecked(true);
        }else if (selectedHolder != holder) {
            selectedItem.select = false;
            selectedHolder.setChecked(false);
            holder.setChecked(true);
        }
        selectedHolder = holder;
        selectedItem = dataItem;
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(0, R.layout.live_layout_item_create_room_mode, ModeViewHolder.class);
    }

    @NonNull
    @Override
    public ModeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void onBindDataToViewHolder(ModeViewHolder holder, CreateModeItem dataItem, int position) {
        DisplayUtil.obtainBuilder()
                .setWidth(iconSize)
                .setHeight(iconSize)
                .setDefaultImage(R.drawable.live_conch_default_card_back)
                .setImageView(holder.background)
                .setUrl(dataItem.coverUrl)
                .start();

        holder.setChecked(dataItem.select);
        // Only the first bound item with select set is adopted; every other item's flag is then
        // cleared, so a list that arrives with several preselected items ends up with one.
        if(dataItem.select && selectedHolder == null) {
            selectedHolder = holder;
            selectedItem = dataItem;
            List<CreateModeItem> list = getDataList();
            for (CreateModeItem curItem: list) {
                if(curItem != selectedItem) {
                    curItem.select = false;
                }
            }
        }

        holder.nameView.setText(dataItem.name);
    }

    public static class ModeViewHolder extends SimpleViewHolder {
        public ImageView background;
        public ImageView selectIcon;
        public TextView nameView;

        public ModeViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.live_conch_item_category_background);
            selectIcon = itemView.findViewById(R.id.live_conch_item_select);
            // Starts hidden; binding or a click makes it visible through setChecked.
            selectIcon.setVisibility(View.INVISIBLE);
            nameView = itemView.findViewById(R.id.live_conch_item_name);
        }

        public void setChecked(boolean checked) {
            if (checked) {
                ViewStatusUtil.setViewsVisibility(View.VISIBLE, new View[]{selectIcon});
            }else {
                ViewStatusUtil.setViewsVisibility(View.INVISIBLE, new View[]{selectIcon});
            }
        }
    }
}
