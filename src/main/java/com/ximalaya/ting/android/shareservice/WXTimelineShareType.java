/*
 * Same behaviour as WXSessionShareType; the model's scene value picks timeline or session.
 */
package com.ximalaya.ting.android.shareservice;

public class WXTimelineShareType extends WXSessionShareType {

    public WXTimelineShareType(IShareTypeEnum shareTypeEnum) {
        super(shareTypeEnum);
    }
}
