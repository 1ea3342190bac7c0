/*
 * Reflection helper that flattens an object into an ordered map from names to values, for callers
 * that need a bean's fields as key/value pairs.
 */
package cn.jalrivia.helper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public class ClazzHelper {

    /**
     * Turns an object into name/value pairs. A Map gives its entries as they are; any other object
     * gives its non-static fields, its superclasses' too, by field name, leaving out null values.
     * Null gives null.
     */
    @SuppressWarnings("unchecked")
    public static Map<Object, Object> KV(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof Map) {
            // The map is cast without checks and returned as the same instance, so its key and
            // value types are never verified.
            return (Map<Object, Object>) obj;
        }
        Map<Object, Object> kv = new LinkedHashMap<>();
        // Walks from the runtime class up to Object, stopping before it. Subclass fields come
        // first in the order, and putIfAbsent lets a subclass field hide a superclass field of the
        // same name.
        for (Class<?> clazz = obj.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(obj);
                    if (value != null) {
                        kv.putIfAbsent(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return kv;
    }
}
