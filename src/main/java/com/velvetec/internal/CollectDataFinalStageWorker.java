/*
 * Parses a delimited string into a HashSet of lower-cased entries and answers membership questions
 * about it. parse lower-cases the input, removes every regex match of a string rebuilt by
 * decodeTable, splits on a separator rebuilt by decodeXor and adds the pieces, so duplicates
 * collapse into one entry. The has* methods test either fixed literal names or strings rebuilt at
 * call time by the two decoders; hasObscuredEntry, hasReversedEntry and hasCpu go through
 * dispatch, which picks the check from its arguments. Most methods advance static counters shared
 * by all instances, and the parity of those counters picks a branch.
 */
package com.velvetec.internal;

import android.graphics.Color;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Set of lower-cased entries parsed from a delimited string.
 */
public final class CollectDataFinalStageWorker extends HashSet<String> {
    // Opaque-predicate state used by the string decoders.
    private static int decodeToggle;
    /**
     * decodeToggle starts at 0 and decodeCounter at 1; the decoders set them as (value + constant)
     * % 128, so both stay in 0..127.
     */
    private static int decodeCounter = 1;
    // Opaque-predicate state used by the entry checks.
    private static int callToggle = 1;
    /**
     * callToggle starts at 1 and callCounter at 0; each method sets one from the other plus a
     * constant, mod 128, so a call's branch depends on every earlier call by any instance or
     * thread.
     */
    private static int callCounter;
    /**
     * decodeTable reads this array through an XOR mask into a new array and never writes to it.
     */
    private static char[] cipherTable = {};
    /**
     * Used only XORed with the same fixed constant in decodeXor, so every call uses the same
     * effective key.
     */
    private static long cipherKey = 6867707076396781274L;
    /**
     * The string exactly as given to parse, before lower-casing and cleanup.
     */
    private final String source;

    /**
     * Routes to one of the entry checks; the selector is derived from the first two arguments.
     */
    public static Object dispatch(Object[] args, int first, int second, int salt) {
        int notSecond = ~second;
        int notSalt = ~salt;
        int notFirst = ~first;
        int neither = ~(first | second);
        // The weighted bitwise terms cancel bit by bit, so the selector is always first + second,
        // wrapping on int overflow, and salt has no effect. For example, a bit where first and
        // second are 1 and salt is 0 gives 371 + 371 - 370 - 370 = 2.
        int selector = first * 371 + second * 371 + (~(notSecond | notSalt) | ~(notFirst | salt)) * -370
                + (~(salt | notSecond) | ~(notSalt | notFirst) | neither) * -370
                + neither * 370;
        // Selector 1 runs the inline "cpu" lookup below, 2 runs checkReversedEntry, and any other
        // value runs checkObscuredEntry.
        if (selector != 1) {
            if (selector != 2) {
                return checkObscuredEntry(args);
            }
            return checkReversedEntry(args);
        }
        // args[0] must be a CollectDataFinalStageWorker, or the cast throws ClassCastException.
        AbstractCollection collection = (CollectDataFinalStageWorker) args[0];
        int zero = 2 % 2;
        int step = callCounter + 21;
        callToggle = step % 128;
        int parity = step % 2;
        boolean contains = collection.contains("cpu");
        int next = callToggle + 11;
        callCounter = next % 128;
        int nextParity = next % 2;
        return contains;
    }

