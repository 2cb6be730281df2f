/*
 * Wraps one quiz Option with three selection flags that stay false until set, marking the item,
 * mine and other selections.
 */
package com.ximalaya.ting.android.main.chat.model;

public class TacitQuestionOptionModel {

    public TacitQuestionOptionModel(TacitQuestionModel.Option option) {
        mOption = option;
    }

    public TacitQuestionModel.Option mOption;
    public boolean isItemSelected = false;
    public boolean isMineSelected = false;
    public boolean isOtherSelected = false;

}
