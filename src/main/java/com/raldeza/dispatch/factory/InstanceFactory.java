/*
 * Maps an interface type to a TypeInstantiator that builds its implementation through the public
 * no-argument constructor via reflection. SecurityService is the only registered type, marked
 * non-singleton, so each getInstance call returns a new SecurityServiceImpl. An unregistered type
 * returns null, and the unchecked cast means a wrong target type fails as ClassCastException at
 * the caller. Reflection failures are printed, and the last stored instance is returned instead,
 * which is null if none was built before.
 */
package com.raldeza.dispatch.factory;

import com.raldeza.dispatch.interfaces.SecurityService;
import com.raldeza.dispatch.serviceimpl.SecurityServiceImpl;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public abstract class InstanceFactory {

    /**
     * Filled once in the static block; lookups read it without locking, so it must not be changed
     * afterwards.
     */
    private static Map<Class<?>, TypeInstantiator> factoryCongfiguration = new HashMap<>();
    static {
        factoryCongfiguration.put(SecurityService.class, new TypeInstantiator(SecurityServiceImpl.class, false));
    }
    public static <T> T getInstance(Class<?> classType) {
        if (!factoryCongfiguration.containsKey(classType)) {
            return null;
        }
        return (T) factoryCongfiguration.get(classType).getInstance();
    }

    public static class TypeInstantiator {
        private Object instance;
        private Class<?> instanceType;
        private boolean isSingletonInstance;

        public TypeInstantiator(Class<?> type, boolean isSingleton) {
            instanceType = type;
            isSingletonInstance = isSingleton;
        }

        /**
         * Singletons lock on this, the same monitor that createInstance holds, so the lazy check
         * and the build happen as one step; the non-singleton path still records each new object
         * in the instance field.
         */
        public Object getInstance() {
            if (isSingletonInstance) {
                synchronized (this) {
                    if (instance == null) {
                        instance = createInstance();
                    }
                    return instance;
                }
            }

            return createInstance();
        }

        // stores the new instance; on failure the previous one is returned. Synchronized so that
        // callers on two threads each get the instance they built.
        private synchronized Object createInstance() {
            try {
                instance = instanceType.getConstructor().newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return instance;
        }
    }
}
