package com.huawei.hms.hihealth.options;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.huawei.hms.common.internal.Objects;
import com.huawei.hms.common.internal.Preconditions;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.internal.parcel.ParcelBase;
import com.huawei.hms.hihealth.parcel.ParcelConstructor;
import com.huawei.hms.hihealth.parcel.ParcelField;
import com.huawei.hms.hihealth.parcel.ParcelParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used to configure a BLE scanning request.
 * An object of this class is created using {@link StartBleScanOptions.Builder}.
 */
public class StartBleScanOptions extends ParcelBase {
    /**
     * Creator used to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<StartBleScanOptions> CREATOR =
        new ParcelBase.ParcelCreator<>(StartBleScanOptions.class);

    @ParcelField(id = 1)
    /**
     * {@link DataType} of the data to request for.
     */
    private final List<DataType> dataTypes;

    /**
     * Limited to 1..60 only when set through the builder; the public constructor takes any value.
     */
    @ParcelField(id = 3)
    /**
     * Scanning time in seconds.
     */
    private int timeOverSecs;

    /**
     * Listening object for scanning.
     */
    @Nullable
    private BleScanCallback bleScanCallback;

    public StartBleScanOptions(List<DataType> dataTypes, int scanTime, BleScanCallback bleScanCallback) {
        this(dataTypes, null, scanTime, null, bleScanCallback);
    }

    /**
     * Constructor of {@code StartBleScanOptions}.
     *
     * @param dataTypes Requested data types.
     * @param bleScancb Scan callback binder.
     * @param scanTime Scanning time in seconds.
     * @param cb Callback binder.
     * @param bleScab Scan result callback.
     */
    @ParcelConstructor
    private StartBleScanOptions(@ParcelParam(id = 1) List<DataType> dataTypes,
        @ParcelParam(id = 2) RemoteInterfaceBase bleScancb, @ParcelParam(id = 3) int scanTime,
        @ParcelParam(id = 4) RemoteCallbackBase cb, BleScanCallback bleScab) {
        // Stores a copy of the list, so later setDataTypes() calls on a builder whose list was
        // given to build() do not change this object's list.
        this.dataTypes = dataTypes == null ? null : new ArrayList<>(dataTypes);
        this.timeOverSecs = scanTime;
        this.bleScanCallback = bleScab;
    }

    /**
     * Obtain the scan result callback.
     *
     * @return Scan result callback.
     */
    public BleScanCallback getCallBackBean() {
        return bleScanCallback;
    }

    /**
     * Obtain the list of the {@link DataType} request.
     *
     * @return List of DataType.
     */
    @Nullable
    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    /**
     * Obtain the BLE scanning time.
     *
     * @return BLE scanning time (in second).
     */
    public int getTimeOverSecs() {
        return timeOverSecs;
    }

    /**
     * Converts the current {@link StartBleScanOptions} object to a string.
     *
     * @return Data of the current object in string format.
     */
    @Override
    public String toString() {
        // Both binder entries always print as null because no binder is stored.
        return Objects.toStringHelper(this)
            .add("dataTypes", dataTypes)
            .add("bleScanCallbackBinder", null)
            .add("timeOverSecs", timeOverSecs)
            .add("callbackBinder", null)
            .toString();
    }

    /**
     * Used to create a {@link StartBleScanOptions} object.
     */
    public static class Builder {
        /**
         * Requested {@link DataType} list.
         */
        private List<DataType> dataTypes = new ArrayList<>();

        /**
         * Scanning time in seconds.
         */
        private int timeOverSecs = 10;

        /**
         * Callback of the scanning result.
         */
        private BleScanCallback bleScanCallback;

        /**
         * Build a {@link StartBleScanOptions} object.
         *
         * @return {@link StartBleScanOptions} object created.
         * @throws IllegalStateException If no {@link BleScanCallback} is set.
         */
        public StartBleScanOptions build() {
            // Only the callback is required; an empty data type list is accepted.
            Preconditions.checkState(bleScanCallback != null, "BleScanCallback should not be null");
            return new StartBleScanOptions(dataTypes, timeOverSecs, bleScanCallback);
        }

        /**
         * Add the {@link DataType}s to request.
         *
         * @param dataType {@link DataType}s to request.
         * @return {@link Builder} object that can be used to set more parameters.
         * @throws NullPointerException If the array is null.
         */
        public Builder setDataTypes(DataType... dataType) {
            // Appends to earlier calls instead of replacing them. An empty array changes nothing,
            // and null elements inside the array are not rejected.
            Preconditions.checkNotNull(dataType, "Attempt to set a null data types array");
            for (DataType type : dataType) {
                dataTypes.add(type);
            }
            return this;
        }

        /**
         * Set the {@link BleScanCallback} object for scanning results.
         *
         * @param deviceScanCallback {@link BleScanCallback} to be set.
         * @return {@link Builder} object that can be used to set more parameters.
         */
        public Builder setDeviceScanCallback(BleScanCallback deviceScanCallback) {
            bleScanCallback = deviceScanCallback;
            return this;
        }

        /**
         * Set the scanning time. The maximum scanning time is 60 seconds.
         *
         * @param time Scanning time in seconds.
         * @return {@link Builder} object that can be used to set more parameters.
         * @throws IllegalArgumentException If the set time is less than or equal to 0 or greater than 60 seconds,
         *                                  an error is reported.
         */
        public Builder setTimeOverSecs(int time) {
            // The accepted range is 1..60 seconds; when this is never called, the builder's
            // default of 10 seconds is used.
            Preconditions.checkArgument(time > 0, "Must set an end time greater than 0");
            Preconditions.checkArgument(time <= 60, "End time cannot be greater than 1 minute");
            timeOverSecs = time;
            return this;
        }
    }
}
