/*
 * Installs component packages as directories on disk. Preset packages are rebuilt from asset
 * parts, full packages are unzipped, and delta packages are unzipped over a copy of an already
 * installed base version. Each path follows the same shape: clear the destination, build the
 * content in a randomly named temporary directory, rename it onto the component's package path,
 * then call the component's isValid check. Any failure deletes the destination. applyPackage picks
 * the full or delta path, and cleanOldVersions later prunes version entries left in the install
 * directory.
 */
package com.ximalaya.ting.android.hybridview.compmanager.sync;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.component.DebugComponent;
import com.ximalaya.ting.android.hybridview.component.PresetComponent;
import com.ximalaya.ting.android.hybridview.component.util.StreamUtils;
import com.ximalaya.ting.android.hybridview.compmanager.ComponentManager;
import com.ximalaya.ting.android.hybridview.utils.FileUtils;
import com.ximalaya.ting.android.hybridview.utils.Md5Util;
import com.ximalaya.ting.android.hybridview.utils.ZipUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Random;

/**
 * Assembler is mainly responsible for unpacking comp packages
 */
public class ComponentAssembler {

    private static final String TAG = "comp_assembler";
    private Context context;
    /**
     * Parent of the temporary directories and of the concatenated preset archive; it resolves to
     * the "tmp" entry of the app's private files directory.
     */
    private File tempDir;
    /**
     * Read only by cleanOldVersions to find the cached version it must keep; when null, that check
     * is skipped.
     */
    private ComponentManager manager;

    public ComponentAssembler(Context context, ComponentManager manager) {
        this.context = context;
        this.tempDir = new File(context.getFileStreamPath("tmp").getAbsolutePath());
        this.manager = manager;
    }

    /**
     * assemble preset component
     *
     * @return the installed package dir, or null on failure
     */
    public File assemblePreset(PresetComponent info) {
        if (info == null) {
            throw new IllegalArgumentException();
        }
        long start = System.nanoTime();
        // The asset names are the archive's parts in order, and they are appended byte for byte
        // into one file, so a null or empty list means there is nothing to install.
        String[] list = info.getFileArray();
        if (list == null || list.length <= 0) {
            Log.i(TAG, "assemble cost " + (System.nanoTime() - start) / 1000000f + " ms");
            return null;
        }
        InputStream in = null;
        OutputStream out = null;
        String componentId = info.getComponentId();
        String version = info.getVersion();
        Random r = new Random(System.currentTimeMillis());
        // 4096 plus a value in 0..61439 gives 4096..65535, whose hex form is always four digits
        // (1000 to ffff).
        String tmpId = Integer.toHexString(4096 + r.nextInt(61440));
        // 整个zip文件
        File destBigFile = new File(tempDir, componentId + "." + tmpId);
        // 目标文件夹
        File destDir = getPackageFile(info);
        File tmpDir = createTmpFile(componentId, version);
        // The temp dir is wiped and recreated so leftovers from an earlier run with the same name
        // cannot mix into the unzip.
        FileUtils.deleteFile(tmpDir);
        tmpDir.mkdirs();
        // The destination is cleared so the later rename does not meet an older install, and its
        // parent is created because renameTo makes no directories.
        if (destDir.exists()) {
            FileUtils.deleteFile(destDir);
        } else {
            File parent = destDir.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
        }
        byte[] buffer = new byte[4096];
        try {
            out = new FileOutputStream(destBigFile);
            int size = list.length;
            // Each asset is opened and closed in turn, and in is set back to null so the finally
            // block does not close it a second time.
            for (int i = 0; i < size; i++) {
                in = context.getAssets().open(list[i]);
                StreamUtils.copy(in, out, buffer);
                out.flush();
                StreamUtils.closeQuietly((Closeable) in);
                in = null;
            }
        } catch (IOException e) {
            // On a read or write error all three locations are removed and the error is only
            // logged, not thrown; the next block still runs.
            FileUtils.deleteFile(destBigFile);
            FileUtils.deleteFile(destDir);
            FileUtils.deleteFile(tmpDir);
            Log.e(TAG, "read big file to temp dir failed", e);
        } finally {
            StreamUtils.closeQuietly(out);
            StreamUtils.closeQuietly((Closeable) in);
        }
        try {
            FileUtils.deleteFile(tmpDir);
            tmpDir.mkdirs();
            // The MD5 of the whole concatenated file, not of each part, must equal the component's
            // stored value; on a mismatch null is returned and the finally block still removes the
            // temp files.
            String md5sum = Md5Util.md5File(destBigFile);
            if (!info.getMd5().equals(md5sum)) {
                FileUtils.deleteFile(destBigFile);
                return null;
            }
            ZipUtils.unzip(destBigFile.getAbsolutePath(), tmpDir.getAbsolutePath());
            // Unzipping into a temp dir and then renaming means destDir appears only after
            // extraction has finished.
            boolean rst = tmpDir.renameTo(destDir);
            if (rst) {
                Log.i(TAG, "unzip and rename preset comp package: " + componentId + "(" + version + ") success");
                // Validation runs only after the rename, and a failed check deletes the freshly
                // installed directory.
                boolean valid = info.isValid();
                if (valid) {
                    Log.i(TAG, "validate comp package: " + componentId + "(" + version + ") success");
                    return destDir;
                }
                Log.w(TAG, "unzip and rename succeed, but validate: " + componentId + "(" + version + ") failed");
                FileUtils.deleteFile(destDir);
            } else {
                Log.w(TAG, "unzip succeed, but rename comp package: " + componentId + "(" + version + ") failed");
                FileUtils.deleteFile(destDir);
            }
        } catch (Exception e) {
            // Any exception here, including from the MD5 or unzip steps, is logged and ends in a
            // null result after the destination is removed.
            FileUtils.deleteFile(destDir);
            Log.e(TAG, "unzip failed", e);
        } finally {
            Log.i(TAG, "delete temp file: " + tmpDir.getAbsolutePath());
            FileUtils.deleteFile(tmpDir);
            Log.i(TAG, "delete temp file: " + destBigFile.getAbsolutePath());
            FileUtils.deleteFile(destBigFile);
        }
        long end = System.nanoTime();
        Log.i(TAG, "assemble cost " + (end - start) / 1000000f + " ms");
        // Reached on every failure path except the empty-list and MD5-mismatch returns.
        return null;
    }

