/*
 * Receives results from the location client and routes them into LocationService. A result whose
 * type is one of the three accepted types is saved if its coordinates pass isValidLocation, and
 * then dispatched. Any other result, including null, raises the service's shared errorCount, and
 * the failure that brings the count to MAX_FAILURES stops the client and reports onError.
 */
package com.ximalaya.ting.android.locationservice;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class BaiduLocationListener implements BDLocationListener
{
    final LocationService service;

    BaiduLocationListener(LocationService service)
    {
        this.service = service;
    }

    @Override
    public void onReceiveLocation(BDLocation aBDLocation)
    {
        // Only these three location types count as a fix. Dispatch happens even when the
        // coordinates fail isValidLocation, so the callback can receive a fix that was not saved.
        if(aBDLocation != null && (aBDLocation.getLocType() == 61 || aBDLocation.getLocType() == 161 || aBDLocation.getLocType() == 66))
        {
            if (service.isValidLocation(aBDLocation)) {
                service.saveLocation(aBDLocation.getLongitude(), aBDLocation.getLatitude());
            }

            service.dispatchLocation(aBDLocation);

        }
        else // Error related to location
        {
            service.errorCount = service.errorCount + 1;
            // The test is equality rather than >=, so onError fires once, when the count reaches
            // 5; later failures only keep raising the count.
            if(service.errorCount == LocationService.MAX_FAILURES)
            {
                service.stopClient();
                if(service.callback != null)
                {
                    service.callback.onError();
                }
            }
        }

    }
}
