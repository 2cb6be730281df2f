/*
 * Holds the annotations and static registries that control how event lines are parsed and
 * serialized. WithoutTime and SingleString mark types and fields for
 * CachedEventManager.parseEvent, and Skip marks fields that SkipFieldStrategy leaves out of JSON.
 * ListenModel is added to both registries when the class loads, so it is the only type here that
 * parseExtra converts and that isPlainValue can accept.
 */
package com.ximalaya.ting.android.personalevent.manager;

import com.ximalaya.ting.android.personalevent.manager.listenrecord.ListenModel;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashSet;
import java.util.Set;

public class GsonProvider {
    private static final String PART_SEPARATOR = ";";
    private static Set<Class<? extends EventRecord>> registeredTypes = new HashSet();
    private static Set<Class<? extends ExtraConvert<? extends EventRecord>>> extraConvertTypes = new HashSet();
    private static final String VALUE_SEPARATOR = ":";

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE})
    public @interface WithoutTime {
    }

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD, ElementType.TYPE})
    public @interface SingleString {
    }

    @SingleString
    public interface SingleStringMode {
    }

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD})
    public @interface Skip {
        // When true, a field marked Skip is still serialized.
        boolean isEvent() default false;
    }

    static {
        registeredTypes.add(ListenModel.class);
        extraConvertTypes.add(ListenModel.class);
    }

    static <T extends EventRecord> T parseExtra(Class<T> cls, String data) {
        if (cls != null && data != null) {
            if (!extraConvertTypes.contains(cls)) {
                return null;
            }
            try {
                EventParts parts = splitParts(data);
                // The class must implement ExtraConvert and have a no-argument constructor; if
                // not, or if of throws, the result is null. A null from splitParts is passed on to
                // of unchanged.
                return (T) ((ExtraConvert) cls.newInstance()).of(parts);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    static boolean isPlainValue(Class<? extends EventRecord> cls, String data) {
        if (data == null || data.isEmpty() || !registeredTypes.contains(cls)) {
            return false;
        }
        // A line starting with '{' is treated as JSON rather than as a plain value.
        return !data.startsWith("{");
    }

    private static EventParts splitParts(String data) {
        int typeStart = data.indexOf(PART_SEPARATOR);
        if (typeStart == -1) {
            return null;
        }
        EventParts parts = new EventParts();
        parts.header = data.substring(0, typeStart);
        int typeEnd = data.indexOf(VALUE_SEPARATOR, typeStart);
        if (typeEnd == -1) {
            return null;
        }
        // Since header ends at the ';', type begins at that separator: 'a;b:c' gives header 'a',
        // type ';b' and body 'c'.
        parts.type = data.substring(parts.header.length(), typeEnd);
        parts.body = data.substring(typeEnd + 1);
        return parts;
    }

    public interface ExtraConvert<T> {
        T of(EventParts eventParts);
    }

    public static class EventParts {
        public String body;
        public String header;
        public String type;
    }
}
