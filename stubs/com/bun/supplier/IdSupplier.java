// Stand-in for the MSA device identifier SDK (com.bun), which reads OAIDs from phone makers' services.
package com.bun.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