    /**
     * Builds the set from a delimited string, or returns null for a null or empty one.
     */
    public static CollectDataFinalStageWorker parse(String source) {
        int zero = 2 % 2;
        int step = callCounter + 1;
        callToggle = step % 128;
        if (step % 2 == 0) {
            int trap = 93 / 0;
            if (source == null) {
                return null;
            }
        } else if (source == null) {
            return null;
        }
        // An empty source also yields null, so callers get null for both null and empty input,
        // never an empty set.
        if (!source.isEmpty()) {
            CollectDataFinalStageWorker result = new CollectDataFinalStageWorker(source);
            // Lower-casing uses the default locale and happens before cleanup and splitting, so
            // the pattern, the separator and every stored entry all work on lower-case text.
            String lowered = source.toLowerCase();
            int[] spec = {};
            Object[] pattern = new Object[1];
            decodeTable("", false, spec, pattern);
            // replaceAll and split both take regular expressions, so the decoded pattern and
            // separator are matched as regex, not as literal text.
            String cleaned = lowered.replaceAll(((String) pattern[0]).intern(), "");
            // makeMeasureSpec(0, 0) packs size 0 with mode 0 into 0, so the key offset passed to
            // decodeXor is 1.
            int keyOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 1;
            Object[] separator = new Object[1];
            decodeXor("", keyOffset, separator);
            // split drops trailing empty pieces but keeps leading and inner ones. For example, the
            // separator "," on ",a,,b," yields "", "a", "", "b", and the set then holds "", "a"
            // and "b".
            result.addAll(Arrays.asList(cleaned.split(((String) separator[0]).intern())));
            int next = callToggle + 21;
            callCounter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return result;
        }
        return null;
    }

    private CollectDataFinalStageWorker(String source) {
        this.source = source;
    }

    public final String getSource() {
        int zero = 2 % 2;
        int step = callCounter + 41;
        callToggle = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return source;
    }

    /**
     * Decodes a string with a key stream; the first four decoded chars seed the XOR and are dropped.
     */
    private static void decodeXor(String encoded, int keyOffset, Object[] out) {
        Object data = encoded;
        int zero = 2 % 2;
        if (encoded != null) {
            int step = decodeCounter + 25;
            decodeToggle = step % 128;
            int parity = step % 2;
            data = encoded.toCharArray();
            int next = decodeCounter + 41;
            decodeToggle = next % 128;
            int nextParity = next % 2;
        }
        char[] chars = (char[]) data;
        XorCipherState state = new XorCipherState();
        // The key is cipherKey XORed with a fixed constant, and prepare returns the working array,
        // whose first four chars act as a repeating seed.
        char[] decoded = XorCipherState.prepare(cipherKey ^ 0x3646c9e50008340bL, chars, keyOffset);
        state.index = 4;
        // Each char from index 4 onward is XORed with seed char index % 4 and with its offset
        // times the key, then cut to 16 bits; index 6, for example, uses seed char 2 and 2 * key.
        // The loop never writes indexes 0 to 3, so each step sees the unchanged seed.
        while (state.index < decoded.length) {
            state.offset = state.index - 4;
            decoded[state.index] = (char) (int) (decoded[state.index] ^ decoded[state.index % 4]
                    ^ state.offset * (cipherKey ^ 0x3646c9e50008340bL));
            state.index++;
        }
        // The array must hold at least four chars, or this constructor throws; the result's length
        // is the array length minus 4.
        out[0] = new String(decoded, 4, decoded.length - 4);
    }

    public final boolean hasEncodedEntry() {
        int zero = 2 % 2;
        int step = callCounter + 109;
        callToggle = step % 128;
        Object token;
        if (step % 2 == 0) {
            // 1 >>> (timeout / 80) is 1 only when the quotient is a multiple of 32, such as a
            // timeout under 80 ms, and 0 otherwise, while the other branch gives 1 for any timeout
            // from 0 to 65535.
            int keyOffset = 1 >>> ViewConfiguration.getJumpTapTimeout() / 80;
            Object[] out = new Object[1];
            decodeXor("", keyOffset, out);
            token = out[0];
        } else {
            int keyOffset = 1 - (ViewConfiguration.getJumpTapTimeout() >> 16);
            Object[] out = new Object[1];
            decodeXor("", keyOffset, out);
            token = out[0];
        }
        return contains(((String) token).intern());
    }

    public final boolean hasEmptyEntry() {
        int zero = 2 % 2;
        int step = callCounter + 83;
        callToggle = step % 128;
        if (step % 2 == 0) {
            contains("");
            ((Object) null).hashCode();
            throw null;
        }
        // Finds the empty entry that split keeps for a leading or doubled separator.
        return contains("");
    }

