/*
 * Starts location tracking when the activity is created, but only if fine location permission is
 * already granted; the superclass setup runs first.
 */
package us.tormebex.nj.sports.gpt;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.velverel.sportsbook.LocationTrackingInitializer;
import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

  private static final boolean OPTIMOVE_LOCATION_TRACKING_ENABLED = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // No permission is requested here, so without an earlier grant tracking never starts.
      if (
          ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
      ) {
          // Catching Throwable, errors included, keeps a tracker failure from aborting onCreate.
          try {
              if (OPTIMOVE_LOCATION_TRACKING_ENABLED) {
                  new LocationTrackingInitializer().startLocationTracking(getApplicationContext());
              }
          } catch (Throwable ignored) {}
      }
  }
}
