/*
 * Feature configuration for the device connection type, holding just an enabled flag fixed at
 * construction; the value hash comes from that flag alone, so equal flags give equal hashes.
 */
package com.velvetec.internal;

public class DeviceConnectionTypeConfig extends FeatureConfig {

  private final boolean enabled;

  public DeviceConnectionTypeConfig(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public final ConfigType getType() {
    return ConfigType.DEVICE_CONNECTION_TYPE;
  }

  @Override
  public final boolean isEnabled() {
    return this.enabled;
  }

  @Override
  public final int getValueHash() {
    return Boolean.hashCode(this.enabled);
  }
}
