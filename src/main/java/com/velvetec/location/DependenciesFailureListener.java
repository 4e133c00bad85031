/*
 * Handles a failed Play Services task by passing the exception to a static handler that is looked
 * up through ReflectionCache, along with a message made of a decoded prefix and the exception's
 * own message. decode builds that prefix from the static character table. rethrow lets whatever
 * the handler throws leave onFailure without a throws clause. The handler is taken from the cache
 * first and is resolved only when the cache returns null.
 */
package com.velvetec.location;

import android.graphics.ImageFormat;
import android.text.TextUtils;

import com.velvetec.internal.CharCursor;
import com.velvetec.internal.ReflectionCache;
import com.google.android.gms.tasks.OnFailureListener;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

final class DependenciesFailureListener implements OnFailureListener {
    /**
     * Masked source table for decode. Each entry is XORed with a fixed constant and narrowed back
     * to a char before any slice is taken.
     */
    private static char[] encodedChars = {};
    private DependenciesNotFoundException notFound;

    DependenciesFailureListener(DependenciesNotFoundException notFound) {
        this.notFound = notFound;
    }

    // Rebuilds a string from the masked character table; the result is stored in out[0].
    private static void decode(String flags, boolean reverse, int[] params, Object[] out) throws UnsupportedEncodingException {
        byte[] flagBytes = (byte[]) (flags != null ? flags.getBytes("ISO-8859-1") : flags);
        CharCursor cursor = new CharCursor();
        int start = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] table = encodedChars;
        if (table != null) {
            int tableLength = table.length;
            char[] unmasked = new char[tableLength];
            for (int i = 0; i < tableLength; i++) {
                unmasked[i] = (char) (int) (table[i] ^ 0x5b4e4f5407d5a9eL);
            }
            table = unmasked;
        }
        char[] chars = new char[length];
        // Takes params[1] characters starting at params[0], so start plus length must stay within
        // the table.
        System.arraycopy(table, start, chars, 0, length);
        if (flagBytes != null) {
            char[] unfolded = new char[length];
            cursor.index = 0;
            char previous = '\0';
            // Each output char is twice the input char plus the flag bit, minus the previous
            // output. For inputs 3 and 4 with flags 1 and 0 this gives 3*2+1-0 = 7 and then 4*2-7
            // = 1. The flag string needs at least length bytes.
            while (cursor.index < length) {
                if (flagBytes[cursor.index] == 1) {
                    unfolded[cursor.index] = (char) (chars[cursor.index] * 2 + 1 - previous);
                } else {
                    unfolded[cursor.index] = (char) (chars[cursor.index] * 2 - previous);
                }
                previous = unfolded[cursor.index];
                cursor.index++;
            }
            chars = unfolded;
        }
        // Moves the first rotation characters to the end: with length 5 and rotation 2, abcde
        // becomes cdeab.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int rest = length - rotation;
            System.arraycopy(copy, 0, chars, rest, rotation);
            System.arraycopy(copy, rotation, chars, 0, rest);
        }
        if (reverse) {
            char[] reversed = new char[length];
            cursor.index = 0;
            while (cursor.index < length) {
                reversed[cursor.index] = chars[length - cursor.index - 1];
                cursor.index++;
            }
            chars = reversed;
        }
        // The steps run in a fixed order (slice, unfold, rotate, reverse, shift), and this last
        // step subtracts params[2] from each character.
        if (shift > 0) {
            cursor.index = 0;
            while (cursor.index < length) {
                chars[cursor.index] = (char) (chars[cursor.index] - params[2]);
                cursor.index++;
            }
        }
        out[0] = new String(chars);
    }

    @Override
    public final void onFailure(Exception e) {
        try {
            Object[] decoded = new Object[1];
            decode("", true, new int[]{}, decoded);
            // intern() returns the canonical copy of the prefix. StringBuilder appends a null
            // exception message as the text null.
            String message = new StringBuilder().append(((String) decoded[0]).intern()).append(e.getMessage()).toString();
            // The argument order matches the Throwable, String, Object[] parameter types the
            // handler is resolved with.
            Object[] args = new Object[]{e, message, new Object[0]};
            try {
                // Reports the failure through a reflectively resolved handler.
                Object method = ReflectionCache.cached(900176295);
                if (method == null) {
                    method = ReflectionCache.resolve((char) (-1 - TextUtils.indexOf("", '0', 0)), TextUtils.indexOf("", "") + 12989, 50 - ImageFormat.getBitsPerPixel(0), 1954665413, false, "", new Class[]{Throwable.class, String.class, Object[].class});
                }
                ((Method) method).invoke(null, args);
            } catch (Throwable th) {
                // A reflective call wraps the handler's exception in InvocationTargetException, so
                // the cause is rethrown to surface the handler's own exception. A throwable
                // without a cause is rethrown as it is.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw keyword only tells the compiler that this
            // path ends.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked exception passes through unchanged.
        throw (T) thrown;
    }
}
