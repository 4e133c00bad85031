/*
 * Creates a DiagnosticEventStore with Memory storage through ErrorMessages.createWorker on the
 * first get, then returns that same instance.
 */
package com.velvetec.internal;

public final class DiagnosticEventStoreHolder {
    private DiagnosticEventStore diagnosticEventStore;

    public final DiagnosticEventStore getDiagnosticEventStore() {
        if (this.diagnosticEventStore == null) {
            this.diagnosticEventStore = ErrorMessages.createWorker(DiagnosticEventStore.Storage.Memory);
        }
        return this.diagnosticEventStore;
    }
}
