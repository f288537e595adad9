// Stand-in for the MSA device-identifier SDK's IIdentifierListener: receives the id supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
