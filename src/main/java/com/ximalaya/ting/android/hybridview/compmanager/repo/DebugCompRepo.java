/*
 * Serves components for debugging without storing any. A lookup builds a fresh DebugComponent for
 * the requested id and returns it only when its config has loaded. Listing yields null, and every
 * write or removal reports false.
 */
package com.ximalaya.ting.android.hybridview.compmanager.repo;

import com.ximalaya.ting.android.hybridview.compmanager.CompRepo;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.component.DebugComponent;

import java.util.List;

public class DebugCompRepo implements CompRepo {

    @Override
    public List<Component> getAllComps() throws CompRepoException {
        return null;
    }

    @Override
    public List<Component> getAllCompsSafe() {
        return null;
    }

    @Override
    public Component getComp(String compId) throws CompRepoException {
        // A new instance is built on each call, so no lookup reuses an earlier one.
        Component debugComp = new DebugComponent(compId, null);
        if (debugComp.isConfigLoaded()) {
            return debugComp;
        } else {
            return null;
        }
    }

    @Override
    public Component getCompSafe(String compId) {
        // Any exception, including CompRepoException, is printed and turned into null.
        try {
            return getComp(compId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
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
    public boolean saveComp(Component c) throws AssembleException {
        return false;
    }

    @Override
    public boolean saveCompSafe(Component c) {
        return false;
    }

    @Override
    public boolean setComps(List<Component> comps) {
        return false;
    }

}