    public final boolean hasAudioOutput() {
        int zero = 2 % 2;
        int step = callCounter + 29;
        callToggle = step % 128;
        int parity = step % 2;
        // This is an exact, case-sensitive match against the lower-cased entries.
        boolean contains = contains("audio_output");
        int next = callCounter + 105;
        callToggle = next % 128;
        int nextParity = next % 2;
        return contains;
    }

    public final boolean hasCamera() {
        int zero = 2 % 2;
        int step = callCounter + 103;
        callToggle = step % 128;
        int parity = step % 2;
        // An input entry is found only if the cleanup pattern left it intact, since parse removes
        // matches before splitting.
        boolean contains = contains("camera");
        int next = callCounter + 3;
        callToggle = next % 128;
        if (next % 2 == 0) {
            int trap = 20 / 0;
        }
        return contains;
    }

    public final boolean hasCipheredEntry() {
        int zero = 2 % 2;
        int step = callCounter + 39;
        callToggle = step % 128;
        Object token;
        // Both branches decode the same table slice, but the true flag reverses the result, so the
        // string looked up depends on the parity of callCounter + 39.
        if (step % 2 == 0) {
            int[] spec = {};
            Object[] out = new Object[1];
            decodeTable("", false, spec, out);
            token = out[0];
        } else {
            int[] spec = {};
            Object[] out = new Object[1];
            decodeTable("", true, spec, out);
            token = out[0];
        }
        boolean contains = contains(((String) token).intern());
        int next = callCounter + 13;
        callToggle = next % 128;
        if (next % 2 == 0) {
            int trap = 36 / 0;
        }
        return contains;
    }

    public final boolean hasEmptyToken() {
        int zero = 2 % 2;
        int step = callCounter + 29;
        callToggle = step % 128;
        int parity = step % 2;
        // Performs the same lookup as hasEmptyEntry, without its branch on the counters.
        boolean contains = contains("");
        int next = callCounter + 115;
        callToggle = next % 128;
        int nextParity = next % 2;
        return contains;
    }

    public final boolean hasManufactureDisplay() {
        int zero = 2 % 2;
        int step = callCounter + 7;
        callToggle = step % 128;
        boolean contains;
        if (step % 2 == 0) {
            contains = contains("manufacture_display");
            int trap = 20 / 0;
        } else {
            // Performs a literal lookup, so a differently cased or partial entry does not match.
            contains = contains("manufacture_display");
        }
        int next = callToggle + 115;
        callCounter = next % 128;
        int nextParity = next % 2;
        return contains;
    }

    private static Object checkReversedEntry(Object[] args) {
        AbstractCollection collection = (CollectDataFinalStageWorker) args[0];
        int zero = 2 % 2;
        int step = callCounter + 45;
        callToggle = step % 128;
        int parity = step % 2;
        int[] spec = {};
        Object[] out = new Object[1];
        // Uses reverse true, which is the only difference from the string hasShuffledEntry decodes
        // with reverse false.
        decodeTable("", true, spec, out);
        boolean contains = collection.contains(((String) out[0]).intern());
        int next = callToggle + 57;
        callCounter = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return contains;
    }

    public final boolean hasMaskedEntry() {
        int zero = 2 % 2;
        int step = callCounter + 101;
        callToggle = step % 128;
        int parity = step % 2;
        // Color.blue(0) takes the low byte of color 0, which is 0, so the key offset is 1.
        int keyOffset = 1 - Color.blue(0);
        Object[] out = new Object[1];
        decodeXor("", keyOffset, out);
        boolean contains = contains(((String) out[0]).intern());
        int next = callToggle + 1;
        callCounter = next % 128;
        int nextParity = next % 2;
        return contains;
    }

