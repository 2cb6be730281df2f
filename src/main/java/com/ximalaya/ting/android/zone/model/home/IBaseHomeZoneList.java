/*
 * A list of home zone models that also reports counts, total pages, whether more pages exist, and
 * a zone size.
 */
package com.ximalaya.ting.android.zone.model.home;

import com.ximalaya.ting.android.main.common.model.zone.IBaseHomeZoneModel;

import java.util.List;

public interface IBaseHomeZoneList extends List<IBaseHomeZoneModel> {
    int getCount();
    int getTotalCount();
    int getTotalPage();
    boolean hasMore();
    int getZoneSize();
}
