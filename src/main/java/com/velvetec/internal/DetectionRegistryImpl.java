/*
 * Maps each DetectionType to one provider in the map passed in. That map is used directly, not
 * copied, so registrations change the caller's map too.
 */
package com.velvetec.internal;

import java.util.Map;

public final class DetectionRegistryImpl implements DetectionRegistry {
    private final Map<DetectionType, DetectionRegistry.BoundaryCalculationWorker<DetectionResult>> providers;

    public DetectionRegistryImpl(Map<DetectionType, DetectionRegistry.BoundaryCalculationWorker<DetectionResult>> map) {
        this.providers = map;
    }

    @Override // com.velvetec.internal.DetectionRegistry
    public final void registerProvider(DetectionType key, DetectionRegistry.BoundaryCalculationWorker<DetectionResult> provider) {
        // A second registration for the same key replaces the first.
        this.providers.put(key, provider);
    }

    @Override // com.velvetec.internal.DetectionRegistry
    public final DetectionResult getProvider(DetectionType key) {
        // Returns the provider's product, calling get() on every lookup; an unregistered key gives
        // null.
        DetectionRegistry.BoundaryCalculationWorker<DetectionResult> provider = this.providers.get(key);
        if (provider == null) {
            return null;
        }
        return provider.get();
    }
}
