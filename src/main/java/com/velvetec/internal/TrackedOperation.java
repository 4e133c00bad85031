/*
 * Operation with a UUID that reports its OperationResult through Callback.
 */
package com.velvetec.internal;

import java.util.UUID;

public interface TrackedOperation {
    UUID getId();

    boolean start(UUID id, Callback callback);

    interface Callback {
        void onComplete(OperationResult result);
    }
}
