/*
 * Extracts every entry of a zip archive into a folder, streaming each entry's bytes through
 * ZipInputStream into its own file. Each entry name is checked before anything is written, first
 * with a text test for "../" and then with a canonical-path test that the result stays under the
 * target folder. Either failure throws and stops extraction, and entries already written stay in
 * place. Directory entries are created as folders, and anything already at a file entry's path is
 * deleted before the file is rewritten.
 */
package com.ximalaya.ting.android.hybrid.intercept.b;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    private static final String PARENT_PATH_TOKEN = "../";

    /**
     * Any I/O error or unsafe entry propagates to the caller, and the finally block closes the
     * archive stream on every path.
     */
    public static void unzipFile(String zipFilePath, String unzipPath) throws Exception {
        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath));
            ZipEntry zipEntry = null;

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String fileName = zipEntry.getName();

                // 防止文件跳出目标目录
                if (fileName.contains(PARENT_PATH_TOKEN)) {
                    throw new Exception("发现不安全的 zip 文件解压路径！");
                }

                if (zipEntry.isDirectory()) {
                    // Directory entry names end in "/", so "img/" becomes "img" before the path is
                    // built.
                    fileName = fileName.substring(0, fileName.length() - 1);
                    File directoryFile = new File(unzipPath + File.separator + fileName);
                    // allowSelf lets an entry such as "./" resolve to the target folder itself.
                    if (!isInsideFolder(unzipPath, directoryFile, true)) {
                        throw new Exception("发现不安全的 zip 文件解压路径！");
                    }
                    if (directoryFile.exists() && !directoryFile.isDirectory()) {
                        directoryFile.delete();
                    }
                    directoryFile.mkdirs();
                    continue;
                }

                File file = new File(unzipPath + File.separator + fileName);
                if (!isInsideFolder(unzipPath, file, false)) {
                    throw new Exception("发现不安全的 zip 文件解压路径！");
                }

                // Parents are created here because a file entry may arrive before its directory
                // entry, or with none at all.
                file.getParentFile().mkdirs();
                if (file.exists()) {
                    // A directory already at this path is removed recursively so that the file can
                    // take its place.
                    FileUtil2.deleteFile(file);
                }
                file.createNewFile();

                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);

                    int len = -1;
                    byte[] buffer = new byte[1024];
                    // read returns -1 at the end of the current entry, not of the archive, so this
                    // loop copies exactly one entry's bytes.
                    while ((len = zipInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                        fileOutputStream.flush();
                    }
                } finally {
                    if (null != fileOutputStream) {
                        fileOutputStream.close();
                    }
                }
            }
        } finally {
            if(zipInputStream != null){
                zipInputStream.close();
            }
        }

    }

    private static boolean isInsideFolder(String folderPath, File file, boolean allowSelf) throws IOException {
        String folder = new File(folderPath + File.separator).getCanonicalPath();
        String target = file.getCanonicalPath();
        // The self check comes before the separator is appended, because the target's canonical
        // path has no trailing separator and would fail the startsWith test against folder plus
        // separator.
        if (allowSelf && target.equals(folder)) {
            return true;
        }
        if (!folder.endsWith(File.separator)) {
            folder = folder + File.separator;
        }
        // The appended separator stops "/data/out" from accepting "/data/out2/x".
        return target.startsWith(folder);
    }
}
