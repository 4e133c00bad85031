/*
 * Holds one satellite's readings for a location fix, filled either from an
 * android.location.GpsSatellite or from explicit values, and hands them out through final getters.
 * Each getter also steps two static counters, flowCounter and flowParity, which all instances
 * share and which % 128 keeps in 0 to 127. The agc and code fields are read only through
 * readField, which picks the field from the sum of its two selector arguments. getName reads code
 * through readField, picks a case from it and builds the returned text with decryptString.
 */
package com.velvetec.location;

import android.graphics.drawable.Drawable;
import android.location.GpsSatellite;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.internal.DecodeState;
import com.velvetec.internal.clearEncryptionInfo;

public final class SatelliteInfo {
    /**
     * Fields that a constructor may leave unset start at -1 or -1.0f; azimuth and usedInFix start
     * at Java's defaults, 0.0f and false.
     */
    private int code = -1;
    private float elevation = -1.0f;
    private boolean hasAlmanac = false;
    private boolean hasEphemeris = false;
    private int id = -1;
    private int prn = -1;
    private float snr = -1.0f;
    private float azimuth;
    private boolean usedInFix;
    private float agc = -1.0f;

    /**
     * Copies the platform satellite's values; id, agc and code are not set here and keep their -1
     * defaults, so getAgc then returns -1.0f.
     */
    public SatelliteInfo(GpsSatellite satellite) {
        this.prn = satellite.getPrn();
        this.snr = satellite.getSnr();
        this.azimuth = satellite.getAzimuth();
        this.elevation = satellite.getElevation();
        this.usedInFix = satellite.usedInFix();
        this.hasAlmanac = satellite.hasAlmanac();
        this.hasEphemeris = satellite.hasEphemeris();
    }

    /**
     * Takes the values directly rather than from a GpsSatellite; prn and snr are not set here and
     * keep -1 and -1.0f.
     */
    public SatelliteInfo(int id, float azimuth, float elevation, boolean usedInFix, boolean hasAlmanac, boolean hasEphemeris, float agc, int code) {
        this.id = id;
        this.azimuth = azimuth;
        this.elevation = elevation;
        this.usedInFix = usedInFix;
        this.hasAlmanac = hasAlmanac;
        this.hasEphemeris = hasEphemeris;
        this.agc = agc;
        this.code = code;
    }

    public final int getId() {
        // The shared parity is read once, so both counter writes derive from the same value, and
        // the second write replaces the first: parity 1 leaves flowCounter at 38.
        int parity = flowParity;
        int step = parity + 99;
        flowCounter = step % 128;
        int id = this.id;
        step = parity + 37;
        flowCounter = step % 128;
        return id;
    }

    // Decodes an obfuscated string into out[0].
    private static void decryptString(String cipherText, char mask, String keyString, int shift, String saltString, Object[] out) {
        char[] keyArr = keyString != null ? keyString.toCharArray() : null;
        char[] saltArr = null;
        if (saltString != null) {
            int step = decodeParity + 79;
            decodeCounter = step % 128;
            if (step % 2 != 0) {
                saltArr = saltString.toCharArray();
                int unused = 61 / 0;
            } else {
                saltArr = saltString.toCharArray();
            }
        }
        char[] dataArr = null;
        if (cipherText != null) {
            int step = decodeCounter + 5;
            decodeParity = step % 128;
            if (step % 2 == 0) {
                cipherText.toCharArray();
                throw null;
            }
            dataArr = cipherText.toCharArray();
        }

        DecodeState state = new DecodeState();

        // The key and salt arrays are copied into keyCopy and saltCopy, and only the copies are
        // changed; key[0] is XORed with mask and salt[2] moved by shift, so the same key and salt
        // strings give different streams for different mask and shift.
        char[] keyCopy = new char[keyArr.length];
        char[] saltCopy = new char[saltArr.length];
        System.arraycopy(keyArr, 0, keyCopy, 0, keyArr.length);
        System.arraycopy(saltArr, 0, saltCopy, 0, saltArr.length);
        keyCopy[0] = (char) (keyCopy[0] ^ mask);
        saltCopy[2] = (char) (saltCopy[2] + shift);

        char[] outputArr = new char[dataArr.length];

        // Index i uses key and salt slots i%4, (i+2)%4 and (i+3)%4, so both arrays need at least
        // four chars; at i=5 the slots are 1, 3 and 0.
        state.index = 0;
        while (state.index < outputArr.length) {
            int idx0 = state.index % 4;
            int idx1 = (state.index + 2) % 4;
            int idx2 = (state.index + 3) % 4;

            // Each step derives a new key word from keyCopy[idx0] and saltCopy[idx1] by a multiply
            // and a remainder by 65535, and stores the quotient of a like sum in the salt and the
            // word in the key, so every output char depends on all the steps before it.
            state.values = (char) ((keyCopy[idx0] * 32718 + saltCopy[idx1]) % 65535);
            saltCopy[idx2] = (char) ((keyCopy[idx2] * 32718 + saltCopy[idx1]) / 65535);
            keyCopy[idx2] = state.values;

            // The output char is the new key word XORed with the input char and with three values
            // derived from the static keyLong, keyInt and keyChar; the cast to char keeps the low
            // 16 bits.
            outputArr[state.index] = (char) (int) (keyCopy[idx2] ^ dataArr[state.index] ^ (keyLong ^ 0x7ac160eded039021L)
                    ^ (int) (keyInt ^ 0x7ac160eded039021L)
                    ^ (char) (int) (keyChar ^ 0x7ac160eded039021L));
            state.index++;
        }

        // The result goes back through out[0] rather than as a return value, so callers pass a
        // one-element array.
        out[0] = new String(outputArr);
    }

