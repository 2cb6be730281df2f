/*
 * Serializes a plain object into a fixed byte layout by reflection. pack collects the annotated
 * public fields, sorts them by their order value, and writes each one through a DataOutputStream
 * into an in-memory buffer, whose bytes are returned.
 */
package com.ximalaya.ting.android.im.base.model.struct;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Packs an object's @StructField fields in their order, big-endian: int, long, short and byte as
 * themselves, byte arrays as their bytes with no length of their own.
 */
public class JavaStruct {
    public static byte[] pack(Object object) throws StructException {
        if (object == null) {
            throw new StructException("Nothing to pack");
        }
        List<Field> fields = new ArrayList<>();
        // getFields returns only public fields, inherited ones included, so an annotated field
        // that is not public is left out without an error.
        for (Field field : object.getClass().getFields()) {
            if (field.getAnnotation(StructField.class) != null) {
                fields.add(field);
            }
        }
        // getFields gives no guaranteed order, so sorting fixes the layout. Collections.sort is
        // stable, so fields with equal order keep their relative order from getFields.
        Collections.sort(fields, (a, b) -> Integer.compare(a.getAnnotation(StructField.class).order(),
                b.getAnnotation(StructField.class).order()));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (Field field : fields) {
                Object value = field.get(object);
                Class<?> type = field.getType();
                // For example, an int of order 1 set to 5 and a long of order 2 set to 1 pack to
                // 00 00 00 05 then 00 00 00 00 00 00 00 01, twelve bytes in all.
                if (type == int.class) {
                    out.writeInt((Integer) value);
                } else if (type == long.class) {
                    out.writeLong((Long) value);
                } else if (type == short.class) {
                    out.writeShort((Short) value);
                } else if (type == byte.class) {
                    out.writeByte((Byte) value);
                } else if (type == byte[].class) {
                    // A null array writes nothing, so every later field moves forward. A reader
                    // must learn the array's length from another field.
                    if (value != null) {
                        out.write((byte[]) value);
                    }
                } else {
                    // Any other type, boxed Integer or String included, fails the whole pack
                    // instead of being skipped.
                    throw new StructException("Cannot pack field " + field.getName() + " of type " + type.getName());
                }
            }
            out.flush();
        } catch (IllegalAccessException | IOException e) {
            throw new StructException("Packing " + object.getClass().getName() + " failed", e);
        }
        return bytes.toByteArray();
    }
}
