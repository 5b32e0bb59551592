package com.huawei.hms.hihealth.options;

import android.os.IInterface;

/**
 * Base remote interface.
 */
public interface RemoteInterfaceBase extends IInterface
{

}
