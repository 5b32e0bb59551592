package com.huawei.hms.hihealth.result;

import com.huawei.hms.hihealth.data.DataCollector;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.Group;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.support.api.client.Status;

import java.util.List;

/**
 * Reply holding a {@link ReadDetailResult}.
 */
public class ReadReply extends ResultHolder<ReadDetailResult> {
    /**
     * Returns the list of {@link Group} of the held result.
     *
     * @return list of {@link Group} instance.
     */
    public List<Group> getGroups() {
        // All accessors dereference getResult(), so setResult must run before any call here.
        return getResult().getGroups();
    }

    /**
     * Returns a {@link SampleSet} instance, with specified DataCollector.
     *
     * @param dataCollector indicates specified DataCollector.
     * @return {@link SampleSet} instance.
     */
    public SampleSet getSampleSet(DataCollector dataCollector) {
        // Lookup by collector or by type is done by the held ReadDetailResult; this class only
        // forwards.
        return getResult().getSampleSet(dataCollector);
    }

    /**
     * Returns a {@link SampleSet} instance, with specified DataType.
     *
     * @param dataType indicates specified DataType.
     * @return {@link SampleSet} instance.
     */
    public SampleSet getSampleSet(DataType dataType) {
        return getResult().getSampleSet(dataType);
    }

    /**
     * Returns the list of {@link SampleSet} of the held result.
     *
     * @return a list of {@link SampleSet} instance object.
     */
    public List<SampleSet> getSampleSets() {
        return getResult().getSampleSets();
    }

    /**
     * Returns status of read result.
     *
     * @return a status of {@link Status}.
     */
    public Status getStatus() {
        // Status comes from the held result; with no held result this throws rather than returning
        // null.
        return getResult().getStatus();
    }
}
