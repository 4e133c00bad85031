/*
 * Builds a set of lower-cased tokens from one string and answers membership queries against it.
 * The instance is itself the HashSet. create returns null for null or empty input. Otherwise it
 * lower-cases the text, deletes every match of one regular expression, splits what remains on a
 * second, and adds the pieces. Both expressions are rebuilt by decodeString from a small char
 * table, a key and per-call offset and codes. isPresent is a plain contains check.
 */
package com.velvetec.internal;

import android.text.AndroidCharacter;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

public final class Resources extends HashSet<String> {
    private static int counterA;
    private static int counterB = 1;
    private static int branchSeed;
    private static int branchState = 1;
    /**
     * The table and decodeKey are each XORed with the same long constant on every decode. They are
     * never stored in decoded form.
     */
    private static char[] table = {'\u7259', '\u7245'};
    private static int decodeKey = -1795722631;
    private static boolean useChars = true;
    private static boolean useBytes = true;
    private final String value;
    
    private Resources(final String value) {
        this.value = value;
    }
    
    public static Resources create(final String s) {
        int opaque = 2 % 2;
        if (s != null) {
            int step = branchSeed + 15;
            branchState = step % 128;
            int parity = step % 2;
            if (!s.isEmpty()) {
                Resources resources = new Resources(s);
                String lower = s.toLowerCase();
                // '0' has no mirrored form, so getMirror returns it unchanged and the offset is
                // 175 - 48 = 127.
                int removeOffset = 175 - AndroidCharacter.getMirror('0');
                Object[] removeOut = new Object[1];
                decodeString(removeOffset, null, null, "", removeOut);
                // replaceAll treats the decoded string as a regular expression, not as literal
                // text.
                String cleaned = lower.replaceAll(((String) removeOut[0]).intern(), "");
                // lastIndexOf finds nothing in an empty string and returns -1, so this offset is
                // also 127.
                int splitOffset = TextUtils.lastIndexOf("", '0', 0) + 128;
                Object[] splitOut = new Object[1];
                decodeString(splitOffset, null, null, "", splitOut);
                // The HashSet drops duplicate tokens, and split drops trailing empty pieces.
                resources.addAll(Arrays.asList(cleaned.split(((String) splitOut[0]).intern())));
                int next = branchSeed + 95;
                branchState = next % 128;
                if (next % 2 == 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return resources;
            }
        }
        // Null and empty input both yield null, so callers must check the result before calling
        // isPresent.
        return null;
    }
    
    /**
     * The query is compared as given, while the stored tokens were lower-cased in create.
     */
    public final boolean isPresent(final String s) {
        int opaque = 2 % 2;
        int step = branchState + 39;
        branchSeed = step % 128;
        int parity = step % 2;
        boolean contains = contains(s);
        int next = branchSeed + 57;
        branchState = next % 128;
        int nextParity = next % 2;
        return contains;
    }
    
    // Decodes a string from the key table, using byte, char or int codes
    private static void decodeString(int offset, int[] codes, String chars, String bytes, Object[] out) {
        // Preconditions: bytes must be non-null while useBytes is true, because byteCodes.length
        // is read without a guard. out must have at least one slot.
        try {
            Object byteSource = bytes;
            Object charSource = chars;
            int opaque = 2 % 2;
            if (bytes != null) {
                int step = counterA + 21;
                counterB = step % 128;
                if (step % 2 == 0) {
                    bytes.getBytes("ISO-8859-1");
                    throw null;
                }
                byteSource = bytes.getBytes("ISO-8859-1");
            }
            byte[] byteCodes = (byte[]) byteSource;
            char[] charCodes = (char[]) (chars != null ? chars.toCharArray() : charSource);
            CharDecodeState state = new CharDecodeState();
            // Decodes into a new local array, so the static table stays encoded between calls.
            char[] table = Resources.table;
            if (table != null) {
                int length = table.length;
                char[] decoded = new char[length];
                for (int position = 0; position < length; position++) {
                    int step = counterB + 33;
                    counterA = step % 128;
                    int parity = step % 2;
                    decoded[position] = (char) (int) (table[position] ^ 0xfa7782ac94f77232L);
                }
                table = decoded;
            }
            int key = (int) (0xfa7782ac94f77232L ^ decodeKey);
            // useBytes is never changed in this class, so the byte path serves every call. The
            // char and int paths run only when it is false.
            if (useBytes) {
                state.length = byteCodes.length;
                char[] result = new char[state.length];
                state.index = 0;
                while (state.index < state.length) {
                    // Codes are read from the last one backwards, so the output reverses the input
                    // order. Each code plus offset indexes the decoded table, and key is
                    // subtracted from the char found there.
                    result[state.index] = (char) (table[byteCodes[state.length - 1 - state.index] + offset] - key);
                    state.index++;
                }
                out[0] = new String(result);
                return;
            }
            if (useChars) {
                state.length = charCodes.length;
                char[] result = new char[state.length];
                restart: while (true) {
                    state.index = 0;
                    while (state.index < state.length) {
                        int step = counterB + 11;
                        counterA = step % 128;
                        if (step % 2 != 0) {
                            result[state.index] = (char) (table[charCodes[state.length >>> state.index] >>> offset] - key);
                            int indexCopy = state.index;
                            continue restart;
                        }
                        result[state.index] = (char) (table[charCodes[state.length - 1 - state.index] - offset] - key);
                        state.index++;
                    }
                    out[0] = new String(result);
                    return;
                }
            }
            // The int path reads codes in reverse too, but subtracts offset instead of adding it.
            state.length = codes.length;
            char[] result = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                result[state.index] = (char) (table[codes[state.length - 1 - state.index] - offset] - key);
                state.index++;
            }
            out[0] = new String(result);
        } catch (Throwable thrown) {
            // getBytes declares UnsupportedEncodingException, and this rethrows that or any other
            // failure unchecked.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
