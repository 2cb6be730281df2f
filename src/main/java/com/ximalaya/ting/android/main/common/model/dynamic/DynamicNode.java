/*
 * Base content node holding only a type string; posts keep these in order.
 */
package com.ximalaya.ting.android.main.common.model.dynamic;

public class DynamicNode implements IConchBaseListItem {
    public String type;

}
