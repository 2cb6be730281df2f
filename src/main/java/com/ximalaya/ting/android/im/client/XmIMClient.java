/*
 * Process-wide entry point that configures the IM SDK and hands out its services. init stores the
 * context, sets up the HTTP layer and, depending on the work type, records
 * interface-to-implementation pairs in a class map. getService builds an implementation by
 * reflection on first request, initialises it with the stored context and caches it by interface
 * name, so later calls return the same object. init must run before getService, and exitApp
 * empties both maps, so services are available again only after another init.
 */
package com.ximalaya.ting.android.im.client;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.im.base.constants.IMDevelopeEnviromentConstants;
import com.ximalaya.ting.android.im.base.http.HttpRequestIM;
import com.ximalaya.ting.android.im.base.http.base.BaseCall;
import com.ximalaya.ting.android.im.base.interf.base.IXmImService;
import com.ximalaya.ting.android.im.xchat.IXChatService;
import com.ximalaya.ting.android.im.xchat.DrameRoService;
import com.ximalaya.ting.android.im.xchat.constants.IMXChatWorkType;
import com.ximalaya.ting.android.im.xpush.IXPushService;
import com.ximalaya.ting.android.im.xpush.XPushServiceImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import okhttp3.Interceptor;

/**
 * Description: Im SDK 客户端类，所有的功能服务类都从此处获取
 */
public class XmIMClient {

    /**
     * 当前 Im 服务工作方式
     */
    private IMSDKWorkType mSDKWorkType = IMSDKWorkType.PRIVATE_GROUP_PUSH_ALL;

    /**
     * 全局的 Context 对象，若涉及Context不恰当使用的点，统一在此处管理
     */
    private Context mAppContext;

    /**
     * 内部类实现單例
     */
    private static class InnerHolder {
        /**
         * The holder defers construction until getInstance first runs, and class initialisation
         * makes the instance be created once.
         */
        private static final XmIMClient xmIMClient = new XmIMClient();
    }

    public static XmIMClient getInstance() {
        return XmIMClient.InnerHolder.xmIMClient;
    }

    /**
     * 注册服务集合
     */
    private ArrayMap<String, Class<? extends IXmImService>> mRouteClassMap = new ArrayMap<>();

    /**
     * Cache of created service instances, keyed by the same interface name as mRouteClassMap;
     * entries appear only after getService builds one.
     */
    private ArrayMap<String, IXmImService> mRouteServiceMap = new ArrayMap<>();

    /**
     * 往客户端添加服务
     * @param interfaceClass interfaceClass 接口服务类型
     * @param implClass implClass 具体服务实现类
     */
    private synchronized void registerService(Class<? extends IXmImService> interfaceClass, Class<? extends IXmImService> implClass) {
        if (mRouteClassMap == null) {
            return;
        }

        if (interfaceClass == null) {
            return;
        }

        // Keyed by interface name, so registering the same interface again replaces the earlier
        // implementation; a null implClass is stored and later makes getService return null.
        mRouteClassMap.put(interfaceClass.getName(), implClass);
    }

    /**
     * 往 Im SDK添加一个统一的Interceptor
     * @param interceptor interceptor
     */
    public synchronized void addIMHttpInterceptor(Interceptor interceptor) {
        // Forwards to the shared BaseCall instance, so the interceptor is added there rather than
        // kept by this client.
        BaseCall.getInstanse().addInterceptor(interceptor);
    }

    /**
     * 应用退出时，清空已注册的服务类与服务实例
     */
    public void exitApp() {
        if (mRouteClassMap != null) {
            mRouteClassMap.clear();
        }

        if (mRouteServiceMap != null) {
            mRouteServiceMap.clear();
        }
    }

