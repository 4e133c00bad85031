package com.velvetec.internal;

public interface DiagnosticEventWorker {
    boolean contains(String str);

    Object lookupEvent(String str);

    void put(String str, Object obj);

    void remove(String str);

    public enum StorageArea {
        Memory
    }
}
