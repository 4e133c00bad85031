/*
 * Contract for a string-keyed store: check, read, write and remove values.
 */
package com.velvetec.internal;

public interface DiagnosticEventStore {
    boolean contains(String key);

    Object lookupEvent(String key);

    void put(String key, Object value);

    void remove(String key);

    public enum StorageArea {
        Memory
    }
}
