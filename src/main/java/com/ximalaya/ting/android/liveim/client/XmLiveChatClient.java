/*
 * Builds and caches the live IM services that callers request, looking up an implementation class
 * by the requested interface's name. The first getService call lazily creates the connection
 * manager and gives it the logger if one is set. Each newly created service is then bound to that
 * connection, and a service that takes uploads also gets the media uploader. Implementations are
 * created by reflection through a constructor that takes the app Context, and a service that
 * cannot be created comes back as null. The logger and uploader are read only at creation time, so
 * set them before the first request.
 */
package com.ximalaya.ting.android.liveim.client;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.im.base.constants.IMDevelopeEnviromentConstants;
import com.ximalaya.ting.android.im.base.http.base.BaseCall;
import com.ximalaya.ting.android.liveim.base.ConnectManagerService;
import com.ximalaya.ting.android.liveim.base.IBindConnectionService;
import com.ximalaya.ting.android.liveim.base.IClientService;
import com.ximalaya.ting.android.liveim.base.IConnectManagerService;
import com.ximalaya.ting.android.liveim.base.IUploadService;
import com.ximalaya.ting.android.liveim.base.uploader.IMediaUploader;
import com.ximalaya.ting.android.liveim.lib.IConnectLogger;
import com.ximalaya.ting.android.liveim.mic.api.IXmMicService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import okhttp3.Interceptor;

/**
 * 直播IM客户端：注册并创建各服务（如 IChatMessageService、IXmMicService），
 * 并为其绑定连接服务与媒体上传器
 */
public final class XmLiveChatClient implements IXmChatClient {

    public static final String TAG = "XmLiveChatClient";

    private IClientService mConnectService;

    private ArrayMap<String, IClientService> mServiceInstanceCache = new ArrayMap<>();
    /**
     * Maps interface names to implementation classes. Only the constructor fills this map, so at
     * most three interfaces can ever be resolved.
     */
    private ArrayMap<String, Class<? extends IClientService>> mServiceClassCache = new ArrayMap<>();

    private Context mAppContext;
    private IConnectLogger mConnectLogger;

    private IMediaUploader mMediaUploader;


    /**
     * The chat and mic implementations are looked up by class name. If a class is missing, the
     * exception is only printed and getService later returns null for that interface.
     */
    public XmLiveChatClient(Context context) {
        try {
            registerClass(Class.forName("com.ximalaya.ting.android.liveim.chatroom.IChatMessageService"),
                (Class) Class.forName("com.ximalaya.ting.android.liveim.chatroom.ChatMessageService"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            registerClass(Class.forName("com.ximalaya.ting.android.liveim.mic.api.IXmMicService"),
                (Class) Class.forName("com.ximalaya.ting.android.liveim.mic.XmMicServiceImpl"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        registerClass(IConnectManagerService.class, ConnectManagerService.class);
        mAppContext = context;
    }

    public static void switchDevelopEnvironment(boolean isDev) {
        // Passes one of two environment codes to a static setting, so the choice is not tied to
        // this client instance.
        IMDevelopeEnviromentConstants.switchDevelopEnvironment(isDev ? 4 : 1);
    }

    public synchronized void addHttpDnsInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            BaseCall.getInstanse().addInterceptor(interceptor);
        }
    }

    /**
     * If creation fails, mConnectService stays null and is retried on the next getService.
     * Services created in the meantime get no connection.
     */
    private void initConnectService() {
        if (mConnectService == null) {
            mConnectService = instanceService(IConnectManagerService.class);
            if (mConnectService != null && mConnectLogger != null) {
                ((IConnectManagerService) mConnectService).setLogger(mConnectLogger);
            }
        }
    }

    /**
     * Returns null when the interface was never registered or when any reflective step fails. The
     * constructor taking a Context may be non-public, because accessibility is forced.
     */
    private <T extends IClientService> T instanceService(Class<T> clz) {
        IClientService iClientService = null;
        if (clz != null && mServiceClassCache != null) {
            Class iClientServiceClz = mServiceClassCache.get(clz.getName());
            if (iClientServiceClz != null) {
                try {
                    Constructor constructor = iClientServiceClz.getDeclaredConstructor(Context.class);
                    constructor.setAccessible(true);
                    iClientService = (IClientService) constructor.newInstance(mAppContext);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        return (T) iClientService;
    }

    private void registerClass(Class registerClz, Class<? extends IClientService> clientServiceClz) {
        if (mServiceClassCache != null && clientServiceClz != null) {
            mServiceClassCache.put(registerClz.getName(), clientServiceClz);
        }
    }


    /**
     * 业务层获取组件服务，实例按接口名缓存
     * 注意，IConnectManagerService 不可通过当前方法获取，会抛出异常
     *
     * @param serviceClz 请传入接口
     * @param <T>        IClientService 的子类型
     */
    @Override
    public <T extends IClientService> T getService(Class<T> serviceClz) {
        if (serviceClz == null || mServiceClassCache == null) {
            return null;
        }
        // The connection manager is only created through initConnectService and handed to other
        // services, so requesting it here fails fast.
        if (serviceClz == IConnectManagerService.class) {
            throw new RuntimeException("not support for IConnectManagerService");
        }

        if (mConnectService == null) {
            initConnectService();
        }
        // A cached instance is returned as it is, so an uploader set after the first request never
        // reaches it.
        IClientService iClientService = mServiceInstanceCache.get(serviceClz.getName());
        if (iClientService != null) {
            return (T) iClientService;
        }
        iClientService = instanceService(serviceClz);
        // A failed creation is not cached, so the next call tries again.
        if (iClientService == null) {
            return null;
        }
        mServiceInstanceCache.put(serviceClz.getName(), iClientService);
        //绑定连接服务
        if (mConnectService != null && iClientService instanceof IBindConnectionService) {
            ((IBindConnectionService) iClientService).bindConnectionService(mConnectService);
        }
        // Mic services are bound by reflectively calling bindConnectionService(IClientService)
        // declared on the concrete class itself, since getDeclaredMethod does not search
        // superclasses. A missing method becomes a RuntimeException, while errors thrown inside
        // the call are only printed.
        if (mConnectService != null && iClientService instanceof IXmMicService) {
            try {
                Method method = iClientService.getClass().getDeclaredMethod("bindConnectionService", IClientService.class);
                method.setAccessible(true);
                method.invoke(iClientService, mConnectService);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("not such method found about bindConnectionService");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        if (mMediaUploader != null && iClientService instanceof IUploadService) {
            ((IUploadService) iClientService).setUploader(mMediaUploader);
        }
        return (T) iClientService;
    }


    /**
     * Takes effect only if set before the first getService call, because the logger is applied
     * when the connection manager is created.
     */
    public void setConnectLogger(IConnectLogger logger) {
        mConnectLogger = logger;
    }

    public void setMediaUploader(IMediaUploader mediaUploader) {
        this.mMediaUploader = mediaUploader;
    }

}
