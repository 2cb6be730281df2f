/*
 * Lazily created process-wide singleton that supplies the path fragments the file-size scan counts
 * as skipped. The list is created on the first getSkippedFilePathList call and filled once through
 * the listener. setListener must therefore be called before that first call, because a later
 * listener never fills the list.
 */
package com.ximalaya.ting.android.apm.files;

import java.util.ArrayList;
import java.util.List;

public class ApmFileSizeCheckConfig {


    public static ApmFileSizeCheckConfig getInstance() {
        return InstanceHolder.instance;
    }

    private List<String> skippedFilePaths;

    public List<String> getSkippedFilePathList() {
        if (skippedFilePaths == null) {
            skippedFilePaths = new ArrayList<>();
            if (listener != null) {
                listener.addSkippedFilePathList(skippedFilePaths);
            }
        }

        return skippedFilePaths;
    }

    private ApmFileSizeCheckConfig() {

    }

    private IApmFileSizeCheckConfig listener;

    public void setListener(IApmFileSizeCheckConfig listener) {
        this.listener = listener;
    }

    public interface IApmFileSizeCheckConfig {
        void addSkippedFilePathList(List<String> skippedPathList);
    }

    /**
     * The holder class creates the instance only when getInstance first touches it.
     */
    private static class InstanceHolder {
        private static ApmFileSizeCheckConfig instance = new ApmFileSizeCheckConfig();
    }
}
