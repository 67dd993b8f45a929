// Stand-in for the maker's smartcan commons SDK: reflection helpers.
package com.nd.smartcan.commons.util.language;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflectHelper {

    private ReflectHelper() {
    }

    /**
     * The class given as type argument {@code index} of {@code clazz}'s generic superclass, or
     * Object.class when the superclass is not parameterized or the argument is not a class.
     */
    @SuppressWarnings("rawtypes")
    public static Class getSuperClassGenericType(Class<?> clazz, int index) {
        Type superType = clazz.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) superType).getActualTypeArguments()[index];
            if (arg instanceof Class) {
                return (Class) arg;
            }
        }
        return Object.class;
    }
}
