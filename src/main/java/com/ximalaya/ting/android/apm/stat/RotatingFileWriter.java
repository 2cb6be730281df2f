/*
 * Appends text records, one per line, to a numbered series of files (baseName.0, baseName.1 and so
 * on) and opens the next file when a record would not fit in the bytes left in the current one. In
 * network_capture mode, each record is encoded with ByteEncoder and XOR-mixed with ENCRYPT_KEY,
 * and the file names get an extra "a". Because write and clear are synchronized and rotate runs
 * only inside write, file switching is serialized per instance.
 */
package com.ximalaya.ting.android.apm.stat;

import android.text.TextUtils;

import com.ximalaya.ting.android.apm.ApmFileUtil;
import com.ximalaya.ting.android.apm.ByteEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class RotatingFileWriter {

    private static final long MAX_FILE_SIZE = 1 * 1024 * 1024;
    private static final String ENCRYPT_KEY = "11111111111";

    private FileOutputStream outputStream;

    private String baseName;

    private String mode;

    /**
     * Byte budget left in the current file, reset to MAX_FILE_SIZE whenever a file is opened.
     */
    private long remainingBytes = MAX_FILE_SIZE;


    private File currentFile;
    /**
     * Index of the next file to open; it is 1 after the constructor, and clear deletes every index
     * below it.
     */
    private int fileIndex = 0;

    RotatingFileWriter(String baseName, String mode) {
        this.baseName = baseName;
        this.mode = mode;
        try {
            if ("network_capture".equals(this.mode)) {
                currentFile = new File(baseName + "." + fileIndex + "a");
            } else {
                currentFile = new File(baseName + "." + fileIndex);
            }
            fileIndex++;
            // The file is opened in append mode, so an existing file with the same name keeps its
            // content while the budget still starts full; open failures are only printed.
            outputStream = new FileOutputStream(currentFile, true);
            remainingBytes = MAX_FILE_SIZE;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void rotate() {
        try {
            if (currentFile != null) {
                outputStream.close();
            }
            if ("network_capture".equals(this.mode)) {
                currentFile = new File(baseName + "." + fileIndex + "a");
            } else {
                currentFile = new File(baseName + "." + fileIndex);
            }
            fileIndex++;
            outputStream = new FileOutputStream(currentFile, true);
            remainingBytes = MAX_FILE_SIZE;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    synchronized void write(String data) throws IOException {
       if(currentFile == null){
           throw new IOException("file open error");
       }
       if(TextUtils.isEmpty(data)){
           return;
       }
       if("network_capture".equals(this.mode)) {
           //编码 + 加密
           byte[] encodeBytes = ByteEncoder.encodeToString(data.getBytes(), 0).getBytes();
           encodeBytes = ApmFileUtil.xorBytes(encodeBytes, ENCRYPT_KEY.getBytes());
           // Example: with 100 bytes left, a 150-byte record triggers a rotation and is written
           // whole to the new file, leaving 1048426. A record larger than MAX_FILE_SIZE is still
           // written whole and drives the budget negative, so the next write rotates again.
           if (encodeBytes.length > remainingBytes) {
               rotate();
           }
           outputStream.write(encodeBytes);
           outputStream.write("\n".getBytes());
           outputStream.flush();
           remainingBytes -= encodeBytes.length;
       }else {
           byte[] writeData = (data + "\n").getBytes();
           if (writeData.length > remainingBytes) {
               rotate();
           }
           outputStream.write(writeData);
           outputStream.flush();
           remainingBytes -= writeData.length;
       }
    }

    synchronized void clear(){
        try {
            if (currentFile != null) {
                outputStream.close();
            }

            for (int i = 0; i < fileIndex; i++) {
                File file = "network_capture".equals(this.mode)
                        ? new File(baseName + "." + i + "a")
                        : new File(baseName + "." + i);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
