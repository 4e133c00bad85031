/*
 * Drives the Capacitor plugin inside the running app under Robolectric. Each test sends page calls
 * with a callback id and options through AppDriver, then checks the reply lines the bridge writes
 * back. The helpers parse those lines, pick out the replies for one callback id and match their
 * data against lenient JSON patterns in which '*' accepts any value. Tests also check whether the
 * bridge still keeps a saved call, since long-lived features answer the same id many times. Time
 * moves only through AppDriver, so timeouts and scan windows are hit exactly.
 */
package com.velvetec.plugin.capacitor;

import static com.velvetec.client.VelveTecClient.GEOLOCATION_TIMEOUT_MS;
import static com.velvetec.client.VelveTecClient.UPDATING_INTERVAL_MS;
import static com.velvetec.indoor.beacon.core.nearby.scanner.BeaconScanner.SCAN_WINDOW_MS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.velvetec.client.VelveTecClient;
import com.velvetec.client.VelveTecClientStopUpdatingListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.tormebex.nj.sports.gpt.AppDriver;

/** The VelveTecSDK plugin through the running app: page calls to the bridge, replies read back. */
@RunWith(RobolectricTestRunner.class)
public class VelveTecSDKPluginTest {
    /**
     * Permission names handed to AppDriver.grant; LOCATION is used for geolocation and updating,
     * BLUETOOTH for beacons.
     */
    private static final String[] LOCATION = {"ACCESS_FINE_LOCATION", "ACCESS_COARSE_LOCATION"};
    private static final String[] BLUETOOTH = {"BLUETOOTH_SCAN", "BLUETOOTH_CONNECT"};
    /**
     * Options and expected replies use the relaxed syntax org.json accepts: unquoted keys and
     * single-quoted strings.
     */
    private static final String SESSION = "{license:'lic-1',user_id:'user-1'}";
    /**
     * Expected end of a geolocation that gets as far as the licence check in these tests.
     */
    private static final String REFUSED = "{code:607,message:'Unauthorized client license',is_need_retry:false}";
    private static final String TIMED_OUT = "{code:600,message:'Unexpected',is_need_retry:true}";
    private static final String BEACON = "f7826da6-4fa2-4e98-8024-bc5b71e0893e";
    /**
     * Prefix of each line that carries a bridge reply; the message JSON follows it and the line
     * ends with a closing parenthesis.
     */
    private static final String REPLY = "reply: window.Capacitor.fromNative(";
    /**
     * Used with waitFor to reach the next periodic IP check.
     */
    private static final long IP_CHECK_MS = 60_000; // the My-IP monitor's periodic check

    // ---- helpers ----

    /** A phone with these permissions. */
    private static AppDriver phone(String... permissions) {
        // grant runs before the caller starts the app, so the permissions are in place from the
        // first call.
        AppDriver app = new AppDriver();
        app.grant(permissions);
        return app;
    }

    private static JSONObject json(String text) throws JSONException {
        return new JSONObject(text);
    }

    private static List<String> call(AppDriver app, String id, String method, String options) throws Exception {
        // A null options string sends null rather than an empty object.
        return app.call(id, method, options == null ? null : json(options));
    }

