/* Stand-in for Health Kit's ReadDetailResult (not served by any registry): the sample sets of a read, one per requested
   data type and data collector. */
package com.huawei.hms.hihealth.result;

import com.huawei.hms.hihealth.data.DataCollector;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.Group;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReadDetailResult extends Result {
    private final List<SampleSet> sampleSets;

    private ReadDetailResult(Status status, List<SampleSet> sampleSets) {
        setStatus(status);
        this.sampleSets = sampleSets;
    }

    // Each requested data type and collector gets an empty sample set.
    public static ReadDetailResult create(Status status, List<DataType> dataTypes, List<DataCollector> dataCollectors) {
        List<SampleSet> sets = new ArrayList<>();
        for (DataType dataType : dataTypes) {
            sets.add(SampleSet.create(new DataCollector.Builder().setDataType(dataType).build()));
        }
        for (DataCollector dataCollector : dataCollectors) {
            sets.add(SampleSet.create(dataCollector));
        }
        return new ReadDetailResult(status, sets);
    }

    // Results are grouped only when a read asks for grouping, which these reads do not.
    public List<Group> getGroups() {
        return Collections.emptyList();
    }

    public List<SampleSet> getSampleSets() {
        return Collections.unmodifiableList(sampleSets);
    }

    public SampleSet getSampleSet(DataCollector dataCollector) {
        for (SampleSet set : sampleSets) {
            if (set.getDataCollector().equals(dataCollector)) {
                return set;
            }
        }
        return null;
    }

    public SampleSet getSampleSet(DataType dataType) {
        for (SampleSet set : sampleSets) {
            if (set.getDataCollector().getDataType().equals(dataType)) {
                return set;
            }
        }
        return null;
    }
}
