/*
 * Builds fake model objects by reflection. mockInstance creates an object through its no-argument
 * constructor and fills each non-static, non-final int, long and String field, and mockList
 * repeats this for a chosen number of items. mockMicUsers builds lists of one to four MicUser
 * entries. Both counters are static and the int counter is shared by int fields and generated
 * strings, so values keep rising across calls for the whole process.
 */
package com.ximalaya.ting.android.sea.util;

import com.ximalaya.ting.android.sea.model.MicUser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class MockUtil {
    
    private static int intCounter = 0;
    private static int longCounter = 0;
    
    private static int nextIntValue() {
        return intCounter++;
    }
    
    public static int nextLongValue() {
        return longCounter++;
    }
    
    public static String mockStringValue(Field field) {
        String fieldName = field.getName().toLowerCase();
        // The checks run in this order, so a field such as coverName gets the image URL rather
        // than a name. Example: a field albumTitle matches only the title check and yields the
        // title text followed by the current counter.
        if (fieldName.contains("picture") || fieldName.contains("url") || fieldName.contains("cover") || fieldName.contains("path")) {
            return "http://imagev2.media.example/group49/M04/19/F8/wKgKmFut0jzi-VQcAAIxKrQhAiw271.jpg!op_type=5&upload_type=album&device_type=ios&name=large";
        } else if (fieldName.contains("name")) {
            return "mock 这是一个名字 " + (intCounter++);
        } else if (fieldName.contains("title")) {
            return "mock 这是一个标题 " + (intCounter++);
        } else {
            return "mock  这是一个 " +field.getName() + (intCounter++);
        }
    }

    
    public static void setFieldValue(Object instance, String fieldName, Object value) {
        try {
            // getField finds only public fields, inherited ones included. The value is set only
            // when the field's type is exactly the value's class, so a primitive field never
            // matches a boxed value and stays as it was; failures are printed, not thrown.
            Field f = instance.getClass().getField(fieldName);
            if (f != null && f.getType() == value.getClass()) {
                try {
                    f.set(instance, value);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
    
    private static MicUser createMockUser() {
        MicUser user = new MicUser();
        user.avatar = "http://203.0.113.48:8080/group1/M01/9B/9C/wKgD3lo7WKGAO7YwAAAnH2HLSd8138.jpg!op_type=5&upload_type=album&device_type=ios&name=large";
        return user;
    }
    
    public static <T> T mockInstance(Class<? extends T> clazz) {
        // getFields lists public fields including inherited ones, and getDeclaredFields lists
        // every field declared on the class itself, so a public declared field is filled twice and
        // keeps the second value.
        Field[] fields = clazz.getFields();
        Field[] dFields = clazz.getDeclaredFields();
        T t = null;
        try {
            t = clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // If the class has no accessible no-argument constructor, null is returned with no fields
        // filled.
        if (t != null) {
            fillFields(t, fields);
            fillFields(t, dFields);
        }
        return t;
    }
    
    public static<D, L extends List<D>> L mockList(Class<? extends D> itemClazz, Class<? extends L> clazz, int num) {
        L list = null;
        try {
            list = clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The list class must be instantiable with no arguments, such as ArrayList; otherwise null
        // is returned, and an item whose mockInstance fails is added as null.
        if (list == null) {
            return null;
        }
        for (int i = 0; i < num; i++) {
            D d = mockInstance(itemClazz);
            list.add(d);
        }
        return list;
    }
    
    private static <T> T fillFields(T instance, Field[] fields) {
        if (instance != null && fields != null && fields.length > 0) {
            for (Field f : fields) {
                if ((Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))) {
                    continue;
                }
                f.setAccessible(true);
                fillField(f, instance);
            }
        }
        return instance;
    }

    /**
     * Only int, long and String fields are written; fields of any other type keep their default
     * value.
     */
    private static void fillField(Field f, Object obj) {
        if (f.getType() == int.class) {
            try {
                f.set(obj, nextIntValue());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else if (f.getType() == long.class) {
            try {
                f.set(obj, nextLongValue());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else if (f.getType() == String.class) {
            try {
                f.set(obj, mockStringValue(f));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static ArrayList<MicUser> mockMicUsers(int type) {
        ArrayList<MicUser> users = new ArrayList<>();
        // Type 0 gives one user, 1 gives two, 2 gives three, and any other value gives four, each
        // with the same avatar URL.
        if (type == 0) {
            users.add(createMockUser());
        } else if (type == 1) {
            users.add(createMockUser());
            users.add(createMockUser());
        } else if (type == 2) {
            users.add(createMockUser());
            users.add(createMockUser());
            users.add(createMockUser());
        } else {
            users.add(createMockUser());
            users.add(createMockUser());
            users.add(createMockUser());
            users.add(createMockUser());
        }
        return users;
    }

}
