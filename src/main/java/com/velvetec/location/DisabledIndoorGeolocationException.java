/*
 * Represents a Location whose fields start at zero under a provider name produced by providerName,
 * plus a delay, an offset and a stamped flag. refresh goes through dispatch to stampLocation.
 * While the delay is positive, stampLocation stamps the wall-clock time once, and the
 * elapsed-realtime clock where supported. It clears the flag when the delay is zero or less.
 * decryptString turns the constant arguments in providerName into the provider string using a key
 * that is updated at each step.
 */
package com.velvetec.location;

import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.velvetec.internal.CipherState;
import com.velvetec.internal.SdkFeatures;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DisabledIndoorGeolocationException extends Location {
    private static int mixInt = -318533599;
    private static char mixChar = '\u9021';
    private static long mixLong = -1317439626906016100L;
    private int delay = 0;
    private Map<Integer, SatelliteInfo> cache = new LinkedHashMap();
    private float offset = 0.0f;
    private boolean stamped = false;

    /**
     * Ignores the three key arguments and always runs stampLocation with args[0] as the target.
     */
    public static Object dispatch(Object[] args, int key1, int key2, int key3) {
        return stampLocation(args);
    }

    // Stamps the current time once while a delay is set; clears the stamp otherwise.
    private static Object stampLocation(Object[] o) {
        DisabledIndoorGeolocationException disabledIndoorGeolocationException = (DisabledIndoorGeolocationException) o[0];
        if (disabledIndoorGeolocationException.delay <= 0) {
            disabledIndoorGeolocationException.stamped = false;
            return null;
        }
        // Only the first refresh after the delay becomes positive writes the times; later calls
        // keep the original stamp. For example, setDelay(5), refresh(), refresh() stamps once. A
        // following setDelay(0), refresh() resets the flag, so the next positive period stamps
        // again.
        if (!disabledIndoorGeolocationException.stamped) {
            try {
                // Failures from either setter are swallowed, and the flag is still set below. A
                // failed stamp is therefore not retried until the delay drops to zero or less.
                disabledIndoorGeolocationException.setTime(System.currentTimeMillis());
            } catch (Exception e) {
            }
            try {
                if (SdkFeatures.supportsElapsedRealtime()) {
                    disabledIndoorGeolocationException.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                }
            } catch (Exception e) {
            }
        }
        disabledIndoorGeolocationException.stamped = true;
        return null;
    }

    private DisabledIndoorGeolocationException(byte b) {
        // super must run first, so the provider name is decoded before any field of this instance
        // is set.
        super(providerName());
        setLatitude(0.0d);
        setLongitude(0.0d);
        setAltitude(0.0d);
        setAccuracy(0.0f);
        setBearing(0.0f);
        setSpeed(0.0f);
        setTime(0);
        // setElapsedRealtimeNanos is called only behind SdkFeatures.supportsElapsedRealtime(), the
        // same guard stampLocation uses.
        if (SdkFeatures.supportsElapsedRealtime()) {
            setElapsedRealtimeNanos(0);
        }
        this.offset = 0.0f;
        this.delay = 0;
        this.stamped = false;
        // A fresh Bundle means getExtras() on a new instance returns an empty bundle rather than
        // null.
        setExtras(new Bundle());
    }

    public DisabledIndoorGeolocationException() {
        this((byte) 0);
    }

    private static String providerName() {
        Object[] decoded = new Object[1];
        decryptString("", (char) (TextUtils.getOffsetBefore("", 0) + 10218), "", View.MeasureSpec.makeMeasureSpec(0, 0) + 1800745768, "", decoded);
        return ((String) decoded[0]).intern();
    }

    // Decodes the encoded text with a rolling key seeded from the other arguments; the result is stored in out[0].
    private static void decryptString(String encoded, char seedMask, String seedText, int carryOffset, String carryText, Object[] out) {
        char[] carryChars = (char[]) (carryText != null ? carryText.toCharArray() : carryText);
        char[] seedChars = (char[]) (seedText != null ? seedText.toCharArray() : seedText);
        char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        CipherState state = new CipherState();
        char[] seed = new char[seedChars.length];
        char[] carry = new char[carryChars.length];
        System.arraycopy(seedChars, 0, seed, 0, seedChars.length);
        System.arraycopy(carryChars, 0, carry, 0, carryChars.length);
        // Only the copies of seed and carry are changed, not the caller's strings. Both are
        // indexed modulo 4 in the loop, so each needs at least four characters whenever the input
        // is non-empty.
        seed[0] ^= seedMask;
        carry[2] += (char) carryOffset;
        char[] result = new char[input.length];
        state.index = 0;
        while (state.index < input.length) {
            int next = (state.index + 2) % 4;
            int last = (state.index + 3) % 4;
            // Each step multiplies a seed char by 32718 and adds a carry char. The remainder
            // modulo 65535 becomes the new key char and the quotient becomes the next carry, so
            // each key char depends on every earlier step.
            state.current = (char) ((seed[state.index % 4] * 32718 + carry[next]) % 65535);
            carry[last] = (char) ((seed[last] * 32718 + carry[next]) / 65535);
            seed[last] = state.current;
            // The output char is the key char XORed with the input char and with three values
            // unmasked from the static mix fields, then narrowed to 16 bits.
            result[state.index] = (char) (int) (seed[last] ^ input[state.index] ^ (mixLong ^ 0x7ac160eded039021L)
                    ^ (int) (mixInt ^ 0x7ac160eded039021L)
                    ^ (char) (int) (mixChar ^ 0x7ac160eded039021L));
            state.index++;
        }
        out[0] = new String(result);
    }

    public final void setDelay(int delay) {
        this.delay = delay;
    }

    public final float getOffset() {
        return this.offset;
    }

    public final void setOffset(float offset) {
        this.offset = offset;
    }

    public final boolean isStamped() {
        return this.stamped;
    }

    public final void refresh() {
        int identityHashCode = System.identityHashCode(this);
        // Passes this as the only array element. dispatch ignores the key values and the identity
        // hash.
        dispatch(new Object[]{this}, -1642064708, 1642064708, identityHashCode);
    }
}
