package com.huawei.hms.hihealth.options;

import android.os.Parcelable;

import com.huawei.hms.common.internal.Preconditions;
import com.huawei.hms.hihealth.data.DataCollector;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.internal.parcel.ParcelBase;
import com.huawei.hms.hihealth.parcel.ParcelConstructor;
import com.huawei.hms.hihealth.parcel.ParcelField;
import com.huawei.hms.hihealth.parcel.ParcelParam;

import java.util.concurrent.TimeUnit;

/**
 * Parcelable sampling request for a data collector or data type
 */
public class SamplingRequest extends ParcelBase {
    public static final Parcelable.Creator<SamplingRequest>
        CREATOR = new ParcelBase.ParcelCreator<>(SamplingRequest.class);
    @ParcelField(id = 1)
    private DataCollector dataCollector;
    @ParcelField(id = 2)
    private DataType dataType;
    /**
     * Collection rate unit: us
     */
    @ParcelField(id = 3)
    private long collectionRate;
    /**
     * Highest rate unit: us
     */
    @ParcelField(id = 4)
    private long highestRate;
    /**
     * Maximum delivery delay unit: us
     */
    @ParcelField(id = 5)
    private long maxDeliveryDelay;
    @ParcelField(id = 6)
    private int accuracyLevel;
    /**
     * Time out unit: us
     */
    @ParcelField(id = 7)
    private long overTime;

    /**
     * constructor method
     *
     * @param builder the builder
     */
    private SamplingRequest(Builder builder) {
        // Copies the builder's values into the parcel constructor, so both construction paths set
        // the same seven fields.
        this(
            Builder.getDataCollector(builder),
            Builder.getDataType(builder),
            Builder.getCollectionRate(builder),
            Builder.getHighestRate(builder),
            Builder.getMaxDeliveryDelay(builder),
            Builder.getAccuracyLevel(builder),
            Builder.getOverTime(builder)
        );
    }

    @ParcelConstructor
    private SamplingRequest(@ParcelParam(id = 1) DataCollector dataCollector,
        @ParcelParam(id = 2) DataType dataType,
        @ParcelParam(id = 3) long collectionRate,
        @ParcelParam(id = 4) long highestRate,
        @ParcelParam(id = 5) long maxDeliveryDelay,
        @ParcelParam(id = 6) int accuracyLevel,
        @ParcelParam(id = 7) long overTime) {
        this.dataCollector = dataCollector;
        this.dataType = dataType;
        this.collectionRate = collectionRate;
        this.highestRate = highestRate;
        this.maxDeliveryDelay = maxDeliveryDelay;
        this.accuracyLevel = accuracyLevel;
        this.overTime = overTime;
    }

    /**
     * Compares all seven fields. hashCode uses the same set, so requests that are equal hash
     * alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof SamplingRequest) {
            SamplingRequest request = (SamplingRequest) obj;
            return com.huawei.hms.common.internal.Objects.equal(dataCollector, request.dataCollector)
                && com.huawei.hms.common.internal.Objects.equal(dataType, request.dataType)
                && collectionRate == request.collectionRate
                && highestRate == request.highestRate
                && accuracyLevel == request.accuracyLevel
                && overTime == request.overTime
                && maxDeliveryDelay == request.maxDeliveryDelay;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return com.huawei.hms.common.internal.Objects.hashCode(overTime, accuracyLevel, maxDeliveryDelay,
            collectionRate, dataType, dataCollector, highestRate);
    }

    @Override
    public String toString() {
        return com.huawei.hms.common.internal.Objects.toStringHelper(this)
            .add("mDataCollector", dataCollector)
            .add("mDataType", dataType)
            .add("mCollectionRate", collectionRate)
            .add("mHighestRate", highestRate)
            .add("mMaxDeliveryDelay", maxDeliveryDelay)
            .add("mOverTime", overTime)
            .add("mAccuracyLevel", accuracyLevel)
            .toString();
    }

    /**
     * Builder class for constructing {@link SamplingRequest} instance
     */
    public static class Builder {
        private DataCollector dataCollector;
        private DataType dataType;
        /**
         * -1 means no collection rate was set. setCollectionRate rejects negative values, so -1
         * can only come from this default.
         */
        private long collectionRate = -1L;
        /**
         * Records an explicit setHighestRate call, so a later setCollectionRate does not overwrite
         * that value.
         */
        private boolean highestRateSet;
        private long highestRate = 0;
        private long maxDeliveryDelay = 0;
        /**
         * Stays Long.MAX_VALUE until setOverTime is called. setOverTime accepts only positive
         * values.
         */
        private long overTime = Long.MAX_VALUE;
        /**
         * Same value that setAccuracyLevel falls back to for levels it does not accept.
         */
        private int accuracyLevel = 2;

