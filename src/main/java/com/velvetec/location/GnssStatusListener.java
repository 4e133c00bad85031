/*
 * Receives GNSS status and NMEA callbacks from the platform and forwards them to a
 * GnssStatusHandler delegate. The delegate holds the satellite map, the stopped and pending flags
 * and any error, and getSatellites and getError read from it. On each satellite status change, the
 * delegate's override clears pending, resets timeout to 10000 and stores a SatelliteInfo for each
 * readable satellite, keyed by constellation and svid. The name passed to SystemServiceAccess for
 * the LocationManager is built at run time by decodeString. The static counters are shared by
 * every instance and change on each callback.
 */
package com.velvetec.location;

import android.location.GnssStatus;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;

import com.velvetec.internal.CharXorState;
import com.velvetec.internal.SystemServiceAccess;

import java.util.Map;

public final class GnssStatusListener extends GnssStatus.Callback implements OnNmeaMessageListener, SatelliteStatusProvider {
    private static int decodeCursorA;
    private static int decodeCursorB = 1;
    private static int seedValue = 1;
    private static int counter;
    private static char[] xorKeychars = {};
    private static long xorKey = 6499169696547643746L;
    /**
     * All satellite state lives here, and every callback and query below goes through it.
     */
    private GnssStatusHandler delegate;

    /**
     * The three int arguments are not read. objectArray[0] must be the listener, which
     * invokeSuperOnStarted casts.
     */
    public static Object dispatch(Object[] objectArray, int n, int n2, int n3) {
        return GnssStatusListener.invokeSuperOnStarted(objectArray);
    }

    public GnssStatusListener() {
        // This override reads the GnssStatus argument directly; the LocationManager argument is
        // not used by it.
        this.delegate = new GnssStatusHandler(){

            @Override
            final void updateSatellites(LocationManager manager, GnssStatus status) {
                // Once stopped, updates are ignored and the map keeps its last contents.
                if (!stopped) {
                    int i = 0;
                    pending = false;
                    timeout = 10000L;
                    // A null status only resets pending and timeout.
                    if (status != null) {
                        int satelliteCount = status.getSatelliteCount();
                        for (; i < satelliteCount; i++) {
                            try {
                                SatelliteInfo satellite = new SatelliteInfo(status.getSvid(i), status.getAzimuthDegrees(i),
                                        status.getElevationDegrees(i), status.usedInFix(i), status.hasAlmanacData(i),
                                        status.hasEphemerisData(i), status.getCn0DbHz(i),
                                        status.getConstellationType(i));
                                // Keyed by constellation and svid, since svids repeat across constellations
                                satellites.put(status.getConstellationType(i) << 16 | status.getSvid(i), satellite);
                            } catch (Exception e) {
                                // a satellite whose data cannot be read is skipped
                            }
                        }
                    }
                }
            }

        };
    }

    @Override
    public final Map<Integer, SatelliteInfo> getSatellites() {
        int n = 2 % 2;
        int n2 = seedValue + 49;
        counter = n2 % 128;
        int n3 = n2 % 2;
        Map<Integer, SatelliteInfo> map = this.delegate.getSatellites();
        n2 = seedValue + 47;
        counter = n2 % 128;
        n2 %= 2;
        return map;
    }

    // Decodes an obfuscated string into result[0].
    private static void decodeString(char key, int length, int offset, Object[] objectArray) {
        // Each char is xorKeychars[offset + index] XOR a fixed constant, XOR index times (that
        // constant XOR xorKey), XOR key. xorKeychars must therefore hold at least offset + length
        // entries.
        int n = 2 % 2;
        CharXorState state = new CharXorState();
        long[] values = new long[length];
        state.index = 0;
        while (state.index < length) {
            int n2 = decodeCursorA + 21;
            decodeCursorB = n2 % 128;
            int n3 = n2 % 2;
            values[state.index] = (char) (int) (xorKeychars[state.index + offset] ^ 0xf87b2a255291dda1L)
                    ^ state.index * (0xf87b2a255291dda1L ^ xorKey) ^ key;
            state.index++;
        }
        // The second pass narrows the long values to chars before the String is built.
        char[] chars = new char[length];
        state.index = 0;
        while (state.index < length) {
            int n2 = decodeCursorB + 37;
            decodeCursorA = n2 % 128;
            int next;
            if (n2 % 2 != 0) {
                chars[state.index] = (char) (int) values[state.index];
                next = state.index;
            } else {
                chars[state.index] = (char) (int) values[state.index];
                next = state.index + 1;
            }
            state.index = next;
        }
        objectArray[0] = new String(chars);
    }