    /** The data of each reply to callback id in the lines (each must be a success). */
    private static List<JSONObject> replies(List<String> lines, String id) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (String line : lines) {
            if (line.startsWith(REPLY)) {
                // Strips the prefix and the last char to get the message JSON; replies to other
                // ids are skipped, and a reply to id with success false fails the test at once.
                JSONObject message = new JSONObject(line.substring(REPLY.length(), line.length() - 1));
                if (id.equals(message.optString("callbackId"))) {
                    assertTrue(line, message.getBoolean("success"));
                    JSONObject data = message.optJSONObject("data");
                    // A reply without a data object counts as an empty one, so a '{}' pattern
                    // matches it.
                    found.add(data == null ? new JSONObject() : data);
                }
            }
        }
        return found;
    }

    /** Exactly one reply to id, whose data matches expected (same keys; '*' matches any value). */
    private static JSONObject reply(List<String> lines, String id, String expected) throws JSONException {
        List<JSONObject> found = replies(lines, id);
        // Exactly one reply must be found, so both a missing reply and a repeated event fail here,
        // with all the lines in the message.
        assertEquals(id + " in " + lines, 1, found.size());
        match(json(expected), found.get(0));
        return found.get(0);
    }

    private static void none(List<String> lines, String id) throws JSONException {
        assertEquals(id + " in " + lines, 0, replies(lines, id).size());
    }

    /**
     * Objects must have the same key set, not a superset; arrays must have the same length and
     * order; anything else is compared as text through String.valueOf, so 0 and '0' match. '*'
     * skips the value, but its key must still be present.
     */
    private static void match(Object expected, Object actual) throws JSONException {
        String where = String.valueOf(actual);
        if (expected instanceof JSONObject) {
            JSONObject want = (JSONObject) expected;
            assertTrue(where, actual instanceof JSONObject);
            assertEquals(where, keys(want), keys((JSONObject) actual));
            for (String key : keys(want)) {
                match(want.get(key), ((JSONObject) actual).get(key));
            }
        } else if (expected instanceof JSONArray) {
            JSONArray want = (JSONArray) expected;
            assertTrue(where, actual instanceof JSONArray);
            assertEquals(where, want.length(), ((JSONArray) actual).length());
            for (int i = 0; i < want.length(); i++) {
                match(want.get(i), ((JSONArray) actual).get(i));
            }
        } else if (!"*".equals(expected)) {
            assertEquals(where, String.valueOf(expected), where);
        }
    }

    private static Set<String> keys(JSONObject object) {
        // A TreeSet sorts the keys, so key sets compare equal whatever their JSON order.
        Set<String> keys = new TreeSet<>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        return keys;
    }

    /** Released calls are forgotten by the bridge; kept ones stay saved for their next events. */
    private static void released(AppDriver app, String... ids) {
        for (String id : ids) {
            // getSavedCall returns null once the plugin has released the call.
            assertNull(id + " still saved", app.bridge().getSavedCall(id));
        }
    }

    private static void kept(AppDriver app, String id) {
        assertNotNull(id + " not saved", app.bridge().getSavedCall(id));
    }

    // ---- one test per feature ----

    @Test
    public void requestGeolocationSetsUpTheSessionAndEndsWithTheLicenceRefusal() throws Exception {
        // A GPS fix exists before the request, so the request gets past the location wait and
        // reaches the licence check.
        AppDriver app = phone(LOCATION).start();
        app.location("gps", 40.2206, -74.7597, 15);

        List<String> out = call(app, "g1", "requestGeolocation", "{license:'lic-1',user_id:'user-1',user_session_id:'sess-1',"
            + "phone_number:'+16095550100',reason:'login',reason_code:'LGN',cancel_if_ls_disabled:true,custom_fields:{site:'nj'}}");

        reply(out, "g1", REFUSED);
        released(app, "g1");
        // The session id from the refused request is still held afterwards.
        reply(call(app, "s1", "getCurrentUserSessionID", null), "s1", "{user_session_id:'sess-1'}");
    }

    @Test
    public void cancelCurrentGeolocationEndsTheOneUnderWayElse660() throws Exception {
        AppDriver app = phone(LOCATION).start();
        // With no location the request stays open, so there is something to cancel.
        none(call(app, "g1", "requestGeolocation", SESSION), "g1"); // no fix yet: it waits

        List<String> out = call(app, "c1", "cancelCurrentGeolocation", "{reason:'user',message:'Stopped by the user'}");

        reply(out, "c1", "{code:0,message:'Stopped by the user'}");
        none(out, "g1");
        // After the cancel, the whole timeout passes with no late reply to g1.
        none(app.waitFor(GEOLOCATION_TIMEOUT_MS), "g1");
        released(app, "g1", "c1");
        // A second cancel with nothing under way answers code 660.
        reply(call(app, "c2", "cancelCurrentGeolocation", null), "c2", "{code:660,message:'No geolocation in progress to cancel'}");
    }

    @Test
    public void isGeolocationInProgressFollowsARequestUntilItTimesOut() throws Exception {
        AppDriver app = phone(LOCATION).start();
        reply(call(app, "p1", "isGeolocationInProgress", null), "p1", "{is_running:false}");
        call(app, "g1", "requestGeolocation", SESSION);
        reply(call(app, "p2", "isGeolocationInProgress", null), "p2", "{is_running:true}");

        // Timeout boundary: one millisecond before GEOLOCATION_TIMEOUT_MS nothing is sent, and the
        // next millisecond brings the 600 reply.
        none(app.waitFor(GEOLOCATION_TIMEOUT_MS - 1), "g1");
        reply(app.waitFor(1), "g1", TIMED_OUT);
        reply(call(app, "p3", "isGeolocationInProgress", null), "p3", "{is_running:false}");
    }

    @Test
    public void myIpServiceReportsTheAddressUntilStopped() throws Exception {
        AppDriver app = phone().start();

        // With no permissions granted, the IP service still starts and answers at once with the
        // current address.
        reply(call(app, "i1", "startMyIpService", SESSION), "i1", "{code:0,message:'My Ip Success',data:{ip:'10.0.2.15'}}");
        reply(call(app, "i2", "ackMyIpSuccess", null), "i2", "{}");
        reply(call(app, "i3", "isMyIpServiceRunning", null), "i3", "{is_running:true}");
        // i1 stays saved to carry later address events until stop releases it.
        kept(app, "i1");
        reply(call(app, "i4", "stopMyIpService", null), "i4", "{}");
        reply(call(app, "i5", "isMyIpServiceRunning", null), "i5", "{is_running:false}");
        released(app, "i1");
        // After the stop, a changed address produces no event on i1.
        app.setIp("10.0.2.16");
        none(app.settle(), "i1");
    }

    @Test
    public void startTrackActivitySendsAnEventOnEachResume() throws Exception {
        AppDriver app = phone().start();
        // Starting tracking answers nothing; each return to the foreground answers t1 once and
        // leaves it saved, checked over two cycles.
        none(call(app, "t1", "startTrackActivity", null), "t1");

        for (int i = 0; i < 2; i++) {
            none(app.background(), "t1");
            reply(app.foreground(), "t1", "{}");
            kept(app, "t1");
        }
    }

    @Test
    public void theUserSessionIdStaysUntilInvalidated() throws Exception {
        AppDriver app = phone().start();

        // The first read creates an id, and a second read returns the same one.
        String first = reply(call(app, "s1", "getCurrentUserSessionID", null), "s1", "{user_session_id:'*'}").getString("user_session_id");
        reply(call(app, "s2", "getCurrentUserSessionID", null), "s2", "{user_session_id:'" + first + "'}");
        reply(call(app, "s3", "invalidateUserSessionID", null), "s3", "{}");
        String next = reply(call(app, "s4", "getCurrentUserSessionID", null), "s4", "{user_session_id:'*'}").getString("user_session_id");

        assertNotEquals(first, next);
        // The id issued after invalidation has the 36-char hex-and-dash form of a UUID string.
        assertTrue(next, next.matches("[0-9a-f-]{36}"));
    }

    @Test
    public void startUpdatingStreamsOnTheIndoorChannelUntilStopUpdating() throws Exception {
        AppDriver app = phone(LOCATION).start();
        app.grant(BLUETOOTH);
        app.bluetooth(true);

        // Location and Bluetooth are ready, so the start sends nothing until a fix or a failure
        // arrives.
        none(call(app, "u1", "startUpdating", SESSION), "u1"); // no fix yet, no bluetooth complaint
        reply(call(app, "u2", "isIndoorUpdating", null), "u2", "{is_running:true}");
        // With no fix, the timeout arrives as an event on u1 while updating keeps running.
        reply(app.waitFor(GEOLOCATION_TIMEOUT_MS), "u1", TIMED_OUT); // a failed geolocation is an event
        reply(call(app, "u3", "isIndoorUpdating", null), "u3", "{is_running:true}");
        kept(app, "u1");

        List<String> out = call(app, "u4", "stopUpdating", null);
        reply(out, "u4", "{}");
        // stopUpdating answers its own call and also the updating channel, then releases u1.
        reply(out, "u1", "{code:661,message:'No error. Updating stopped by the app'}");
        reply(call(app, "u5", "isIndoorUpdating", null), "u5", "{is_running:false}");
        released(app, "u1");

        // The indoor SDK may stop with no error object: that stop is answered and the channel cleared too.
        none(call(app, "u6", "startUpdating", SESSION), "u6");
        // The SDK's stop listener is private, so reflection reaches it to act out a stop with a
        // null error.
        Field stopListener = VelveTecClient.class.getDeclaredField("stopUpdatingListener");
        stopListener.setAccessible(true);
        ((VelveTecClientStopUpdatingListener) stopListener.get(VelveTecClient.getInstance(app.activity())))
            .onStopUpdating(null, "Indoor updating ended");
        // waitFor(0) runs pending work without moving time, letting the posted reply arrive.
        reply(app.waitFor(0), "u6", "{code:661,message:'No error. Indoor updating ended'}");
        released(app, "u6");
    }

    @Test
    public void getReasonCodeGivesTheCodeOfTheLastRequest() throws Exception {
        AppDriver app = phone(LOCATION).start();
        // Before any request the reason code is an empty string.
        reply(call(app, "r1", "getReasonCode", null), "r1", "{reason_code:''}");

        // The request's reason_code is stored even though this request's reply is not checked
        // here.
        call(app, "g1", "requestGeolocation", "{license:'lic-1',reason_code:'LGN'}");

        reply(call(app, "r2", "getReasonCode", null), "r2", "{reason_code:'LGN'}");
    }

    @Test
    public void grantRuntimePermissionsAnswersTheUsersChoiceAndRefusesOthersMeanwhile() throws Exception {
        AppDriver app = phone().start();
        // While p1's dialog is open, every other permission call answers 662 at once.
        String busy = "{code:662,message:'Another Permissions Request is running'}";
        none(call(app, "p1", "grantRuntimePermissions", "{permissions:['bluetooth']}"), "p1");

        reply(call(app, "p2", "grantNecessaryPermissions", null), "p2", busy);
        reply(call(app, "p3", "grantBackgroundLocationPermission", null), "p3", busy);
        reply(call(app, "p4", "grantRuntimePermissions", "{permissions:['location']}"), "p4", busy);
        // Only the group asked for changes: bluetooth is granted while the location entries stay
        // 'prompt'.
        reply(app.answerPermissions(true), "p1", "{code:0,message:'All permissions are granted',"
            + "data:{bluetooth:'granted',location:'prompt',coarse_location:'prompt',background_location:'prompt'}}");

        none(call(app, "p5", "grantRuntimePermissions", "{permissions:['location']}"), "p5");
        // Denying the location dialog answers 615 and marks every location entry denied.
        reply(app.answerPermissions(false), "p5", "{code:615,message:'Permissions not granted',"
            + "data:{bluetooth:'granted',location:'denied',coarse_location:'denied',background_location:'denied'}}");
    }

    @Test
    public void grantNecessaryAndBackgroundPermissionsAskForTheirAliases() throws Exception {
        AppDriver app = phone().start();
        // The background entry is filled in per call by String.format: 'prompt' after the
        // necessary grant, 'granted' after the background one.
        String granted = "{code:0,message:'All permissions are granted',data:{bluetooth:'granted',location:'granted',"
            + "coarse_location:'granted',background_location:'%s'}}";

        none(call(app, "n1", "grantNecessaryPermissions", null), "n1");
        reply(app.answerPermissions(true), "n1", String.format(granted, "prompt"));
        none(call(app, "n2", "grantBackgroundLocationPermission", null), "n2");
        reply(app.answerPermissions(true), "n2", String.format(granted, "granted"));
    }

    @Test
    public void enablingTheLocationSettingExplainsThenOpensTheSettings() throws Exception {
        AppDriver app = phone().start();
        // With providers on, enabling needs no dialog and answers at once.
        reply(call(app, "l1", "androidIsDeviceLocationServiceSettingEnable", null), "l1", "{is_running:true}");
        List<String> out = call(app, "l2", "androidEnableDeviceLocationServiceSetting", null);
        reply(out, "l2", "{}");
        assertTrue(out.toString(), out.stream().noneMatch(line -> line.startsWith("dialog:")));

        app.providers(false);
        reply(call(app, "l3", "androidIsDeviceLocationServiceSettingEnable", null), "l3", "{is_running:false}");
        out = call(app, "l4", "androidEnableDeviceLocationServiceSetting", "{explanation_content:'Turn on location to play'}");
        // With providers off, the explanation text is shown and the reply comes before any
        // settings screen opens.
        assertTrue(out.toString(), out.contains("dialog: Turn on location to play"));
        reply(out, "l4", "{}");
        assertTrue(out.toString(), out.stream().noneMatch(line -> line.startsWith("activity:")));

        // No Play services on this phone: the OK button opens the system's location settings.
        out = app.click("positive");
        assertTrue(out.toString(), out.contains("activity: #Intent;action=android.settings.LOCATION_SOURCE_SETTINGS;end"));
    }

    @Test
    public void timeDriftAndNetworkTimeAnswerCode0ElseCode600() throws Exception {
        AppDriver app = phone().start();
        app.networkTime(true);

        long networkTime = reply(call(app, "n1", "getCurrentNetworkTime", null), "n1", "{code:0,network_time:'*'}").getLong("network_time");
        long drift = reply(call(app, "n2", "getTimeDrift", null), "n2", "{code:0,time_drift:'*'}").getLong("time_drift");
        // Network time must equal the clock the test reads, and the drift must be network time
        // minus wall time, within 60 seconds.
        assertEquals(SystemClock.currentNetworkTimeClock().millis(), networkTime);
        assertEquals(networkTime - System.currentTimeMillis(), drift, 60_000);

        app.networkTime(false);
        String unavailable = "{code:600,message:'Data unavailable: no network time is known yet'}";
        // With no network time known, both calls answer 600 with the same message.
        reply(call(app, "n3", "getCurrentNetworkTime", null), "n3", unavailable);
        reply(call(app, "n4", "getTimeDrift", null), "n4", unavailable);
    }

    @Test
    public void startBeaconUpdatingReportsEachScanWindowUntilStopped() throws Exception {
        AppDriver app = phone(BLUETOOTH).start();
        app.bluetooth(true);

        // The start answers callback_type 0 at once and keeps b1 for scan events.
        reply(call(app, "b1", "startBeaconUpdating", SESSION), "b1", "{callback_type:0}");
        reply(call(app, "b2", "isBeaconUpdating", null), "b2", "{is_running:true}");
        app.beacon(BEACON, 10, 7, -61);
        // After one scan window the beacon seen is reported with its UUID upper-cased; the next
        // window, with no new report, sends type 2.
        reply(app.waitFor(SCAN_WINDOW_MS), "b1",
            "{callback_type:1,list_beacon:[{uuid:'" + BEACON.toUpperCase() + "',major:10,minor:7,rssi:-61}]}");
        reply(app.waitFor(SCAN_WINDOW_MS), "b1", "{callback_type:2}");
        kept(app, "b1");

        List<String> out = call(app, "b3", "stopBeaconUpdating", null);
        reply(out, "b3", "{}");
        // Stopping answers b3 and sends type 3 on b1, then releases it, and a further window sends
        // nothing.
        reply(out, "b1", "{callback_type:3}");
        reply(call(app, "b4", "isBeaconUpdating", null), "b4", "{is_running:false}");
        released(app, "b1");
        none(app.waitFor(SCAN_WINDOW_MS), "b1");
    }

    // ---- the branches the features rest on ----

    @Test
    public void requestGeolocationIsRefusedWithoutLicencePermissionOrNetwork() throws Exception {
        AppDriver app = phone().start();

        // The checks run in order: a missing licence gives 606, then missing location permission
        // 615, then no network 602; each refusal releases its call.
        reply(call(app, "g1", "requestGeolocation", "{user_id:'user-1'}"), "g1",
            "{code:606,message:'Invalid license format',is_need_retry:false}");
        reply(call(app, "g2", "requestGeolocation", SESSION), "g2", "{code:615,message:'Permissions not granted',is_need_retry:false}");
        app.grant(LOCATION);
        app.network(false);
        reply(call(app, "g3", "requestGeolocation", SESSION), "g3", "{code:602,message:'No internet connection',is_need_retry:true}");
        released(app, "g1", "g2", "g3");
    }

    @Test
    public void requestGeolocationIsRefusedWhileAnotherOrUpdatingRuns() throws Exception {
        AppDriver app = phone(LOCATION).start();
        call(app, "g1", "requestGeolocation", SESSION); // no fix yet: it waits

        // A second request while one waits is refused with 614, and the first still ends with its
        // own timeout.
        reply(call(app, "g2", "requestGeolocation", SESSION), "g2", "{code:614,message:'Geolocation in progress',is_need_retry:true}");
        reply(app.waitFor(GEOLOCATION_TIMEOUT_MS), "g1", TIMED_OUT); // the first one keeps its answer
        call(app, "u1", "startUpdating", SESSION);
        // While updating runs, a one-shot request answers 630.
        reply(call(app, "g3", "requestGeolocation", SESSION), "g3", "{code:630,message:'Start updating in progress',is_need_retry:false}");
    }

    @Test
    public void disabledProvidersCancelOnlyWhenTheRequestSaysSo() throws Exception {
        AppDriver app = phone(LOCATION).start();
        app.location("gps", 40.2206, -74.7597, 15);
        app.providers(false);

        // With providers off, cancel_if_ls_disabled true stops the request with 611, while false
        // lets it go on to the licence refusal.
        reply(call(app, "g1", "requestGeolocation", "{license:'lic-1',cancel_if_ls_disabled:true}"), "g1",
            "{code:611,message:'Operator cancels request because location service is disabled',is_need_retry:false}");
        reply(call(app, "g2", "requestGeolocation", "{license:'lic-1',cancel_if_ls_disabled:false}"), "g2", REFUSED);
    }

    @Test
    public void myIpRepeatsAnUnacknowledgedAddressAndReportsAMissingOneOnce() throws Exception {
        AppDriver app = phone().start();
        String ip = "{code:0,message:'My Ip Success',data:{ip:'%s'}}";
        call(app, "i1", "startMyIpService", SESSION);

        // Until it is acknowledged, the address is sent again at each periodic check.
        reply(app.waitFor(IP_CHECK_MS), "i1", String.format(ip, "10.0.2.15"));
        call(app, "i2", "ackMyIpSuccess", null);
        // After ackMyIpSuccess the same address is not repeated, while a changed one is sent
        // without waiting for a check.
        none(app.waitFor(IP_CHECK_MS), "i1");
        app.setIp("10.0.2.16");
        reply(app.settle(), "i1", String.format(ip, "10.0.2.16"));

        app.network(false);
        // Losing the network is reported once with a timestamp, and the following check stays
        // silent.
        reply(app.waitFor(IP_CHECK_MS), "i1", "{code:602,message:'No internet connection: the active network has no IP address',timestamp:'*'}");
        none(app.waitFor(IP_CHECK_MS), "i1");
    }

    @Test
    public void beaconUpdatingStopsAtOnceWithoutBluetoothPermissionOrWhenBluetoothIsOff() throws Exception {
        AppDriver app = phone().start();
        app.bluetooth(false);

        // Without permission the start ends at once with type 3 and code 638; with permission but
        // Bluetooth off it ends with code 632; neither leaves beacon updating running.
        reply(call(app, "b1", "startBeaconUpdating", SESSION), "b1",
            "{callback_type:3,error_data:{code:638,message:'Bluetooth permissions not granted.'}}");
        app.grant(BLUETOOTH);
        reply(call(app, "b2", "startBeaconUpdating", SESSION), "b2", "{callback_type:3,error_data:{code:632,message:'Bluetooth is disabled'}}");
        reply(call(app, "b3", "isBeaconUpdating", null), "b3", "{is_running:false}");
        released(app, "b1", "b2");
    }

    @Test
    public void startUpdatingReportsBluetoothTroubleOnTheIndoorChannelAndGoesOn() throws Exception {
        AppDriver app = phone(LOCATION).start();

        // On the updating channel Bluetooth trouble is only reported: u1 gets 638, yet indoor
        // updating keeps running.
        reply(call(app, "u1", "startUpdating", SESSION), "u1",
            "{code:638,message:'BLUETOOTH_SCAN and BLUETOOTH_CONNECT permissions are needed to scan for beacons'}");
        reply(call(app, "u2", "isIndoorUpdating", null), "u2", "{is_running:true}");
        call(app, "u3", "stopUpdating", null);

        app.grant(BLUETOOTH);
        app.bluetooth(false);
        // Bluetooth off gives 632 on u4, and updating still runs.
        reply(call(app, "u4", "startUpdating", SESSION), "u4", "{code:632,message:'Bluetooth is off: indoor beacons cannot be used'}");
        reply(call(app, "u5", "isIndoorUpdating", null), "u5", "{is_running:true}");
    }

    @Test
    public void theLicenceRefusalEndsUpdatingThroughOnStopUpdating() throws Exception {
        AppDriver app = phone(LOCATION).start();
        app.grant(BLUETOOTH);
        app.bluetooth(true);
        app.location("gps", 40.2206, -74.7597, 15);

        // With a fix, the licence refusal arrives on u1 and stops updating, so the channel is
        // released and no further event comes during the next interval.
        reply(call(app, "u1", "startUpdating", SESSION), "u1", REFUSED);
        reply(call(app, "u2", "isIndoorUpdating", null), "u2", "{is_running:false}");
        released(app, "u1");
        none(app.waitFor(UPDATING_INTERVAL_MS), "u1");
    }
}
