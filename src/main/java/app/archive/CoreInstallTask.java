/*
 * Installs a game core package described by a detail JSON file into a per-core directory under
 * installDir. It runs off the main thread and reports start, progress, failure and success by
 * posting runnables to the main looper. run reads the package path from args, builds a
 * PackageDetail and prepares installDir/<coreHash>, then picks installWithSymlinks on API 21 and
 * above or installLegacy below it. Both installers skip native library archives for other ABIs and
 * compute progress from the same totalSize sum. Every target path goes through resolveInside so
 * entries cannot land outside their base directory.
 */
package app.archive;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.system.ErrnoException;
import android.system.Os;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.cocos.game.CocosGameCoreManager;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;

import org.json.JSONArray;
import org.json.JSONException;

public class CoreInstallTask implements Runnable {

    /**
     * Carries the request keys read in run: the package path, the reinstall flag and the
     * delete-package flag.
     */
    public Bundle args;
    public CocosGameCoreManager.CoreInstallListener listener;
    public final String installDir;
    /**
     * Bound to the main looper, so every listener callback runs on the main thread whatever thread
     * runs this task.
     */
    public Handler mainHandler;
    /**
     * Set as soon as run begins, before any check can fail.
     */
    public boolean started = false;

    public CoreInstallTask(String installDir, @NonNull Bundle args, @NonNull CocosGameCoreManager.CoreInstallListener listener) {
        this.installDir = installDir;
        this.listener = listener;
        this.args = args;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the File for name under parent, or throws IllegalAccessException if the name ends in
     * "." or "..", has no parent, cannot be canonicalized or escapes parent. Only the child's
     * parent directory is canonicalized, and the last component is appended as given. Example with
     * parent "/data/core": "lib/a.so" gives "/data/core/lib/a.so" and passes, while "../x"
     * canonicalizes to "/data/x" and is rejected.
     */
    private static File resolveInside(String parent, String name) throws IllegalAccessException {
        File child = new File(parent, name);
        String childName = child.getName();
        File childParent = child.getParentFile();
        if (childParent == null || childName.equals(".") || childName.equals("..")) {
            throw new IllegalAccessException("core install, path invalid " + name);
        }
        try {
            String basePath = new File(parent, "").getCanonicalPath();
            String childPath = new File(childParent.getCanonicalFile(), childName).getPath();
            // The trailing separator keeps a sibling such as "/data/core2/x" from matching the
            // base "/data/core".
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (!childPath.startsWith(prefix)) {
                throw new IllegalAccessException("core install, path invalid " + name);
            }
        } catch (IOException e) {
            throw new IllegalAccessException("core install, path invalid " + name);
        }
        return child;
    }

    /**
     * Copies each listed file from the package directory (the parent of realPath) into
     * installDir/<coreHash>, unzipping ".so.zip" archives into the library's directory. Files
     * whose target already exists are left untouched but still count toward progress, and a listed
     * file missing from both places aborts the install.
     */
    public final void installLegacy(String realPath, PackageDetail detail) throws IOException, IllegalAccessException, JSONException {
        File realFile = new File(realPath);
        if (realFile.getParentFile() == null) {
            throw new IllegalAccessException("core install, path invalid " + realPath);
        }

        String fileParentPath = realFile.getParentFile().getAbsolutePath();
        // Called only for its check; the result is discarded and corePath is built by plain
        // concatenation.
        resolveInside(this.installDir, detail.getCoreHash());
        String corePath = this.installDir + File.separator + detail.getCoreHash();

        JSONArray filenames = detail.getFileNames();
        String abi = detail.findCompatibleAbi();
        if (abi == null) {
            throw new IllegalAccessException("can not find matched abi!");
        }
        long total = totalSize(abi, detail);
        long current = 0;
        // Sizes are read by the same index as filenames, so the two arrays must stay parallel.
        JSONArray sizes = detail.getExtraList();
        for (int i = 0; i < filenames.length(); i++) {
            String filename = filenames.getString(i);
            File file = resolveInside(fileParentPath, filename);
            // An archive matches when its name contains the ABI string anywhere, e.g.
            // "libgame-arm64-v8a.so.zip" for "arm64-v8a".
            if (filename.contains(".so.zip") && !filename.contains(abi)) {
                continue;
            }
            current += sizes.getLong(i);
            File target;
            if (filename.contains(".so.zip")) {
                // "libfoo.so.zip" maps to the target "libfoo.so"; the target only decides whether
                // extraction is needed, since the archive is unpacked into the target's directory.
                String libraryName = filename.replace(".so.zip", ".so");
                target = resolveInside(corePath, libraryName);
            } else {
                target = resolveInside(corePath, filename);
            }
            // An existing target is never overwritten, so a repeated run fills in only what is
            // missing.
            if (file.exists() && !target.exists()) {
                if (target.getParentFile() == null || (!target.getParentFile().exists() && !target.getParentFile().mkdirs())) {
                    throw new IOException("core install, path invalid or permission limit");
                }
                boolean result;
                if (filename.contains(".so.zip")) {
                    result = ZipUtils.unzip(
                            file.getAbsolutePath(),
                            target.getParentFile().getAbsolutePath(),
                            "",
                            null,
                            false,
                            null
                    );
                    if (!result) {
                        // A partly written target is removed so a later run does not take it for
                        // an installed file at the exists check above.
                        if (target.exists() && !target.delete()) {
                            throw new InterruptedIOException("core install failed, can not delete unzip file");
                        }
                        throw new InterruptedIOException("core install unzip failed!");
                    }
                } else {
                    result = FileUtils2.copyFile(file.getAbsolutePath(), target.getAbsolutePath());
                    if (!result) {
                        if (target.exists() && !target.delete()) {
                            throw new InterruptedIOException("core install copy failed! delete file failed=" + target.getAbsolutePath());
                        }
                        throw new InterruptedIOException("core install copy failed!");
                    }
                }
            } else if (!file.exists() && !target.exists()) {
                throw new IllegalAccessException("Core Install failed, can not find file " + target.getAbsolutePath());
            } else {
                String message = "file already exist " + target.getAbsolutePath();
            }

            // Percent of bytes handled so far; with sizes 30 and 70 the posts are 30.0 and then
            // 100.0.
            float progress = (current * 100f) / total;
            mainHandler.post(new InstallProgressTask(this, progress));
        }
    }

    // Sums the sizes of all files to install, skipping native libraries of other ABIs.
    public final long totalSize(String abi, PackageDetail detail) throws JSONException {
        JSONArray filenames = detail.getFileNames();
        JSONArray sizes = detail.getExtraList();
        long total = 0L;
        for (int i = 0; i < filenames.length(); i++) {
            String filename = filenames.getString(i);
            if (filename.contains(".so.zip") && !filename.contains(abi)) {
                continue;
            }
            total += sizes.getLong(i);
        }
        return total;
    }

    // Files are stored once under their hash and linked into the core directory.
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void installWithSymlinks(String realPath, PackageDetail detail) throws ErrnoException, InterruptedIOException, IllegalAccessException, JSONException {
        // Each file's content is stored once as installDir/<hash>, where a hash already present is
        // reused without copying, and the core directory gets a symbolic link named after the file
        // with ".zip" removed. Unlike installLegacy, any name containing ".zip" is unpacked here,
        // not only ".so.zip".
        File realFile = new File(realPath);
        if (realFile.getParentFile() == null) {
            throw new IllegalAccessException("core install, path invalid " + realPath);
        }

        String fileParentPath = realFile.getParentFile().getAbsolutePath();
        JSONArray filenames = detail.getFileNames();
        String abi = detail.findCompatibleAbi();
        if (abi == null) {
            throw new IllegalAccessException("can not find matched abi!");
        }

        long total = totalSize(abi, detail);
        long current = 0;

        resolveInside(this.installDir, detail.getCoreHash());
        String corePath = this.installDir + File.separator + detail.getCoreHash();
        JSONArray hashes = detail.getFileHashes();
        JSONArray sizes = detail.getExtraList();

        for (int i = 0; i < filenames.length(); i++) {
            String filename = filenames.getString(i);
            File file = resolveInside(fileParentPath, filename);
            // Hash-named files share installDir with the per-core directories, so the hash value
            // is checked like a file name.
            File uniqueFile = resolveInside(this.installDir, hashes.getString(i));
            if (filename.contains(".so.zip") && !filename.contains(abi)) {
                continue;
            }

            current += sizes.getLong(i);

            boolean result;
            if (file.exists() && !uniqueFile.exists()) {
                if (filename.contains(".zip")) {
                    // Archives unpack into a scratch directory tmp_<hash> first, and only the
                    // first entry listFiles returns is renamed to the hash name.
                    File tmpFile = resolveInside(this.installDir, "tmp_" + hashes.getString(i));
                    result = ZipUtils.unzip(
                            file.getAbsolutePath(),
                            tmpFile.getAbsolutePath(),
                            "",
                            null,
                            false,
                            null
                    );
                    if (!result) {
                        // On failure the whole scratch directory is removed before throwing.
                        if (!FileUtils2.deleteRecursively(tmpFile)) {
                            throw new InterruptedIOException("core install, tmp file delete failed!");
                        }
                        throw new InterruptedIOException("core install unzip failed destPath=" + tmpFile.getAbsolutePath());
                    }

                    File[] children = tmpFile.listFiles();
                    if (children == null || children.length < 1) {
                        throw new IllegalAccessException("core install, can not find unpack files!");
                    }

                    result = FileUtils2.renameFile(children[0].getAbsolutePath(), uniqueFile.getAbsolutePath());
                    if (!result) {
                        throw new InterruptedIOException("core install rename failed destPath=" + uniqueFile.getAbsolutePath());
                    }

                    // File.delete removes only an empty directory, so an archive with more than
                    // one top-level entry ends in this exception.
                    if (!tmpFile.delete()) {
                        throw new InterruptedIOException("core install, tmp file delete failed!");
                    }
                } else {
                    result = FileUtils2.copyFile(file.getAbsolutePath(), uniqueFile.getAbsolutePath());
                    if (!result) {
                        if (uniqueFile.exists() && !uniqueFile.delete()) {
                            throw new InterruptedIOException("core install copy failed! delete file failed=" + uniqueFile.getAbsolutePath());
                        }
                        throw new InterruptedIOException("core install copy failed! destPath=" + uniqueFile.getAbsolutePath());
                    }
                }
            } else if (!file.exists() && !uniqueFile.exists()) {
                throw new IllegalAccessException("Core Install failed, can not find file " + uniqueFile.getAbsolutePath());
            } else {
                String message = "file already exist " + uniqueFile.getAbsolutePath();
            }

            String uniquePath = uniqueFile.getAbsolutePath();
            // Only ".zip" is stripped, so "libgame.so.zip" links as "libgame.so" and "res.zip" as
            // "res".
            String correctFilename = filename.replace(".zip", "");

            File targetFile = new File(uniquePath);
            // Confirms the content exists under its hash before any link is made to it.
            if (!targetFile.exists()) {
                throw new IllegalAccessException("Core Install, can not find file " + targetFile.getName());
            }

            File linkFile = resolveInside(corePath, correctFilename);
            if (linkFile.getParentFile() == null || !linkFile.getParentFile().exists() && !linkFile.getParentFile().mkdirs()) {
                throw new IllegalAccessException("Core install, can not create dir, please check dir permission " + linkFile.getParentFile());
            } else {
                // Whatever already exists at the link path is left in place.
                if (!linkFile.exists()) {
                    // Os.symlink throws ErrnoException on failure, which run reports as an install
                    // failure.
                    Os.symlink(uniquePath, linkFile.getAbsolutePath());
                }

                float progress = (current * 100f) / total;
                mainHandler.post(new InstallProgressTask(this, progress));
            }
        }
    }

    @Override
    public void run() {
        started = true;
        mainHandler.post(new InstallStartNotifier(this));

        // A missing or empty path fails at once, before any PackageDetail is built.
        String realPath = args.getString("rt_core_path", null);
        if (TextUtils.isEmpty(realPath)) {
            mainHandler.post(new CoreInstallFailureTask(this, new IllegalArgumentException("KEY_CORE_PATH is not set!")));
            return;
        }

        PackageDetail detail = new PackageDetail(realPath);

        String coreHash = detail.getCoreHash();
        File coreDir;
        try {
            coreDir = resolveInside(this.installDir, coreHash);
        } catch (IllegalAccessException e) {
            mainHandler.post(new CoreInstallFailureTask(this, e));
            return;
        }
        // With "rt_core_reinstall" true, an existing core directory is wiped so every file is laid
        // out again.
        if (coreDir.exists() && args.getBoolean("rt_core_reinstall", false)) {
            FileUtils2.deleteRecursively(coreDir);
        }
        if (coreDir.exists() || coreDir.mkdirs()) {
            try {
                // Symbolic links through Os.symlink need API 21 (Lollipop); older devices get a
                // full copy per core.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.installWithSymlinks(realPath, detail);
                } else {
                    this.installLegacy(realPath, detail);
                }
            } catch (Exception e) {
                mainHandler.post(new CoreInstallFailureTask(this, e));
                return;
            }

            // A copy of the package's detail JSON is kept in the core directory, written only
            // after all files are in place and only if absent.
            File detailSnapshot = new File(coreDir.getAbsoluteFile(), "detail.json");
            if (!detailSnapshot.exists()) {
                if (!FileUtils2.copyFile(realPath, detailSnapshot.getAbsolutePath())) {
                    if (detailSnapshot.exists()) {
                        detailSnapshot.delete();
                    }
                    mainHandler.post(new CoreInstallFailureTask(this, new IOException("core install copy failed! destPath=" + detailSnapshot.getAbsolutePath())));
                    return;
                }
            }

            File delFile = new File(realPath);
            // The package directory is deleted by default; "rt_core_delete_installation_package"
            // set to false keeps it.
            if (delFile.getParentFile() != null && this.args.getBoolean("rt_core_delete_installation_package", true)) {
                FileUtils2.deleteRecursively(delFile.getParentFile());
            }

            // Success is posted only after every step above has succeeded.
            mainHandler.post(new InstallSuccessTask(this));
        } else {
            this.mainHandler.post(new CoreInstallFailureTask(this, new IOException("can not create core dir")));
        }
    }
}
