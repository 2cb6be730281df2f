/*
 * Keeps an in-memory list of components passed in through setComps and answers lookups by scanning
 * it. The list reference is stored as given, so later changes the caller makes to that list show
 * up here. Saving and removing are not supported and return false.
 */
package com.ximalaya.ting.android.hybridview.compmanager.repo;

import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.compmanager.CompRepo;
import com.ximalaya.ting.android.hybridview.component.Component;

import java.util.Iterator;
import java.util.List;

public class ListCompRepo implements CompRepo {

    /**
     * 组件列表
     */
    private List<Component> comps;

    @Override
    public List<Component> getAllComps() throws CompRepoException {
        // Null until setComps has been called.
        return this.comps;
    }

    @Override
    public List<Component> getAllCompsSafe() {
        try {
            return getAllComps();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Component getComp(String compId) throws CompRepoException {
        // A null or empty id, a missing list or no match all give null; otherwise the first
        // component in list order whose id equals compId is returned.
        if (TextUtils.isEmpty(compId)) {
            return null;
        } else {
            List<Component> components = getAllComps();
            if (components == null) {
                return null;
            } else {
                Iterator<Component> it = components.iterator();
                while (it.hasNext()) {
                    Component component = it.next();
                    if (compId.equals(component.getComponentId())) {
                        return component;
                    }
                }
                return null;
            }
        }
    }

    @Override
    public Component getCompSafe(String compId) {
        try {
            return getComp(compId);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean setComps(List<Component> comps) {
        // Accepts null, after which listing and lookups return null.
        this.comps = comps;
        return true;
    }

    @Override
    public boolean removeAllComps() {
        return false;
    }

    @Override
    public boolean removeComp(String id) {
        return false;
    }

    @Override
    public boolean saveComp(Component c) {
        return false;
    }

    @Override
    public boolean saveCompSafe(Component c) {
        return false;
    }
}