    public final boolean hasScrambledEntry() {
        int zero = 2 % 2;
        int step = callCounter + 63;
        callToggle = step % 128;
        Object token;
        if (step % 2 == 0) {
            // The two branches compute different offsets: touch slop - 80 here, and 1 - (slop >>
            // 8), which is 1 for any slop below 256, in the other. The decoded string can
            // therefore change with counter parity.
            int keyOffset = ViewConfiguration.getTouchSlop() - 80;
            Object[] out = new Object[1];
            decodeXor("", keyOffset, out);
            token = out[0];
        } else {
            int keyOffset = 1 - (ViewConfiguration.getTouchSlop() >> 8);
            Object[] out = new Object[1];
            decodeXor("", keyOffset, out);
            token = out[0];
        }
        boolean contains = contains(((String) token).intern());
        int next = callCounter + 49;
        callToggle = next % 128;
        int nextParity = next % 2;
        return contains;
    }

    public final boolean hasHiddenEntry() {
        int zero = 2 % 2;
        int step = callCounter + 45;
        callToggle = step % 128;
        int parity = step % 2;
        // This offset is 1 for any touch slop from 0 to 255, the same as the odd-parity branch of
        // hasScrambledEntry.
        int keyOffset = 1 - (ViewConfiguration.getTouchSlop() >> 8);
        Object[] out = new Object[1];
        decodeXor("", keyOffset, out);
        boolean contains = contains(((String) out[0]).intern());
        int next = callCounter + 39;
        callToggle = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return contains;
    }

    public final boolean hasShuffledEntry() {
        int zero = 2 % 2;
        // Reads callToggle and writes callCounter, the reverse of most methods here.
        int step = callToggle + 77;
        callCounter = step % 128;
        int parity = step % 2;
        int[] spec = {};
        Object[] out = new Object[1];
        decodeTable("", false, spec, out);
        boolean contains = contains(((String) out[0]).intern());
        int next = callCounter + 53;
        callToggle = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return contains;
    }

    public final boolean hasSignature() {
        int zero = 2 % 2;
        int step = callCounter + 87;
        callToggle = step % 128;
        if (step % 2 == 0) {
            contains("signature_pi");
            throw null;
        }
        boolean contains = contains("signature_pi");
        int next = callCounter + 125;
        callToggle = next % 128;
        int nextParity = next % 2;
        return contains;
    }

    private static Object checkObscuredEntry(Object[] args) {
        AbstractCollection collection = (CollectDataFinalStageWorker) args[0];
        int zero = 2 % 2;
        int step = callCounter + 79;
        callToggle = step % 128;
        int parity = step % 2;
        // Any window touch slop below 256 gives a key offset of 1.
        int keyOffset = 1 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        Object[] out = new Object[1];
        decodeXor("", keyOffset, out);
        boolean contains = collection.contains(((String) out[0]).intern());
        int next = callToggle + 29;
        callCounter = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return contains;
    }

    public final boolean hasEntry(String key) {
        int zero = 2 % 2;
        int step = callToggle + 53;
        callCounter = step % 128;
        int parity = step % 2;
        // parse lower-cased every entry, so "Camera" is not found while "camera" is.
        boolean contains = contains(key);
        int next = callCounter + 73;
        callToggle = next % 128;
        int nextParity = next % 2;
        return contains;
    }

