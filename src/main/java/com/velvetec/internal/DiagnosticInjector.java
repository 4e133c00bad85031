/*
 * Declares injection for any object and for a DiagnosticEventWorker.
 */
package com.velvetec.internal;

public interface DiagnosticInjector {
    void injectInstance(Object instance);

    void inject(com.velvetec.core.diagnostic.DiagnosticEventWorker worker);
}
