/*
 * Static registry that keeps, for each hybrid container, the local broadcast receivers it
 * registered, keyed by action. A container holds at most one receiver per action. Each stored pair
 * is matched by a LocalBroadcastManager registration: register adds both, unregister and
 * unregisterAll remove both, and clear also removes the container's map entry. The map holds the
 * container as a key until clear is called for it.
 */
package com.ximalaya.ting.android.host.hybrid.provider.page.broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.hybridview.IHybridContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReceiverRegistry {
    /**
     * Each list holds (action, receiver) pairs in registration order.
     */
    private static Map<IHybridContainer, List<Pair<String, BroadcastReceiver>>> receiversByContainer = new HashMap<>();

    /**
     * 注册一个广播接收器
     * @param hybridContainer hybridContainer容器
     * @param receiver 广播接收器
     * @param action 该接收器接收的广播
     * @return 注册成功返回true，如果该hybridContainer原来已经注册过相同名称的广播则返回false
     */
    public static boolean register(IHybridContainer hybridContainer, BroadcastReceiver receiver, String action) {
        List<Pair<String, BroadcastReceiver>> list = receiversByContainer.get(hybridContainer);
        // The first registration for a container creates its list.
        if (list == null) {
            list = new ArrayList<>();
            receiversByContainer.put(hybridContainer, list);
        } else {
            for (Pair<String, BroadcastReceiver> pair : list) {
                String actionLoop = pair.first;
                // When the action is already present, the new receiver is neither registered nor
                // stored.
                if (action.equals(actionLoop)) {
                    return false;
                }
            }
        }

        // Registers with the container's activity context; the pair is stored only after the
        // registration call returns.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(hybridContainer.getActivityContext());
        localBroadcastManager.registerReceiver(receiver, new IntentFilter(action));
        list.add(new Pair<>(action, receiver));
        return true;
    }

    /**
     * 取消所有注册的广播接收器
     * @param hybridContainer hybridContainer容器
     */
    public static void unregisterAll(IHybridContainer hybridContainer) {
        List<Pair<String, BroadcastReceiver>> list = receiversByContainer.get(hybridContainer);
        if (list == null || list.isEmpty()) {
            return;
        }

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(hybridContainer.getActivityContext());
        for (Pair<String, BroadcastReceiver> pair : list) {
            BroadcastReceiver broadcastReceiver = pair.second;
            if (broadcastReceiver != null) {
                localBroadcastManager.unregisterReceiver(broadcastReceiver);
            }
        }
        // Empties the list but keeps the map entry; clear removes the entry.
        list.clear();
    }

    /**
     * 根据广播名称查找广播接收器
     * @param hybridContainer hybridContainer容器
     * @param action 广播名称
     * @return 找到对应的广播接收器则返回，找不到返回null
     */
    public static BroadcastReceiver findReceiver(IHybridContainer hybridContainer, String action) {
        List<Pair<String, BroadcastReceiver>> list = receiversByContainer.get(hybridContainer);
        if (list == null || list.isEmpty()) {
            return null;
        }

        for (Pair<String, BroadcastReceiver> pair : list) {
            String actionLoop = pair.first;
            // Returns the first pair with a matching action, which is the only one, since register
            // refuses duplicates.
            if (action.equals(actionLoop)) {
                return pair.second;
            }
        }
        return null;
    }

    /**
     * 取消注册一个广播接收器
     * @param hybridContainer hybridContainer容器
     * @param action 广播名称
     */
    public static void unregister(IHybridContainer hybridContainer, String action) {
        // Expects the container to have a list already; UnregisterReceiverAction checks
        // findReceiver first, which guarantees it.
        List<Pair<String, BroadcastReceiver>> list = receiversByContainer.get(hybridContainer);
        Iterator<Pair<String, BroadcastReceiver>> iterator = list.iterator();
        while (iterator.hasNext()) {
            Pair<String, BroadcastReceiver> pair = iterator.next();
            String actionLoop = pair.first;
            if (action.equals(actionLoop)) {
                if (pair.second != null) {
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(hybridContainer.getActivityContext());
                    localBroadcastManager.unregisterReceiver(pair.second);
                }
                iterator.remove();
                // Stops after one match, since each action is stored at most once.
                break;
            }
        }
    }

    /**
     * 清除所有资源
     * @param hybridContainer hybridContainer容器
     */
    public static void clear(IHybridContainer hybridContainer) {
        // Unregisters first, while the list can still be found through the map, then drops the
        // entry.
        unregisterAll(hybridContainer);
        receiversByContainer.remove(hybridContainer);
    }
}
