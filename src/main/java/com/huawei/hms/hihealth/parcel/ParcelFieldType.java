/*
 * Maps a reflected field's declared type to one of the enum's constants, so each field can be
 * handled by the kind of value it holds. fromField tests the type in a fixed order: arrays by
 * component type first, then Android Bundle, Parcelable, IBinder and IInterface types, then List
 * and Map, boxed numbers, primitives and String. The first match wins. A type with no match is
 * logged and rejected with an IllegalStateException.
 */
package com.huawei.hms.hihealth.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcelable;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Field types enum
 */
public enum ParcelFieldType {
    Parcelable,
    Binder,
    StringList,
    List,
    Bundle,
    ParcelableArray,
    StringArray,
    ByteArray,
    Interface,
    IntArray,
    LongArray,
    FloatArray,
    DoubleArray,
    CharArray,
    BooleanArray,
    Integer,
    Long,
    Character,
    Boolean,
    Float,
    Double,
    String,
    Map,
    Byte,
    Short,
    IntegerObject,
    LongObject,
    FloatObject,
    DoubleObject,
    BooleanObject;

    /**
     * The first matching test returns, so the order settles overlaps: a Bundle[] field returns
     * ParcelableArray at the first test and never reaches Bundle. A multi-dimensional array such
     * as int[][] has component int[], which matches no test, so it ends in the exception.
     */
    public static ParcelFieldType fromField(final Field field) {
        Class<?> type = field.getType();
        Class<?> component = type.getComponentType();

        if (type.isArray() && component != null && Parcelable.class.isAssignableFrom(component)) {
            return ParcelFieldType.ParcelableArray;
        } else if (type.isArray() && (component != null && String.class.isAssignableFrom(component))) {
            return ParcelFieldType.StringArray;
        } else if (type.isArray() && (component != null && byte.class.isAssignableFrom(component))) {
            return ParcelFieldType.ByteArray;
        } else if (type.isArray() && (component != null &&  int.class.isAssignableFrom(component))) {
            return ParcelFieldType.IntArray;
        } else if (type.isArray() && (component != null &&  long.class.isAssignableFrom(component))) {
            return ParcelFieldType.LongArray;
        } else if (type.isArray() && (component != null &&  float.class.isAssignableFrom(component))) {
            return ParcelFieldType.FloatArray;
        } else if (type.isArray() && (component != null &&  double.class.isAssignableFrom(component))) {
            return ParcelFieldType.DoubleArray;
        } else if (type.isArray() && (component != null &&  char.class.isAssignableFrom(component))) {
            return ParcelFieldType.CharArray;
        } else if (type.isArray() && (component != null &&  boolean.class.isAssignableFrom(component))) {
            return ParcelFieldType.BooleanArray;
        } else if (Bundle.class.isAssignableFrom(type)) {
            return ParcelFieldType.Bundle;
        } else if (Parcelable.class.isAssignableFrom(type)) {
            return ParcelFieldType.Parcelable;
        } else if (IBinder.class.isAssignableFrom(type)) {
            return ParcelFieldType.Binder;
        } else if (IInterface.class.isAssignableFrom(type)) {
            return ParcelFieldType.Interface;
        } else if (type == List.class || type == ArrayList.class) {
            Class<?> genericArgument = FieldTypeArguments.getGenericArgument(field, 0);
            // This is a reference comparison, so only a first generic argument that is exactly
            // String gives StringList; any other result gives List.
            if (genericArgument == String.class) {
                return ParcelFieldType.StringList;
            }
            return ParcelFieldType.List;
        } else if (type == Map.class || type == HashMap.class) {
            return ParcelFieldType.Map;
        } else if (type == Integer.class) {
            return ParcelFieldType.IntegerObject;
        } else if (type == Long.class) {
            return ParcelFieldType.LongObject;
        } else if (type == Float.class) {
            return ParcelFieldType.FloatObject;
        } else if (type == Double.class) {
            return ParcelFieldType.DoubleObject;
        } else if (type == Boolean.class) {
            return ParcelFieldType.BooleanObject;
        } else if (type == byte.class || type == Byte.class) {
            return ParcelFieldType.Byte;
        } else if (type == short.class || type == Short.class) {
            return ParcelFieldType.Short;
        } else if (type == int.class) {
            return ParcelFieldType.Integer;
        } else if (type == long.class) {
            return ParcelFieldType.Long;
        } else if (type == float.class) {
            return ParcelFieldType.Float;
        } else if (type == double.class) {
            return ParcelFieldType.Double;
        } else if (type == char.class || type == Character.class) {
            return ParcelFieldType.Character;
        } else if (type == boolean.class) {
            return ParcelFieldType.Boolean;
        } else if (type == String.class) {
            return ParcelFieldType.String;
        } else {
            Log.e("SafeParcelUtil", "Type of " + field.getName() + " not find match enum value : " + type);
            throw new IllegalStateException("Type of " + field.getName() + " not find match enum value : " + type);
        }
    }
}
