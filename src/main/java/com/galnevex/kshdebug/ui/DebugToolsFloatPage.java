/*
 * A full-screen, focusable float page listing the debug kits in a RecyclerView, one group per kit
 * id in first-seen order; back dismisses it.
 */
package com.galnevex.kshdebug.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.kshdebug.TraceDebugManager;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.kit.GroupKitAdapter;
import com.galnevex.kshdebug.ui.kit.KitItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The kit menu: the debug tools, grouped by their kit id, one group per row. The float icon opens
 * and closes it.
 */
public class DebugToolsFloatPage extends FloatPage {
    private GroupKitAdapter adapter;

    @Override
    protected View createView(Context context, ViewGroup parent) {
        RecyclerView list = new RecyclerView(context);
        list.setBackgroundColor(Color.WHITE);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GroupKitAdapter(context);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    protected void onViewCreated(View view) {
        // Data is set here, after createView has made the adapter.
        adapter.setData(groupByKitId(TraceDebugManager.buildSettingItems(0)));
    }

    @Override
    protected void applyLayoutParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Clearing FLAG_NOT_FOCUSABLE lets this window take key focus, which onBackPressed needs
        // in order to receive the back key.
        params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    @Override
    protected boolean onBackPressed() {
        dismiss();
        return true;
    }

    static List<List<KitItem>> groupByKitId(List<KitItem> items) {
        // LinkedHashMap keeps groups in the order their first item appears; e.g. kit ids 1, 2, 1
        // give two groups, [first, third] then [second].
        Map<Integer, List<KitItem>> groups = new LinkedHashMap<>();
        for (KitItem item : items) {
            List<KitItem> group = groups.get(item.kit.getKitId());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(item.kit.getKitId(), group);
            }
            group.add(item);
        }
        // An empty input gives an empty list.
        return new ArrayList<>(groups.values());
    }
}
