/*
 * Builds a static table from integer error codes to message pairs. The static initializer first
 * sets keyOffset through initKey, then decodes one detail string with decodeString. It appends
 * each code with a two-element array of a fixed English message and that same detail instance.
 * decodeString shifts each char by an offset minus a value derived from keyOffset, then rotates
 * the chars left and can reverse them.
 */
package com.velvetec.core;

import android.util.SparseArray;
import android.view.ViewConfiguration;

import com.velvetec.internal.ShiftState;

public final class ErrorMessages {
    private static int decodeCounterA;
    private static int decodeCounterB = 1;
    private static int counterA;
    private static int keyOffset;
    /**
     * A code that is never appended, such as 601 or 612, gets null from get.
     */
    public static SparseArray<String[]> DEFAULT_ERROR_MESSAGES;
    private static int counterB;

    static {
        counterB = 1;
        // decodeString subtracts a value derived from keyOffset, which stays 0 until initKey runs,
        // so this call must come before the decode.
        initKey();
        // Any duration below 65536 shifted right by 16 gives 0, so for such values length and
        // rotation both come out as 1.
        final int length = 1 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        final float scrollFriction = ViewConfiguration.getScrollFriction();
        // The sign of the friction is subtracted, so a positive friction gives an offset of 112,
        // zero gives 113 and a negative value gives 114.
        final int offset = 113 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        final int rotation = 1 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        final Object[] array = new Object[1];
        decodeString("", length, offset, rotation, true, array);
        final String detail = ((String) array[0]).intern();

        // Codes are appended in ascending order, the case SparseArray.append adds at the end; an
        // out-of-order key would fall back to a sorted insert.
        ErrorMessages.DEFAULT_ERROR_MESSAGES = new SparseArray<String[]>();
        // Index 0 holds the message and index 1 the detail string, and every code shares the same
        // detail instance.
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(600, new String[] { "Unexpected", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(602, new String[] { "No internet connection", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(603, new String[] { "Server is unreachable", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(604, new String[] { "Client has suspended", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(605, new String[] { "Solution is disable", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(606, new String[] { "Invalid license format", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(607, new String[] { "Unauthorized client license", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(608, new String[] { "License has expired", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(609, new String[] { "Invalid custom fields", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(610, new String[] { "App cancels request", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(611,
                new String[] { "Operator cancels request because location service is disabled", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(614, new String[] { "Geolocation in progress", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(615, new String[] { "Permissions not granted", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(616, new String[] { "Google Play Service not found", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(617, new String[] { "Device callback not found", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(618, new String[] { "Play Integrity API not found", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(630, new String[] { "Start updating in progress", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(631, new String[] { "Indoor geolocation is disabled", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(632, new String[] { "Bluetooth is disabled", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(633, new String[] { "Android do not support BLE", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(634,
                new String[] { "The application enters the background while geolocation is in progress.", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(635, new String[] { "Invalid user input.", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(637, new String[] { "Precise location permission not granted.", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(638, new String[] { "Bluetooth permissions not granted.", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(639, new String[] { "Reason code missing.", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(640, new String[] { "Invalid HMAC.", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(647,
                new String[] { "The data is expired due to it is remained too long in memory for submission", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(648,
                new String[] { "Using apps that can alter your device's location is prohibited. To continue, uninstall: ",
                detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(650, new String[] { "XML request is omitted.", detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(651,
                new String[] { "Invalid Acme Android SDK package. Please contact Acme for the correct package.",
                detail });
        ErrorMessages.DEFAULT_ERROR_MESSAGES.append(652, new String[] { "Protobuf dependencies not found", detail });
        // The class starts with counterA at 0, so counterB becomes 25 here.
        final int next = counterA + 25;
        counterB = next % 128;
        final int parity = next % 2;
    }

    // Decodes an obfuscated string by shifting, rotating and optionally reversing it into result[0].
    private static void decodeString(final String input, final int length, final int offset, final int rotation, final boolean reverse, final Object[] result) {
        Object source = input;
        int unused = 2 % 2;
        final int next = decodeCounterA + 65;
        decodeCounterB = next % 128;
        if (next % 2 == 0) {
            int trap = 62 / 0;
            if (input != null) {
                source = input.toCharArray();
            }
        } else if (input != null) {
            source = input.toCharArray();
        }
        final char[] chars = (char[]) source;
        final ShiftState shiftState = new ShiftState();
        char[] decoded = new char[length];
        shiftState.index = 0;
        // Only the first length chars of the input are read. Each one gets the offset added, then
        // the low 32 bits of keyOffset XOR a 64-bit constant subtracted, and the compound
        // assignment wraps the result modulo 65536.
        while (shiftState.index < length) {
            shiftState.current = chars[shiftState.index];
            decoded[shiftState.index] = (char) (shiftState.current + offset);
            decoded[shiftState.index] -= (int) (keyOffset ^ 0x86d9880a551a0932L);
            shiftState.index++;
        }
        // This rotates the array left by rotation places: with length 5 and rotation 2, "abcde"
        // becomes "cdeab". A rotation above length makes arraycopy throw
        // IndexOutOfBoundsException, and zero or a negative value skips the step.
        if (rotation > 0) {
            final int rotateNext = decodeCounterB + 81;
            decodeCounterA = rotateNext % 128;
            final int parity = rotateNext % 2;
            shiftState.rotation = rotation;
            final char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - shiftState.rotation, shiftState.rotation);
            System.arraycopy(copy, shiftState.rotation, decoded, 0, length - shiftState.rotation);
        }
        // Reversal comes after the rotation, so "cdeab" becomes "baedc". Reversing before rotating
        // would give a different string.
        if (reverse) {
            final char[] reversed = new char[length];
            shiftState.index = 0;
            while (shiftState.index < length) {
                reversed[shiftState.index] = decoded[length - shiftState.index - 1];
                shiftState.index++;
            }
            decoded = reversed;
        }
        // The string is handed back through result[0], which the static initializer reads and
        // interns.
        result[0] = new String(decoded);
    }

    /**
     * Sets the value that decodeString subtracts from every char. Calling this again writes the
     * same number.
     */
    static void initKey() {
        keyOffset = 1427769714;
    }
}
