/* Stand-in for Health Kit's ReadOptions (not served by any registry): the data types and collectors a read asks for. */
package com.huawei.hms.hihealth.options;

import com.huawei.hms.hihealth.data.DataCollector;
import com.huawei.hms.hihealth.data.DataType;

import java.util.ArrayList;
import java.util.List;

public class ReadOptions {
    private final List<DataType> dataTypes = new ArrayList<>();
    private final List<DataCollector> dataCollectors = new ArrayList<>();

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public List<DataCollector> getDataCollectors() {
        return dataCollectors;
    }
}