    /**
     * 获取 Im 服务，注意：必须获取Im SDK中的接口才生效
     * @param serviceClass 要获取的Im服务
     * @param <T> Im 服务
     * @return T 实现了IXmImService的类
     */
    @Nullable
    public synchronized <T> T getService(Class<? extends T> serviceClass) {
        if (serviceClass == null || mRouteServiceMap == null || mRouteClassMap == null) {
            return null;
        }

        // The lookup key is serviceClass.getName(), so callers must pass the exact interface that
        // was registered; passing the implementation class finds nothing.
        IXmImService service = mRouteServiceMap.get(serviceClass.getName());
        if (service == null) {
            Class<?> implClass = mRouteClassMap.get(serviceClass.getName());
            if (implClass != null) {
                try {
                    Constructor<?> constructor = implClass.getDeclaredConstructor();
                    // setAccessible lets a private no-argument constructor be used; a class
                    // without one throws NoSuchMethodException, which is printed and leaves the
                    // result null.
                    constructor.setAccessible(true);
                    service = (IXmImService) constructor.newInstance();
                    service.init(mAppContext);
                    // The instance is cached only after init returns, so a construction that
                    // throws one of the caught exceptions leaves no entry and is tried again on
                    // the next call.
                    mRouteServiceMap.put(serviceClass.getName(), service);
                } catch (InstantiationException ex) {
                    ex.printStackTrace();
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                } catch (NoSuchMethodException ex) {
                    ex.printStackTrace();
                } catch (InvocationTargetException ex) {
                    ex.printStackTrace();
                }

            }
        }
        // Returns the cached or newly built instance, or null when nothing is registered for the
        // interface or construction failed.
        return service == null ? null : (T) service;
    }

    /**
     * Im SDK 初始化入口
     * @param appContext 全局Context
     * @param imsdkWorkType 初始化 Im SDK 工作类型
     */
    public void init(Context appContext,
                     IMSDKWorkType imsdkWorkType) {

        // Stored before any registration because services created later in getService are
        // initialised with this context.
        mAppContext = appContext;
        // 初始化工作类型
        mSDKWorkType = imsdkWorkType;

        // 必须进行基 Http 库初始化
        BaseCall.init(mAppContext.getApplicationContext());
        // HTTP setup runs for every work type and before any service is registered.
        HttpRequestIM.getInstanse().init(mAppContext.getApplicationContext());

        // Each case registers the services for its combination; chat cases also set the
        // DrameRoService business mode, with PRIVATE_PUSH_BOTH using PRIVATE_ONLY and
        // PRIVATE_GROUP_PUSH_ALL using PRIVATE_GROUP_BOTH.
        switch (imsdkWorkType) {
            case PUSH_ONLY:
                // 仅需要xPush服务
                XmIMClient.getInstance().registerService(IXPushService.class, XPushServiceImpl.class);
                break;
            case PRIVATE_ONLY:
                // 仅需要一对一聊天消息功能
                XmIMClient.getInstance().registerService(IXChatService.class, DrameRoService.class);
                DrameRoService.setDrameRoBuzSetting(IMXChatWorkType.PRIVATE_ONLY);
                break;
            case PRIVATE_GROUP_BOTH:
                // 需要一对一聊天消息功能 + 群聊
                XmIMClient.getInstance().registerService(IXChatService.class, DrameRoService.class);
                DrameRoService.setDrameRoBuzSetting(IMXChatWorkType.PRIVATE_GROUP_BOTH);
                break;
            case PRIVATE_PUSH_BOTH:
                // 需要一对一聊天 + xPush服务
                XmIMClient.getInstance().registerService(IXChatService.class, DrameRoService.class);
                XmIMClient.getInstance().registerService(IXPushService.class, XPushServiceImpl.class);
                DrameRoService.setDrameRoBuzSetting(IMXChatWorkType.PRIVATE_ONLY);
                break;
            case PRIVATE_GROUP_PUSH_ALL:
                // 需要一对一聊天消息功能 + 群聊 + xPush服务
                XmIMClient.getInstance().registerService(IXChatService.class, DrameRoService.class);
                XmIMClient.getInstance().registerService(IXPushService.class, XPushServiceImpl.class);
                DrameRoService.setDrameRoBuzSetting(IMXChatWorkType.PRIVATE_GROUP_BOTH);
                break;
            default:
                break;
        }
    }

    /**
     * 切换开发环境
     * @param enviromentCode 开发环境配置Code
     */
    public synchronized void switchDevelopEnvironment(int enviromentCode) {
        // Delegates to IMDevelopeEnviromentConstants, whose environment value ImLogUtil reads to
        // choose between Log.d and XmLogger2.
        IMDevelopeEnviromentConstants.switchDevelopEnvironment(enviromentCode);
    }

    /**
     * A private constructor keeps getInstance as the way to obtain the client.
     */
    private XmIMClient() {
    }
}
