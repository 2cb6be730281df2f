/*
 * Keeps a room page's components in an insertion-ordered map keyed by class name and passes each
 * manager call on to them. init first runs createAllComponents, where the subclass's
 * createComponents adds components by reflection and onCreateComponentEnd registers the
 * lifecycle-aware ones with the manager's own LifecycleRegistry. After that, every component gets
 * init with the view, followed by onInitComponentEnd. bindData hands the shared room-detail
 * LiveData to each component and then triggers bindDataEnd. The onCreate to onDestroy methods only
 * advance the registry, which relays those events to the registered components.
 */
package com.ximalaya.ting.android.live.common.component.manager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.ximalaya.ting.android.live.common.result.ApiResultLiveData;
import com.ximalaya.ting.android.live.common.component.base.IBaseComponent;
import com.ximalaya.ting.android.live.common.component.base.IBaseComponentView;
import com.ximalaya.ting.android.live.common.component.base.IBaseLifecycleComponent;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public abstract class BaseComponentManagerImpl<DATA extends IRoomDetail> implements IBaseLifecycleComponentManager<DATA> {


    /**
     * Keyed by the component's fully qualified class name. LinkedHashMap keeps the order of
     * addComponent calls, so every loop here visits components in the order they were added.
     */
    protected Map<String,IBaseComponent> components = new LinkedHashMap<>();
    /**
     * Owned by this manager, which passes itself as the owner. Components observe this registry
     * rather than the host's lifecycle directly.
     */
    private LifecycleRegistry mLifecycleRegistry= new LifecycleRegistry(this);

    @Override
    public void bindData(ApiResultLiveData<DATA> liveData) {
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentManagerImpl-bindData");
        for (IBaseComponent component : components.values()) {
            component.bindData(liveData);
        }
        // Runs only after every component has received the LiveData, so bindDataEnd work can rely
        // on all sibling components being bound.
        bindDataEnd(liveData);
    }

    @Override
    public void bindDataEnd(ApiResultLiveData<DATA> liveData) {
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentManagerImpl-bindDataEnd");
        for (IBaseComponent component : components.values()) {
            component.bindDataEnd(liveData);
        }
    }

    @Override
    public void createAllComponents() {
        // createComponents must fill the map first, because onCreateComponentEnd only iterates
        // whatever is in the map at that moment.
        createComponents();
        onCreateComponentEnd();
    }

    @Override
    public <C extends IBaseComponent> C getComponent(Class<C> clazz) {

        // An empty map yields null before any lookup. Otherwise the key is clazz.getName(), so
        // only the exact class given to addComponent matches, not a superclass or an interface,
        // and the cast is unchecked.
        if (components == null || components.size() <= 0) {
            return null;
        }

        return (C) components.get(clazz.getName());
    }

    @Override
    public Map<String, IBaseComponent> getComponents() {
        return components;
    }

    @Override
    @NotNull
    public final Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public void init(IBaseComponentView view) {
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentManagerImpl-init");
        // Creation happens inside init, before any component sees the view. onInitComponentEnd
        // runs only once all components are initialised.
        createAllComponents();
        for (IBaseComponent component : components.values()) {
            component.init(view);
        }
        onInitComponentEnd();
    }

    @Override
    public void onAnyLifeCycle(LifecycleOwner owner, Lifecycle.Event event) {

    }

    @Override
    public boolean onBackPress() {
        return false;
    }

    @Override
    public void onCreate() {
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentManagerImpl-onCreate");
        // Each lifecycle method only moves the registry forward. The registry then dispatches the
        // event to the components added in onCreateComponentEnd.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onCreateComponentEnd() {
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentManagerImpl-onCreateComponentEnd");
        for (IBaseComponent component : components.values()) {
            // Only lifecycle components get onCreateComponentEnd and become observers; other
            // components are skipped here. A LifecycleRegistry brings a late observer up to its
            // current state, so components added after onCreate still receive ON_CREATE.
            if (component instanceof IBaseLifecycleComponent) {
                component.onCreateComponentEnd();
                getLifecycle().addObserver(component);
                LiveHelper.Logger2.log("common_scaffold", "BaseComponentManagerImpl-把" + component.getClass().getSimpleName() + "加到生命周期观察者");
            }
        }
    }

    @Override
    public void onDestroy() {
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentManagerImpl-onDestroy");
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public void onInitComponentEnd() {
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentManagerImpl-onInitComponentEnd");
        for (IBaseComponent component : components.values()) {
            component.onInitComponentEnd();
        }
    }

    @Override
    public void onPause() {
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentManagerImpl-onPause");
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onResume() {
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentManagerImpl-onResume");
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStart() {
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentManagerImpl-onStart");
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onStop() {
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentManagerImpl-onStop");
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void switchRoom(long liveId) {
        // Forwards the new room id to every component in the order they were added; no data
        // rebinding happens here.
        for (IBaseComponent component : components.values()) {
            component.switchRoom(liveId);
        }
    }

    public <C extends IBaseComponent> void addComponent(Class<C> componentClazz) {

        IBaseComponent component = null;
        try {
            // Requires an accessible no-argument constructor. The class is resolved again by its
            // name before it is instantiated.
            component = (IBaseComponent) Class.forName(componentClazz.getName()).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any failure is only printed, so a component that cannot be built is simply absent, and a
        // later getComponent call for it returns null.
        if (component == null) {
            return;
        }

        // Adding the same class twice replaces the earlier instance, and the key keeps its first
        // position in the order.
        components.put(componentClazz.getName(), component);
        LiveHelper.Logger2.log("common_scaffold", "BaseComponentManagerImpl-newComponent");
    }
}
