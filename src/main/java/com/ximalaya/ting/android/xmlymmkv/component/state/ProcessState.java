/*
 * Holds this process's dispatch state: per-process connection flags, remote operation handles,
 * each remote process's cared-about keys, and the union of those keys in allKeys. ServiceBinder
 * and BinderDeathWatcher fill and clear the maps by process name, and ChangeNotifier reads them to
 * route notices. allKeys reflects keysByProcess as of the last rebuildAllKeys call.
 */
package com.ximalaya.ting.android.xmlymmkv.component.state;

import android.os.Process;

import com.ximalaya.ting.android.xmlymmkv.MmkvValueOperation;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProcessState {
    private Set<String> allKeys = new ConcurrentSkipListSet<>();
    private AtomicBoolean ready = new AtomicBoolean(false);
    private Map<String, AtomicBoolean> flags = new ConcurrentHashMap<>();
    private Map<String, MmkvValueOperation> operations = new ConcurrentHashMap<>();
    private Map<String, Set<String>> keysByProcess = new ConcurrentHashMap<>();
    /**
     * Captured once at construction and sent out as the ValueInfo type.
     */
    private int pid = Process.myPid();

    public Map<String, AtomicBoolean> getFlags() {
        return flags;
    }

    public AtomicBoolean getReady(){
        return ready;
    }

    public Map<String, Set<String>> getKeysByProcess() {
        return keysByProcess;
    }

    public Map<String, MmkvValueOperation> getOperations() {
        return operations;
    }

    public int getPid() {
        return pid;
    }

    public Set<String> getAllKeys(){
        return allKeys;
    }

    public void rebuildAllKeys() {
        // Builds the union in a temporary set first, then clears and refills allKeys. A reader
        // between the clear and the refill can briefly see it empty or partial.
        Set<String> newKeys = new HashSet<>();
        Collection<Set<String>> sets = keysByProcess.values();
        for (Set<String> keys : sets) {
            if (keys == null) {
                continue;
            }
            newKeys.addAll(keys);
        }
        allKeys.clear();
        allKeys.addAll(newKeys);
    }

    public void replaceKeys(String processName, List<String> keys) {
        // Only a process already in keysByProcess, which means one that has connected, can have
        // its keys replaced. Unknown names are ignored rather than added.
        if (processName == null || keys == null || !keysByProcess.containsKey(processName)) {
            return;
        }
        Set<String> handles = keysByProcess.get(processName);
        // The set is changed in place, so ChangeNotifier sees the new keys through the same map
        // entry.
        handles.clear();
        handles.addAll(keys);
        this.rebuildAllKeys();
    }
}
