/*
 * Static helpers over plain text files used by FileCache: truncate, overwrite and read whole
 * contents, plus a byte count for Java-serialized lists. Each helper catches exceptions, prints
 * the trace and closes its stream in finally, so callers never see an exception and must rely on
 * return values or on the file's state.
 */
package com.ximalaya.ting.android.xmnetmonitor.filecache;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;

public class FileUtil2 {

    public static void clearFile(File file) {
        FileWriter writer = null;
        try {
            // FileWriter opened without append truncates the file to zero length, so writing ""
            // leaves it empty; closing again in finally has no further effect.
            writer = new FileWriter(file);
            writer.write("");
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void writeFile(File file, String data) {
        FileWriter writer = null;
        try {
            // Null or empty data returns before the file is opened, so the file keeps its old
            // contents rather than being truncated.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // Opened without append, so data replaces the whole file.
            writer = new FileWriter(file);
            writer.write(data);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String readFile(File file) {
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuilder sb = new StringBuilder();
            String temp;
            // readLine drops line terminators, so multi-line content comes back joined with no
            // separators.
            while ((temp = bufferedReader.readLine()) != null) {
                sb.append(temp);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException such as a missing file; callers treat the resulting ""
        // as empty.
        return "";
    }

    /**
     * returns the number of bytes required to serialize the array of, {@link List}
     *
     * @return the serialized size of the list(in bytes)
     */
    public static int serializedSize(List<?> list) {
        // Counts the bytes ObjectOutputStream writes, stream header included; stays 0 if
        // serialization throws, e.g. for an element that is not Serializable.
        int size = 0;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(list);
            oos.close();

            size = bos.size();

            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

}
