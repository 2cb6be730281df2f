/*
 * Adds store creation and change notification on top of the typed accessors. putMmkvInstance
 * builds one BaseMmkv per instance name, wires it to an MmkvActionForwarder and caches it in a
 * static map shared by all subclasses. The forwarder's callbacks come back through
 * notifyActionEvent into the MmkvComponentManager singleton. Listener and key registration for
 * value changes is delegated to static methods of MmkvValueInfoCentreService.
 */
package com.ximalaya.ting.android.xmlymmkv.base;

import android.content.Context;

import com.ximalaya.ting.android.xmlymmkv.BaseMmkv;
import com.ximalaya.ting.android.xmlymmkv.action.ActionType;
import com.ximalaya.ting.android.xmlymmkv.action.MMKVActionEvent;
import com.ximalaya.ting.android.xmlymmkv.component.MmkvComponentManager;
import com.ximalaya.ting.android.xmlymmkv.component.MmkvValueInfoCentreService;
import com.ximalaya.ting.android.xmlymmkv.listener.ValueChangeListener;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ContextMmkvUtil extends  BaseMmkvUtil {

    private static final String TAG12 = "XmMMKV_BaseMMKVUtil2";
    public static final boolean DEBUG = true;
    protected static Map<String, BaseMmkv> mmkvCache = new ConcurrentHashMap<>(); //每次调用getInstance()时，缓存Map不存在对应的值(应用程序生命期内)，则缓存到此处，以便getDefault()，getDefaultWithoutKey()调用。
    private MmkvComponentManager componentManager;


    /**
     * The component manager is initialized only when the given context equals its own application
     * context; any other context skips that step.
     */
    public ContextMmkvUtil(Context context){
        componentManager = MmkvComponentManager.getInstance();
        if(context.equals(context.getApplicationContext()))
        registerContext(context);
    }

    private void registerContext(Context context){
        if(context==null) return;
        componentManager.init(context);
    }

    /**
     * 如果不使用默认(defaul,无秘钥)则可以使用此接口对用到的mmkv进行实例化
     * @param instanceName mmkv实例名称
     *
     * @param mmkvKey mmkv实例秘钥名称，如果为null则没有秘钥
     *               一个实例名对应一个秘钥
     */
    protected static void putMmkvInstance(Context context, String instanceName, String mmkvKey){
        // Each store gets its own forwarder carrying its instance name, so save, update and delete
        // events can be told apart by store. A later call with the same name replaces the cached
        // store.
        MMKVActionEvent event = new MmkvActionForwarder(context, instanceName);
        BaseMmkv mmkv = new BaseMmkv(context, instanceName, mmkvKey, event);
        mmkvCache.put(instanceName, mmkv);
    }


    /**
     * 移除 数值变化监听事件
     */
    public void removeValueChangeListener(ValueChangeListener valueChangeListener){
        MmkvValueInfoCentreService.removeListener(valueChangeListener);
    }

    /**
     * 绑定 自定义实现的远程服务
     * @param context 上下文
     * @param remoteClass 远程处理服务的类对象
     * @return 远程服务是否绑定
     */
    public boolean bindValueInfoService(Context context, Class<? extends MmkvValueInfoCentreService> remoteClass){
        Context appContext = context.getApplicationContext();
        return MmkvValueInfoCentreService.startCentre(appContext, remoteClass);
    }

    public void removeValueInfoKeys(Context context, Set<String> keys){
        MmkvValueInfoCentreService.removeKeys(context, keys);
    }

    /**
     * 动作监听通知 , 暂时用不到 context 和 value 参数值
     * @param mmkvName mmkv名称
     * @param key 具体的 键 key
     */
    static void notifyActionEvent(Context context, ActionType actionType, String mmkvName, String key, Object value){
        // The manager is fetched as a singleton because this static method has no instance field
        // to use; only the name, key and action type reach it.
        MmkvComponentManager componentManager = MmkvComponentManager.getInstance();
        componentManager.notifyChange(mmkvName, key, actionType);
    }

    /**
     * 通过自定义的MmkvValueCentreService 接口获取 MmkvValueInfoCentre对象
     * @param context 上下文
     * @return 是否绑定成功
     */
    public boolean bindValueInfoCentre(Context context){
        // Does the same as bindValueInfoService, with the base MmkvValueInfoCentreService class
        // itself as the service.
        return MmkvValueInfoCentreService.startCentre(context.getApplicationContext(), MmkvValueInfoCentreService.class);
    }

    /**
     * 添加全局键变化的侦听
     * @param valueChangeListener 变化监听者
     */
    public void addValueChangeListener(ValueChangeListener valueChangeListener){
        MmkvValueInfoCentreService.addListener(valueChangeListener);
    }

    /**
     * 添加数据变化监听事件
     * @param mmkvName mmkv名
     * @param key 需要监听的 Key
     * @param actionType 动作类型
     */
    public boolean addActionEvent(String mmkvName, String key, ActionType actionType){
        // A null key returns false without reaching the manager; otherwise the result is whatever
        // the manager's four-argument notifyChange reports.
        if(key == null) return false;
        return componentManager.notifyChange(mmkvName, key, actionType, true);
    }

    /**
     * 添加Value发生变化而要监听的Key
     */
    public void addValueInfoKeys(Context context, Set<String> keys){
        MmkvValueInfoCentreService.addKeys(context, keys);
    }
}
