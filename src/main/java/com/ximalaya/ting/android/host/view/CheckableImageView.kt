/*
 * An image view that implements Checkable and exposes its checked flag as the state_checked
 * drawable state, so state-list drawables follow it. setChecked refreshes drawable state only on a
 * real change, and toggle goes through setChecked. setOnClickListener wraps every listener, null
 * included, in CheckableClickListener, so clicks always toggle.
 */
package com.ximalaya.ting.android.host.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

class CheckableImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle), Checkable {

    companion object {
        private val checkedStateSet = intArrayOf(android.R.attr.state_checked)
    }

    override fun isChecked() = checked

    private var checked = false

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one extra slot so merging state_checked has room in the array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeDrawableStates(drawableState, checkedStateSet)
        }
        return drawableState
    }

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(CheckableClickListener(this, l))
    }
}
