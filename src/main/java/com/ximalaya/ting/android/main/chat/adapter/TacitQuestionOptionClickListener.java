package com.ximalaya.ting.android.main.chat.adapter;

import android.view.View;

import com.ximalaya.ting.android.main.chat.model.TacitQuestionOptionModel;

/**
 * A tap on an option row: that option alone becomes the selected one and the adapter's check
 * callback hears its position. Without a callback the rows are display only.
 */
class TacitQuestionOptionClickListener implements View.OnClickListener {
    final TacitQuestionOptionAdapter.OptionViewHolder holder;
    final int position;

    TacitQuestionOptionClickListener(TacitQuestionOptionAdapter.OptionViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TacitQuestionOptionAdapter adapter = (TacitQuestionOptionAdapter) holder.getBindingAdapter();
        if (adapter == null || adapter.mCheckCallback == null) {
            return;
        }
        for (int i = 0; i < adapter.mOptions.size(); i++) {
            TacitQuestionOptionModel model = adapter.mOptions.get(i);
            model.isItemSelected = i == position;
        }
        adapter.notifyDataSetChanged();
        adapter.mCheckCallback.onChecked(position);
    }
}
