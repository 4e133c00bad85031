/*
 * Worker that turns a diagnostic Error object, taken from a Context, into an XML Element for its
 * base class. requestName gets the Error through getState, which calls Error.fromContext.
 * parseElement sends the value through dispatchElement to buildElement. buildElement creates a new
 * Document and invokes a static method that it resolves at run time through MethodCache.
 * getIdentifier passes an encoded string and a length to decodeString and interns the result. Most
 * methods also update the shared static counters stateA and stateB, and the modulo keeps each of
 * them in 0..127.
 */
package com.velvetec.internal;

import android.content.Context;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class CollectNetStatsWorker extends GeorequestXMLOmittedException {
    // Counters that drive the opaque branch conditions of the string decoder.
    private static int toggleCounterA;
    private static int toggleCounterB = 1;
    /**
     * One of four key characters; decodeString XORs each one with a long constant and casts the
     * result to char to get a 16-bit round key.
     */
    private static char keyPartC = '\u0b72';
    // Counters that drive the opaque branch conditions of the other members.
    private static int stateA = 1;
    private static int stateB;
    private static char keyPartD = '\udd75';
    private static char keyPartB = '\ufb72';
    private static char keyPartA = '\u9064';

    /**
     * Hands the storage to the base class; this class adds no instance fields.
     */
    public CollectNetStatsWorker(DiagnosticEventStore storage) {
        super(storage);
    }

    @Override // com.velvetec.internal.GeorequestXMLOmittedException
    protected final String getIdentifier() {
        int i = 2 % 2;
        int i2 = stateB + 115;
        stateA = i2 % 128;
        int i3 = i2 % 2;
        Object[] out = new Object[1];
        // The length is 12 plus getDoubleTapTimeout() shifted right by 16 bits, which adds 0
        // whenever the timeout is below 65536.
        decodeString("", 12 + (ViewConfiguration.getDoubleTapTimeout() >> 16), out);
        // intern() returns the canonical instance, so repeated calls share one String object.
        String identifier = ((String) out[0]).intern();
        int i4 = stateA + 39;
        stateB = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 74 / 0;
        }
        return identifier;
    }

    @Override // com.velvetec.internal.GeorequestXMLOmittedException
    final Object requestName(Context context) {
        int i = 2 % 2;
        int i2 = stateA + 41;
        stateB = i2 % 128;
        int i3 = i2 % 2;
        com.velvetec.core.Error error = getState(context);
        int i4 = stateB + 105;
        stateA = i4 % 128;
        int i5 = i4 % 2;
        return error;
    }

    private static com.velvetec.core.Error getState(Context context) {
        int i = 2 % 2;
        int i2 = stateA + 7;
        stateB = i2 % 128;
        int i3 = i2 % 2;
        // The Error built here is the same type that dispatchElement later casts back from Object.
        com.velvetec.core.Error error = com.velvetec.core.Error.fromContext(context);
        if (i3 != 0) {
            int i4 = 55 / 0;
        }
        int i5 = stateB + 89;
        stateA = i5 % 128;
        int i6 = i5 % 2;
        return error;
    }

    @Override // com.velvetec.internal.GeorequestXMLOmittedException
    protected final Element parseElement(Object obj) {
        // obj must be an Error, since dispatchElement casts objArr[1] to that type and would throw
        // ClassCastException otherwise.
        return (Element) dispatchElement(new Object[]{this, obj}, 687322884, -687322884, System.identityHashCode(this));
    }

    public static Object dispatchElement(Object[] objArr, int i, int i2, int i3) {
        CollectNetStatsWorker collectNetStatsWorker = (CollectNetStatsWorker) objArr[0];
        com.velvetec.core.Error error = (com.velvetec.core.Error) objArr[1];
        int i4 = 2 % 2;
        int i5 = stateB + 79;
        stateA = i5 % 128;
        int i6 = i5 % 2;
        Element element = buildElement(error);
        int i7 = stateA + 63;
        stateB = i7 % 128;
        int i8 = i7 % 2;
        return element;
    }

    private static Element buildElement(com.velvetec.core.Error error) {
        try {
            int i = 2 % 2;
            int i2 = stateA + 31;
            stateB = i2 % 128;
            int i3 = i2 % 2;
            // The returned Element is created inside this fresh Document, so each call yields an
            // element owned by its own document.
            Document document = PreCollectDeviceDataWorker.newDocument();
            Element element;
            try {
                Object[] objArr = {document, error};
                // The reflected Method is looked up by id first and resolved only when the lookup
                // returns null.
                Object obj = MethodCache.lookup(1931006172);
                if (obj == null) {
                    // The parameter types passed to resolve, Document and Error, match the
                    // two-element argument array given to invoke.
                    obj = MethodCache.resolve((char) (ViewConfiguration.getWindowTouchSlop() >> 8), android.os.Process.getGidForName("") + 13604, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 40, 842963646, false, "BoundaryCalculationWorker", new Class[]{Document.class, com.velvetec.core.Error.class});
                }
                // A null receiver means the resolved target must be a static method.
                element = (Element) ((Method) obj).invoke(null, objArr);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            int i4 = stateB + 5;
            stateA = i4 % 128;
            int i5 = i4 % 2;
            return element;
        } catch (Throwable th2) {
            // rethrow lets a checked Throwable leave this method without a throws clause.
            throw rethrow(th2);
        }
    }

    // Decodes an encoded string; the result is stored in out[0].
    private static void decodeString(String str, int length, Object[] out) {
        int i2 = 2 % 2;
        Object chars;
        if (str != null) {
            int i3 = toggleCounterB + 29;
            toggleCounterA = i3 % 128;
            if (i3 % 2 != 0) {
                str.toCharArray();
                ((Object) null).hashCode();
                throw null;
            }
            chars = str.toCharArray();
        } else {
            chars = str;
        }
        char[] charArray = (char[]) chars;
        CharDecodeState state = new CharDecodeState();
        // Input is decoded two chars at a time, and cArr[index + 1] is written on every step, so
        // an odd-length input throws ArrayIndexOutOfBoundsException.
        char[] cArr = new char[charArray.length];
        state.index = 0;
        char[] cArr2 = new char[2];
        while (state.index < charArray.length) {
            int i3 = toggleCounterA + 37;
            toggleCounterB = i3 % 128;
            int i4 = i3 % 2;
            // delta starts at 58224 and drops by 40503 after each of the 16 rounds, wrapping as an
            // int.
            int delta = 58224;
            int round;
            if (i4 == 0) {
                cArr2[1] = charArray[state.index];
                cArr2[0] = charArray[state.index];
                round = 1;
            } else {
                cArr2[0] = charArray[state.index];
                cArr2[1] = charArray[state.index + 1];
                round = 0;
            }
            // Each round first updates the second char from the first, then updates the first from
            // the new second. Each update uses two key chars, the running delta and shifts by 4
            // and 5.
            for (; round < 16; round++) {
                char c = cArr2[1];
                char c2 = cArr2[0];
                // The char cast keeps each intermediate result within 16 bits.
                char c3 = (char) (c - ((c2 + delta) ^ ((c2 << 4) + ((char) (int) (keyPartD ^ 0x35917de3de20d9b0L))) ^ ((c2 >>> 5) + ((char) (int) (keyPartC ^ 0x35917de3de20d9b0L)))));
                cArr2[1] = c3;
                int mixed = (c3 + delta) ^ ((c3 << 4) + ((char) (int) (keyPartA ^ 0x35917de3de20d9b0L)));
                cArr2[0] = (char) (c2 - (((c3 >>> 5) + ((char) (int) (keyPartB ^ 0x35917de3de20d9b0L))) ^ mixed));
                delta -= 40503;
            }
            cArr[state.index] = cArr2[0];
            cArr[state.index + 1] = cArr2[1];
            state.index += 2;
        }
        // Only the first length chars form the result; a length larger than the array throws
        // IndexOutOfBoundsException.
        String str3 = new String(cArr, 0, length);
        int i7 = toggleCounterA + 113;
        toggleCounterB = i7 % 128;
        int i8 = i7 % 2;
        out[0] = str3;
    }

    /**
     * The unchecked cast to T is erased at run time, so the original Throwable propagates as is;
     * the RuntimeException return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
