package us.tormebex.nj.sports.gpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;

import com.getcapacitor.Bridge;
import com.velverel.sportsbook.LocationBroadcastReceiver;
import com.velvetec.client.VelveTecClient;

import java.lang.reflect.Field;
import java.util.List;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startRegistersTheVelveTecPluginAndBothCordovaPlugins() throws Exception {
        Bridge bridge = new AppDriver().start().bridge();

        assertNotNull(bridge.getPlugin("VelveTecSDK"));
        Field field = Bridge.class.getDeclaredField("cordovaWebView");
        field.setAccessible(true);
        CordovaWebView cordova = (CordovaWebView) field.get(bridge);
        assertEquals(com.velverel.security.brisario.MobileProtect.class,
            cordova.getPluginManager().getPlugin("MobileProtect").getClass());
        assertEquals(org.apache.cordova.plugin.TrustlyWebAuth.class,
            cordova.getPluginManager().getPlugin("TrustlyWebAuth").getClass());
    }

    @Test
    public void startRunsTheSdkAutoInit() throws Exception {
        new AppDriver().start();

        Field instance = VelveTecClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        assertNotNull(instance.get(null));
    }

    @Test
    public void withFineLocationGrantedTheStartAsksForUpdatesToTheReceiver() {
        AppDriver app = new AppDriver();
        app.grant("ACCESS_FINE_LOCATION");
        app.start();

        PendingIntent pendingIntent = app.locationPendingIntent();
        assertNotNull(pendingIntent);
        Intent saved = shadowOf(pendingIntent).getSavedIntent();
        assertEquals(AppDriver.LOCATION_UPDATE_ACTION, saved.getAction());
        assertEquals(LocationBroadcastReceiver.class.getName(), saved.getComponent().getClassName());
        assertTrue(shadowOf(pendingIntent).isBroadcast());
    }

    @Test
    public void withoutFineLocationTheStartAsksForNoUpdates() {
        assertNull(new AppDriver().start().locationPendingIntent());
    }

    @Test
    public void theReceiverLogsADeliveredLocationAndIgnoresAnIntentWithoutOne() {
        AppDriver app = new AppDriver();
        app.grant("ACCESS_FINE_LOCATION");
        app.start();

        List<String> out = app.fusedLocation(40.2206, -74.7597, 12);
        assertTrue(out.toString(), out.contains("log: D/OptimoveLocation: Location update: 40.2206, -74.7597 (accuracy 12.0 m)"));

        new LocationBroadcastReceiver().onReceive(app.activity(), new Intent(AppDriver.LOCATION_UPDATE_ACTION));
        assertTrue(app.settle().stream().noneMatch(line -> line.contains("OptimoveLocation")));
    }
}
