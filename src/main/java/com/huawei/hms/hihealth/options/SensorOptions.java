package com.huawei.hms.hihealth.options;

import androidx.annotation.Nullable;

import com.huawei.hms.common.internal.Objects;
import com.huawei.hms.common.internal.Preconditions;
import com.huawei.hms.hihealth.data.DataCollector;
import com.huawei.hms.hihealth.data.DataType;

import java.util.concurrent.TimeUnit;

/**
 * Used to store the initialization information required for sensor data collection.
 * Objects of this class are created using {@link SensorOptions.Builder}.
 */
public class SensorOptions {
    /**
     * Low accuracy level.
     */
    public static final int ACCURACY_LEVEL_LOW = 0x01;

    /**
     * Default accuracy level.
     */
    public static final int ACCURACY_LEVEL_DEFAULT = 0x02;

    /**
     * High accuracy level.
     */
    public static final int ACCURACY_LEVEL_HIGH = 0x03;

    /**
     * Held in microseconds; each getter converts from TimeUnit.MICROSECONDS. It is -1 when the
     * builder never received a rate.
     */
    private long collectionRate;

    private long maxDeliveryDelay;

    /**
     * Held in microseconds and returned raw by getOverTime(). It stays Long.MAX_VALUE unless
     * setOverTime() was called.
     */
    private long overTime;

    private DataCollector dataCollector;

    /**
     * Held in microseconds. It is either set explicitly or derived as half of collectionRate, and
     * is 0 when neither setter ran.
     */
    private long highestRate;

    private int accuracyLevel;

    private DataType dataType;

    /**
     * Runs only from build(), after its state checks, so at least one of dataCollector and
     * dataType is non-null here.
     */
    private SensorOptions(Builder builder) {
        dataCollector = Builder.getDataCollector2(builder);
        dataType = Builder.getDataType2(builder);
        collectionRate = Builder.getCollectionRate2(builder);
        highestRate = Builder.getHighestRate2(builder);
        maxDeliveryDelay = Builder.getMaxDeliveryDelay2(builder);
        accuracyLevel = Builder.getAccuracyLevel2(builder);
        overTime = Builder.getOverTime2(builder);
    }

    /**
     * Compares the current {@link SensorOptions} object with another one.
     * If the {@link DataCollector}, {@link DataType},
     * {@code collectionRate}, {@code highestRate}, {@code accuracyLevel}, {@code overTime}
     * and {@code maxDeliveryDelay} are the same, two objects will be considered equal.
     *
     * @param object Object to be compared.
     * @return {@code true} if the two objects are equal.
     */
    @Override
    public boolean equals(Object object) {
        // Covers the same seven fields as hashCode(); adding a field to one of them without the
        // other breaks the equals/hashCode contract.
        if (object != this) {
            if (!(object instanceof SensorOptions)) {
                return false;
            } else {
                SensorOptions sensorOptions = (SensorOptions) object;
                return Objects.equal(dataCollector, sensorOptions.dataCollector)
                        && Objects.equal(dataType, sensorOptions.dataType)
                        && collectionRate == sensorOptions.collectionRate
                        && highestRate == sensorOptions.highestRate
                        && accuracyLevel == sensorOptions.accuracyLevel
                        && overTime == sensorOptions.overTime
                        && maxDeliveryDelay == sensorOptions.maxDeliveryDelay;
            }
        } else {
            return true;
        }
    }

    /**
     * Obtain the accuracy level of data collection.
     *
     * @return {@code int}: ACCURACY_LEVEL_LOW
     * {@code int}: ACCURACY_LEVEL_DEFAULT
     * {@code int}: ACCURACY_LEVEL_HIGH
     */
    public int getAccuracyLevel() {
        return accuracyLevel;
    }

    /**
     * Obtain the data collection rate.
     *
     * @param timeunit Unit of time in which the value is returned.
     * @return Collection rate of sensor data.
     */
    public long getCollectionRate(TimeUnit timeunit) {
        // TimeUnit.convert truncates toward zero, e.g. 1,500,000 µs read in SECONDS gives 1; the
        // unset -1 reads as 0 in MILLISECONDS or any coarser unit.
        return timeunit.convert(collectionRate, TimeUnit.MICROSECONDS);
    }

    /**
     * Obtain the data collector. If no DataCollector is set, null will be returned.
     *
     * @return {@link DataCollector} object.
     */
    @Nullable
    public DataCollector getDataCollector() {
        return dataCollector;
    }

    /**
     * Obtain the data type. If no DataType is set, null will be returned.
     *
     * @return {@link DataType} object.
     */
    @Nullable
    public DataType getDataType() {
        return dataType;
    }

    /**
     * Obtain the highest data collection rate.
     *
     * @param timeunit Unit of time in which the value is returned.
     * @return Highest collection rate of sensor data.
     */
    public long getHighestRate(TimeUnit timeunit) {
        return timeunit.convert(highestRate, TimeUnit.MICROSECONDS);
    }