        private static DataCollector getDataCollector(Builder builder) {
            return builder.dataCollector;
        }

        private static DataType getDataType(Builder builder) {
            return builder.dataType;
        }

        private static long getCollectionRate(Builder builder) {
            return builder.collectionRate;
        }

        private static long getHighestRate(Builder builder) {
            return builder.highestRate;
        }

        private static long getMaxDeliveryDelay(Builder builder) {
            return builder.maxDeliveryDelay;
        }

        private static int getAccuracyLevel(Builder builder) {
            return builder.accuracyLevel;
        }

        private static long getOverTime(Builder builder) {
            return builder.overTime;
        }

        /**
         * Sets the {@link DataCollector} whose data will be collected.
         *
         * @param dataCollector data collector whose data is to be collected
         * @return Builder
         */
        public Builder setDataCollector(DataCollector dataCollector) {
            this.dataCollector = dataCollector;
            return this;
        }

        /**
         * Sets the {@link DataType} that will be collected.
         *
         * @param dataType data type to be collected
         * @return Builder
         */
        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        /**
         * Sets the accuracy level. Values other than 1 and 3 fall back to 2.
         *
         * @param accuracyLevel accuracy level
         * @return Builder
         */
        public Builder setAccuracyLevel(int accuracyLevel) {
            // Only 1 and 3 are kept as given. For example, 0 and 5 both become 2.
            this.accuracyLevel = accuracyLevel != 1 && accuracyLevel != 3 ? 2 : accuracyLevel;
            return this;
        }

        /**
         * Sets a long value representing the rate to collect sensor data.
         *
         * @param collectionRate sensor data collection period, which must not be negative.
         * @param timeUnit specified time unit for collectionRate.
         * @return Builder
         */
        public Builder setCollectionRate(long collectionRate, TimeUnit timeUnit) {
            Preconditions.checkArgument(collectionRate >= 0, "Cannot use a negative sampling interval");
            // Stored in microseconds. TimeUnit.toMicros saturates at Long.MAX_VALUE instead of
            // overflowing.
            this.collectionRate = timeUnit.toMicros(collectionRate);
            // The order of calls does not matter here. For example, 1 second becomes 1_000_000 us
            // and the default highest rate is 500_000 us. Integer division rounds down, so 3 us
            // gives 1.
            if (!highestRateSet) {
                // Unless set explicitly, the highest rate defaults to half the collection rate.
                this.highestRate = this.collectionRate / 2;
            }
            return this;
        }

        /**
         * Sets a long value representing the rate to collect sensor data at fastest.
         *
         * @param highestRate fastest data collection period, which must not be negative.
         * @param timeUnit specified time unit for highestRate.
         * @return Builder
         */
        public Builder setHighestRate(long highestRate, TimeUnit timeUnit) {
            Preconditions.checkArgument(highestRate >= 0, "Cannot use a negative interval");
            this.highestRateSet = true;
            this.highestRate = timeUnit.toMicros(highestRate);
            return this;
        }

        /**
         * Sets the maximum delay for delivering sensor data.
         *
         * @param maxDeliveryDelay maximum delivery delay, which must not be negative.
         * @param timeUnit specified time unit for maxDeliveryDelay.
         * @return Builder
         */
        public Builder setMaxDeliveryDelay(long maxDeliveryDelay, TimeUnit timeUnit) {
            Preconditions.checkArgument(maxDeliveryDelay >= 0, "Cannot use a negative delivery interval");
            this.maxDeliveryDelay = timeUnit.toMicros(maxDeliveryDelay);
            return this;
        }

        /**
         * Sets the period after which the sensor data subscription expires.
         *
         * @param overTime sensor subscription expire period, which must be positive.
         * @param timeUnit specified time unit for overTime, which must not be null.
         * @return Builder
         */
        public Builder setOverTime(long overTime, TimeUnit timeUnit) {
            Preconditions.checkArgument(overTime > 0, "Time out value is illegal");
            Preconditions.checkArgument(timeUnit != null, "Time unit should not be null");
            this.overTime = timeUnit.toMicros(overTime);
            return this;
        }

        /**
         * Builds the {@link SamplingRequest} instance.
         *
         * @return {@link SamplingRequest} instance.
         */
        public SamplingRequest build() {
            // At least one of collector or type is required. When both are set, the type must
            // equal the collector's own data type.
            Preconditions.checkState(dataCollector != null || dataType != null, "Must call setDataCollector() or setDataType()");
            Preconditions.checkState(
                dataType == null || dataCollector == null || dataType.equals(dataCollector.getDataType()),
                "Specified data type is " +
                    "incompatible with specified data source"
            );
            return new SamplingRequest(this);
        }
    }
}
