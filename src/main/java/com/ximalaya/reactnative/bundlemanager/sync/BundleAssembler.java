/*
 * Installs bundles on disk in one of two ways: it unpacks a zip (preset in assets or downloaded)
 * into the bundle's directory, or it moves a downloaded base bundle file into place. Work is
 * staged in a uniquely named folder under the files path "tmp", then renamed onto the final
 * directory and validated. On failure the partial result is deleted and a SyncException carrying a
 * numeric code is thrown. installBundle and installBaseBundle are synchronized on the instance, so
 * installs through one assembler run one at a time; assemblePresetBundle is not synchronized.
 */
package com.ximalaya.reactnative.bundlemanager.sync;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.reactnative.bundle.FileBundle;
import com.ximalaya.reactnative.bundle.RNBaseBundle;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.manager.BundleManager;
import com.ximalaya.reactnative.utils.BundleFileUtils;
import com.ximalaya.reactnative.utils.IoUtils;
import com.ximalaya.reactnative.utils.Logger2;
import com.ximalaya.reactnative.utils.Md5Utils;
import com.ximalaya.ting.android.hybridview.utils.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * 注意：["installBundle"] 方法使用锁，互斥独占执行    <p>
 *
 */
public class BundleAssembler {

    private Context context;

    /**
     * Root directory for the staged zip copies and unpack folders built by this class.
     */
    private File tempDir;


    public BundleAssembler(Context context) {
        this.context = context;

        this.tempDir = new File(context.getFileStreamPath("tmp").getAbsolutePath());
    }

    /**
     * 组装预置在 assets 中的组件包
     */
    public File assemblePresetBundle(FileBundle bundle) throws SyncException {
        // A null bundle is a caller error, so it is thrown as IllegalArgumentException rather than
        // SyncException.
        if (bundle == null) {
            throw new IllegalArgumentException();
        }

        long start = System.nanoTime();

        String assetName = bundle.getRelativePath();
        if (TextUtils.isEmpty(assetName)) {
            Logger2.log("assemble cost " + ((System.nanoTime() - start) / 1000000.0F) + " ms");
            return null;
        }

        String bundleName = bundle.getBundleName();
        String bundleVersion = bundle.getVersion();

        // The suffix is a hex number in the range 0x1000..0xFFFF and always has four digits:
        // nextInt returning 0 gives "1000", and 0xEFFF gives "ffff". This lowers the chance of two
        // staged copies clashing.
        File tempFile = new File(tempDir, bundleName + "." + Integer.toHexString(new Random(System.currentTimeMillis()).nextInt(0xF000) + 0x1000));
        File bundleDir = getBundleDir(bundle);
        File outputDir = createTempFile(bundleName, bundleVersion);

        FileOutputStream fos = null;

        InputStream inputStream = null;

        // Clears any stale staging folder and the currently installed copy before copying, so the
        // previous version is gone even if this install fails.
        BundleFileUtils.delete(outputDir);
        outputDir.mkdirs();
        if (bundleDir.exists()) {
            BundleFileUtils.delete(bundleDir);
        } else {
            File bundleParentDir = bundleDir.getParentFile();
            if (bundleParentDir != null) {
                bundleParentDir.mkdirs();
            }
        }

        try {
            fos = new FileOutputStream(tempFile);

            inputStream = context.getAssets().open(assetName);

            // Extracts the asset zip to a real file, because the MD5 check and the unzip below
            // both take a file path.
            IoUtils.copy(inputStream, fos);

        } catch (IOException e) {

            BundleFileUtils.delete(tempFile);
            BundleFileUtils.delete(bundleDir);
            BundleFileUtils.delete(outputDir);

            Logger2.log("read big file to temp dir failed", e);

            // Code 1 means the copy failed; everything this call created is removed before
            // throwing.
            throw new SyncException(1, "read big file to temp dir failed\n" + e.getMessage());

        } finally {

            IoUtils.closeQuietly(fos);

            IoUtils.closeQuietly(inputStream);
        }

        try {
            BundleFileUtils.delete(outputDir);
            outputDir.mkdirs();
            String md5 = Md5Utils.md5(tempFile);
            // Code 2 is thrown when the copied zip's MD5 differs from the bundle's expected value;
            // the finally block then removes the staging folder and the temp file.
            if (!bundle.getMd5().equals(md5)) {

                BundleFileUtils.delete(tempFile);

                throw new SyncException(2, "invalid md5！！！");
            }

            try {
                ZipUtils.unzip(tempFile.getAbsolutePath(), outputDir.getAbsolutePath());
            } catch (IOException e) {
                Logger2.log("unzip error");
                throw new SyncException(3, e.getMessage());
            }

            // Publishes the unpacked tree by renaming it onto bundleDir instead of unpacking there
            // directly; code 5 is thrown if the rename fails.
            boolean renamed = outputDir.renameTo(bundleDir);
            if (!renamed) {

                Logger2.log("unzip succeed, but rename bundle: " + bundleName + "(" + bundleVersion + ") failed");

                BundleFileUtils.delete(bundleDir);
                throw new SyncException(5, "rename " + outputDir.getAbsolutePath() + " --> " + bundleDir.getAbsolutePath() + " failed");
            }

            Logger2.log("unzip and rename preset bundle: " + bundleName + "(" + bundleVersion + ") success");

            // Validation runs on the installed location; a failure gives code 4 and removes
            // bundleDir.
            if (!bundle.isDownloaded() || !bundle.validateConfig()) {

                Logger2.log("unzip and rename succeed, but validate: " + bundleName + "(" + bundleVersion + ") failed");

                BundleFileUtils.delete(bundleDir);
                throw new SyncException(4);
            }

            Logger2.log("validate bundle: " + bundleName + "(" + bundleVersion + ") success");

        } finally {

            // After a successful rename outputDir no longer exists, so these deletes mostly clean
            // up after failed runs.
            Logger2.log("delete temp file: " + outputDir.getAbsolutePath());
            BundleFileUtils.delete(outputDir);

            Logger2.log("delete temp file: " + tempFile.getAbsolutePath());
            BundleFileUtils.delete(tempFile);
        }

        return bundleDir;
    }

