/*
 * Concrete ClientToken binder that adds nothing to the stub, so it can be instantiated.
 */
package com.huawei.hms.hihealth;

public class ClientTokenBinder extends ClientToken.ClientTokenStub {
}