    /**
     * apply delta update package
     *
     * @return whether assemble success
     */
    public synchronized boolean applyDeltaPackage(File pack, Component info) throws IllegalStateException,
            AssembleException, IOException {
        // Null arguments are reported as AssembleException codes 101 and 102. A component that is
        // not a patch, or that has no base version, gets IllegalArgumentException instead.
        if (pack == null) {
            throw new AssembleException(101);
        }
        if (info == null) {
            throw new AssembleException(102);
        }
        if (!info.isPatchPackage() || TextUtils.isEmpty(info.getDepVersion())) {
            throw new IllegalArgumentException();
        }
        // The base to patch is the install path plus the dependent version name. The check above
        // guarantees that version is not empty, so this is never null here.
        File fallback = getUpdateFile(info);
        String componentId = info.getComponentId();
        String version = info.getVersion();
        File tmpDir = createTmpFile(componentId, version);
        FileUtils.deleteFile(tmpDir);
        tmpDir.mkdirs();
        File destDir = getPackageFile(info);
        if (destDir.exists()) {
            FileUtils.deleteFile(destDir);
        } else {
            File parent = destDir.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
        }
        boolean ret = false;
        try {
            // copy the base version, then unzip the delta package over it
            ret = FileUtils.copyFiles(fallback, tmpDir);
            if (ret) {
                try {
                    ZipUtils.unzip(pack.getAbsolutePath(), tmpDir.getAbsolutePath());
                } catch (IOException e) {
                    // An unzip IOException becomes code 107. AssembleException is not an
                    // IOException, so the outer catch lets it through unchanged.
                    throw new AssembleException(107, e.getMessage());
                }
                Log.i(TAG, "unzip delta comp package: " + componentId + "(" + version + ") success");
                boolean rst = tmpDir.renameTo(destDir);
                if (!rst) {
                    throw new AssembleException(111, "rename " + tmpDir.getAbsolutePath() + " --> " + destDir.getAbsolutePath() + " failed");
                }
                Log.i(TAG, "rename " + tmpDir.getAbsolutePath() + " --> " + destDir.getAbsolutePath() + " succeed");
                // ret is reassigned from isValid, so a failed validation throws 106 and also
                // leaves ret false for the cleanup below.
                ret = info.isValid();
                if (!ret) {
                    throw new AssembleException(106, "config.json miss");
                }
            }
        } catch (IOException e) {
            // Any other IOException escaping the block is reported as code 105.
            throw new AssembleException(105, "delta update:copy failed");
        } finally {
            // After a successful rename tmpDir no longer exists, so this delete only matters on
            // failure. destDir is kept only when ret is true.
            FileUtils.deleteFile(tmpDir);
            if (!ret) {
                FileUtils.deleteFile(destDir);
            }
        }
        return ret;
    }

