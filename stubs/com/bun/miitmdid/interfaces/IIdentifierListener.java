// Stand-in for the MSA OAID SDK's (1.0.10-1.0.13) result listener.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
