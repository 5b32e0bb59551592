package com.huawei.hms.hihealth.options;

import android.os.IInterface;

/**
 * Base remote callback.
 */
public interface RemoteCallbackBase extends IInterface
{

}
