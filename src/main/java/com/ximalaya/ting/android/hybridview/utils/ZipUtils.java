/*
 * Extracts, builds and inspects zip archives on disk. unzip streams each entry into a target
 * directory and checks through resolveEntry that no entry escapes it. zipPath and the recursive
 * addToZip write a tree as entries with "/"-separated relative names. listZipEntries and
 * getZipEntryStream read an archive without extracting it.
 */
package com.ximalaya.ting.android.hybridview.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import com.ximalaya.ting.android.hybridview.component.util.StreamUtils;

public class ZipUtils {
    /**
     * Unzip files from specified path.
     *
     * @param zipFilePath   Name of the zip file
     * @param targetDir Name of target directory which saves the uncompressed files
     * @throws IOException
     */
    public static void unzip(String zipFilePath, String targetDir) throws IOException {
        File targetFile;
        ZipEntry zipEntry;
        FileOutputStream fileOut;
        String curName, curDirName;
        int r;
        byte[] buffer = new byte[1024];
        ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath));

        // A file entry works even without a preceding entry for its directory, because parent
        // directories are created on demand.
        while((zipEntry = zipIn.getNextEntry()) != null) {
            curName = zipEntry.getName();
            if(zipEntry.isDirectory()) {
                // Remove the last "/"
                curDirName = curName.substring(0, curName.length() - 1);
                targetFile = resolveEntry(targetDir, curDirName);

                // A plain file sitting where a directory should go is deleted so that mkdirs can
                // create the directory.
                if(targetFile.exists() && !targetFile.isDirectory()) {
                    targetFile.delete();
                }
                targetFile.mkdirs();
            }else {
                targetFile = resolveEntry(targetDir, curName);
                targetFile.getParentFile().mkdirs();
                // An existing file at the target path is deleted and recreated, so extraction
                // overwrites earlier content.
                if(targetFile.exists())
                    FileUtils.deleteFile(targetFile);
                targetFile.createNewFile();
                fileOut = new FileOutputStream(targetFile);
                // zipIn returns only the current entry's bytes and -1 at its end.
                while ((r = zipIn.read(buffer)) != -1) {
                    fileOut.write(buffer, 0, r);
                    fileOut.flush();
                }
                fileOut.close();
            }
        }
        zipIn.close();
    }

    /**
     * Rejects entries whose canonical path lands outside targetDir. With targetDir "/data/x", the
     * entry "a/b.txt" resolves to "/data/x/a/b.txt" and passes, while "../y" resolves to "/data/y"
     * and throws IOException.
     */
    private static File resolveEntry(String targetDir, String entryName) throws IOException {
        File target = new File(targetDir + File.separator + entryName);
        String basePath = new File(targetDir + File.separator).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator stops a sibling such as "/data/xy" from matching the prefix
        // "/data/x".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
        return target;
    }

    /***
     * Get InputStream of the specified file.
     * @param zipFilePath   String: Specified the zip file name.
     * @param entryName String: Name of the specified entry which be returned.
     * @return
     * @throws Exception
     */
    public static InputStream getZipEntryStream(String zipFilePath, String entryName) throws Exception {
        // Looks up the entry by its exact stored name, e.g. "dir/file.txt" with forward slashes.
        ZipFile zipFile = new ZipFile(zipFilePath);
        ZipEntry entry = zipFile.getEntry(entryName);
        return zipFile.getInputStream(entry);
    }

    public static void zip(String srcPath, String destZipPath) throws Exception {
        zipPath(srcPath,destZipPath,true);
    }

    public static void zipPath(String srcPath,String destZipPath,boolean zipRoot) throws Exception {
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(destZipPath));
        try {
            File sourceFile = new File(srcPath);
            // With zipRoot false and a directory source, its children go to the archive root: for
            // "/a/web" holding "index.html", the entry is "index.html" rather than
            // "web/index.html". A file source always takes the else branch.
            if(!zipRoot && !sourceFile.isFile()) {
                String[] files= sourceFile.list();
                if(files!=null&&files.length>0) {
                    for(int i=0; i<files.length; i++){
                        addToZip(sourceFile.getAbsolutePath() + "/", files[i], zos);
                    }
                }
            }else{
                addToZip(sourceFile.getParent()+"/", sourceFile.getName(), zos);
            }
            // finish writes the archive's closing directory; close in finally runs even when
            // adding an entry throws.
            zos.finish();
        } finally {
            zos.close();
        }
    }

    /**
     * Recursively adds srcRootPath+entryPath. A file becomes one entry holding its bytes, and a
     * directory recurses into each child with entryPath extended by "/name".
     */
    private static void addToZip(String srcRootPath, String entryPath, ZipOutputStream zos) throws Exception {
        if(zos == null) return;
        File file = new File(srcRootPath + entryPath);
        if(file.isFile()) {
            ZipEntry entry = new ZipEntry(entryPath);
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                zos.putNextEntry(entry);
                StreamUtils.copy(in, zos);
                zos.closeEntry();
            } finally {
                StreamUtils.closeQuietly((Closeable) in);
            }
        } else {
            String[] files= file.list();
            if(files!=null&&files.length>0) {
                for(int i=0; i<files.length; i++){
                    addToZip(srcRootPath, entryPath+"/"+files[i], zos);
                }
            }else{
                // A directory with no children, or one that cannot be listed, gets an entry ending
                // in "/", which unzip later recreates as an empty directory.
                zos.putNextEntry(new ZipEntry(entryPath + "/"));
                zos.closeEntry();
            }
        }
    }


    /**
     * Lists entry names as relative File objects without extracting anything, keeping directories
     * and/or files according to the two flags.
     */
    public static List<File> listZipEntries(String zipFilePath, boolean containsDir, boolean containsFile) throws Exception {
        List<File> fileList = new ArrayList<File>();
        File targetFile;
        ZipEntry zipEntry;
        File file;
        String curName, curDirName;
        ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath));

        while((zipEntry = zipIn.getNextEntry()) != null) {
            curName = zipEntry.getName();
            if(zipEntry.isDirectory()) {
                // Remove the last "/"
                curDirName = curName.substring(0, curName.length() - 1);
                file = new File(curDirName);
                if (containsDir) {
                    fileList.add(file);
                }
            }else {
                targetFile = new File(curName);
                if (containsFile) {
                    fileList.add(targetFile);
                }
            }
        }
        zipIn.close();

        return fileList;
    }

}
