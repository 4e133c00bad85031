package org.apache.cordova.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brisario.mobileprotect.model.MobileProtectDbHandler;
import com.brisario.mobileprotect.model.SdkEvent;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.tormebex.nj.sports.gpt.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class CordovaPluginsTest {
    private static final String TRUSTLY_SCRIPT = "window.Trustly.proceedToChooseAccount()";

    private static long count(List<String> lines, String part) {
        return lines.stream().filter(line -> line.contains(part)).count();
    }

    @Test
    public void mobileProtectInitAnswersSuccessAndStoresItsEvent() throws Exception {
        AppDriver app = new AppDriver().start();

        List<String> out = app.cordova("MobileProtect1", "MobileProtect", "init", new JSONArray());

        assertTrue(out.toString(), out.contains("reply: cordova.callbackFromNative('MobileProtect1',true,1,[\"OK\"],false);"));
        MobileProtectDbHandler db = MobileProtectDbHandler.getInstance(app.activity());
        List<SdkEvent> events = db.getAllSdkEvents();
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(20);
            events = db.getAllSdkEvents();
        }
        assertEquals(1, events.size());
        assertEquals("init", events.get(0).getEventType());
        assertEquals("com.tormebex.us.nj.sports", events.get(0).getEventContext().getContextValuesMap().get("appId"));

        // Events logged while reads go on are all kept: no insert or read closes the database under another.
        for (int i = 0; i < 100; i++) {
            SdkEvent.logNewEvent("init", null, app.activity());
        }
        for (long end = System.currentTimeMillis() + 10_000; events.size() < 101 && System.currentTimeMillis() < end; ) {
            events = db.getAllSdkEvents();
        }
        assertEquals(101, events.size());
    }

    @Test
    public void mobileProtectInitAnswersTheErrorOfAMissingConfiguration() throws Exception {
        AppDriver app = new AppDriver().start();
        int configId = capacitor.cordova.android.plugins.R.xml.mobileprotect;
        capacitor.cordova.android.plugins.R.xml.mobileprotect = 0x7f14ffff;
        try {
            List<String> out = app.cordova("MobileProtect2", "MobileProtect", "init", new JSONArray());

            assertEquals(out.toString(), 1, count(out, "cordova.callbackFromNative('MobileProtect2',false,9,"
                + "[\"Failed to initialize BrisaRio application protection. Exception:"));
        } finally {
            capacitor.cordova.android.plugins.R.xml.mobileprotect = configId;
        }
    }

    @Test
    public void unknownActionsAreRefused() throws Exception {
        AppDriver app = new AppDriver().start();

        List<String> out = app.cordova("MobileProtect3", "MobileProtect", "reset", new JSONArray());
        out.addAll(app.cordova("TrustlyWebAuth1", "TrustlyWebAuth", "stop", new JSONArray()));

        assertEquals(out.toString(), 1, count(out, "callbackFromNative('MobileProtect3',false,7,"));
        assertEquals(out.toString(), 1, count(out, "callbackFromNative('TrustlyWebAuth1',false,7,"));
    }

    @Test
    public void trustlyStartOpensTheCustomTabAndTheNextResumeProceedsOnce() throws Exception {
        AppDriver app = new AppDriver().start();

        List<String> out = app.cordova("TrustlyWebAuth2", "TrustlyWebAuth", "start",
            new JSONArray().put("https://pay.example.com/start").put("com.tormebex.us.nj.sports://trustly"));

        assertTrue(out.toString(), out.contains("reply: cordova.callbackFromNative('TrustlyWebAuth2',true,1,[\"OK\"],false);"));
        assertEquals(out.toString(), 1, count(out, "activity: https://pay.example.com/start#Intent;"));
        assertEquals(1, count(out, "customtabs"));
        app.background();
        assertEquals(1, count(app.foreground(), TRUSTLY_SCRIPT));
        app.background();
        assertEquals(0, count(app.foreground(), TRUSTLY_SCRIPT));
    }

    @Test
    public void trustlyStartAnswersAFailedLaunch() throws Exception {
        AppDriver app = new AppDriver().start();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        List<String> out = app.cordova("TrustlyWebAuth3", "TrustlyWebAuth", "start",
            new JSONArray().put("https://pay.example.com/start").put("com.tormebex.us.nj.sports://trustly"));
        app.background();
        out.addAll(app.foreground());

        assertEquals(out.toString(), 1, count(out, "callbackFromNative('TrustlyWebAuth3',false,9,"));
        assertEquals(0, count(out, TRUSTLY_SCRIPT));
    }

    @Test
    public void theRedirectActivityFromTheManifestBringsTheInstanceToTheFrontAndFinishes() throws Exception {
        AppDriver app = new AppDriver().start();

        List<String> out = app.openUrl("com.tormebex.us.nj.sports://trustly/done?status=ok");

        assertEquals(out.toString(), 1, count(out, "launchFlags=0x34000000;package=com.tormebex.us.nj.sports;"
            + "component=com.tormebex.us.nj.sports/us.tormebex.nj.sports.gpt.MainActivity;end"));
        assertTrue(out.toString(), out.contains("device: org.apache.cordova.plugin.CustomTabRedirectActivity finished"));
        assertEquals(out.toString(), 1, count(out, "triggerEvent('resume', 'document')"));
        assertEquals(List.of("device: no activity of the app opens https://example.com/"),
            app.openUrl("https://example.com/"));
    }
}
