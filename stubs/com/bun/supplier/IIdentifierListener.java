/* Stand-in for the MSA OAID SDK's IIdentifierListener (not served by any registry): members the project calls only. */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