    /**
     * These statics are set when the class loads, before any call to decryptString, even though
     * they are declared after it.
     */
    private static int keyInt = -318533599;
    private static char keyChar = 0x3E5E;
    private static long keyLong = 8845457718132314145L;
    /**
     * Shared by every instance and updated by each getter; each update stores a value in 0 to 127.
     */
    private static int flowCounter;
    private static int flowParity = 1;
    private static int decodeCounter;
    private static int decodeParity = 1;

    public final int getPrn() {
        int step = flowCounter + 55;
        flowParity = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return this.prn;
    }

    public final float getSnr() {
        int step = flowParity + 41;
        int counter = flowCounter = step % 128;
        float snr = this.snr;
        step = counter + 89;
        flowParity = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return snr;
    }

    public final float getElevation() {
        int step = flowCounter + 19;
        int parity = flowParity = step % 128;
        float elevation = this.elevation;
        step = parity + 31;
        flowCounter = step % 128;
        return elevation;
    }

    public final boolean hasEphemeris() {
        int parity = flowParity;
        flowCounter = (parity + 49) % 128;
        boolean hasEphemeris = this.hasEphemeris;
        int step = parity + 59;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return hasEphemeris;
    }

    public final float getAzimuth() {
        int counter = flowCounter;
        int step = counter + 47;
        flowParity = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        float azimuth = this.azimuth;
        counter += 83;
        flowParity = counter % 128;
        return azimuth;
    }

    public final boolean hasAlmanac() {
        int step = flowCounter + 81;
        flowParity = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return this.hasAlmanac;
    }

    public final boolean usedInFix() {
        int step = flowCounter + 101;
        int parity = step % 128;
        flowParity = parity;
        boolean usedInFix = this.usedInFix;
        if (step % 2 == 0) {
            int unused = 51 / 0;
        }
        parity += 105;
        flowCounter = parity % 128;
        return usedInFix;
    }

    public final float getAgc() {
        // Selector -321116353 and offset 321116353 sum to 0, so readField takes its agc branch and
        // returns a Float that is unboxed here.
        return ((Float) readField(new Object[]{this}, -321116353, 321116353, System.identityHashCode(this))).floatValue();
    }