    /**
     * handle full update package
     *
     * @return whether assemble success
     */
    public synchronized boolean applyFullPackage(File pack, Component info) throws AssembleException, IOException {
        if (pack == null) {
            throw new AssembleException(101);
        }
        if (info == null) {
            throw new AssembleException(102);
        }
        String componentId = info.getComponentId();
        String version = info.getVersion();
        File destDir = getPackageFile(info);
        if (destDir.exists()) {
            FileUtils.deleteFile(destDir);
        } else {
            File parent = destDir.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
        }
        File tmpDir;
        // Debug components are staged under the manager's debug components directory instead of
        // the shared tmp directory.
        if (info instanceof DebugComponent) {
            tmpDir = this.createCacheTempFile(componentId, version);
        } else {
            tmpDir = createTmpFile(componentId, version);
        }
        FileUtils.deleteFile(tmpDir);
        tmpDir.mkdirs();
        boolean ret = false;
        try {
            FileUtils.deleteFile(tmpDir);
            tmpDir.mkdirs();
            try {
                // Unzip errors become code 107, a failed rename becomes code 111 and a failed
                // isValid becomes code 106. Each of these leaves ret false, so the finally block
                // removes destDir.
                ZipUtils.unzip(pack.getAbsolutePath(), tmpDir.getAbsolutePath());
            } catch (IOException e) {
                throw new AssembleException(107, e.getMessage());
            }
            Log.i(TAG, "unzip comp package: " + info.getComponentId() + "(" + info.getVersion() + ") success");
            boolean rst = false;
            rst = tmpDir.renameTo(destDir);
            if (rst) {
                Log.i(TAG, "rename from " + tmpDir.getAbsolutePath() + " --> " + destDir.getAbsolutePath() + " succeed");
            } else {
                throw new AssembleException(111, "rename " + tmpDir.getAbsolutePath() + " --> " + destDir.getAbsolutePath() + " failed");
            }
            boolean valid = info.isValid();
            if (valid) {
                ret = true;
            } else {
                throw new AssembleException(106);
            }
        } finally {
            FileUtils.deleteFile(tmpDir);
            if (!ret) {
                FileUtils.deleteFile(destDir);
            }
        }
        return ret;
    }

    /**
     * get the install directory of specified component
     */
    public File getInstallDir(Component info) {
        if (info == null) {
            return null;
        }
        return new File(info.getInstallPath());
    }

    /**
     * get the install package file full path of specified component
     */
    public File getPackageFile(Component info) {
        if (info == null) return null;
        return new File(info.getPackagePath());
    }

    /**
     * get the temp dir of specified debug component
     */
    public File createCacheTempFile(String componentId, String version) {
        // Names follow componentId.version.xxxx, with the same four-digit hex suffix scheme as
        // createTmpFile.
        Random r = new Random(System.currentTimeMillis());
        String tmpId = Integer.toHexString(4096 + r.nextInt(61440));
        return new File(ComponentManager.getInstance().getDebugCompsDir(),
                componentId + "." + version + "." + tmpId);
    }

    /**
     * get the path of update installed package
     *
     * @param info delta comp info
     */
    public File getUpdateFile(Component info) {
        // Returns null for a null component or an empty base version. Otherwise it returns the
        // install directory's child named after that base version, e.g. install path plus "/1.2.0"
        // when depVersion is "1.2.0".
        if (info == null || TextUtils.isEmpty(info.getDepVersion())) {
            return null;
        }
        return new File(info.getInstallPath() + File.separator + info.getDepVersion());
    }


    /**
     * Dispatches on isPatchPackage to the delta or full path, repeating their null checks so bad
     * input gets the same codes either way. It is not synchronized itself, but both callees lock
     * this assembler, so two installs never run at once.
     */
    public boolean applyPackage(File pack, Component info) throws Exception {
        if (pack == null) {
            throw new AssembleException(101);
        }
        if (info == null) {
            throw new AssembleException(102);
        }
        boolean isDeltaMerge = info.isPatchPackage();
        boolean rst = false;
        if (isDeltaMerge) {
            rst = applyDeltaPackage(pack, info);
        } else {
            rst = applyFullPackage(pack, info);
        }
        return rst;
    }

    /**
     * Keeps the first two entries in descending name order and deletes the rest of the install
     * directory's entries. Entries named after the given version or after the manager's cached
     * version are always kept.
     */
    public synchronized void cleanOldVersions(Component info) {
        if (info == null) {
            return;
        }
        File installDir = getInstallDir(info);
        File[] files = installDir.listFiles();
        // listFiles returns null when the directory is missing; with two or fewer entries nothing
        // is pruned.
        if (files == null || files.length <= 2) {
            return;
        }
        // the first two entries in reverse name order are kept
        Arrays.sort(files, new ReverseNameComparator(this));
        Component curCachedComp = null;
        if (this.manager != null) {
            curCachedComp = this.manager.getCached(info.getComponentId());
        }
        // Starting from the third entry, each name is compared with both protected versions before
        // deletion; deleteFile removes files and directories alike.
        for (int i = 2; i < files.length; i++) {
            File file = files[i];
            if (!TextUtils.isEmpty(info.getVersion()) && info.getVersion().equals(file.getName())) {
                continue;
            }
            if (curCachedComp != null && !TextUtils.isEmpty(curCachedComp.getVersion()) && curCachedComp.getVersion().equals(file.getName())) {
                continue;
            }
            Log.d(TAG, " clear old version " + file.getName());
            FileUtils.deleteFile(file);
        }
    }

    /**
     * get the temp dir of specified component
     */
    public File createTmpFile(String componentId, String version) {
        Random r = new Random(System.currentTimeMillis());
        String tmpId = Integer.toHexString(4096 + r.nextInt(61440));
        // Builds componentId.version.xxxx under tempDir, where xxxx is four hex digits between
        // 1000 and ffff.
        return new File(tempDir, componentId + "." + version + "." + tmpId);
    }

}
