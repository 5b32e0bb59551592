/* Stand-in for Health Kit's ParcelBase (not served by any registry): writes the @ParcelField fields in id order and
   rebuilds an object through its @ParcelConstructor, matching @ParcelParam ids. */
package com.huawei.hms.hihealth.internal.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.hihealth.parcel.ParcelConstructor;
import com.huawei.hms.hihealth.parcel.ParcelField;
import com.huawei.hms.hihealth.parcel.ParcelParam;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ParcelBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeFields(this, dest);
    }

    static void writeFields(Object object, Parcel dest) {
        List<Field> fields = new ArrayList<>();
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(ParcelField.class)) {
                fields.add(field);
            }
        }
        fields.sort((a, b) -> Integer.compare(a.getAnnotation(ParcelField.class).id(), b.getAnnotation(ParcelField.class).id()));
        dest.writeInt(fields.size());
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                dest.writeInt(field.getAnnotation(ParcelField.class).id());
                dest.writeValue(field.get(object));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> T readObject(Class<T> type, Parcel source) {
        Map<Integer, Object> values = new HashMap<>();
        int count = source.readInt();
        for (int i = 0; i < count; i++) {
            int id = source.readInt();
            values.put(id, source.readValue(type.getClassLoader()));
        }
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (!constructor.isAnnotationPresent(ParcelConstructor.class)) {
                continue;
            }
            Class<?>[] parameterTypes = constructor.getParameterTypes();
            Annotation[][] annotations = constructor.getParameterAnnotations();
            Object[] arguments = new Object[parameterTypes.length];
            for (int i = 0; i < arguments.length; i++) {
                Object value = null;
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof ParcelParam) {
                        value = values.get(((ParcelParam) annotation).id());
                    }
                }
                // A parameter with no value gets its type's default (null, 0 or false).
                arguments[i] = value != null || !parameterTypes[i].isPrimitive()
                        ? value : Array.get(Array.newInstance(parameterTypes[i], 1), 0);
            }
            try {
                constructor.setAccessible(true);
                return type.cast(constructor.newInstance(arguments));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot rebuild " + type.getName(), e);
            }
        }
        throw new IllegalStateException("No @ParcelConstructor in " + type.getName());
    }

    public static class ParcelCreator<T> implements Parcelable.Creator<T> {
        private final Class<T> type;

        public ParcelCreator(Class<T> type) {
            this.type = type;
        }

        @Override
        public T createFromParcel(Parcel source) {
            return readObject(type, source);
        }

        @SuppressWarnings("unchecked")
        @Override
        public T[] newArray(int size) {
            return (T[]) Array.newInstance(type, size);
        }
    }
}
