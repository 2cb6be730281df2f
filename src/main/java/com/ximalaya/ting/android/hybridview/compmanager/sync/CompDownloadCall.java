/*
 * Downloads, checks and installs one component as a prioritized task on the sync executor. call
 * skips the work when a stored configured copy is equal or newer, or when config is loaded and the
 * directory already exists. Otherwise it downloads up to three times and checks each file's MD5
 * through verifyFile, then installs the first good file through ComponentManager. Finally it
 * deletes the temporary file, reports a SyncResult code to the listener and uploads a log record.
 * Downloader progress reaches the listener through onProgressChanged.
 */
package com.ximalaya.ting.android.hybridview.compmanager.sync;

import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.hybridview.HybridApi;
import com.ximalaya.ting.android.hybridview.HybridView;
import com.ximalaya.ting.android.hybridview.compmanager.CompSynchronizer;
import com.ximalaya.ting.android.hybridview.compmanager.ComponentManager;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.log.LogUploader;
import com.ximalaya.ting.android.hybridview.utils.FileUtils;
import com.ximalaya.ting.android.hybridview.utils.Md5Util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class CompDownloadCall extends ComponentTask<Component> implements Downloader.DownloadProgressListener {

    public CompDownloadCall(Component component, CompSynchronizer.SyncListener l, int priority) {
        super(component, l, priority);
    }

    /**
     * Returns true only when the file is non-empty, the component carries an MD5 and the computed
     * hash string equals it exactly. An empty file or a blank MD5 gives false without hashing. A
     * null hash throws, which call counts as a failed attempt.
     */
    protected boolean verifyFile(Component comp, File file) throws Exception {
        if (null == file || comp == null)
            throw new IllegalArgumentException();

        boolean ret = false;
        if (file.length() > 0 && !TextUtils.isEmpty(comp.getMd5())) {
            String target = Md5Util.md5File(file);
            if (null == target) {
                throw new Exception("fail to verify file:" + file.getAbsolutePath());
            }

            ret = comp.getMd5().equals(target);
            if (!ret) {
                Log.e(HybridView.TAG, "[down] fail to match " + comp.getComponentId() + " md5, " + target + " / " + comp.getMd5());
            }
        }

        return ret;
    }

    /**
     * Downloader calls this during a download; it adds the component id and forwards to the
     * listener, which is CompSyncExecutor itself when the task was submitted there.
     */
    @Override
    public void onProgressChanged(int percent, long current, long total) {
        if (listener != null) {
            listener.onSyncProgressChanged(component.getComponentId(), percent, current, total);
        }
    }

    @Override
    public Boolean call() throws Exception {
        long start = System.currentTimeMillis();

        File targetDir = new File(component.getComponentDir());
        ComponentManager mgr = ComponentManager.getInstance();
        Component comp = mgr.getComp(component.getComponentId());
        // Code 0 marks a sync that finished without downloading, because the stored copy is
        // configured and equal to or newer than the requested one.
        if (comp != null && comp.isConfigLoaded()) {
            if (comp.equals(component) || comp.isNewerThan(component)) {
                if (listener != null) {
                    listener.onSyncComplete(component.getComponentId(), true, new SyncResult(0));
                }
                return true;
            }
        }

        // A configured component whose directory already exists is only saved, not downloaded
        // again.
        if (component.isConfigLoaded()) {
            if (targetDir.exists()) {
                // 文件存在
                mgr.saveComp(component);

                if (listener != null) {
                    listener.onSyncComplete(component.getComponentId(), true, new SyncResult(0));
                }

                return true;
            }
        }

        Downloader downloader = new Downloader();
        File doneFile = null;
        int failCnt = 3;
        boolean hasFile = false;
        boolean verified = false;
        boolean assembled = false;
        long fileSize = -1;
        StringBuilder noteInfo = null;
        // Each pass resets noteInfo, so a failure note reflects only the last attempt. A missing
        // or unverified file costs one of three tries, and three such failures end the loop with
        // hasFile or verified false.
        while (failCnt > 0) {
            // Deletes the file left by the previous failed pass before fetching again.
            if (doneFile != null) {
                FileUtils.deleteFile(doneFile);
                doneFile = null;
            }

            noteInfo = new StringBuilder();

            try {
                doneFile = downloader.download(component, this);
                verified = verifyFile(component, doneFile);
                if (!verified) {
                    noteInfo.append("invalid md5！！！");
                }
            } catch (Exception e) {
                noteInfo.append(e.getMessage());
                noteInfo.append("\n");
                noteInfo.append(Log.getStackTraceString(e));
                Log.e(HybridView.TAG, e.getMessage(), e);
            }

            hasFile = doneFile != null;
            fileSize = doneFile == null ? -1 : doneFile.length();

            if (!hasFile || !verified) {
                failCnt--;
                continue;
            }

            // Install is tried once: whether it throws or returns false, the break below ends the
            // loop and assembled keeps its value.
            try {
                assembled = ComponentManager.getInstance().installComp(doneFile, component);
            } catch (AssembleException e) {
                noteInfo.append(e.getMessage());
                noteInfo.append("\n");
                noteInfo.append(Log.getStackTraceString(e));
            } catch (com.ximalaya.ting.android.hybridview.compmanager.repo.AssembleException e) {
                new AssembleException(112);
                noteInfo.append(e.getMessage());
                noteInfo.append("\n");
                noteInfo.append(Log.getStackTraceString(e));
            } catch (IOException e) {
                new AssembleException(110);
                noteInfo.append(e.getMessage());
                noteInfo.append("\n");
                noteInfo.append(Log.getStackTraceString(e));
            } catch (Exception e) {
                new AssembleException(110);
                noteInfo.append(e.getMessage());
                noteInfo.append("\n");
                noteInfo.append(Log.getStackTraceString(e));
            }

            // 安装只尝试一次，不再重试
            break;
        }

        boolean succ = hasFile && verified && assembled;
        // The temporary download is deleted in every outcome, after the install step has used it.
        if (doneFile != null) {
            FileUtils.deleteFile(doneFile);
        }

        SyncResult result = null;
        long duration = System.currentTimeMillis() - start;

        // Example: a file that downloads but fails MD5 on all three tries leaves hasFile true and
        // assembled false, so the code is 4. A download that never yields a file gives 2.
        if (succ) {
            result = new SyncResult(1);
        } else if (!hasFile) {
            result = new SyncResult(2);
        } else if (!assembled) {
            result = new SyncResult(4);
        } else {
            result = new SyncResult(5);
        }

        if (listener != null) {
            listener.onSyncComplete(component.getComponentId(), succ, result);
        }

        // A report is uploaded for every outcome that reached the download loop, and the failure
        // note is added only when succ is false.
        HashMap<String, Object> logInfo = new HashMap<String, Object>();
        logInfo.put("compid", component.getComponentId());
        logInfo.put("compv", component.getVersion());
        logInfo.put("compurl", component.getDownloadUrl());
        logInfo.put("size", fileSize);
        logInfo.put("downsuc", hasFile);
        logInfo.put("verifysuc", verified);
        logInfo.put("assemblesuc", assembled);
        logInfo.put("suc", succ);
        logInfo.put("runloop", duration);
        logInfo.put("jsv", HybridApi.getEnvironment());
        if(!succ) {
            logInfo.put("note", noteInfo.toString());
        }
        LogUploader.getInstance().reportComponentDown(component.getDownloadUrl(), logInfo);

        return succ;
    }
}
