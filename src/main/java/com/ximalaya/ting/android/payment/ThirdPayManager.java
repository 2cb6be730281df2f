/*
 * Registry mapping pay-type strings to IPayActionFactory instances. init creates the map and adds
 * the WeChat and Alipay factories, each only if its class can be loaded by reflection.
 * getPayActionForType then builds an action for a given activity, and a single callback slot is
 * shared by whoever registers last. init must run before any other call, because the map is null
 * until then.
 */
package com.ximalaya.ting.android.payment;

import android.app.Activity;
import android.content.Context;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.routeservice.service.pay.IPayAction;
import com.ximalaya.ting.android.routeservice.service.pay.IPayActionFactory;
import com.ximalaya.ting.android.routeservice.service.pay.IThirdPayManager;

import java.util.ArrayList;
import java.util.List;

public class ThirdPayManager implements IThirdPayManager {


    /**
     * While this is null, putFactory drops writes and getPayActionForType cannot look anything up.
     */
    private ArrayMap<String, IPayActionFactory> factories;
    private static final String wxFactoryClassName = "com.ximalaya.ting.android.pay.wxpay.ReflectWXPayActionFactory";
    private static final String aliFactoryClassName = "com.ximalaya.ting.android.pay.alipay.ReflectAliPayActionFactory";
    private IPayAction.PayCallBack payCallBack;

    private ThirdPayManager() {

    }

    @Override
    public void init(Context context) {
        // Each init call replaces the map, so types added earlier through addPayAction are lost.
        factories = new ArrayMap<>();
        registerDefaultFactories();
    }

    /**
     * A default type is registered only when its factory class loads and instantiates; otherwise
     * it is missing from getSupportPayTypeList.
     */
    public void registerDefaultFactories() {
        IPayActionFactory wxPayActionFactory = loadFactory(wxFactoryClassName);
        if (wxPayActionFactory != null) {
            putFactory(PayTypes.WXPAY, wxPayActionFactory);
        }
        IPayActionFactory aliPayActionFactory = loadFactory(aliFactoryClassName);
        if (aliPayActionFactory != null) {
            putFactory(PayTypes.ALIPAY, aliPayActionFactory);
        }
    }

    @Override
    public void addPayAction(String payType, IPayActionFactory factory) {
        // All three built-in names are refused, including GooglePay, which has no default factory.
        // Any other name is added or replaces an earlier entry, and a null factory is ignored.
        if (PayTypes.ALIPAY.equals(payType)
                || PayTypes.WXPAY.equals(payType)
                || PayTypes.GOOGLEPAY.equals(payType)) {
            throw new RuntimeException("can't add PayActionFactory " + payType + "is exist");
        } else {
            putFactory(payType, factory);
        }
    }

    @Override
    public IPayAction getPayActionForType(Activity activity, String payType) {
        // An unregistered type returns null rather than throwing.
        IPayActionFactory factory = factories.get(payType);
        if (factory != null) {
            return factory.createPayAction(activity);
        }
        return null;
    }

    @Override
    public IPayAction.PayCallBack getRegisterPayCallBack() {
        return payCallBack;
    }

    /**
     * Only one callback is held; registering another replaces the previous one.
     */
    @Override
    public void registerPayCallBack(IPayAction.PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    @Override
    public void unRegisterPayCallBack(IPayAction.PayCallBack payCallBack) {
        //只有传进来的 unRegister 回调才和注册的回调匹配的时候再反注册
        if (this.payCallBack == payCallBack) {
            this.payCallBack = null;
        }
    }

    @Override
    public List<String> getSupportPayTypeList() {
        // Returns a new list on every call, empty before init.
        ArrayList<String> types = new ArrayList<>();
        if (factories != null) {
            types = new ArrayList<>(factories.keySet());
        }
        return types;
    }

    private void putFactory(String payType, IPayActionFactory factory) {
        if (factory != null && factories != null) {
            factories.put(payType, factory);
        }
    }

    /**
     * The named class needs a public no-argument constructor; any failure is printed and yields
     * null.
     */
    private IPayActionFactory loadFactory(String className) {
        IPayActionFactory factory = null;
        try {
            Class<?> classWxReflectPayActionFactory = Class.forName(className);
            factory = (IPayActionFactory) classWxReflectPayActionFactory.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return factory;
    }
}
