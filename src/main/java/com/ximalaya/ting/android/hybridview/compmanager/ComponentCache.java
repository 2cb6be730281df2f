/*
 * Keeps an in-memory map of components keyed by component id, together with weak references to the
 * HybridView instances that use it. Views join through bindView and leave through unbindView. When
 * no live view remains, the component map is emptied. Both collections are created lazily, so
 * every reader tolerates them being null.
 */
package com.ximalaya.ting.android.hybridview.compmanager;

import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.HybridView;
import com.ximalaya.ting.android.hybridview.component.Component;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

class ComponentCache {
	/**
	 * Created on the first successful put; while it is null, lookups and removals behave as on an
	 * empty map.
	 */
	private Map<String, Component> components;
	
	/**
	 * Held weakly so that a registered view can still be garbage collected; entries whose view was
	 * collected are pruned on the next bind or unbind.
	 */
	private HashSet<WeakReference<HybridView>> viewRefs;
	
	public boolean containsComponent(String componentId) {
		return (components == null ? false : components.containsKey(componentId));
	}
	
	public Component getComponent(String componentId) {
		if(TextUtils.isEmpty(componentId)) {
			return null;
		}
		return (components != null ? components.get(componentId) : null);
	}
	
	public Component removeComponent(String componentId) {
		if(TextUtils.isEmpty(componentId)) {
			return null;
		}
		return (components != null ? components.remove(componentId) : null);
	}
	
	public void putComponent(Component component) {
		if(component == null) {
			return;
		}
		// A component with an empty id is dropped without error, since getComponent rejects empty
		// ids and could never return it.
		if(!TextUtils.isEmpty(component.getComponentId())) {
			if(this.components == null) {
				this.components = new HashMap<>();
			}
			this.components.put(component.getComponentId(), component);
		}
	}

	public void unbindView(HybridView view) {

		if(view != null && viewRefs != null) {
			removeViewRef(view);
		}
	}

	/**
	 * Removes every entry that is this view or whose referent was collected, then clears the
	 * component map if no entry remains; the caller must ensure viewRefs is non-null.
	 */
	private void removeViewRef(HybridView view) {
		Iterator<WeakReference<HybridView>> iter = viewRefs.iterator();
		while(iter.hasNext()) {
			WeakReference<HybridView> h = iter.next();
			HybridView t = h.get();
			if(t == null || t == view) {
				iter.remove();
			}
		}
		if(viewRefs.size() == 0) {
			// 没有引用,清除缓存
			this.clear();
		}
	}

	public void clear() {
		if(this.components != null) {
			components.clear();
		}
	}
	
	public void bindView(HybridView view) {
		if(view == null) {
			return;
		}
		
		if(this.viewRefs == null) {
			this.viewRefs = new HashSet<>();
		}
		
		// Removing an earlier registration first keeps each view held once. If this view was the
		// only one, or the set is new, removeViewRef leaves the set empty and clears the component
		// map before the view is re-added.
		removeViewRef(view);
		
		this.viewRefs.add(new WeakReference<>(view));
	}
}
