/*
 * Reflection drives the packing. pack checks the class marker, fills every length-marker field,
 * collects the public fields that carry StructField and sorts them by order, then hands each value
 * to write, which recurses into arrays. No sizes or names are written, so only the field order and
 * the marker values make the bytes readable.
 */
package com.ximalaya.ting.android.remotelog.struct;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Packs an object of a {@link StructClass} into bytes: its {@link StructField} fields in their order,
 * numbers big-endian, arrays as their elements. Length markers are set to their arrays' lengths
 * first.
 */
public class JavaStruct {
    /**
     * Every failure comes out as StructException. The class check and unsupported types throw one
     * directly, and reflection errors, such as a marker naming a missing field, are wrapped as
     * "pack failed".
     */
    public static byte[] pack(Object struct) throws StructException {
        if (struct == null || !struct.getClass().isAnnotationPresent(StructClass.class)) {
            throw new StructException("not a struct class: " + struct);
        }
        try {
            Class<?> cls = struct.getClass();
            // Markers are filled before any field is read, so a marker that is also a packed field
            // carries its array's current length; a null array gives 0.
            for (Field field : cls.getFields()) {
                ArrayLengthMarker marker = field.getAnnotation(ArrayLengthMarker.class);
                if (marker != null) {
                    Object array = cls.getField(marker.fieldName()).get(struct);
                    field.setInt(struct, array == null ? 0 : java.lang.reflect.Array.getLength(array));
                }
            }
            List<Field> fields = new ArrayList<>();
            for (Field field : cls.getFields()) {
                if (field.isAnnotationPresent(StructField.class)) {
                    fields.add(field);
                }
            }
            // Fields are written in ascending order value, e.g. fields with orders 2, 0 and 1 come
            // out as 0, 1, 2.
            Collections.sort(fields, new Comparator<Field>() {
                @Override
                public int compare(Field a, Field b) {
                    return a.getAnnotation(StructField.class).order() - b.getAnnotation(StructField.class).order();
                }
            });
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (Field field : fields) {
                write(out, field.getType(), field.get(struct));
            }
            out.flush();
            return bytes.toByteArray();
        } catch (StructException e) {
            throw e;
        } catch (Exception e) {
            throw new StructException("pack failed", e);
        }
    }

    private static void write(DataOutputStream out, Class<?> type, Object value) throws IOException, StructException {
        // DataOutputStream writes big-endian, e.g. int 1 as 00 00 00 01, a char as two bytes and a
        // boolean as one.
        if (type == int.class) {
            out.writeInt((Integer) value);
        } else if (type == long.class) {
            out.writeLong((Long) value);
        } else if (type == short.class) {
            out.writeShort((Short) value);
        } else if (type == byte.class) {
            out.writeByte((Byte) value);
        } else if (type == char.class) {
            out.writeChar((Character) value);
        } else if (type == boolean.class) {
            out.writeBoolean((Boolean) value);
        } else if (type == float.class) {
            out.writeFloat((Float) value);
        } else if (type == double.class) {
            out.writeDouble((Double) value);
        } else if (type == byte[].class) {
            if (value != null) {
                out.write((byte[]) value);
            }
        } else if (type.isArray()) {
            if (value != null) {
                int length = java.lang.reflect.Array.getLength(value);
                for (int i = 0; i < length; i++) {
                    write(out, type.getComponentType(), java.lang.reflect.Array.get(value, i));
                }
            }
        } else {
            throw new StructException("unsupported field type " + type);
        }
    }
}