    /**
     * Obtain the maximum data delivery delay.
     *
     * @param timeunit Unit of time in which the value is returned.
     * @return Delay.
     */
    public long getMaxDeliveryDelay(TimeUnit timeunit) {
        return timeunit.convert(maxDeliveryDelay, TimeUnit.MICROSECONDS);
    }

    /**
     * Obtain the timeout period for registering a sensor.
     *
     * @return Timeout period in microseconds.
     */
    public long getOverTime() {
        return overTime;
    }

    /**
     * Obtain the hash code of the current {@link SensorOptions} object.
     *
     * @return Hash code of the current object.
     */
    @Override
    public int hashCode() {
        // Boxed so the primitives fit the Object[] passed to Objects.hashCode; the order differs
        // from equals(), which is harmless because only the field set must match.
        Long longOverTime = overTime;
        Integer integerAccuracyLevel = accuracyLevel;
        Long longMaxDeliveryDelay = maxDeliveryDelay;
        Long longCollectionRate = collectionRate;
        Long longHighestRate = highestRate;
        Object[] values = {longOverTime, integerAccuracyLevel, longMaxDeliveryDelay, longCollectionRate, dataType,
            dataCollector, longHighestRate};
        return Objects.hashCode(values);
    }

    /**
     * Converts the current {@link SensorOptions} object to a string.
     *
     * @return Data in the current object in string format.
     */
    @Override
    public String toString() {
        // highestRate and accuracyLevel are not printed, so two unequal objects can produce the
        // same string.
        return Objects.toStringHelper(this)
                .add("mDataCollector", dataCollector)
                .add("mDataType", dataType)
                .add("mCollectionRate", collectionRate)
                .add("mMaxDeliveryDelay", maxDeliveryDelay)
                .add("mOverTime", overTime)
                .toString();
    }

    /**
     * Builds an object of {@link SensorOptions}.
     */
    public static class Builder {
        /**
         * -1 can only come from this default, because setCollectionRate() rejects negative
         * intervals.
         */
        private long collectionRate = -1;

        /**
         * Once setHighestRate() has run, later setCollectionRate() calls stop overwriting
         * highestRate, so an explicit highest rate wins regardless of call order.
         */
        private boolean highestRateSet;

        private long maxDeliveryDelay = 0;

        private long overTime;

        private DataCollector dataCollector;

        private int accuracyLevel;

        private DataType dataType;

        private long highestRate = 0;

        /**
         * Builder of {@link SensorOptions}.
         */
        public Builder() {
            // Long.MAX_VALUE microseconds is the "no timeout set" value; it is also what
            // TimeUnit.toMicros saturates to on overflow.
            overTime = 9223372036854775807L;
            // 2 equals ACCURACY_LEVEL_DEFAULT.
            accuracyLevel = 2;
        }

        /**
         * Obtain the data collector.
         *
         * @param builder Builder to read from.
         * @return Previously set data collector.
         */
        public static DataCollector getDataCollector2(Builder builder) {
            return builder.dataCollector;
        }

        /**
         * Obtain the data type.
         *
         * @param builder Builder to read from.
         * @return Previously set data type.
         */
        public static DataType getDataType2(Builder builder) {
            return builder.dataType;
        }

        /**
         * Obtain the data collection rate.
         *
         * @param builder Builder to read from.
         * @return Collection rate in microseconds.
         */
        public static long getCollectionRate2(Builder builder) {
            return builder.collectionRate;
        }

        /**
         * Obtain the highest data collection rate.
         *
         * @param builder Builder to read from.
         * @return Highest collection rate in microseconds.
         */
        public static long getHighestRate2(Builder builder) {
            return builder.highestRate;
        }

        /**
         * Obtain the maximum delivery delay.
         *
         * @param builder Builder to read from.
         * @return Maximum delivery delay in microseconds.
         */
        public static long getMaxDeliveryDelay2(Builder builder) {
            return builder.maxDeliveryDelay;
        }

        /**
         * Obtain the accuracy level.
         *
         * @param builder Builder to read from.
         * @return Accuracy level.
         */
        public static int getAccuracyLevel2(Builder builder) {
            return builder.accuracyLevel;
        }

        /**
         * Obtain the timeout period for registering a sensor.
         *
         * @param builder Builder to read from.
         * @return Sensor timeout period in microseconds.
         */
        public static long getOverTime2(Builder builder) {
            return builder.overTime;
        }

