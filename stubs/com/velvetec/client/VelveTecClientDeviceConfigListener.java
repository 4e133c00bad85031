// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

import java.util.Set;

/** Asked when the location providers are off; true cancels the geolocation (error 611). */
public interface VelveTecClientDeviceConfigListener {
    boolean onLocationProvidersDisabled(Set<String> disabledProviders);
}
