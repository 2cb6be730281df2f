/*
 * Turns a region pick into a City that is set on the fragment as the temporary location and then
 * submitted. For the overseas region the sub-region becomes the parent and no city is set;
 * otherwise the country is China, with the region as parent and the sub-region as city.
 */
package com.ximalaya.ting.android.main.space.edit;

import com.ximalaya.ting.android.main.common.model.City;
import com.ximalaya.ting.android.main.common.view.CityPicker;

class LocationPickCallback implements CityPicker.RegionSetCallback {

    final EditMineDataFragment fragment;

    LocationPickCallback(EditMineDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRegionSelected(String region, String subRegion) {
        City city = new City();
        if ("海外".equals(region)) {
            city.setCountry("海外");
            city.setParent(subRegion);
        } else {
            city.setCountry("中国");
            city.setParent(region);
            city.setCity(subRegion);
        }
        fragment.updateLocationTemp(city);
        fragment.submitLocationChanges(city);
    }

}
