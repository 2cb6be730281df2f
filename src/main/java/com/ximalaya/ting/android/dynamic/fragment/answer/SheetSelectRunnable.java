/*
 * Re-issues a sheet selection from the index, layout callback and sheet stored on the holder, with
 * no UI check first.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

/*package*/ class SheetSelectRunnable implements Runnable {

    final SelectedAnswerCommitCallback holder;

    /*package*/ SheetSelectRunnable(SelectedAnswerCommitCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.onSheetSelect(holder.index, holder.layoutCallback,
                holder.sheet);
    }
}