    @Override
    public final void onGnssStopped() {
        int n = 2 % 2;
        int n2 = seedValue + 65;
        counter = n2 % 128;
        n2 %= 2;
        this.delegate.stop();
        n2 = seedValue + 125;
        counter = n2 % 128;
        if (n2 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public final DisabledIndoorGeolocationException getError() {
        int n = 2 % 2;
        int n2 = seedValue + 11;
        counter = n2 % 128;
        if (n2 % 2 != 0) {
            this.delegate.getError();
            ((Object) null).hashCode();
            throw null;
        }
        DisabledIndoorGeolocationException disabledIndoorGeolocationException = this.delegate.getError();
        n2 = seedValue + 81;
        counter = n2 % 128;
        if (n2 % 2 != 0) {
            throw null;
        }
        return disabledIndoorGeolocationException;
    }

    /**
     * Reached from onStarted through dispatch. super$onStarted is how this static method runs the
     * GnssStatus.Callback version of onStarted on the listener.
     */
    private static Object invokeSuperOnStarted(Object[] objectArray) {
        GnssStatusListener listener = (GnssStatusListener) objectArray[0];
        int n = 2 % 2;
        int n2 = counter + 125;
        seedValue = n2 % 128;
        if (n2 % 2 == 0) {
            listener.super$onStarted();
            GnssStatusHandler handler = listener.delegate;
            throw null;
        }
        listener.super$onStarted();
        GnssStatusHandler handler = listener.delegate;
        return null;
    }

    @Override
    public final void onStopped() {
        int n = 2 % 2;
        int n2 = seedValue + 59;
        counter = n2 % 128;
        int n3 = n2 % 2;
        if (n3 != 0) {
            super.onStopped();
            int n4 = 34 / 0;
        } else {
            super.onStopped();
        }
    }

    @Override
    public final void onFirstFix(int n) {
        int n2;
        GnssStatusListener listener;
        byte by;
        int n3 = 2 % 2;
        int n4 = seedValue + 73;
        counter = n4 % 128;
        int n5 = n4 % 2;
        if (n5 != 0) {
            super.onFirstFix(n);
            listener = this;
            n2 = n;
            by = 5;
        } else {
            super.onFirstFix(n);
            listener = this;
            n2 = n;
            by = 3;
        }
        // No LocationManager is passed. The second argument is 5 or 3 depending on the parity of
        // the shared counter, and the third is the time to first fix reported by the platform.
        listener.delegate.updateFirstFix(null, by, n2);
    }

    @Override
    public final void onSatelliteStatusChanged(GnssStatus gnssStatus) {
        int n = 2 % 2;
        int n2 = seedValue + 101;
        counter = n2 % 128;
        n2 %= 2;
        super.onSatelliteStatusChanged(gnssStatus);
        GnssStatusHandler handler = this.delegate;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char key = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
        int length = 8 - View.getDefaultSize(0, 0);
        int offset = ViewConfiguration.getScrollBarSize() >> 8;
        Object[] objectArray = new Object[1];
        GnssStatusListener.decodeString(key, length, offset, objectArray);
        // The decoded name is interned before lookup. The result is cast to LocationManager, so a
        // service of another type fails here.
        handler.updateSatellites((LocationManager) SystemServiceAccess.getSystemService(((String) objectArray[0]).intern()), gnssStatus);
        int n3 = counter + 107;
        seedValue = n3 % 128;
        n3 %= 2;
    }

    @Override
    public final void onNmeaMessage(String string, long l) {
        int n = 2 % 2;
        int n2 = counter + 21;
        seedValue = n2 % 128;
        int n3 = n2 % 2;
        if (n3 == 0) {
            // Only the sentence is forwarded; the timestamp argument is not passed on.
            this.delegate.onNmea(string);
            throw null;
        }
        this.delegate.onNmea(string);
    }

    @Override
    public final void onStarted() {
        // Routes through dispatch to invokeSuperOnStarted, which calls the superclass onStarted.
        GnssStatusListener.dispatch(new Object[]{this}, -779599954, 779599954, System.identityHashCode(this));
    }

    private void super$onStarted() {
        // Exists because a static method cannot use super, so invokeSuperOnStarted reaches the
        // superclass method through this wrapper.
        super.onStarted();
    }

}
