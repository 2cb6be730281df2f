/*
 * Process-wide registry and entry point for URI routing, where routers are registered by first
 * path segment and interceptors in the order they will run. route wraps the caller's callback in
 * RouterCallbackAdapter and starts the interceptor chain. Each interceptor receives an
 * InterceptorStepCallback. When the chain ends, InterceptorChainDone either hands the possibly
 * rewritten uri to the adapter or reports the interrupt.
 */
package com.ximalaya.ting.android.route.handle;

import android.content.Context;
import android.net.Uri;

import com.ximalaya.ting.android.route.handle.error.RouterError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * uri路由处理管理类
 */
public class XmUriRouterManager {
    private static final String TAG = "XmUriRouterManager";
    private Context context;

    /**
     * path与对应实现的映射
     */
    Map<String, AbstractUriRouter> routers;

    /**
     * Interceptors run in the order they were added, addressed by their index in this list.
     */
    private List<IXmInterceptor> interceptors;


    /**
     * The holder class defers creating the single instance until getInstance is first called, and
     * JVM class initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static XmUriRouterManager INSTANCE = new XmUriRouterManager();
    }

    public static XmUriRouterManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private XmUriRouterManager(){
        interceptors = new ArrayList<>();
        routers = new HashMap<>();
    }

    /**
     * 添加拦截器
     * @param interceptor
     */
    public void addInterceptor(IXmInterceptor interceptor){
        interceptors.add(interceptor);
    }

    /**
     * 注册路由实现处理类
     * @param path
     * @param router
     */
    public void registerRouter(String path, AbstractUriRouter router){
        // This path is matched against the uri's first path segment, not the full path, and a
        // second registration for it replaces the first.
        routers.put(path,router);
    }


    /**
     * 路由跳转
     * @param uri
     * @param callback
     */
    public void route(final Uri uri, IXmRouterCallback callback) {
        IXmRouterInterceptorCallback interceptorCallback = new RouterCallbackAdapter(this,callback);
        routeWithInterceptors(uri,interceptorCallback);
    }

    /**
     * 拦截器执行
     * 对uri目标页面，经过拦截器处理后，如果中间环节没有拦截，则返回到 onContinue(Uri uri) 进行最终执行
     * 在拦截器执行过程中，涉及到异步操作时，需要在异步操作完成后，再次返回监听结果
     * @param uri
     * @param callback
     */
    public void routeWithInterceptors(final Uri uri, IXmRouterInterceptorCallback callback){
        // With no interceptors the uri goes straight to onContinue, and no shared state is
        // created.
        if(this.interceptors.size() == 0){
            //continue
            callback.onContinue(uri);
        }else{
            try {
                // The counter starts at the number of interceptors and must reach zero for the
                // route to continue. These arrays give every step callback and the final done
                // object the same mutable slots.
                int[] counter = {interceptors.size()};
                Uri[] uris = new Uri[1];
                RouterError[] errors = new RouterError[1];
                uris[0] = uri;

                runInterceptors(0, counter, uris, errors, new InterceptorChainDone(this,counter,errors,callback,uris));
            }catch (Exception e){
                // Only exceptions thrown synchronously while the chain starts end up here; an
                // interceptor that fails later has to call onInterrupt itself.
                callback.onInterrupt(new RouterError(-1,e.getMessage()));
            }


        }
    }

    final void runInterceptors(int index,
                        int[] counter,
                        Uri[] uri,
                        RouterError[] errors,
                        IInterceptDone done){
        // The chain advances only when an interceptor calls back on its InterceptorStepCallback,
        // so one that never calls back leaves the route without any result. Past the last index
        // the run finishes through done.
        if(index < interceptors.size()){
            IXmInterceptor interceptor = interceptors.get(index);
            interceptor.process(uri[0],new InterceptorStepCallback(this,counter,uri,index,errors,done));
        }else{
            if(done != null){
                done.done();
            }
        }

    }

    /**
     * Signals the end of an interceptor run, reached either past the last interceptor or at an
     * interrupt.
     */
    public interface IInterceptDone{
        void done();
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
