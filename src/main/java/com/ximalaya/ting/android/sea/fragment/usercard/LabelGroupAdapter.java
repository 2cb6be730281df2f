/*
 * Binds a list of label groups into rows, each showing the group's name above a horizontal list of
 * that group's labels. Each LabelGroupHolder builds its own PersonalLabelAdapter, horizontal
 * LinearLayoutManager and LabelGroupItemSpacing once, in its constructor. Binding a row only swaps
 * the inner adapter's list and the name text, so recycled rows reuse their nested list.
 */
package com.ximalaya.ting.android.sea.fragment.usercard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabel;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabelGroupItem;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.sea.R;

import java.util.ArrayList;
import java.util.List;

public class LabelGroupAdapter extends HolderRecyclerAdapter<PersonalLabelGroupItem, LabelGroupAdapter.LabelGroupHolder> {

    public LabelGroupAdapter(Context context, List<PersonalLabelGroupItem> data) {
        super(context, data);
    }


    @Override
    protected void iniTypeAndHolderClazz() {
        // Only type 0 is registered, so every row inflates the same group layout and holder class.
        registerTypeAndHolderClazz(0, R.layout.sea_item_meet_user_card_label_group, LabelGroupHolder.class);
    }

    @Override
    protected void onClick(View clickView, LabelGroupHolder viewHolder, int position, @Nullable PersonalLabelGroupItem data) {

    }

    @Override
    protected void onBindDataToViewHolder(LabelGroupHolder holder, PersonalLabelGroupItem data, int position) {
        // The tags are copied into a new list, so the inner adapter never holds the group item's
        // own list object; data.tags must be non-null or the ArrayList constructor throws.
        ArrayList<PersonalLabel> labels = new ArrayList<>(data.tags);
        // A recycled holder keeps its inner adapter, so each bind must replace that adapter's
        // whole list with this group's labels.
        holder.labelAdapter.setDataList(labels);
        holder.nameView.setText(data.tagGroupName);

    }

    public static class LabelGroupHolder extends SimpleViewHolder {

        public PersonalLabelAdapter labelAdapter;
        public RecyclerView labelRecycler;
        public TextView nameView;

        public LabelGroupHolder(View itemView) {
            super(itemView);
            labelRecycler = (RecyclerView) itemView.findViewById(R.id.sea_user_card_label_group_rv);
            nameView = (TextView) itemView.findViewById(R.id.sea_user_card_label_group_name);
            // The inner adapter starts with no data; onBindDataToViewHolder fills it.
            labelAdapter = new PersonalLabelAdapter(itemView.getContext(), null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            labelRecycler.setLayoutManager(layoutManager);
            // The spacing decoration gets the item view so it can convert dp values with that
            // view's context.
            labelRecycler.addItemDecoration(new LabelGroupItemSpacing(this, itemView));
            labelRecycler.setAdapter(labelAdapter);
        }
    }
}
