/*
 * Contract for a named broadcast handler with a settable provider string.
 */
package com.velvetec.internal;

public interface VelveTecClientBootBroadcastReceiver {
    String getName();

    String getProvider();

    void handleBroadcast(String str);

    void setProvider(String str);
}
