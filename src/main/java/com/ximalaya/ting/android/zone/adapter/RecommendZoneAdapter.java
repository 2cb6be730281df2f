/*
 * Shows recommended zones as single-type cells that reuse BaseZoneRecyclerAdapter's holder with a
 * recommend-specific layout. Binding fills the images, name and joined count, puts the same lazily
 * built gradient background on every item, and registers the whole item as the click target.
 */
package com.ximalaya.ting.android.zone.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.DPUtil;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.main.common.model.zone.IBaseHomeZoneModel;
import com.ximalaya.ting.android.main.common.utils.CountFormatUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.List;

public class RecommendZoneAdapter extends BaseZoneRecyclerAdapter {
    private Drawable backDrawable;

    public RecommendZoneAdapter(Context context, List<IBaseHomeZoneModel> list) {
        super(context, list);
    }


    /**
     * Built once per adapter, with 5dp corners and a top-to-bottom gradient, then shared by all
     * items, so changing it here restyles every cell.
     */
    public Drawable getBackDrawable() {
        if (backDrawable == null) {
            backDrawable = DrawableUtil.newShapeBuilder()
                    .setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
                    .setCornerRadius((float) DPUtil.dipToPx(5.0F))
                    .setColors(new int[]{AppColors.parseColor("#202425"), AppColors.parseColor("#2B2529")})
                    .build();
        }
        return backDrawable;
    }


    @Override
    protected void iniTypeAndHolderClazz() {
        // Overrides the base registration so type 0 inflates the recommend layout instead of the
        // grid cell layout.
        registerTypeAndHolderClazz(TYPE_BASE_CELL, R.layout.main_item_home_zone_grid_recommend, BaseZoneRecyclerAdapter.BaseZoneHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(BaseZoneRecyclerAdapter.BaseZoneHolder holder, IBaseHomeZoneModel model, int position) {
        DisplayUtil.obtainBuilder().setUrl(model.getAvatar())
                .setPlaceholder(R.drawable.main_ic_message_image_defult).setTarget(holder.cover).display();
        DisplayUtil.obtainBuilder().setUrl(model.getAvatar())
                .setPlaceholder(R.drawable.main_ic_message_image_defult).setTarget(holder.avatar).display();
        // The join count is formatted by CountFormatUtil and followed by the suffix meaning people
        // have joined.
        String result = CountFormatUtil.formatCountEnglish(model.getJoinCount()) + "人已加入";
        holder.contentTv.setText(result);
        holder.title.setText(model.getName());
        holder.itemView.setBackground(getBackDrawable());
        // The whole item is the only click target wired here; there is no separate button.
        setOnClickListener(holder.itemView, holder, position, model);
        AutoTraceHelper.bindData(holder.itemView, "default", model);
    }
}
