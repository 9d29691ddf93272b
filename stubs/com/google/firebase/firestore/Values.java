// Part of the Cloud Firestore stand-in: converts app objects to stored field maps and back,
// copies stored values, and compares them the way queries need.
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts app objects to field maps and back through public fields only, while Firestore's mapper
 * also reads getters and sets through setters. A Map key that is not a String is turned into text
 * here rather than rejected.
 */
final class Values {

    private Values() {
    }

    /** A Map is stored as is; any other object by its public non-static fields. */
    static Map<String, Object> fromObject(Object object) {
        Map<String, Object> fields = new LinkedHashMap<>();
        if (object instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) object).entrySet()) {
                fields.put(String.valueOf(e.getKey()), copy(e.getValue()));
            }
            return fields;
        }
        try {
            for (Field f : object.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.put(f.getName(), copy(f.get(object)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Could not read " + object.getClass().getName(), e);
        }
        return fields;
    }

    /** A new object built through the public no-arg constructor, public fields set from data. */
    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        try {
            T object = type.getConstructor().newInstance();
            for (Field f : type.getFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || !data.containsKey(f.getName())) {
                    continue;
                }
                Object value = convert(copy(data.get(f.getName())), f.getType());
                if (value == null && f.getType().isPrimitive()) {
                    continue;
                }
                f.setAccessible(true);
                f.set(object, value);
            }
            return object;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new RuntimeException("Could not deserialize object of class " + type.getName(), e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number n = (Number) value;
        if (type == int.class || type == Integer.class) {
            // A long outside the int range is cut down silently here, where Firestore's mapper
            // throws.
            return n.intValue();
        } else if (type == long.class || type == Long.class) {
            return n.longValue();
        } else if (type == double.class || type == Double.class) {
            return n.doubleValue();
        } else if (type == float.class || type == Float.class) {
            return n.floatValue();
        }
        return value;
    }

    /** Deep copy of a stored value; whole numbers become Long and other numbers Double. */
    static Object copy(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        } else if (value instanceof Float) {
            return ((Float) value).doubleValue();
        } else if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        } else if (value instanceof Map) {
            return fromObject(value);
        } else if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copy(item));
            }
            return list;
        }
        return value;
    }

    static Map<String, Object> copyMap(Map<String, Object> data) {
        return fromObject(data);
    }

    static boolean comparable(Object a, Object b) {
        if (a == null || b == null) {
            return false;
        }
        if (a instanceof Number && b instanceof Number) {
            return true;
        }
        return a.getClass() == b.getClass() && a instanceof Comparable;
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Long && b instanceof Long) {
                return Long.compare((Long) a, (Long) b);
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        return comparable(a, b) ? compare(a, b) == 0 : a.equals(b);
    }

    /** Sort order of orderBy: null, booleans, numbers, dates, strings, then anything else. */
    static int order(Object a, Object b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0) {
            return c;
        }
        return comparable(a, b) ? compare(a, b) : 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        } else if (value instanceof Boolean) {
            return 1;
        } else if (value instanceof Number) {
            return 2;
        } else if (value instanceof Date) {
            return 3;
        } else if (value instanceof String) {
            return 4;
        }
        // Arrays, maps and every other type share this last rank and are not ordered against one
        // another, unlike Firestore, which sorts them further by type and value.
        return 5;
    }
}
