/*
 * Turns a delimited string into a DataUnavailableException holding a cleaned message. parse splits
 * the input with a separator produced by decryptString and turns the parts into a List through
 * reflectively resolved static methods. It puts a decoded piece before each non-blank part,
 * removes the first match of a decoded pattern and wraps what is left. Exceptions along the way go
 * to a third reflected method with a decoded format, and parse then reaches its null return.
 * parse, getMessage and decryptString all advance the same static counters.
 */
package com.velvetec.core;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.internal.CipherState;
import com.velvetec.internal.ReflectionResolver;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public final class DataUnavailableException {
    private static int decodeCounterA;
    private static int decodeCounterB = 1;
    private static int counterA;
    private static int counterB = 1;
    private static long keyLong = 8845457718132314145L;
    private static char keyChar = '\u9021';
    private static int keyInt = -895207636;
    private String message;

    // Splits the input, joins its non-blank parts and returns them wrapped, or null when nothing is left.
    public static DataUnavailableException parse(final String input) {
        try {
            int unused = 2 % 2;
            Exception failure = null;
            try {
                final float complexToFloat = TypedValue.complexToFloat(0);
                // Only the sign of TypedValue.complexToFloat(0) is added to the base, and the
                // complex value 0 converts to 0.0f, so the sign term here is 0.
                final char separatorKey = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 7089);
                final int separatorSeed = 252910040 - Drawable.resolveOpacity(0, 0);
                final Object[] decoded = new Object[1];
                decryptString("", separatorKey, "", separatorSeed, "\0\0\0\0", decoded);
                final String separator = ((String) decoded[0]).intern();
                Object parts;
                try {
                    final Object[] invokeArgs = new Object[2];
                    invokeArgs[1] = separator;
                    invokeArgs[0] = input;
                    // A null from getCached sends the lookup to resolve. The Method is invoked
                    // with a null receiver, so it must be static and take (input, separator) in
                    // that order.
                    final Object cached = ReflectionResolver.getCached(1926398007);
                    parts = ((Method) (cached == null
                            ? ReflectionResolver.resolve((char) TextUtils.indexOf("", ""),
                            ImageFormat.getBitsPerPixel(0) + 13564, TextUtils.lastIndexOf("", '0', 0, 0) + 41,
                            871680597, false, "", new Class[]{String.class, String.class}) : cached))
                            .invoke(null, invokeArgs);
                } catch (Throwable invokeError) {
                    // Method.invoke wraps exceptions from the target in InvocationTargetException,
                    // and rethrowing its cause brings back the original one. Throwables with no
                    // cause, such as a failed cast, are rethrown as they are.
                    final Throwable cause = invokeError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw invokeError;
                }
                List list;
                try {
                    final Object[] invokeArgs = {parts};
                    final Object cached = ReflectionResolver.getCached(1745949118);
                    // The split result is passed as the only argument to a method declared to take
                    // String[]. Its return value is cast to List, so a non-List result throws
                    // ClassCastException, which the catch rethrows.
                    list = (List) ((Method) (cached == null
                            ? ReflectionResolver.resolve((char) KeyEvent.normalizeMetaState(0),
                            (ViewConfiguration.getTouchSlop() >> 8) + 13563,
                            40 - (ViewConfiguration.getEdgeSlop() >> 16), 691493852, false, "",
                            new Class[]{String[].class}) : cached)).invoke(null, invokeArgs);
                } catch (Throwable invokeError) {
                    final Throwable cause = invokeError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw invokeError;
                }
                // An empty list skips the builder and reaches the null return without reporting
                // anything.
                if (!list.isEmpty()) {
                    final StringBuilder sb = new StringBuilder();
                    final Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        final String key = (String) iterator.next();
                        // Parts are trimmed only for this test, and a kept part is appended
                        // untrimmed: " a " keeps its spaces.
                        if (!key.trim().isEmpty()) {
                            // The sum modulo 128 goes into counterB, and its parity picks which of
                            // the two decoded pieces comes before the part. With counterA at 0 the
                            // sum is 105, which is odd, so the else branch runs.
                            final int next = counterA + 105;
                            counterB = next % 128;
                            final int parity = next % 2;
                            final StringBuilder appended;
                            if (parity == 0) {
                                final char partKey = (char) (20984 - AndroidCharacter.getMirror('O'));
                                final int partSeed = Drawable.resolveOpacity(1, 0) * 252910040;
                                final Object[] partDecoded = new Object[1];
                                decryptString("", partKey, "", partSeed, "\0\0\0\0", partDecoded);
                                appended = sb.append(((String) partDecoded[0]).intern());
                            } else {
                                final char partKey = (char) (7137 - AndroidCharacter.getMirror('0'));
                                final int partSeed = Drawable.resolveOpacity(0, 0) + 252910040;
                                final Object[] partDecoded = new Object[1];
                                decryptString("", partKey, "", partSeed, "\0\0\0\0", partDecoded);
                                appended = sb.append(((String) partDecoded[0]).intern());
                            }
                            appended.append(key);
                        }
                        // This runs for blank parts too, so the branch for the next part depends
                        // on counters left by every earlier element. With counterB 105 the sum is
                        // 202, so counterA becomes 74.
                        final int next = counterB + 97;
                        counterA = next % 128;
                        final int parity = next % 2;
                    }
                    final String joined = sb.toString();
                    final char prefixKey = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 7089);
                    final int prefixSeed = 252910040 - ExpandableListView.getPackedPositionType(0L);
                    final Object[] prefixDecoded = new Object[1];
                    decryptString("", prefixKey, "", prefixSeed, "\0\0\0\0", prefixDecoded);
                    // replaceFirst reads the decoded text as a regular expression and drops only
                    // its first match, so later matches stay in the message.
                    final String replaceFirst = joined.replaceFirst(((String) prefixDecoded[0]).intern(), "");
                    // A result that is empty or whitespace-only after trimming goes on to the null
                    // return. The stored message keeps its surrounding whitespace.
                    if (!TextUtils.isEmpty(replaceFirst.trim())) {
                        final DataUnavailableException result = new DataUnavailableException();
                        result.message = replaceFirst;
                        return result;
                    }
                }
            } catch (Exception ex) {
                // Only Exception subclasses are caught here. Errors, and other Throwables rethrown
                // from the reflection catches, skip the reporting and reach the outer catch.
                failure = ex;
            }
            if (failure != null) {
                // The single format argument is the failure's message, which may be null.
                final Object[] messageArgs = new Object[1];
                final char formatKey = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 64734);
                final int formatSeed = 1151881135 - Color.red(0);
                final Object[] formatDecoded = new Object[1];
                decryptString("", formatKey, "", formatSeed, "\0\0\0\0", formatDecoded);
                final String format = ((String) formatDecoded[0]).intern();
                messageArgs[0] = failure.getMessage();
                try {
                    // The arguments follow the declared parameter order (Throwable, boolean,
                    // String, Object[]): the failure, false, the decoded format and the array
                    // holding the message.
                    final Object[] logArgs = new Object[4];
                    logArgs[3] = messageArgs;
                    logArgs[2] = format;
                    logArgs[1] = false;
                    logArgs[0] = failure;
                    final Object cached = ReflectionResolver.getCached(-1181725116);
                    ((Method) (cached == null
                            ? ReflectionResolver.resolve((char) ExpandableListView.getPackedPositionGroup(0L),
                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 12989,
                            51 - TextUtils.indexOf("", ""), -122289114, false, "",
                            new Class[]{Throwable.class, boolean.class, String.class, Object[].class}) : cached))
                            .invoke(null, logArgs);
                } catch (Throwable invokeError) {
                    // An exception raised while reporting escapes through the outer catch and
                    // sneakyThrow, so parse throws instead of returning null.
                    final Throwable cause = invokeError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw invokeError;
                }
            }
            final int next = counterB + 121;
            counterA = next % 128;
            if (next % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            // Reached when the list is empty, when every part is blank, when the joined result is
            // blank, or after a failure has been reported.
            return null;
        } catch (Throwable thrown) {
            // Checked exceptions from reflection reach callers unwrapped, with their original
            // type. The declared return type only lets this be written as a throw statement.
            throw sneakyThrow(thrown);
        }
    }

    public final String getMessage() {
        int unused = 2 % 2;
        final int next = counterA + 55;
        counterB = next % 128;
        final int parity = next % 2;
        // message is assigned only inside parse, so an instance made with the default constructor
        // returns null here.
        final String message = this.message;
        if (parity == 0) {
            int trap = 83 / 0;
        }
        return message;
    }

    // Decodes an obfuscated string and stores it in array[0].
    private static void decryptString(final String input, final char xorKey, final String keyText, final int seed, final String output, final Object[] array) {
        int unused = 2 % 2;
        char[] stateChars = null;
        if (output != null) {
            final int next = decodeCounterB + 35;
            decodeCounterA = next % 128;
            final int parity = next % 2;
            stateChars = output.toCharArray();
        }
        char[] keyChars = null;
        if (keyText != null) {
            keyChars = keyText.toCharArray();
            final int next = decodeCounterA + 27;
            decodeCounterB = next % 128;
            final int parity = next % 2;
        }
        char[] inputChars = null;
        if (input != null) {
            final int next = decodeCounterA + 51;
            decodeCounterB = next % 128;
            if (next % 2 == 0) {
                inputChars = input.toCharArray();
                int trap = 21 / 0;
            } else {
                inputChars = input.toCharArray();
            }
        }

        // keyCopy and stateCopy change at every position, and copying keeps that changing state
        // local to one call.
        final CipherState cipherState = new CipherState();
        final char[] keyCopy = new char[keyChars.length];
        final char[] stateCopy = new char[stateChars.length];
        System.arraycopy(keyChars, 0, keyCopy, 0, keyChars.length);
        System.arraycopy(stateChars, 0, stateCopy, 0, stateChars.length);
        // xorKey flips bits of the first key char. The seed, narrowed to its low 16 bits, is added
        // to state char 2. Together the two values select the text produced from the shared input.
        keyCopy[0] ^= xorKey;
        stateCopy[2] += (char) seed;
        final char[] decoded = new char[inputChars.length];
        cipherState.index = 0;
        while (cipherState.index < inputChars.length) {
            final int ahead = (cipherState.index + 2) % 4;
            final int behind = (cipherState.index + 3) % 4;
            // For position i, ahead is (i+2)%4 and behind is (i+3)%4, so i = 0 gives 2 and 3, and
            // i = 1 gives 3 and 0. The sum stays within int range because 65535 * 32718 + 65535 =
            // 2,144,239,665, which is below 2^31 - 1.
            cipherState.current = (char) ((keyCopy[cipherState.index % 4] * 32718 + stateCopy[ahead]) % 65535);
            // This quotient uses keyCopy[behind] before the next line overwrites it with current,
            // so the two lines cannot swap order.
            stateCopy[behind] = (char) ((keyCopy[behind] * 32718 + stateCopy[ahead]) / 65535);
            keyCopy[behind] = cipherState.current;
            final int position = cipherState.index;
            final char encoded = inputChars[cipherState.index];
            // Each output char is the newly stored key char XOR the input char XOR a mask built
            // from the three static key fields. The final narrowing to char keeps only the low 16
            // bits, so only those bits of each field matter.
            decoded[position] = (char) (int) (keyCopy[behind] ^ encoded ^ (keyLong ^ 0x7ac160eded039021L)
                    ^ (int) (keyInt ^ 0x7ac160eded039021L)
                    ^ (char) (int) (keyChar ^ 0x7ac160eded039021L));
            cipherState.index++;
        }
        final String text = new String(decoded);
        final int next = decodeCounterB + 51;
        decodeCounterA = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // The method returns void, so the string is handed back through array[0], and callers read
        // and intern that element.
        array[0] = text;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is erased at run time, so the cast performs no check and the original object is thrown
        // unchanged.
        throw (T) thrown;
    }
}