    /**
     * Installs a base bundle by moving the downloaded file to the base bundle's full path after
     * recreating its parent directory. It reports failure as the false result of renameTo rather
     * than by throwing.
     */
    private synchronized boolean installBaseBundle(File bundle, RNBaseBundle baseBundle) {

        File targetFile = new File(baseBundle.getFullPath());

        File parentFile = targetFile.getParentFile();

        if (parentFile.exists()) {

            parentFile.delete();
        }

        parentFile.mkdirs();

        return bundle.renameTo(targetFile);
    }

    /**
     * 从下载的包组装到目标目录
     */
    public synchronized boolean installBundle(File targetFile, RNBundle bundle) throws SyncException {
        // Code 6 is thrown when no downloaded file is given. Base bundles then branch off before
        // any directory work is done.
        if (targetFile == null) {
            throw new SyncException(6);
        }

        if (bundle instanceof RNBaseBundle) {

            return installBaseBundle(targetFile, (RNBaseBundle) bundle);
        }

        String bundleName = bundle.getBundleName();
        String bundleVersion = bundle.getVersion();

        File bundleDir = getBundleDir(bundle);
        // Removes the current installation before unpacking. If the install later fails, the
        // finally block deletes bundleDir as well, so no copy of this bundle is left.
        if (bundleDir.exists()) {

            BundleFileUtils.delete(bundleDir);

        } else {

            File bundleParentDir = bundleDir.getParentFile();
            if (bundleParentDir != null) {

                bundleParentDir.mkdirs();
            }
        }

        File outputDir = createTempFile(bundleName, bundleVersion);

        BundleFileUtils.delete(outputDir);

        outputDir.mkdirs();

        boolean succeed = false;

        try {
            try {
                // 差量包：先拷贝旧版本目录，再解压覆盖
                if (bundle.isDiff()) {

                    String diffVersion = bundle.getDiffVersion();
                    RNBundle oldBundle = BundleManager.getInstance().getBundle(bundleName);
                    // A diff can only be applied on top of an installed copy whose version equals
                    // getDiffVersion and whose files are present; e.g. a diff built against 1.1.0
                    // needs 1.1.0 installed. Otherwise code 8 is thrown.
                    if (oldBundle == null || !diffVersion.equals(oldBundle.getVersion()) || !oldBundle.isDownloaded()) {

                        throw new SyncException(8, "old version: " + diffVersion + ", assemble version: " + bundle.getVersion());
                    }

                    File bundleOldDir = new File(oldBundle.getBundleDir());

                    // The old tree is copied into staging first, and the diff zip is then unpacked
                    // over it, so its files replace or add to the old ones.
                    BundleFileUtils.copy(bundleOldDir, outputDir);
                }

                ZipUtils.unzip(targetFile.getAbsolutePath(), outputDir.getAbsolutePath());
            } catch (IOException e) {
                throw new SyncException(3, e.getMessage());
            }

            Logger2.log("unzip comp package: " + bundleName + "(" + bundle.getVersion() + ") success");

            boolean renamed = outputDir.renameTo(bundleDir);
            if (!renamed) {

                throw new SyncException(5, "rename " + outputDir.getAbsolutePath() + " --> " + bundleDir.getAbsolutePath() + " failed");
            }

            Logger2.log("rename from " + outputDir.getAbsolutePath() + " --> " + bundleDir.getAbsolutePath() + " succeed");

            // Uses the same validation as for preset bundles; failure leads to code 4 below.
            if (bundle.isDownloaded() && bundle.validateConfig()) {

                succeed = true;

            } else {
                succeed = false;
            }

            if (!succeed) {

                throw new SyncException(4);
            }

        } finally {

            // Staging is always cleared. bundleDir is kept only when succeed is true, so any
            // exception leaves no partial install.
            BundleFileUtils.delete(outputDir);

            if (!succeed) {
                BundleFileUtils.delete(bundleDir);
            }
        }

        return succeed;
    }

    /**
     * Builds only a path, not a file, e.g. home.1.0.0.a3f2 for bundle "home" at version 1.0.0;
     * callers delete it and then create it with mkdirs.
     */
    private File createTempFile(String bundleName, String extension) {

        Random random = new Random(System.currentTimeMillis());

        return new File(tempDir, bundleName + "." + extension + "." + Integer.toHexString(0x1000 + random.nextInt(0xF000)));
    }

    private File getBundleDir(RNBundle bundle) {

        if (bundle == null) return null;

        return new File(bundle.getBundleDir());
    }
}
