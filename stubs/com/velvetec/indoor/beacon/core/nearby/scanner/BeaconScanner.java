// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.indoor.beacon.core.nearby.scanner;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.velvetec.client.Error;
import com.velvetec.indoor.beacon.core.nearby.entity.BeaconScanningError;
import com.velvetec.indoor.beacon.core.nearby.entity.GCBeacon;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Scans Bluetooth LE for iBeacon advertisements and reports, once per scan window, the beacons
 * seen in it (or that none was seen). Listener calls are posted to the given (main) handler.
 */
public class BeaconScanner {
    public static final long SCAN_WINDOW_MS = 5_000L;
    private static final String TAG = "BeaconScanner";
    private static final int APPLE_COMPANY_ID = 0x004C;

    private final Context context;
    private final Handler handler;
    private final Map<String, double[]> sightings = new LinkedHashMap<>(); // key -> {rssi sum, count}
    private final Runnable window = this::closeWindow;
    private BeaconScannerListener listener;
    private BluetoothLeScanner scanner;

    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            record(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                record(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            end(new BeaconScanningError(Error.UNEXPECTED.getCode(),
                "Bluetooth LE scan failed with code " + errorCode));
        }
    };

    public BeaconScanner(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** Starts scanning; while it runs, a new listener replaces the old one and gets onStart. */
    public synchronized void start(BeaconScannerListener newListener) {
        listener = newListener;
        if (scanner == null) {
            if (!hasPermissions()) {
                fail(newListener, Error.BLUETOOTH_PERMISSIONS_NOT_GRANTED);
                return;
            }
            BluetoothLeScanner leScanner = isBluetoothEnabled() ? adapter().getBluetoothLeScanner() : null;
            if (leScanner == null) {
                fail(newListener, Error.DISABLED_BLUETOOTH);
                return;
            }
            try {
                leScanner.startScan(callback);
            } catch (SecurityException e) {
                fail(newListener, Error.BLUETOOTH_PERMISSIONS_NOT_GRANTED);
                return;
            }
            scanner = leScanner;
            handler.postDelayed(window, SCAN_WINDOW_MS);
        }
        if (newListener != null) {
            handler.post(newListener::onStart);
        }
    }

    /**
     * Stops scanning; the listener gets onStop(null) on the caller's thread, before this returns.
     * Does nothing when not scanning.
     */
    public void stop() {
        BeaconScannerListener ended = halt();
        if (ended != null) {
            ended.onStop(null);
        }
    }

    public synchronized boolean isScanning() {
        return scanner != null;
    }

    private void fail(BeaconScannerListener failed, Error error) {
        listener = null;
        if (failed != null) {
            handler.post(() -> failed.onStop(new BeaconScanningError(error)));
        }
    }

    private void end(BeaconScanningError error) {
        BeaconScannerListener ended = halt();
        if (ended != null) {
            handler.post(() -> ended.onStop(error));
        }
    }

    /** Stops the scan and gives the listener it had, or null when not scanning. */
    private synchronized BeaconScannerListener halt() {
        if (scanner == null) {
            return null;
        }
        try {
            scanner.stopScan(callback);
        } catch (RuntimeException e) {
            Log.w(TAG, "stopScan failed", e);
        }
        scanner = null;
        handler.removeCallbacks(window);
        sightings.clear();
        BeaconScannerListener ended = listener;
        listener = null;
        return ended;
    }

    private void closeWindow() {
        List<GCBeacon> found = new ArrayList<>();
        BeaconScannerListener current;
        synchronized (this) {
            if (scanner == null) {
                return;
            }
            if (!isBluetoothEnabled()) {
                end(new BeaconScanningError(Error.DISABLED_BLUETOOTH));
                return;
            }
            for (Map.Entry<String, double[]> entry : sightings.entrySet()) {
                String[] id = entry.getKey().split(" ");
                double[] sum = entry.getValue();
                found.add(new GCBeacon(id[0], Integer.parseInt(id[1]), Integer.parseInt(id[2]),
                    sum[0] / sum[1]));
            }
            sightings.clear();
            current = listener;
            handler.postDelayed(window, SCAN_WINDOW_MS);
        }
        if (current == null) {
            return;
        }
        if (found.isEmpty()) {
            current.onBeaconNotFound();
        } else {
            current.onBeaconFound(found);
        }
    }

    /** Keeps an iBeacon frame: 0x02 0x15, 16-byte UUID, major, minor, tx power. */
    private void record(ScanResult result) {
        ScanRecord scanRecord = result.getScanRecord();
        byte[] data = scanRecord == null ? null : scanRecord.getManufacturerSpecificData(APPLE_COMPANY_ID);
        if (data == null || data.length < 23 || data[0] != 0x02 || data[1] != 0x15) {
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data, 2, 20);
        String uuid = new UUID(buffer.getLong(), buffer.getLong()).toString().toUpperCase(Locale.ROOT);
        int major = buffer.getShort() & 0xFFFF;
        int minor = buffer.getShort() & 0xFFFF;
        synchronized (this) {
            if (scanner != null) {
                double[] sum = sightings.computeIfAbsent(uuid + " " + major + " " + minor, k -> new double[2]);
                sum[0] += result.getRssi();
                sum[1]++;
            }
        }
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = context.getSystemService(BluetoothManager.class);
        return manager == null ? null : manager.getAdapter();
    }

    /** Whether the phone has a Bluetooth adapter and it is on. */
    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = adapter();
        try {
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Whether scanning is permitted: BLUETOOTH_SCAN and BLUETOOTH_CONNECT from Android 12 on. */
    public boolean hasPermissions() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
            || context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
            && context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }
}
