/*
 * Shows the fragment's clearView while the search text is non-empty and hides it otherwise; only
 * onTextChanged does any work.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * edit控件改变了文字
 */
class SearchTextWatcher(val fragment: ConchSearchFragment) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {

    }

    override fun beforeTextChanged(
        text: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {

    }

    override fun onTextChanged(
        text: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        if (text != null && text.length > 0) {
            fragment.clearView.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps clearView's layout space, so the surrounding views do not shift.
            // Deleting the last character gives length 0 and lands here.
            fragment.clearView.visibility = View.INVISIBLE
        }
    }
}
