package com.velvetec.internal;

import java.util.Map;

public final class GCBeacon implements DetectionRegistry {
    private final Map<DetectionType, DetectionRegistry.BoundaryCalculationWorker<DetectionResult>> providers;

    public GCBeacon(Map<DetectionType, DetectionRegistry.BoundaryCalculationWorker<DetectionResult>> map) {
        this.providers = map;
    }

    @Override // com.velvetec.internal.DetectionRegistry
    public final void registerProvider(DetectionType key, DetectionRegistry.BoundaryCalculationWorker<DetectionResult> boundaryCalculationWorker) {
        this.providers.containsKey(key);
        this.providers.put(key, boundaryCalculationWorker);
    }

    @Override // com.velvetec.internal.DetectionRegistry
    public final DetectionResult getProvider(DetectionType key) {
        DetectionRegistry.BoundaryCalculationWorker<DetectionResult> boundaryCalculationWorker = this.providers.get(key);
        if (boundaryCalculationWorker == null) {
            return null;
        }
        return boundaryCalculationWorker.get();
    }
}
