// Stand-in for the MSA device identifier SDK (com.bun), which reads OAIDs from phone makers' services.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupported, IdSupplier supplier);
}
