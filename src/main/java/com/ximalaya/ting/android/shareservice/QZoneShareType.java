/*
 * Same behaviour as QQShareType; the model's content type picks the target.
 */
package com.ximalaya.ting.android.shareservice;

public class QZoneShareType extends QQShareType {

    public QZoneShareType(IShareTypeEnum shareTypeEnum) {
        super(shareTypeEnum);
    }
}
