/*
 * Holds three lists that narrow a query (data types, target type codes and activity codes) and
 * carries them across processes through ParcelBase. The ids on the fields match the ids on the
 * private constructor's parameters, so each field pairs with one parameter, and the public CREATOR
 * is built from this class. Activity codes are stored as integers and are only converted to names
 * through ActivityNameMapper when they are read, hashed or printed.
 */
package com.huawei.hms.hihealth.options;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.internal.ActivityNameMapper;
import com.huawei.hms.hihealth.internal.parcel.ParcelBase;
import com.huawei.hms.hihealth.parcel.ParcelConstructor;
import com.huawei.hms.hihealth.parcel.ParcelField;
import com.huawei.hms.hihealth.parcel.ParcelParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Parcelable filter of data types, target types and activities.
 */
public class DataTypeFilter extends ParcelBase {
    public static final Parcelable.Creator<DataTypeFilter>
        CREATOR = new ParcelBase.ParcelCreator<>(DataTypeFilter.class);

    /**
     * Filter for dataTypes
     */
    @ParcelField(id = 1)
    private final List<DataType> dataTypes;

    /**
     * Filter for target types
     */
    @ParcelField(id = 2)
    private final List<Integer> targetTypes;

    /**
     * Filter for activity
     */
    @ParcelField(id = 3)
    private final List<Integer> activities;

    /**
     * constructor method
     *
     * @param dataTypes data types
     * @param targetTypes target types
     * @param activities activity
     */
    @ParcelConstructor
    private DataTypeFilter(@ParcelParam(id = 1) List<DataType> dataTypes,
        @ParcelParam(id = 2) List<Integer> targetTypes, @ParcelParam(id = 3) List<Integer> activities) {
        this.dataTypes = dataTypes;
        this.targetTypes = targetTypes;
        this.activities = activities;
    }

    /**
     * Gets the name of activity
     * @return the name of activity
     */
    @Nullable
    public List<String> getActivities() {
        // An empty code list returns the immutable empty list. Otherwise each code is mapped in
        // order, so two codes yield a new list of two names.
        if (this.activities.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList<String> activityNames = new ArrayList<>();
        for (Integer activity : activities) {
            activityNames.add(ActivityNameMapper.getName(activity));
        }
        return activityNames;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof DataTypeFilter) {
            DataTypeFilter filter = (DataTypeFilter) obj;
            // Equality compares the raw activity codes, while hashCode and toString go through
            // their mapped names.
            return com.huawei.hms.common.internal.Objects.equal(this.dataTypes, filter.dataTypes)
                && com.huawei.hms.common.internal.Objects.equal(this.targetTypes, filter.targetTypes)
                && com.huawei.hms.common.internal.Objects.equal(this.activities, filter.activities);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the mapped activity names rather than the raw codes. Filters that are equal under
        // equals hold equal code lists, which map to equal name lists, so they still hash alike.
        return com.huawei.hms.common.internal.Objects.hashCode(dataTypes, targetTypes, getActivities());
    }

    @Override
    public String toString() {
        return com.huawei.hms.common.internal.Objects.toStringHelper(this)
            .add("dataTypes", dataTypes)
            .add("targetTypes", targetTypes)
            .add("activities", getActivities())
            .toString();
    }
}
