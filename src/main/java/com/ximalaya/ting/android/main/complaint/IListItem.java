/*
 * Row model for the report adapter, giving the text each row displays.
 */
package com.ximalaya.ting.android.main.complaint;

public interface IListItem {
    String getTitle();
}
