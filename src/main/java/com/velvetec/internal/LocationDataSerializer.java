/*
 * Converts the last known locations from the GPS, network and passive providers into a list of
 * generated RiskSentry LocationData protobuf messages. serialize casts its input to
 * LastKnownLocationData, and buildLocationData checks the config. It then maps each provider's
 * Location through toLocationData, which copies the coordinates and adds the fields the running
 * Android version supports.
 */
package com.velvetec.internal;

import android.location.Location;

import com.velvetec.interfaces.ILogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationDataSerializer extends DataSerializer {
  public LocationDataSerializer(
          LocationConfig config,
          ILogger iLogger) {
    super(config, iLogger);
  }

  @Override
  public final Object serialize(CollectedData data) {
    // A CollectedData of another type makes this cast throw ClassCastException, outside the try
    // block below.
    return this.buildLocationData((LastKnownLocationData) data);
  }

  private List<com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitRequest.RiskSentryInnerRequest.LocationData> buildLocationData(LastKnownLocationData lastKnownLocationData) {
    // Returns null after a warning for null input or a disabled feature; an exception during
    // conversion gives an empty list instead.
    if (lastKnownLocationData == null || !((LocationConfig) this.config).isEnabled()) {
      logger.log(ILogger.Level.WARNING, false, "LastKnownLocationData is " + lastKnownLocationData + ", config is enabled: " + ((LocationConfig) this.config).isEnabled());
      return null;
    } else {
      try {
        // Entries go in the fixed order GPS, network, passive, and a provider with no location is
        // left out, so the list holds zero to three entries.
        ArrayList<com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitRequest.RiskSentryInnerRequest.LocationData> arrayList = new ArrayList<>();
        com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitRequest.RiskSentryInnerRequest.LocationData gpsLocationData = toLocationData(lastKnownLocationData.getGpsLocation());
        if (gpsLocationData != null) {
          arrayList.add(gpsLocationData);
        }

        com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitRequest.RiskSentryInnerRequest.LocationData networkLocationData = toLocationData(lastKnownLocationData.getNetworkLocation());
        if (networkLocationData != null) {
          arrayList.add(networkLocationData);
        }

        com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitRequest.RiskSentryInnerRequest.LocationData passiveLocationData = toLocationData(lastKnownLocationData.getPassiveLocation());
        if (passiveLocationData != null) {
          arrayList.add(passiveLocationData);
        }

        return arrayList;
      } catch (Exception e) {
        logger.logException(e, false, "An error occurred while serializing LastKnownLocationData to List<RiskSentryInnerRequest.LocationData>. Details: {0}.", e.getMessage());
        return Collections.emptyList();
      }
    }
  }

  private static com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitRequest.RiskSentryInnerRequest.LocationData toLocationData(Location location) {
    // A missing location maps to null so the caller can skip it rather than send an empty message.
    if (location == null) return null;
    com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitRequest.RiskSentryInnerRequest.LocationData.Builder locationDataBuilder =
            com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitRequest.RiskSentryInnerRequest.LocationData.newBuilder();
    locationDataBuilder.setLat(location.getLatitude());
    locationDataBuilder.setLon(location.getLongitude());
    locationDataBuilder.setAcc(location.getAccuracy());
    // The vertical, bearing and speed accuracy getters exist from API 26 (O); on older versions
    // these fields keep their protobuf default of zero.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      locationDataBuilder.setVerticalAcc(location.getVerticalAccuracyMeters());
    }

    locationDataBuilder.setAlt(location.getAltitude());
    locationDataBuilder.setSpeed(location.getSpeed());
    // Location.getTime gives the fix time in milliseconds since the Unix epoch, UTC.
    locationDataBuilder.setTimestamp(location.getTime());
    locationDataBuilder.setBearing(location.getBearing());
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      locationDataBuilder.setBearingAcc(location.getBearingAccuracyDegrees());
    }

    // The MSL altitude getters need API 34 and throw when the fix has no such value. Below that,
    // or without the value, each field stays at its default.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE && location.hasMslAltitude()) {
      locationDataBuilder.setMslAlt(location.getMslAltitudeMeters());
    }

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE && location.hasMslAltitudeAccuracy()) {
      locationDataBuilder.setMslAltAcc(location.getMslAltitudeAccuracyMeters());
    }

    // isMock exists from API 31 (S); below that the simulated flag stays false.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
      locationDataBuilder.setIsSimulatedBySoftware(location.isMock());
    }

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      locationDataBuilder.setSpeedAccuracy(location.getSpeedAccuracyMetersPerSecond());
    }

    // The provider name tags each entry with its source, because list position alone shifts when a
    // provider is missing.
    locationDataBuilder.setProvider(location.getProvider());
    return locationDataBuilder.build();
  }
}
