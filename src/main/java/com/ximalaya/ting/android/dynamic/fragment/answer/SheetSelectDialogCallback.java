/*
 * Carries one sheet choice, made of its position, item holder and sheet, into a dialog. When the
 * dialog executes, it replays that choice through the fragment's onSheetSelect.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.main.common.model.answer.AnswerSheet;

/*package*/ class SheetSelectDialogCallback implements DialogBuilder.DialogCallback {

    final AnswerStartFragment fragment;
    final int sheetPosition;
    final AnswerSheetLayout.ItemHolder sheetItem;
    final AnswerSheet sheet;

    /*package*/ SheetSelectDialogCallback(AnswerStartFragment fragment, int sheetPosition, AnswerSheetLayout.ItemHolder sheetItem, AnswerSheet sheet) {
        this.fragment = fragment;
        this.sheetPosition = sheetPosition;
        this.sheetItem = sheetItem;
        this.sheet = sheet;
    }

    @Override
    public void onExecute() {
        fragment.onSheetSelect(sheetPosition, sheetItem, sheet);
    }
}
