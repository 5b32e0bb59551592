/*
 * Runtime-visible marker for fields, carrying an id that defaults to -1 and a nullability flag
 * that defaults to true.
 */
package com.huawei.hms.hihealth.parcel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for Parcelable class field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ParcelField {
    int id() default -1;

    boolean CanBeNull() default true;
}