        /**
         * Build the {@link SensorOptions} object.
         *
         * @return {@link SensorOptions} object created.
         * @throws IllegalStateException If neither {@link DataCollector} nor {@link DataType} is set, an error is reported.
         * @throws IllegalStateException If both {@link DataType} and {@link DataCollector} are set
         *                               and {@link DataType} is different from the data type of {@link DataCollector}, an error is reported.
         */
        public SensorOptions build() {
            // Either one alone is enough; the data type can come from the collector instead.
            Preconditions.checkState(dataCollector != null || dataType != null,
                    "Set at least one of DataCollector or DataType");
            // Passes whenever either side is null; the types are compared only when both are set.
            Preconditions.checkState((dataType == null || dataCollector == null ||
                            dataType.equals(dataCollector.getDataType())),
                    "The set data type is not compatible with the set data collector");
            return new SensorOptions(this);
        }

        /**
         * Set an accuracy level of data collection. Any value other than
         * {@link SensorOptions#ACCURACY_LEVEL_LOW} and {@link SensorOptions#ACCURACY_LEVEL_HIGH}
         * falls back to {@link SensorOptions#ACCURACY_LEVEL_DEFAULT}.
         *
         * @param accuracyLevel Accuracy level.
         * @return {@link Builder} object that can be used to set more parameters.
         */
        public Builder setAccuracyLevel(int accuracyLevel) {
            // 0x01 and 0x03 are ACCURACY_LEVEL_LOW and ACCURACY_LEVEL_HIGH; 0, negatives and any
            // other value become the default 2.
            if (accuracyLevel != 0x01 && accuracyLevel != 0x03) {
                accuracyLevel = 2;
            }
            this.accuracyLevel = accuracyLevel;
            return this;
        }

        /**
         * Set a collection rate. Unless a highest rate was set explicitly,
         * the highest rate becomes half of this value.
         *
         * @param interval Collection interval.
         * @param timeunit Unit of time of {@code interval}.
         * @return {@link Builder} object that can be used to set more parameters.
         * @throws IllegalArgumentException If the value of {@code interval} is less than {@code 0}, an error is reported.
         */
        public Builder setCollectionRate(long interval, TimeUnit timeunit) {
            // Zero is accepted. toMicros saturates instead of overflowing, e.g. 1 SECONDS gives
            // 1,000,000 µs.
            Preconditions.checkArgument(interval >= 0, "Illegal collection rate value");
            collectionRate = timeunit.toMicros(interval);
            if (!highestRateSet) {
                // Integer division, e.g. 1,000,000 µs gives 500,000 µs and 3 µs gives 1 µs.
                highestRate = collectionRate / 2L;
            }
            return this;
        }

        /**
         * Set the {@link DataCollector} object which declares the sensor to collect data.
         *
         * @param dataCollector {@link DataCollector} object to be set.
         * @return {@link Builder} object that can be used to set more parameters.
         */
        public Builder setDataCollector(DataCollector dataCollector) {
            // Null is accepted and clears a previous collector; build() then needs a data type.
            this.dataCollector = dataCollector;
            return this;
        }

        /**
         * Set the {@link DataType} object to specify the data type to be collected.
         *
         * @param dataType {@link DataType} object to be set.
         * @return {@link Builder} object that can be used to set more parameters.
         */
        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        /**
         * Set the highest collection rate.
         *
         * @param interval Highest rate interval.
         * @param timeunit Unit of time of {@code interval}.
         * @return {@link Builder} object that can be used to set more parameters.
         * @throws IllegalArgumentException If the value of {@code interval} is less than {@code 0}, an error is reported.
         */
        public Builder setHighestRate(int interval, TimeUnit timeunit) {
            // Even 0 counts as explicitly set and blocks the half-of-collection-rate derivation.
            Preconditions.checkArgument(interval >= 0, "Illegal highest rate value");
            highestRateSet = true;
            highestRate = timeunit.toMicros(interval);
            return this;
        }

        /**
         * Set the maximum value of delivery delay.
         *
         * @param interval Maximum delivery delay.
         * @param timeunit Unit of time of {@code interval}.
         * @return {@link Builder} object that can be used to set more parameters.
         * @throws IllegalArgumentException If the value of {@code interval} is less than {@code 0}, an error is reported.
         */
        public Builder setMaxDeliveryDelay(int interval, TimeUnit timeunit) {
            Preconditions.checkArgument(interval >= 0, "Illegal delivery delay value");
            maxDeliveryDelay = timeunit.toMicros(interval);
            return this;
        }

        /**
         * Set a timeout period for registering a sensor.
         *
         * @param interval Timeout period, which must be greater than {@code 0}.
         * @param unit     Time unit of a timeout period, for example, {@link TimeUnit#SECONDS}
         * @return Builder object.
         * @throws IllegalArgumentException If {@code interval} is not greater than {@code 0} or {@code unit} is null.
         */
        public Builder setOverTime(long interval, TimeUnit unit) {
            // The interval is checked before the unit, so a null unit fails with
            // IllegalArgumentException only for a positive interval.
            Preconditions.checkArgument(interval > 0L, "Time out value is illegal");
            Preconditions.checkArgument(unit != null, "Time unit should not be null");
            // Stored in microseconds, matching getOverTime().
            overTime = unit.toMicros(interval);
            return this;
        }

    }
}