    public final String getName() {
        // When clearEncryptionInfo.valueOf() is false the switch is skipped, and the single call
        // at the end supplies the name.
        if (clearEncryptionInfo.valueOf()) {
            // Selector -424742774 plus offset 424742775 gives 1, so this reads the code field;
            // codes 1 to 6 each pick their own mask and shift for decryptString, and any other
            // code, including the constructor default -1, takes the default case.
            switch (((Integer) readField(new Object[]{this}, -424742774, 424742775, System.identityHashCode(this))).intValue()) {
                case 1: {
                    Object arr[] = new Object[1];
                    decryptString("", (char) (35088 - View.resolveSize(0, 0)), "", 1183014592 - (ViewConfiguration.getFadingEdgeLength() >> 16), "\0\0\0\0", arr);

                    String name = ((String) arr[0]).intern();
                    int step = flowParity + 29;
                    flowCounter = step % 128;

                    return name;
                }
                case 2: {
                    Object arr[] = new Object[1];
                    decryptString("", (char) (60787 - TextUtils.indexOf("", '0')), "", Drawable.resolveOpacity(0, 0), "\0\0\0\0", arr);

                    String name = ((String) arr[0]).intern();
                    int step = flowCounter + 53;
                    flowParity = step % 128;

                    return name;
                }
                case 3: {
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Object arr[] = new Object[1];
                    decryptString("", (char) (fraction > 0.0F ? 1 : (fraction == 0.0F ? 0 : -1)), "", -1871524515 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), "\0\0\0\0", arr);

                    return ((String) arr[0]).intern();
                }
                case 4: {
                    Object arr[] = new Object[1];
                    decryptString("", (char) (40550 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)), "", MotionEvent.axisFromString("") + 1, "\0\0\0\0", arr);

                    return ((String) arr[0]).intern();
                }
                case 5: {
                    Object arr[] = new Object[1];
                    decryptString("", (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 53372), "", ViewConfiguration.getMaximumFlingVelocity() >> 16, "\0\0\0\0", arr);

                    return ((String) arr[0]).intern();
                }
                case 6: {
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    Object arr[] = new Object[1];
                    decryptString("", (char) ((cpuTime < 0L ? -1 : (cpuTime == 0L ? 0 : 1)) - 1), "", -302047230 - (ViewConfiguration.getTouchSlop() >> 8), "\0\0\0\0", arr);

                    String name = ((String) arr[0]).intern();
                    int step = flowParity + 11;
                    flowCounter = step % 128;
                    if (step % 2 != 0) {
                        int unused = 83 / 0;
                    }

                    return name;
                }
                default: {
                    Object arr[] = new Object[1];
                    decryptString("", (char) View.combineMeasuredStates(0, 0), "", (ViewConfiguration.getLongPressTimeout() >> 16) + 1186028859, "\0\0\0\0", arr);

                    return ((String) arr[0]).intern();
                }
            }
        }
        Object arr[] = new Object[1];
        decryptString("", (char) ExpandableListView.getPackedPositionType(0L), "", -1380453041 - (byte) KeyEvent.getModifierMetaStateMask(), "\0\0\0\0", arr);

        return ((String) arr[0]).intern();
    }

    private int currentState() {
        // Uses the same selector pair as getName, so it returns the code field, boxed by readField
        // and unboxed here.
        return ((Integer) readField(new Object[]{this}, -424742774, 424742775, System.identityHashCode(this))).intValue();
    }

    // The selector expression reduces to selector + selectorOffset: 1 reads the code, anything else the agc.
    public static Object readField(Object[] args, int selector, int selectorOffset, int hash) {
        // hash has no effect on which branch runs; every caller in this class passes
        // System.identityHashCode(this), and the sum wraps like any int addition.
        int notHash = ~hash;
        int notSelector = ~selector;
        if (selector * 522 + selectorOffset * -520 + (~(notHash | selectorOffset) | selector) * -1042 + (selectorOffset | hash) * 521
                + (~(selector | notHash | selectorOffset) | (~(hash | notSelector) | ~(~selectorOffset | notSelector))) * 521 != 1) {
            // args[0] is cast without a check, so it must be a SatelliteInfo; the agc float is
            // autoboxed into the returned Object.
            SatelliteInfo satellite = (SatelliteInfo) args[0];
            int step = flowCounter + 13;
            int parity = flowParity = step % 128;
            float agc = satellite.agc;
            step = parity + 83;
            flowCounter = step % 128;
            return agc;
        }
        // On this branch code is autoboxed to an Integer, which getName and currentState cast
        // back.
        SatelliteInfo satellite = (SatelliteInfo) args[0];
        int counter = flowCounter;
        flowParity = (counter + 71) % 128;
        int code = satellite.code;
        flowParity = (counter + 113) % 128;
        return code;
    }
}
