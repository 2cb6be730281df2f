/*
 * Empty marker type for quiz entries in DynamicListItem lists.
 */
package com.ximalaya.ting.android.main.common.model.dynamic.item;

import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;

public class QuizItemContent implements DynamicListItem {
}
