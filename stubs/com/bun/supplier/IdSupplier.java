/* Stand-in for the MSA OAID SDK's IdSupplier (not served by any registry): the project reads none of its members. */
package com.bun.supplier;

public interface IdSupplier {
}