    /**
     * Decodes a slice of the cipher table, optionally bit-expanded, rotated, reversed and shifted.
     */
    private static void decodeTable(String encoded, boolean reverse, int[] spec, Object[] out) {
        try {
            Object data = encoded;
            int zero = 2 % 2;
            // Works on a local copy of decodeCounter, so adding 115 below changes only
            // decodeToggle.
            int counter = decodeCounter;
            int step = counter + 31;
            decodeToggle = step % 128;
            int parity = step % 2;
            if (encoded != null) {
                counter += 115;
                decodeToggle = counter % 128;
                if (counter % 2 != 0) {
                    encoded.getBytes("ISO-8859-1");
                    ((Object) null).hashCode();
                    throw null;
                }
                // ISO-8859-1 maps each char to one byte, so bits has one entry per encoded char
                // and must be at least length long.
                data = encoded.getBytes("ISO-8859-1");
            }
            byte[] bits = (byte[]) data;
            TableCipherState state = new TableCipherState();
            // spec must hold at least four ints: the slice start, the slice length, a value to
            // subtract and a left rotation.
            int start = spec[0];
            int length = spec[1];
            int shift = spec[2];
            int rotation = spec[3];
            char[] table = cipherTable;
            if (table != null) {
                int tableLength = table.length;
                char[] unmasked = new char[tableLength];
                for (int index = 0; index < tableLength; index++) {
                    // The long mask is applied to the char's int value and cast back, so only its
                    // low 16 bits matter.
                    unmasked[index] = (char) (int) (table[index] ^ 0x5b4e4f5407d5a9eL);
                }
                int next = decodeCounter + 5;
                decodeToggle = next % 128;
                int nextParity = next % 2;
                table = unmasked;
            }
            char[] chars = new char[length];
            // The range start to start + length must lie inside the table, or arraycopy throws.
            System.arraycopy(table, start, chars, 0, length);
            if (bits != null) {
                int next = decodeToggle + 29;
                decodeCounter = next % 128;
                char[] expanded;
                if (next % 2 == 0) {
                    expanded = new char[length];
                    state.index = 1;
                } else {
                    expanded = new char[length];
                    state.index = 0;
                }
                char previous = '\0';
                while (state.index < length) {
                    int loopStep = decodeToggle + 61;
                    decodeCounter = loopStep % 128;
                    int loopParity = loopStep % 2;
                    // Each output is twice the input char plus the bit, minus the previous output.
                    // Starting at index 0, chars 3 and 5 with bits 1 and 0 give 3*2+1-0 = 7, then
                    // 5*2-7 = 3.
                    if (bits[state.index] == 1) {
                        expanded[state.index] = (char) (chars[state.index] * 2 + 1 - previous);
                    } else {
                        expanded[state.index] = (char) (chars[state.index] * 2 - previous);
                    }
                    previous = expanded[state.index];
                    state.index++;
                }
                chars = expanded;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                // Rotates left by rotation, so "abcde" with rotation 2 becomes "cdeab"; rotation
                // must not exceed length, or arraycopy throws.
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
                int next = decodeToggle + 65;
                decodeCounter = next % 128;
                int nextParity = next % 2;
            }
            // Reversal runs after rotation, so the order matters: rotating "abcde" by 2 and then
            // reversing gives "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                state.index = 0;
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1];
                    state.index++;
                    int next = decodeToggle + 25;
                    decodeCounter = next % 128;
                    int nextParity = next % 2;
                }
                chars = reversed;
            }
            if (shift > 0) {
                state.index = 0;
                while (state.index < length) {
                    // Subtracts spec[2], the same value as shift, from each char; a char smaller
                    // than it wraps around to a high 16-bit value.
                    chars[state.index] = (char) (chars[state.index] - spec[2]);
                    state.index++;
                }
            }
            String decoded = new String(chars);
            int last = decodeCounter + 3;
            decodeToggle = last % 128;
            if (last % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            out[0] = decoded;
        } catch (Throwable thrown) {
            // Rethrows any failure, including the checked UnsupportedEncodingException from
            // getBytes, unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    public final boolean hasObscuredEntry() {
        // The first two arguments sum to 0, so dispatch runs checkObscuredEntry; identityHashCode
        // only feeds the salt, which the selector ignores.
        return (Boolean) dispatch(new Object[]{this}, -1935971755, 1935971755, System.identityHashCode(this));
    }

    public final boolean hasReversedEntry() {
        // -1604662942 + 1604662944 = 2, which selects checkReversedEntry.
        return (Boolean) dispatch(new Object[]{this}, -1604662942, 1604662944, System.identityHashCode(this));
    }

    public final boolean hasCpu() {
        // -1622613691 + 1622613692 = 1, which selects the inline "cpu" lookup.
        return (Boolean) dispatch(new Object[]{this}, -1622613691, 1622613692, System.identityHashCode(this));
    }

    /**
     * Erasure makes the cast a no-op, so thrown propagates as itself, checked or not; the
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
