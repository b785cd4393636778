/*
 * Adds reflection fallbacks to PropertyAccessor, used only when the superclass returns null.
 * getter looks first for a no-argument, non-void method named after the property or its
 * get-prefixed form, then for a field, climbing the class chain. It wraps what it finds in an
 * Accessor that reads from a target. iterator adds arrays by viewing them as a list. Members are
 * made accessible once, at lookup.
 */
package o;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ReflectionAccessor extends PropertyAccessor {
    /**
     * At each class from cls upward, the plain name is tried before the get-prefixed one, so a
     * subclass's getX wins over a superclass's x. Object is searched only when cls is Object. Void
     * methods and failed lookups, including the exception an empty name raises, fall through to
     * the next attempt.
     */
    private java.lang.reflect.Method findMethod(Class<?> cls, String name) {
        while (true) {
            try {
                java.lang.reflect.Method declaredMethod = cls.getDeclaredMethod(name, new Class[0]);
                if (!declaredMethod.getReturnType().equals(Void.TYPE)) {
                    if (!declaredMethod.isAccessible()) {
                        declaredMethod.setAccessible(true);
                    }
                    return declaredMethod;
                }
            } catch (Exception ignored) {
            }
            try {
                // fall back to a "get" prefixed getter
                java.lang.reflect.Method getterMethod = cls.getDeclaredMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1), new Class[0]);
                if (!getterMethod.getReturnType().equals(Void.TYPE)) {
                    if (!getterMethod.isAccessible()) {
                        getterMethod.setAccessible(true);
                    }
                    return getterMethod;
                }
            } catch (Exception ignored) {
            }
            Class<?> superclass = cls.getSuperclass();
            if (superclass == Object.class || superclass == null) {
                return null;
            }
            cls = cls.getSuperclass();
        }
    }

    /**
     * Same upward walk as findMethod, but for a field with this exact name; the nearest declaring
     * class wins, so a subclass field hides a same-named superclass field.
     */
    private Field findField(Class<?> cls, String name) {
        while (true) {
            try {
                Field declaredField = cls.getDeclaredField(name);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                return declaredField;
            } catch (Exception e) {
                Class<?> superclass = cls.getSuperclass();
                if (superclass == Object.class || superclass == null) {
                    return null;
                }
                cls = cls.getSuperclass();
            }
        }
    }

    @Override
    public final Iterator<?> iterator(final Object obj) {
        Iterator<?> iterator = super.iterator(obj);
        if (iterator != null) {
            return iterator;
        }
        // Elements of primitive arrays too are read through java.lang.reflect.Array, so they come
        // back boxed, and the view follows later writes to the array.
        if (obj.getClass().isArray()) {
            return new AbstractList<Object>() {
                @Override
                public final int size() {
                    return Array.getLength(obj);
                }

                @Override
                public final Object get(int i) {
                    return Array.get(obj, i);
                }
            }.iterator();
        }
        return null;
    }

    @Override
    public final ValueResolver.Accessor getter(Object obj, final String name) {
        ValueResolver.Accessor getter = super.getter(obj, name);
        if (getter != null) {
            return getter;
        }
        Class<?> cls = obj.getClass();
        // When both exist, a method is preferred over a field of the same name.
        final java.lang.reflect.Method findMethod = findMethod(cls, name);
        if (findMethod != null) {
            return new ValueResolver.Accessor() {
                @Override
                public final Object get(Object target, String key) throws Exception {
                    // The key is ignored and the member was fixed from obj's class, so target must
                    // be an instance of its declaring class or invoke throws.
                    return findMethod.invoke(target, new Object[0]);
                }
            };
        }
        final Field findField = findField(cls, name);
        if (findField != null) {
            return new ValueResolver.Accessor() {
                @Override
                public final Object get(Object target, String key) throws Exception {
                    return findField.get(target);
                }
            };
        }
        return null;
    }

    @Override
    public final <K, V> Map<K, V> createCache() {
        // A concurrent map lets the cache be shared across threads; it rejects null keys and
        // values.
        return new ConcurrentHashMap<>();
    }
}
