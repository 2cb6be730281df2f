/*
 * Turns a local change to a stored key into a ValueInfo message and sends it to the
 * MmkvValueOperation binders of other connected processes. notifyChange wraps the change in a
 * NotifyJob and hands it to ComponentUtil.postTask to run. The job reads the shared ProcessState:
 * the operations map supplies the remote handles, and the keysByProcess map decides which
 * processes care about the key. A remote call that fails is logged for that process alone, so
 * delivery to the other processes goes on.
 */
package com.ximalaya.ting.android.xmlymmkv.component.dispatch;

import android.os.Bundle;

import com.ximalaya.ting.android.xmlymmkv.MmkvValueOperation;
import com.ximalaya.ting.android.xmlymmkv.action.ActionType;
import com.ximalaya.ting.android.xmlymmkv.aidlbean.ValueInfo;
import com.ximalaya.ting.android.xmlymmkv.component.state.ProcessState;
import com.ximalaya.ting.android.xmlymmkv.component.mmkv.ComponentUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class ChangeNotifier {
    private ProcessState state;

    public ChangeNotifier(ProcessState state){
        this.state = state;
    }

    /**
     * A null key returns without posting anything. A null file name or action only leaves those
     * bundle entries null or unset.
     */
    public void notifyChange(String filename,String key,ActionType action,boolean enabled) {
        if (key == null) {
            return;
        }
        ComponentUtil.postTask(new NotifyJob(filename,key,action,enabled));
    }

    private class NotifyJob implements Runnable {
        private String fileName;
        private String key;
        private ActionType action;
        private boolean broadcast;

        public NotifyJob(String fileName, String key, ActionType type, boolean broadcast) {
            this.fileName = fileName;
            this.key = key;
            this.action = type;
            this.broadcast = broadcast;
        }

        @Override
        public void run() {
            Bundle info = buildBundle(fileName, key, action);
            // The sender's pid is stored as the ValueInfo type. The same broadcast flag is sent as
            // enabled, so receivers can tell a broadcast from a targeted notice.
            ValueInfo valueInfo = buildValueInfo(state.getPid(), System.currentTimeMillis(), info, broadcast);
            dispatch(key, valueInfo, broadcast);
        }

        private boolean dispatch(String key, ValueInfo info, boolean broadcast){
            if(info == null || key == null){
                return false;
            }
            // Broadcast mode calls every registered process whatever keys it holds. Otherwise only
            // processes whose cared-key set contains this key are called.
            if(broadcast){
                for(MmkvValueOperation operation : state.getOperations().values()){
                    if(operation != null){
                        try {
                            operation.notifyValueChange(info);
                        } catch (Exception e) {
                            e.printStackTrace();
                            XmLogger2.logException(e);
                        }
                    }
                }
            }else {
                for (String processName : state.getOperations().keySet()) {
                    // containsKey is checked before get, so a process that has an operation but no
                    // key set is skipped rather than causing a null dereference.
                    if (processName != null && state.getKeysByProcess().containsKey(processName) && state.getKeysByProcess().get(processName).contains(key)) {
                        MmkvValueOperation operation = state.getOperations().get(processName);
                        if (operation != null) {
                            try {
                                operation.notifyValueChange(info);
                            } catch (Exception e) {
                                e.printStackTrace();
                                XmLogger2.logException(e);
                            }
                        }
                    }
                }
            }
            // Returns true whenever info and key are non-null, even if no process was called or a
            // call failed. run ignores the result.
            return true;
        }

        private Bundle buildBundle(String fileName, String key, ActionType action) {
            Bundle bundle = new Bundle();
            bundle.putString("value_info_file_name", fileName);
            bundle.putString("value_info_key", key);
            // Codes 1, 2 and 3 match the cases ValueInfoDispatcher switches on. Any other action
            // leaves the int unset, which the dispatcher reads as 0 and ignores.
            if (ActionType.SAVE.equals(action)) {
                bundle.putInt("value_info_action_type", 1);
            } else if (ActionType.DELETE.equals(action)) {
                bundle.putInt("value_info_action_type", 2);
            } else if (ActionType.UPDATE.equals(action)) {
                bundle.putInt("value_info_action_type", 3);
            }
            return bundle;
        }

        private ValueInfo buildValueInfo(int type, long time, Bundle extra, boolean enabled) {
            ValueInfo info = new ValueInfo();
            info.setType(type);
            info.setTime(time);
            info.setExtras(extra);
            info.setEnabled(enabled);
            return info;
        }
    }
}
