/*
 * Deletes and empties directory trees, sums the bytes of .zip files under a tree, XORs a byte
 * array with a repeating key, and writes a file, a directory's children or a file array into one
 * zip archive. Both public zip methods open a ZipOutputStream and pass each input to the recursive
 * addFileToZip, which writes one entry per regular file. I/O errors in the zip path are caught,
 * printed and reported to LogAspect through AspectJ join points set up in the static initializer.
 * Callers therefore learn of zip failure only through the boolean result, and failed deletes are
 * only logged.
 */
package com.ximalaya.ting.android.apm;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ApmFileUtil {
    static {
        // Runs when the class loads, so the static parts read in the catch blocks below are set
        // before any method can reach them.
        initJoinPoints();
    }

    /**
     * Each static part describes a printStackTrace call on an IOException. Factory.makeJP later
     * pairs it with the caught exception for LogAspect.
     */
    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("ApmFileUtil.java", ApmFileUtil.class);
        compressFileCloseStreamPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 146);
        compressFileErrorPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 137);
        compressFileCloseErrorPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 146);
        compressFileFinallyClosePoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 146);
        zipFilesErrorPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 180);
        zipFilesCloseErrorPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 240);
        addFileCloseErrorPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 240);
        addFileStreamErrorPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 233);
        addFileReadCloseErrorPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 240);
        addFileFinalCloseErrorPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 240);
    }

    /* 删除文件 */
    public static void deleteFile(File file) {
        // A null file is ignored. Contents are cleared first because File.delete cannot remove a
        // non-empty directory. For a plain file listFiles returns null, so the clear step does
        // nothing.
        if (file == null) {
            return;
        }

        clearDirectory(file);

        // A failed delete is only logged, so the caller gets no signal and the path may remain.
        if (!file.delete()) {
            Log.i("ApmFileUtil", file.getAbsolutePath() + " delete fail");
        }
    }

    /* 检查ZIP文件的总长度 */
    public static long getZipFilesSize(File directory) {
        // A null, missing or unreadable starting point counts as 0 bytes.
        if (directory == null || !directory.exists()) {
            return 0;
        }

        if (!directory.canRead()) {
            return 0;
        }

        // A file given directly is counted in full whatever its extension; the .zip filter applies
        // only inside directories.
        if (directory.isFile()) {
            return directory.length();
        }

        // Walks the tree with an explicit stack instead of recursion; the visiting order does not
        // affect the sum.
        Stack<File> files = new Stack<>();
        files.push(directory);
        File dir = null;
        long size = 0;
        while (!files.empty()) {
            dir = files.pop();
            if (dir == null) {
                continue;
            }
            if (dir.isFile()) {
                if (dir.getAbsolutePath().endsWith(".zip")) {
                    size += dir.length();
                }
                continue;
            }

            File[] dirs = dir.listFiles();
            // listFiles returns null for a path that cannot be listed, and that path is skipped
            // like an empty directory.
            if (dirs == null || dirs.length == 0) {
                continue;
            }

            for (File subFile : dirs) {
                if (subFile == null) {
                    continue;
                }
                if (subFile.isFile()) {
                    // The suffix test is case-sensitive: a.zip counts, but A.ZIP and a.zip.tmp do
                    // not.
                    if (subFile.getAbsolutePath().endsWith(".zip")) {
                        size += subFile.length();
                    }
                } else {
                    files.push(subFile);
                }
            }
        }

        // Example: a directory holding a.zip (100 bytes), b.txt (50 bytes) and sub/c.zip (20
        // bytes) gives 100 + 20 = 120.
        return size;
    }

    /* 清除文件夹 */
    public static void clearDirectory(File file) {
        // Empties the tree depth-first but keeps the directory itself. A null argument, or a plain
        // file whose listFiles is null, changes nothing. A failed delete is logged and the loop
        // moves on.
        if (file == null) {
            return;
        }

        File[] dirs = file.listFiles();
        if (dirs != null) {
            for (File subfile : dirs) {
                if (subfile.isDirectory()) {
                    // The recursive call must empty the subdirectory before its own delete, or
                    // File.delete would fail on it.
                    clearDirectory(subfile);
                    if (!subfile.delete()) {
                        Log.i("ApmFileUtil", subfile.getAbsolutePath() + " delete fail");
                    }
                } else {
                    if (!subfile.delete()) {
                        Log.i("ApmFileUtil", subfile.getAbsolutePath() + " delete fail");
                    }
                }
            }
        }
    }

    /**
     * Returns a new array the length of bytes and leaves the input unchanged. The key repeats by
     * index modulo its length: with 5 input bytes and a 2-byte key, key bytes 0, 1, 0, 1, 0 are
     * used. Applying it twice with the same key restores the input.
     */
    public static byte[] xorBytes(byte[] bytes, byte[] sKey) {
        byte[] en_bytes = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            en_bytes[i] = (byte) (bytes[i] ^ sKey[i % sKey.length]);
        }
        return en_bytes;
    }

    /**
     * An existing file at zipFileName is truncated. Entry names are relative to the input: a
     * single file is stored under its own name. A directory logs holding a.txt and sub/b.txt
     * yields entries a.txt and sub/b.txt, with no logs/ prefix.
     */
    public static boolean zipFile(String inputFileName, String zipFileName) throws IOException {
        boolean compressSuccess = false;
        File zipFile = null;
        File inputFile = null;
        ZipOutputStream out = null;
        try {
            zipFile = new File(zipFileName);
            inputFile = new File(inputFileName);
            out = new ZipOutputStream(new FileOutputStream(zipFile));
            if (inputFile.isFile()) {
                addFileToZip(out, inputFile, "");
            } else {
                // Only the directory's children are added, each at the archive root.
                File[] files = inputFile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    addFileToZip(out, files[i], "");
                }
            }

            compressSuccess = true;
        } catch (IOException e) {
            // Per-file read and write errors are caught inside addFileToZip, so this mostly sees
            // the output file failing to open; compressSuccess then stays false.
            JoinPoint compressFileErrorJP = Factory.makeJP(compressFileErrorPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(compressFileErrorJP);
            }
        } finally {
            // Closing writes the end of the archive, so it runs on both paths. A close error is
            // reported but leaves the result unchanged.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e2) {
                    JoinPoint compressFileCloseStreamJP = Factory.makeJP(compressFileCloseStreamPoint, null, e2);
                    try {
                        e2.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(compressFileCloseStreamJP);
                    }
                }
            }
        }
        return compressSuccess;
    }

    /**
     * 压缩文件到zip
     */
    public static boolean zipFiles(File[] inputFiles, String zipFileName) throws IOException {
        // A null or empty array returns false before any output file is created.
        boolean compressSuccess = false;
        if (inputFiles == null || inputFiles.length == 0) {
            return compressSuccess;
        }
        File zipFile = null;
        // 创建一个ZipOutputStream,用来写出数据
        ZipOutputStream out = null;
        try {
            zipFile = new File(zipFileName);
            out = new ZipOutputStream(new FileOutputStream(zipFile));
            for (File inputFile : inputFiles) {
                // Unlike zipFile, a directory input keeps its own name as a prefix, so logs/a.txt.
                // Two inputs with the same name make putNextEntry throw a ZipException inside
                // addFileToZip, so the later one is left out and the result stays true.
                addFileToZip(out, inputFile, "");
            }
            compressSuccess = true;
        } catch (IOException e) {
            JoinPoint zipFilesJP = Factory.makeJP(zipFilesErrorPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(zipFilesJP);
            }
        } finally {
            if (out != null) {
                try {
                    // Close errors are ignored here, unlike in zipFile; they reach neither
                    // LogAspect nor the result.
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return compressSuccess;
    }

    /**
     * 添加文件到Zip中
     */
    private static void addFileToZip(ZipOutputStream out, File inputFile, String deepPath) throws IOException {
        // deepPath is the entry-name prefix from the directories above, and it is empty at the
        // top. Inputs with length 0 or less are skipped before the directory test, so empty files
        // produce no entry.
        if (inputFile == null || inputFile.length() <= 0) {
            return;
        }
        if (inputFile.isDirectory()) {
            File[] files = inputFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                // Each level appends the directory name and a slash: "" with directory sub gives
                // "sub/", so sub's b.txt is stored as sub/b.txt. Directories get no entries of
                // their own.
                addFileToZip(out, files[i], deepPath + inputFile.getName() + "/");
            }
        } else {
            // Copies in 4 KB chunks, so memory use does not grow with file size.
            byte[] bytes = new byte[1024 * 4];
            FileInputStream in = null;
            try {
                in = new FileInputStream(inputFile);
                // The input is opened before putNextEntry, so a file that cannot be opened adds no
                // entry.
                out.putNextEntry(new ZipEntry(deepPath + inputFile.getName()));
                int count;
                while ((count = in.read(bytes)) != -1) {
                    out.write(bytes, 0, count);
                }
                out.closeEntry();
            } catch (IOException e) {
                // An I/O error for this one file is printed and reported, and the caller goes on
                // with the next file.
                JoinPoint addFileStreamErrorJP = Factory.makeJP(addFileStreamErrorPoint, null, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(addFileStreamErrorJP);
                }
            } finally {
                if (in != null) {
                    // Closes the input on every path, so handles do not pile up across a large
                    // tree.
                    try {
                        in.close();
                    } catch (IOException e) {
                        JoinPoint addFileReadCloseErrorJP = Factory.makeJP(addFileCloseErrorPoint, null, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(addFileReadCloseErrorJP);
                        }
                    }
                }
            }
        }
    }

    /**
     * Filled once by initJoinPoints; the catch blocks above read them to build join points.
     */
    private static JoinPoint.StaticPart compressFileCloseErrorPoint;
    private static JoinPoint.StaticPart compressFileCloseStreamPoint;
    private static JoinPoint.StaticPart compressFileErrorPoint;
    private static JoinPoint.StaticPart compressFileFinallyClosePoint;
    private static JoinPoint.StaticPart zipFilesCloseErrorPoint;
    private static JoinPoint.StaticPart zipFilesErrorPoint;
    private static JoinPoint.StaticPart addFileCloseErrorPoint;
    private static JoinPoint.StaticPart addFileStreamErrorPoint;
    private static JoinPoint.StaticPart addFileReadCloseErrorPoint;
    private static JoinPoint.StaticPart addFileFinalCloseErrorPoint;

}
