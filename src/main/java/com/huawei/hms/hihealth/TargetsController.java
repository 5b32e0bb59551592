package com.huawei.hms.hihealth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.data.TargetGoal;
import com.huawei.hms.hihealth.internal.api.TargetsControllerImpl;
import com.huawei.hms.hihealth.options.DataTypeFilter;

import java.util.List;

public class TargetsController {
    /**
     * Each call casts this back to TargetsControllerImpl, so it must hold that type.
     */
    private TargetsApi targetsApi = new TargetsControllerImpl();
    
    public Task<List<TargetGoal>> readTargets(DataTypeFilter dataTypeFilter) {
        return ((TargetsControllerImpl) this.targetsApi).readTargets(dataTypeFilter);
    }
}
