/*
 * Connects the CityPicker dialog's region callback to the live-app city pick callback, passing the
 * selected province and city strings on as they are.
 */
package com.ximalaya.ting.android.main.manager;

import com.ximalaya.ting.android.host.manager.router.main.ILiveAppMainFunctionAction;
import com.ximalaya.ting.android.main.common.view.CityPicker;

class CityPickCallbackAdapter implements CityPicker.RegionSetCallback {

    final MainFunctionActionImpl owner;
    final ILiveAppMainFunctionAction.ICityPickCallback callback;

    CityPickCallbackAdapter(MainFunctionActionImpl owner, ILiveAppMainFunctionAction.ICityPickCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onRegionSelected(String province, String city) {
        // Unlike the date adapter, there is no null check, so a null callback throws once a region
        // is chosen.
        this.callback.onSelect(province, city);
    }

}
