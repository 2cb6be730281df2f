/*
 * Filters ClearSpDialog's preference list by the search text, matching keys without regard to
 * case, and stores the text as the dialog's keyword.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.text.Editable;
import android.text.TextWatcher;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;

import java.util.ArrayList;

class SearchTextWatcher implements TextWatcher {

    final ClearSpDialog dialog;

    SearchTextWatcher(ClearSpDialog dia) {
        dialog = dia;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString();
        // Filtering needs a non-empty previous keyword and non-empty input that differs from it
        // ignoring case. E.g. keyword "ab" and input "abc" keep the keys containing "abc", while
        // an empty input or "AB" restores the full list.
        if (!TextUtils.isEmpty(dialog.keyword) && !TextUtils.isEmpty(input) && !input.toLowerCase().equals(dialog.keyword.toLowerCase())) {
            ArrayList<ClearSpDialog.PrefEntry> findItems = new ArrayList<>();
            for (ClearSpDialog.PrefEntry item : dialog.items) {
                if (item.key.toLowerCase().contains(input.toLowerCase())) {
                    findItems.add(item);
                }
            }
            // Swaps in a new filtered list; dialog.items itself stays the full list.
            dialog.adapter.items = findItems;
            dialog.adapter.notifyDataSetChanged();
        } else if (dialog.adapter.items != dialog.items) {
            dialog.adapter.items = dialog.items;
            dialog.adapter.notifyDataSetChanged();
        }
        // Stored after filtering, so the next edit compares against this text.
        dialog.keyword = input;
    }
}
