/*
 * Adapts the older GpsStatus listener interfaces to the same SatelliteStatusProvider contract,
 * through a GnssStatusHandler delegate whose anonymous subclass reads GpsStatus from a
 * LocationManager. onGpsStatusChanged fetches the LocationManager by a name built at run time. For
 * GPS_EVENT_SATELLITE_STATUS (4) it refreshes satellites, and for GPS_EVENT_FIRST_FIX (3) it
 * records the first fix; other events cause no update. Before each update, the handler decodes a
 * string with decodeMixed and passes it, with its own arguments, to a cached reflective method
 * taking a String and an Object[]. Satellites are keyed by PRN, and one GpsStatus object is reused
 * by handing it back to getGpsStatus.
 */
package com.velvetec.location;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.velvetec.internal.CharMixState;
import com.velvetec.internal.CharShiftState;
import com.velvetec.internal.ReflectionCache;
import com.velvetec.internal.SystemServiceAccess;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

/**
 * Registered for both status events and NMEA sentences, and exposes the collected satellites and
 * error through SatelliteStatusProvider.
 */
public final class GpsStatusListener implements GpsStatus.Listener, GpsStatus.NmeaListener,
        SatelliteStatusProvider {
    private static int decodeCursorA;
    private static int decodeCursorB = 1;
    private static int decodeKey = 1427769643;
    private static int cursor;
    private static int counter = 1;
    /**
     * Holds the satellites, first fix time, stopped and pending flags and the last GpsStatus, all
     * written by the anonymous subclass below.
     */
    private GnssStatusHandler delegate;

    /**
     * The int arguments are not read. objectArray[0] must be the listener, which stopDelegate
     * casts.
     */
    public static Object dispatch(Object[] objectArray, int n, int n2, int n3) {
        return GpsStatusListener.stopDelegate(objectArray);
    }

    public GpsStatusListener() {
        // updateSatellites ignores its GnssStatus argument and reads GpsStatus from the manager
        // instead, so a null status from onGpsStatusChanged is expected.
        this.delegate = new GnssStatusHandler(){
            // These static fields are shared by every handler created by any GpsStatusListener.
            // The key fields feed decodeMixed, and the counters change on each call.
            private static int decodeCursorA = 0;
            private static int decodeCursorB = 1;
            private static long xorKeyA = 8845457718132314145L;
            private static char xorKeyChar = '\uaf56';
            private static int counterA = 1;
            private static int xorKeyB = -318533599;
            private static int counterB = 0;

            @Override
            final void updateFirstFix(LocationManager manager, int event, int time) {
                try {
                    int n = 2 % 2;
                    int current = counterB;
                    int n2 = current + 55;
                    counterA = n2 % 128;
                    int n3 = n2 % 2;
                    // With a null manager, the previously stored gpsStatus is kept and used below.
                    if (manager != null) {
                        int n4 = current + 1;
                        counterA = n4 % 128;
                        int n5 = n4 % 2;
                        // Passing the old object back lets the platform fill it in place. The
                        // returned object is stored for the next call.
                        gpsStatus = manager.getGpsStatus(gpsStatus);
                    }
                    char key = (char) (TextUtils.getOffsetAfter("", 0) + 42554);
                    int offset = View.combineMeasuredStates(0, 0);
                    Object[] objectArray = new Object[1];
                    decodeMixed("", key, "", offset, "", objectArray);
                    String name = ((String) objectArray[0]).intern();
                    // The manager and gpsStatus are wrapped as an Object[] and paired with the
                    // decoded string, matching the String, Object[] signature given to load.
                    Object[] arguments = {manager, gpsStatus};
                    try {
                        Object[] invokeArguments = new Object[2];
                        invokeArguments[1] = arguments;
                        invokeArguments[0] = name;
                        // updateSatellites uses the same cache id, so whichever call resolves it
                        // first serves both.
                        Object cached = ReflectionCache.get(-502942470);
                        ((Method) (cached == null
                                ? ReflectionCache.load((char) Drawable.resolveOpacity(0, 0),
                                TextUtils.indexOf("", "", 0) + 12989,
                                51 - (ViewConfiguration.getScrollDefaultDelay() >> 16), -1557922152, false, "",
                                new Class[]{String.class, Object[].class}) : cached)).invoke(null, invokeArguments);
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            // One level of cause is unwrapped so the invoked method's own
                            // exception surfaces.
                            throw cause;
                        }
                        throw throwable;
                    }
                    // When a GpsStatus is available, its time to first fix replaces the time
                    // argument. Otherwise the caller's value is passed on, which is -1 from
                    // onGpsStatusChanged.
                    if (gpsStatus != null) {
                        super.updateFirstFix(manager, event, gpsStatus.getTimeToFirstFix());
                        return;
                    }
                    super.updateFirstFix(manager, event, time);
                } catch (Throwable throwable) {
                    // rethrow lets checked throwables leave an override that declares none.
                    throw this.rethrow(throwable);
                }
            }

            @Override
            final void updateSatellites(LocationManager manager, GnssStatus status) {
                try {
                    int n = 2 % 2;
                    int n2 = counterA + 101;
                    counterB = n2 % 128;
                    int n3 = n2 % 2;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    char key = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
                    int offset = Drawable.resolveOpacity(0, 0);
                    Object[] objectArray = new Object[1];
                    decodeMixed("", key, "", offset, "", objectArray);
                    String name = ((String) objectArray[0]).intern();
                    // Only the manager is wrapped here, unlike updateFirstFix, which also passes
                    // gpsStatus.
                    Object[] arguments = {manager};
                    try {
                        Object[] invokeArguments = new Object[2];
                        invokeArguments[1] = arguments;
                        invokeArguments[0] = name;
                        Object cached = ReflectionCache.get(-502942470);
                        ((Method) (cached == null
                                ? ReflectionCache.load((char) (ViewConfiguration.getEdgeSlop() >> 16),
                                12989 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                (ViewConfiguration.getJumpTapTimeout() >> 16) + 51, -1557922152, false, "",
                                new Class[]{String.class, Object[].class}) : cached)).invoke(null, invokeArguments);
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw throwable;
                    }
                    // Once stopped, nothing changes. Otherwise pending is cleared and timeout
                    // reset to 10000 even if the manager then turns out to be null.
                    if (!stopped) {
                        int n4 = counterB + 93;
                        counterA = n4 % 128;
                        if (n4 % 2 == 0) {
                            pending = false;
                            timeout = 10000L;
                            if (manager == null) {
                                return;
                            }
                        } else {
                            pending = false;
                            timeout = 10000L;
                            if (manager == null) {
                                return;
                            }
                        }
                        // A null return also replaces the stored object, so the next call passes
                        // null and the platform allocates a new GpsStatus. Satellites and
                        // firstFixTime keep their earlier values.
                        gpsStatus = manager.getGpsStatus(gpsStatus);
                        if (gpsStatus == null) {
                            return;
                        }
                        // The first fix time is refreshed on every satellite update, not only on a
                        // first fix event.
                        firstFixTime = gpsStatus.getTimeToFirstFix();
                        Iterator<GpsSatellite> iterator = gpsStatus.getSatellites().iterator();
                        int n5 = counterB + 53;
                        counterA = n5 % 128;
                        int n6 = n5 % 2;
                        while (iterator.hasNext()) {
                            GpsSatellite satellite = iterator.next();
                            if (satellite != null) {
                                // Keyed by PRN alone, so a later reading of the same PRN replaces
                                // the earlier entry.
                                satellites.put(satellite.getPrn(), new SatelliteInfo(satellite));
                                int n7 = counterA + 109;
                                counterB = n7 % 128;
                                int n8 = n7 % 2;
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    throw this.rethrow(throwable);
                }
            }

            // Decodes an obfuscated string into result[0].
            private static void decodeMixed(String data, char key, String seedA, int offset, String seedB, Object[] result) {
                // seedA and seedB must each have at least four chars, since indexes 0 to 3 of both
                // state arrays are read and written. data may be of any length, including zero,
                // which yields an empty string.
                int n = 2 % 2;
                char[] seedBChars = (char[]) (seedB != null ? seedB.toCharArray() : seedB);
                Object seedAValue;
                if (seedA != null) {
                    int n2 = decodeCursorB + 113;
                    decodeCursorA = n2 % 128;
                    int n3 = n2 % 2;
                    seedAValue = seedA.toCharArray();
                    int n4 = decodeCursorB + 17;
                    decodeCursorA = n4 % 128;
                    int n5 = n4 % 2;
                } else {
                    seedAValue = seedA;
                }
                char[] seedAChars = (char[]) seedAValue;
                Object dataValue;
                if (data != null) {
                    int n2 = decodeCursorA + 1;
                    decodeCursorB = n2 % 128;
                    int n3 = n2 % 2;
                    dataValue = data.toCharArray();
                } else {
                    dataValue = data;
                }
                char[] dataChars = (char[]) dataValue;
                CharMixState state = new CharMixState();
                int seedALength = seedAChars.length;
                char[] stateA = new char[seedALength];
                int seedBLength = seedBChars.length;
                char[] stateB = new char[seedBLength];
                System.arraycopy(seedAChars, 0, stateA, 0, seedALength);
                System.arraycopy(seedBChars, 0, stateB, 0, seedBLength);
                // Before mixing, the key alters the first char of stateA and offset is added to
                // the third char of stateB.
                stateA[0] ^= key;
                stateB[2] += (char) offset;
                int dataLength = dataChars.length;
                char[] decoded = new char[dataLength];
                state.index = 0;
                while (state.index < dataLength) {
                    int n2 = (state.index + 2) % 4;
                    int n3 = (state.index + 3) % 4;
                    // Each step derives a new char from stateA and stateB, using multiplier 32718
                    // and modulus 65535.
                    state.mixed = (char) ((stateA[state.index % 4] * 32718 + stateB[n2]) % 65535);
                    // For index 0, this reads stateA[0] and stateB[2], writes stateB[3] and then
                    // overwrites stateA[3]. The order matters because stateB[3] must be computed
                    // from the old stateA[3].
                    stateB[n3] = (char) ((stateA[n3] * 32718 + stateB[n2]) / 65535);
                    stateA[n3] = state.mixed;
                    int index = state.index;
                    char dataChar = dataChars[state.index];
                    // The char XORed in is the freshly updated stateA slot, so each output depends
                    // on every earlier step, combined with three constants derived from the static
                    // keys.
                    decoded[index] = (char) (int) (stateA[n3] ^ dataChar ^ (xorKeyA ^ 0x7ac160eded039021L)
                            ^ (int) (xorKeyB ^ 0x7ac160eded039021L) ^ (char) (int) (xorKeyChar ^ 0x7ac160eded039021L));
                    state.index++;
                    int n4 = decodeCursorB + 115;
                    decodeCursorA = n4 % 128;
                    int n5 = n4 % 2;
                }
                result[0] = new String(decoded);
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
                throw (T) throwable;
            }
        }
        ;
    }

    @Override
    public final Map<Integer, SatelliteInfo> getSatellites() {
        int n = 2 % 2;
        int n2 = cursor + 57;
        counter = n2 % 128;
        n2 %= 2;
        Map<Integer, SatelliteInfo> map = this.delegate.getSatellites();
        int n3 = cursor + 125;
        counter = n3 % 128;
        if (n3 % 2 == 0) {
            int n4 = 7 / 0;
        }
        return map;
    }

    /**
     * Reached from onGnssStopped through dispatch; stops the delegate.
     */
    private static Object stopDelegate(Object[] objectArray) {
        GpsStatusListener listener = (GpsStatusListener) objectArray[0];
        int n = 2 % 2;
        int n2 = counter + 1;
        cursor = n2 % 128;
        if (n2 % 2 != 0) {
            listener.delegate.stop();
            throw null;
        }
        listener.delegate.stop();
        return null;
    }

    @Override
    public final DisabledIndoorGeolocationException getError() {
        int n = 2 % 2;
        int n2 = cursor + 107;
        counter = n2 % 128;
        n2 %= 2;
        GnssStatusHandler handler = this.delegate;
        if (n2 == 0) {
            handler.getError();
            ((Object) null).hashCode();
            throw null;
        }
        return handler.getError();
    }

    // Decodes an obfuscated string into result[0].
    private static void decode(String data, int length, int shift, int rotation, boolean reverse, Object[] result) {
        // data must hold at least length chars. Each char is raised by shift and lowered by a
        // constant derived from decodeKey, then the result is optionally rotated left and
        // reversed.
        int n = 2 % 2;
        char[] chars = (char[]) (data != null ? data.toCharArray() : data);
        CharShiftState state = new CharShiftState();
        char[] decoded = new char[length];
        state.index = 0;
        while (state.index < length) {
            int n2 = decodeCursorB + 25;
            decodeCursorA = n2 % 128;
            int n3 = n2 % 2;
            state.current = chars[state.index];
            decoded[state.index] = (char) (state.current + shift);
            decoded[state.index] -= (int) (decodeKey ^ 0x86d9880a551a0932L);
            state.index++;
        }
        // rotation must not exceed length. For example, rotation 2 turns abcde into cdeab, since
        // the first rotation chars move to the end.
        if (rotation > 0) {
            state.rotation = rotation;
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - state.rotation, state.rotation);
            System.arraycopy(copy, state.rotation, decoded, 0, length - state.rotation);
        }
        if (reverse) {
            int n2 = decodeCursorB + 35;
            decodeCursorA = n2 % 128;
            char[] reversed;
            if (n2 % 2 != 0) {
                reversed = new char[length];
                state.index = 1;
            } else {
                reversed = new char[length];
                state.index = 0;
            }
            while (state.index < length) {
                int n3 = decodeCursorA + 37;
                decodeCursorB = n3 % 128;
                int n4 = n3 % 2;
                // Mirrors the array. For example, with length 3 and the loop starting at 0, abc
                // becomes cba.
                reversed[state.index] = decoded[length - state.index - 1];
                state.index++;
                int n5 = decodeCursorB + 59;
                decodeCursorA = n5 % 128;
                int n6 = n5 % 2;
            }
            decoded = reversed;
        }
        result[0] = new String(decoded);
    }

    @Override
    public final void onGpsStatusChanged(int n) {
        int n2 = 2 % 2;
        int n3 = counter + 53;
        cursor = n3 % 128;
        LocationManager locationManager;
        if (n3 % 2 != 0) {
            int length = TextUtils.lastIndexOf("", 'i') + 106;
            int shift = 6735 % Color.alpha(1);
            int rotation = 2 % KeyEvent.getDeadChar(0, 1);
            Object[] objectArray = new Object[1];
            GpsStatusListener.decode("", length, shift, rotation, true, objectArray);
            // The decoded name is interned and used to look up the service, whose result is cast
            // to LocationManager.
            locationManager = (LocationManager) SystemServiceAccess.getSystemService(((String) objectArray[0]).intern());
            // GPS_EVENT_STARTED (1) falls through to the counter update below. 3 records the first
            // fix with time -1, 4 refreshes satellites with a null GnssStatus, and any other value
            // returns.
            if (n != 1) {
                if (n != 3) {
                    if (n != 4) {
                        return;
                    }
                    this.delegate.updateSatellites(locationManager, null);
                    return;
                }
                this.delegate.updateFirstFix(locationManager, n, -1);
                return;
            }
        } else {
            // This branch handles events exactly like the one above and differs only in the
            // arguments given to decode.
            int length = TextUtils.lastIndexOf("", '0') + 9;
            int shift = Color.alpha(0) + 132;
            int rotation = KeyEvent.getDeadChar(0, 0) + 4;
            Object[] objectArray = new Object[1];
            GpsStatusListener.decode("", length, shift, rotation, false, objectArray);
            locationManager = (LocationManager) SystemServiceAccess.getSystemService(((String) objectArray[0]).intern());
            if (n != 1) {
                if (n != 3) {
                    if (n != 4) {
                        return;
                    }
                    this.delegate.updateSatellites(locationManager, null);
                    return;
                }
                this.delegate.updateFirstFix(locationManager, n, -1);
                return;
            }
        }
        int n4 = counter + 67;
        cursor = n4 % 128;
        if (n4 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public final void onNmeaReceived(long l, String string) {
        int n = 2 % 2;
        int n2 = counter + 105;
        cursor = n2 % 128;
        int n3 = n2 % 2;
        // Only the sentence reaches the delegate; the timestamp is not passed on.
        this.delegate.onNmea(string);
        int n4 = cursor + 61;
        counter = n4 % 128;
        n4 %= 2;
    }

    @Override
    public final void onGnssStopped() {
        // Routes through dispatch to stopDelegate, which stops the delegate.
        GpsStatusListener.dispatch(new Object[]{this}, 2109981109, -2109981109, System.identityHashCode(this));
    }

}
