/*
 * Binds BaseDialogModel entries to rows of one bottom-dialog layout. Each row gets an icon and a
 * title from its model, and then the subclass's bindExtraView adds anything else. onClick here
 * does nothing, so any click handling comes from the base adapter or a subclass.
 */
package com.ximalaya.ting.android.host.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.dialog.BaseDialogModel;

import java.util.List;

public abstract class BaseBottonDialogAdapter extends HolderAdapter<BaseDialogModel> {
    private List<BaseDialogModel> mDataList;

    public BaseBottonDialogAdapter(Context context, List<BaseDialogModel> list) {
        super(context, list);
        // Keeps the same list reference that was handed to the base adapter, not a copy.
        mDataList = list;
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    @Override
    public int getConvertViewId() {
        return R.layout.host_item_base_bottom_dialog;
    }

    @Override
    public void onClick(View convertView, BaseDialogModel baseDialogModel, int position, BaseViewHolder holder) {

    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, BaseDialogModel baseDialogModel, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (baseDialogModel != null) {
            // Stores the model on the row view under the framework data key, so it can be read
            // back later with getTag on that key.
            viewHolder.item.setTag(R.id.framework_view_holder_data, baseDialogModel);

            // The icon is set only for a positive resource id, and tinted only when hasColorFilter
            // is set. Otherwise the icon view keeps whatever it already held, and the same holds
            // for the title when its text is empty.
            if (baseDialogModel.resId > 0) {
                viewHolder.icon.setImageResource(baseDialogModel.resId);
                if (baseDialogModel.hasColorFilter) {
                    viewHolder.icon.setColorFilter(baseDialogModel.color);
                }
            }

            if (!TextUtils.isEmpty(baseDialogModel.title)) {
                viewHolder.title.setText(baseDialogModel.title);
            }
        }
        // Runs even when the model is null, so bindExtraView must cope with a null entry.
        bindExtraView(holder, baseDialogModel, position);
    }

    public abstract void bindExtraView(BaseViewHolder holder, BaseDialogModel baseDialogModel, int position);

    public static class ViewHolder extends BaseViewHolder {
        public ImageView icon;
        public ImageView redDot;
        public TextView title;
        public TextView titleExtra;
        public View item;

        /**
         * titleExtra and redDot are only looked up here, and filling them is left to
         * bindExtraView.
         */
        public ViewHolder(View itemView) {
            item = itemView;
            title = itemView.findViewById(R.id.host_tv_title);
            titleExtra = itemView.findViewById(R.id.host_tv_title_extra);
            icon = itemView.findViewById(R.id.host_iv_icon);
            redDot = itemView.findViewById(R.id.host_red_dot);
        }
    }

}
