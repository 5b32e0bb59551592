/* Stand-in for Health Kit's FieldTypeArguments (not served by any registry): reads a field's generic type arguments. */
package com.huawei.hms.hihealth.parcel;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class FieldTypeArguments {
    private FieldTypeArguments() {
    }

    // The class of the index-th type argument of the field's declared type, or null when there is none.
    static Class<?> getGenericArgument(Field field, int index) {
        Type type = field.getGenericType();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
        if (index >= arguments.length || !(arguments[index] instanceof Class)) {
            return null;
        }
        return (Class<?>) arguments[index];
    }
}
