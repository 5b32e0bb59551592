/*
 * Reads target goals for filtered data types by forwarding to the internal TargetsController and
 * returning its Task.
 */
package com.huawei.hms.hihealth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.data.TargetGoal;
import com.huawei.hms.hihealth.options.DataTypeFilter;

import java.util.List;

public class TargetsController {
    /**
     * The public and internal classes share a simple name, so the internal one is fully qualified.
     */
    private TargetsApi targetsApi = new com.huawei.hms.hihealth.internal.targets.TargetsController();
    
    public Task<List<TargetGoal>> readTargets(DataTypeFilter dataTypeFilter) {
        return ((com.huawei.hms.hihealth.internal.targets.TargetsController) this.targetsApi).readTargets(dataTypeFilter);
    }
}
