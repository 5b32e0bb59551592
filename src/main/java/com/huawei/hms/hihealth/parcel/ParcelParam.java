/*
 * Runtime-visible marker for constructor parameters, holding an id that defaults to -1 when none
 * is given.
 */
package com.huawei.hms.hihealth.parcel;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for constructor's parameter.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface ParcelParam {
    int id() default -1;
}
