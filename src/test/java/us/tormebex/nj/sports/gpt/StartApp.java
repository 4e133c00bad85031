package us.tormebex.nj.sports.gpt;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (run.sh): runs the app under Robolectric and plays a file of JSON lines
 * (-Dcalls=FILE), printing every reply to the page, dialog, started activity and app log line.
 * Page calls are posted as the page posts them; device lines ({"device": ...}) are what the phone
 * and its user do. Surefire's default patterns do not pick this class up: run.sh names it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        String file = System.getProperty("calls");
        if (file == null) {
            throw new IllegalArgumentException("usage: ./run.sh calls.jsonl");
        }
        AppDriver app = new AppDriver();
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println(">> " + line);
            JSONObject json = new JSONObject(line);
            String device = json.optString("device", null);
            if (device == null) {
                startIfNeeded(app);
                print(app.post(line));
            } else {
                print(device(app, device, json));
            }
        }
        startIfNeeded(app);
        print(app.settle());
    }

    private static void startIfNeeded(AppDriver app) {
        if (!app.started()) {
            System.out.println("-- start MainActivity");
            print(app.start().settle());
        }
    }

    private static List<String> device(AppDriver app, String device, JSONObject json) throws Exception {
        switch (device) {
            case "grant":
                JSONArray permissions = json.getJSONArray("permissions");
                for (int i = 0; i < permissions.length(); i++) {
                    app.grant(permissions.getString(i));
                }
                return List.of();
            case "location":
                app.location(json.optString("provider", "gps"), json.getDouble("lat"), json.getDouble("lon"),
                    (float) json.optDouble("accuracy", 10));
                return started(app);
            case "providers":
                app.providers(json.getBoolean("enabled"));
                return started(app);
            case "network":
                app.network(json.getBoolean("connected"));
                if (json.has("ip")) {
                    app.setIp(json.getString("ip"));
                }
                return started(app);
            case "bluetooth":
                app.bluetooth(json.getBoolean("enabled"));
                return started(app);
            case "network_time":
                app.networkTime(json.getBoolean("available"));
                return List.of();
        }
        startIfNeeded(app);
        switch (device) {
            case "answer_permissions":
                return app.answerPermissions(json.getBoolean("grant"));
            case "beacon":
                return app.beacon(json.getString("uuid"), json.getInt("major"), json.getInt("minor"),
                    json.optInt("rssi", -60));
            case "fused_location":
                return app.fusedLocation(json.getDouble("lat"), json.getDouble("lon"),
                    (float) json.optDouble("accuracy", 10));
            case "click":
                return app.click(json.optString("button", "positive"));
            case "background":
                return app.background();
            case "foreground":
                return app.foreground();
            case "open_url":
                return app.openUrl(json.getString("url"));
            case "wait":
                return app.waitFor(json.getLong("ms"));
            default:
                throw new IllegalArgumentException("unknown device line: " + device);
        }
    }

    private static List<String> started(AppDriver app) {
        return app.started() ? app.settle() : List.of();
    }

    private static void print(List<String> lines) {
        for (String line : lines) {
            System.out.println("   " + line);
        }
    }
}
