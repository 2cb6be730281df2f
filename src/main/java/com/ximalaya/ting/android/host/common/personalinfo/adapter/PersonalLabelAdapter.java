/*
 * Shows a list of PersonalLabel items in a recycler view using a single view type. Each row
 * inflates the fill label layout, and binding writes the label's tagValue into that row's
 * TextView.
 */
package com.ximalaya.ting.android.host.common.personalinfo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabel;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.MultiTypeRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;

import java.util.List;

public class PersonalLabelAdapter extends MultiTypeRecyclerAdapter<PersonalLabel, PersonalLabelAdapter.LabelViewHolder> {
    public PersonalLabelAdapter(Context context, List<PersonalLabel> list) {
        super(context, list);
        // Runs at the end of the constructor, so a subclass override executes before that
        // subclass's own field initializers have run.
        setupViews();
    }

    @Override
    protected void onBindDataToViewHolder(LabelViewHolder holder, PersonalLabel model, int position, int dataType) {
        holder.labelView.setText(model.tagValue);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // The type id registered here must match what getDataType returns, or rows have no layout.
        registerTypeAndHolderClazz(0, R.layout.host_common_item_personal_lable_fill, LabelViewHolder.class);
    }

    @Override
    protected int getDataType(int position, PersonalLabel model) {
        // Every position reports type 0, so all rows share LabelViewHolder.
        return 0;
    }

    protected void setupViews() {

    }

    @Override
    protected void onClick(View itemView, LabelViewHolder holder, int position, PersonalLabel model, int dataType) {

    }

    public static class LabelViewHolder extends SimpleViewHolder {
        public TextView labelView;
        public LabelViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder, so each bind only sets text.
            labelView = (TextView)itemView.findViewById(R.id.main_label_fill_name);
        }
    }
}
