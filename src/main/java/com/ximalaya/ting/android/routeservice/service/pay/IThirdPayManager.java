/*
 * A factory is registered per pay type string and builds that type's pay action for a given
 * activity on demand; the manager also hands back a registered pay callback and lists the
 * supported types.
 */
package com.ximalaya.ting.android.routeservice.service.pay;

import android.app.Activity;

import com.ximalaya.ting.android.routeservice.base.IService;

import java.util.List;

/**
 * Hands out the pay action of each supported third-party pay type.
 */
public interface IThirdPayManager extends IService {

    void addPayAction(String payType, IPayActionFactory factory);

    IPayAction getPayActionForType(Activity activity, String payType);

    IPayAction.PayCallBack getRegisterPayCallBack();

    void registerPayCallBack(IPayAction.PayCallBack payCallBack);

    void unRegisterPayCallBack(IPayAction.PayCallBack payCallBack);

    List<String> getSupportPayTypeList();
}
