package com.huawei.hms.hihealth.options;

import android.os.Parcelable;

import com.huawei.hms.common.internal.Objects;
import com.huawei.hms.common.internal.Preconditions;
import com.huawei.hms.hihealth.data.BleDeviceInfo;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.SamplePoint;
import com.huawei.hms.hihealth.internal.parcel.ParcelBase;
import com.huawei.hms.hihealth.parcel.ParcelConstructor;
import com.huawei.hms.hihealth.parcel.ParcelField;
import com.huawei.hms.hihealth.parcel.ParcelParam;

/**
 *  Command sending option of a BLE device.
 */
public class BleCommandOptions extends ParcelBase {
    /**
     * Parcelable creator
     */
    public static final Parcelable.Creator<BleCommandOptions> CREATOR = new ParcelBase.ParcelCreator<>(BleCommandOptions.class);

    /**
     * Associated BLE device
     */
    @ParcelField(id = 1)
    private BleDeviceInfo bleDevice;

    /**
     * The type of data associated with the device.
     */
    @ParcelField(id = 2)
    private DataType dataType;

    /**
     * Command data point
     */
    @ParcelField(id = 3)
    private SamplePoint samplePoint;

    /**
     * This copies the builder's current values as they are and does not repeat the null checks in
     * build().
     */
    public BleCommandOptions(Builder builder) {
        this(builder.bleDevice, builder.dataType, builder.samplePoint);
    }

    /**
     * Parcel reconstruction uses this constructor. Each ParcelParam id must match the ParcelField
     * id of the field it fills, so renumbering one side alone breaks reading from a parcel. It
     * performs no null checks of its own.
     */
    @ParcelConstructor
    private BleCommandOptions(@ParcelParam(id = 1) BleDeviceInfo bleDevice,
                              @ParcelParam(id = 2) DataType dataType,
                              @ParcelParam(id = 3) SamplePoint samplePoint) {
        this.bleDevice = bleDevice;
        this.dataType = dataType;
        this.samplePoint = samplePoint;
    }

    /**
     * Returns the associated BLE device
     * @return BleDeviceInfo
     */
    public BleDeviceInfo getBleDevice() {
        return bleDevice;
    }

    /**
     * Returns the associated data type
     * @return Data type
     */
    public DataType getDataType() {
        return dataType;
    }

    /**
     * Returns the associated sample point
     * @return Sample point
     */
    public SamplePoint getSamplePoint() {
        return samplePoint;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("bleDevice", bleDevice)
                .add("dataType", dataType)
                .add("dataPoint", samplePoint)
                .toString();
    }

    /**
     * Setters accept null and return this for chaining. Missing values are only rejected when
     * build() is called. The builder can be built again, and each result holds the same object
     * references.
     */
    public static class Builder {
        private BleDeviceInfo bleDevice;
        private DataType dataType;
        private SamplePoint samplePoint;

        public BleCommandOptions build() {
            // All three values are required. They are checked in this order, so the first missing
            // one determines the exception message.
            Preconditions.checkNotNull(bleDevice, "Ble device should not be null");
            Preconditions.checkNotNull(dataType, "Data type should not be null");
            Preconditions.checkNotNull(samplePoint, "Sample point should not be null");
            return new BleCommandOptions(this);
        }

        /**
         * Sets the BLE device.
         *
         * @param bleDevice BLE device object
         * @return Builder
         * @see BleDeviceInfo
         */
        public Builder setBleDevice(BleDeviceInfo bleDevice) {
            this.bleDevice = bleDevice;
            return this;
        }

        /**
         * Sets the data type associated with the BLE device.
         *
         * @param dataType Data type
         * @return Builder
         * @see DataType
         * @see #setSamplePoint(SamplePoint)
         */
        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        /**
         * Sets command data point
         * @param samplePoint Sample point
         * @return Builder
         * @see SamplePoint
         * @see #setDataType(DataType)
         */
        public Builder setSamplePoint(SamplePoint samplePoint) {
            this.samplePoint = samplePoint;
            return this;
        }
    }
}
