/*
 * Empty marker type that lets comments sit in DynamicListItem lists.
 */
package com.ximalaya.ting.android.main.common.model.dynamic.comment;

import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;

public class DynamicComment implements DynamicListItem {
}
