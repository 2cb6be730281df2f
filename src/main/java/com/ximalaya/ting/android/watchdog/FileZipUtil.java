/*
 * Writes a single file, or each entry of a directory, into a zip archive, recursing into
 * subdirectories and naming entries by their path below the input. I/O errors are not thrown to
 * the caller. Each one is printed, and a join point built from one of the static parts prepared in
 * the static initializer goes to LogAspect. zip() opens the output stream and walks the top level,
 * and addToZip copies each file in 4096-byte chunks.
 */
package com.ximalaya.ting.android.watchdog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.remotelog.LogAspect;

public class FileZipUtil {

    /**
     * Static join-point parts built once in the static initializer. A catch block pairs one of
     * these with its exception through Factory.makeJP so that LogAspect.afterPrintStackTrace can
     * record the printStackTrace call.
     */
    private static JoinPoint.StaticPart closeZipStreamPoint = null;
    private static JoinPoint.StaticPart zipCreatePoint = null;
    private static JoinPoint.StaticPart closeZipStreamRetryPoint = null;
    private static JoinPoint.StaticPart closeZipStreamFinalPoint = null;
    private static JoinPoint.StaticPart closeInputPoint = null;
    private static JoinPoint.StaticPart closeInputRetryPoint = null;
    private static JoinPoint.StaticPart copyEntryPoint = null;
    private static JoinPoint.StaticPart closeInputCatchPoint = null;
    private static JoinPoint.StaticPart closeInputFinalPoint = null;
    
    static {
        initPoints();
    }
    
    // Static parts of the printStackTrace join points reported to the remote log aspect
    private static void initPoints() {
        // The Factory records a source file name, and the last argument of each makeSJP call is
        // the source line number reported with that join point.
        Factory factory = new Factory("FileUtil.java", FileZipUtil.class);
        closeZipStreamPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 90);
        zipCreatePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 81);
        closeZipStreamRetryPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 90);
        closeZipStreamFinalPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 90);
        closeInputPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 142);
        closeInputRetryPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 142);
        copyEntryPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 135);
        closeInputCatchPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 142);
        closeInputFinalPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 142);
    }
    
    /**
     * Returns true once every top-level entry has been passed to addToZip, and false if opening
     * the output or writing throws an IOException here. For a directory "logs" holding a.txt and
     * sub/b.txt, the entries are "a.txt" and "sub/b.txt", with no "logs/" prefix.
     */
    public static boolean zip(String inputFileName, String zipFileName) throws IOException {
        ZipOutputStream out = null;
        try {
            File outFile = new File(zipFileName);
            File fileOrDirectory = new File(inputFileName);
            out = new ZipOutputStream(new FileOutputStream(outFile));
            if (fileOrDirectory.isFile()) {
                // A single input file becomes one entry named by its bare file name.
                addToZip(out, fileOrDirectory, "");
            } else {
                File[] entries = fileOrDirectory.listFiles();
                for (int i = 0; i < entries.length; i++) {
                    addToZip(out, entries[i], "");
                }
            }
            // The finally block still closes the stream after this return. A failure there is only
            // logged, so the result stays true.
            return true;
        } catch (IOException e) {
            // The join point is made with a null this because the method is static.
            JoinPoint joinPoint = Factory.makeJP(zipCreatePoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
        } finally {
            // Closing the ZipOutputStream writes the archive's central directory, so the close has
            // to happen for the zip to be readable.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    JoinPoint joinPoint = Factory.makeJP(closeZipStreamFinalPoint, null, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                    }
                }
            }
        }
        
        return false;
    }
    
    
    /**
     * Recursive step: prefixDir gathers the parent directory names, each ending in "/", so the
     * entries mirror the tree below the top-level input.
     */
    private static void addToZip(ZipOutputStream zipOut, File file, String prefixDir) throws IOException {
        // Anything whose length() is zero or less is skipped, so empty files get no entry.
        if (file == null || file.length() <= 0) {
            return;
        }
        FileInputStream file2ZipInputStream = null;
        if (file.isDirectory()) {
            File fileList[] = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                addToZip(zipOut, fileList[i], prefixDir + file.getName() + "/");
            }
        } else {
            try {
                byte buffer[] = new byte[4096];
                int bytes_read;
                file2ZipInputStream = new FileInputStream(file);
                // The entry is opened only after the input stream was created, so an unopenable
                // file adds no entry.
                zipOut.putNextEntry(new ZipEntry(prefixDir + file.getName()));
                while ((bytes_read = file2ZipInputStream.read(buffer)) != -1) {
                    zipOut.write(buffer, 0, bytes_read);
                }
                zipOut.closeEntry();
            } catch (IOException e) {
                // An error on one file is logged and swallowed here, so zipping goes on with the
                // next file and zip() can still return true.
                JoinPoint joinPoint = Factory.makeJP(copyEntryPoint, null, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }
            } finally {
                if (file2ZipInputStream != null) {
                    try {
                        file2ZipInputStream.close();
                    } catch (IOException e) {
                        JoinPoint joinPoint = Factory.makeJP(closeInputFinalPoint, null, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                        }
                    }
                }
            }
        }
    }
    
}
