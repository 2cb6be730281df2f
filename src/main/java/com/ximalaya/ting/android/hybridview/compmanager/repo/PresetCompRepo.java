/*
 * Reads the preset component list bundled in the app's assets and serves it read-only. Each list
 * or lookup call opens and parses the asset file again, so nothing is cached between calls. Save,
 * remove and set operations return false.
 */
package com.ximalaya.ting.android.hybridview.compmanager.repo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.hybridview.compmanager.CompRepo;
import com.ximalaya.ting.android.hybridview.compmanager.utils.CompUtils;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.component.util.StreamUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PresetCompRepo implements CompRepo {
    private String assetPath;
    private Context context;
    private static String TAG = "comp_preset_repo";

    public PresetCompRepo(Context context) {
        this.assetPath = "comps/presetconfig";
        this.context = context;
    }

    @Override
    public List<Component> getAllComps() {
        List<Component> comps = null;
        InputStream inputStream = null;
        try {
            inputStream = this.context.getAssets().open(this.assetPath);
            List<Component> array = CompUtils.parseToComponentList(StreamUtils.readToString(inputStream));
            comps = new ArrayList<>();
            int size = array != null ? array.size() : 0;
            // The first component with id "index" moves to the front and the rest keep their file
            // order; for example, a, index, b becomes index, a, b. Any further component with id
            // "index" is dropped, because the second loop skips that id.
            if (size >= 1) {
                Component index = null;
                for (int i = 0; i < size; i++) {
                    if ("index".equals(array.get(i).getComponentId())) {
                        index = array.get(i);
                        break;
                    }
                }
                if (index != null) {
                    comps.add(index);
                }
            }
            for (int j = 0; j < size; j++) {
                if (!"index".equals(array.get(j).getComponentId())) {
                    comps.add(array.get(j));
                }
            }
        } catch (Exception e) {
            // Failures are logged, not thrown. The caller gets the components collected before the
            // failure, or an empty list.
            Log.w(TAG, "preset config query failed!", e);
        } finally {
            StreamUtils.closeQuietly(inputStream);
        }

        // The result is never null, so getComp can iterate it without a null check.
        return comps != null ? comps : new ArrayList<>();
    }

    @Override
    public List<Component> getAllCompsSafe() {
        // Calls getAllComps directly, since that method already catches its own exceptions.
        return getAllComps();
    }

    @Override
    public Component getComp(String compId) {
        // A null or empty id gives null. Otherwise the asset is read again and the first component
        // in the reordered list with that id is returned.
        if (TextUtils.isEmpty(compId)) {
            return null;
        } else {
            List<Component> array = getAllComps();
            Iterator<Component> it = array.iterator();
            while (it.hasNext()) {
                Component component = it.next();
                if (component.getComponentId().equals(compId)) {
                    return component;
                }
            }
            return null;
        }
    }

    @Override
    public Component getCompSafe(String compId) {
        return getComp(compId);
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

    @Override
    public boolean setComps(List<Component> comps) {
        return false;
    }
}
