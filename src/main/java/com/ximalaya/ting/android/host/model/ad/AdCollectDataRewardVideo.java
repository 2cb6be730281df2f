/*
 * Extends BaseAdCollectData directly rather than AdCollectData. It carries none of the common
 * report fields, only the base ones plus dspPositionId, obType and sdkType as plain strings.
 */
package com.ximalaya.ting.android.host.model.ad;

public class AdCollectDataRewardVideo extends BaseAdCollectData {
    private String dspPositionId;
    private String obType;
    private String sdkType;

    public String getDspPositionId() {
        return dspPositionId;
    }

    public String getObType() {
        return obType;
    }

    public String getSdkType() {
        return sdkType;
    }

    public void setDspPositionId(String dspPositionId) {
        this.dspPositionId = dspPositionId;
    }

    public void setObType(String obType) {
        this.obType = obType;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }
}
