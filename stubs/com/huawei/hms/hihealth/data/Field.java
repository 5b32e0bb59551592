/* Stand-in for Health Kit's Field (not served by any registry): a named field of a data type and its value format. */
package com.huawei.hms.hihealth.data;

public final class Field {
    private static final int FORMAT_INT32 = 1;
    private static final int FORMAT_STRING = 3;

    private final String name;
    private final int format;

    private Field(String name, int format) {
        this.name = name;
        this.format = format;
    }

    public static Field newIntField(String name) {
        return new Field(name, FORMAT_INT32);
    }

    public static Field newStringField(String name) {
        return new Field(name, FORMAT_STRING);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Field && name.equals(((Field) obj).name) && format == ((Field) obj).format;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name + "(" + (format == FORMAT_INT32 ? "i" : "s") + ")";
    }
}
