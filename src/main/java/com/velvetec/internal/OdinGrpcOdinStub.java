package com.velvetec.internal;

public final class OdinGrpcOdinStub {
    private DiagnosticEventWorker diagnosticEventWorker;

    public final DiagnosticEventWorker getDiagnosticEventWorker() {
        // Created on the first call with in-memory storage; later calls return the same instance.
        if (this.diagnosticEventWorker == null) {
            this.diagnosticEventWorker = ErrorMessages.createWorker(DiagnosticEventWorker.Storage.Memory);
        }
        return this.diagnosticEventWorker;
    }
}
