/*
 * Marker interface declaring no methods; DynamicDetailContent implements it.
 */
package com.ximalaya.ting.android.main.common.model.dynamic;

public interface DynamicListItem {
}
