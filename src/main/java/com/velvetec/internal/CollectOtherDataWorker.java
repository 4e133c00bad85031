/*
 * Worker that reads data for the app's own package and turns the resulting String array into an
 * XML Element. requestName goes through dispatch to readPackageData, which pairs the Context with
 * context.getPackageName() and calls PackageDataReader.readForPackage. parseElement casts the
 * value back to String[] and passes it to buildElement, which invokes a static method resolved
 * through MethodCache on a new Document. getIdentifier interns the output of decodeString. The
 * static counters stateA and stateB are kept in 0..127 and updated by most methods.
 */
package com.velvetec.internal;

import android.content.Context;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The type argument String[] is what requestName returns and what parseElement expects to receive.
 */
public final class CollectOtherDataWorker extends GeorequestXMLOmittedException<String[]> {
    // Counters that drive the opaque branch conditions of the string decoder.
    private static int toggleCounterA;
    private static int toggleCounterB = 1;
    // Counters that drive the opaque branch conditions of the other members.
    private static int stateB = 1;
    private static int stateA;
    /**
     * Source for decodeString's key array; decodeString only reads XORed copies of it, so the
     * field itself is never modified.
     */
    private static int[] copyOfIntArray = {};

    public CollectOtherDataWorker(DiagnosticEventStore storage) {
        super(storage);
    }

    @Override // com.velvetec.internal.GeorequestXMLOmittedException
    protected final String getIdentifier() {
        int i = 2 % 2;
        int i2 = stateB + 85;
        stateA = i2 % 128;
        int i3 = i2 % 2;
        Object[] out = new Object[1];
        decodeString(new int[0], 13 - TextUtils.indexOf("", "", 0, 0), out);
        String identifier = ((String) out[0]).intern();
        int i4 = stateA + 125;
        stateB = i4 % 128;
        if (i4 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return identifier;
    }

    @Override // com.velvetec.internal.GeorequestXMLOmittedException
    final Object requestName(Context context) {
        int i = 2 % 2;
        int i2 = stateA + 123;
        stateB = i2 % 128;
        int i3 = i2 % 2;
        Object[] objArr = {context};
        long currentTimeMillis = System.currentTimeMillis();
        if (i3 == 0) {
            String[] strArr = (String[]) dispatch(objArr, 362044780, -362044780, (int) currentTimeMillis);
            throw null;
        }
        return (String[]) dispatch(objArr, 362044780, -362044780, (int) currentTimeMillis);
    }

    @Override // com.velvetec.internal.GeorequestXMLOmittedException
    protected final Element parseElement(Object obj) {
        int i = 2 % 2;
        int i2 = stateA + 111;
        stateB = i2 % 128;
        int i3 = i2 % 2;
        // obj must be a String[], otherwise this cast throws ClassCastException.
        String[] strArr = (String[]) obj;
        Element element;
        if (i3 == 0) {
            element = buildElement(strArr);
            int i4 = 70 / 0;
        } else {
            element = buildElement(strArr);
        }
        int i5 = stateA + 27;
        stateB = i5 % 128;
        if (i5 % 2 == 0) {
            int i6 = 47 / 0;
        }
        return element;
    }

    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        // Only the array is forwarded; requestName and collect both reach readPackageData through
        // this method.
        return readPackageData(objArr);
    }

    // Decodes an encoded string; the result is stored in out[0].
    private static void decodeString(int[] iArr, int length, Object[] out) {
        int i2 = 2 % 2;
        // Works in blocks: each pair of input ints yields four chars, so the output array is twice
        // the input length.
        BlockDecodeState state = new BlockDecodeState();
        char[] cArr = new char[4];
        char[] cArr2 = new char[iArr.length * 2];
        // iArr4 takes its size from this first XORed copy and its contents from the second copy
        // below.
        int[] iArr2 = copyOfIntArray;
        if (iArr2 != null) {
            int i3 = toggleCounterB + 81;
            toggleCounterA = i3 % 128;
            int i4 = i3 % 2;
            int length1 = iArr2.length;
            int[] iArr3 = new int[length1];
            for (int i5 = 0; i5 < length1; i5++) {
                // XORing with the long constant and casting back to int keeps only the low 32 bits
                // of the constant.
                iArr3[i5] = (int) (iArr2[i5] ^ 0xe5b0816d67614c6aL);
            }
            iArr2 = iArr3;
        }
        int length2 = iArr2.length;
        int[] iArr4 = new int[length2];
        int[] iArr5 = copyOfIntArray;
        if (iArr5 != null) {
            int length3 = iArr5.length;
            int[] iArr6 = new int[length3];
            for (int i6 = 0; i6 < length3; i6++) {
                int i7 = toggleCounterA + 93;
                toggleCounterB = i7 % 128;
                int i8 = i7 % 2;
                iArr6[i6] = (int) (iArr5[i6] ^ 0xe5b0816d67614c6aL);
                int i9 = toggleCounterB + 121;
                toggleCounterA = i9 % 128;
                int i10 = i9 % 2;
            }
            iArr5 = iArr6;
        }
        // Fills iArr4 with the second XORed copy of the key source.
        System.arraycopy(iArr5, 0, iArr4, 0, length2);
        state.index = 0;
        // Each step consumes iArr[index] and iArr[index + 1], so an odd-length input throws
        // ArrayIndexOutOfBoundsException.
        while (state.index < iArr.length) {
            int i11 = toggleCounterB + 51;
            toggleCounterA = i11 % 128;
            int i12 = i11 % 2;
            // Each int is split into its high and low 16-bit halves, which are then recombined
            // into the left and right words.
            cArr[0] = (char) (iArr[state.index] >> 16);
            cArr[1] = (char) iArr[state.index];
            cArr[2] = (char) (iArr[state.index + 1] >> 16);
            cArr[3] = (char) iArr[state.index + 1];
            state.left = (cArr[0] << 16) + cArr[1];
            state.right = (cArr[2] << 16) + cArr[3];
            // transformKeys runs on the same key array before and after each block's rounds, so
            // whatever it changes carries into the next block.
            BlockDecodeState.transformKeys(iArr4);
            // Sixteen rounds: left is XORed with round key i13, right with roundFunction(left),
            // and then the halves swap. Because entries 16 and 17 are used afterwards, iArr4 needs
            // at least 18 entries.
            for (int i13 = 0; i13 < 16; i13++) {
                state.left ^= iArr4[i13];
                state.right ^= BlockDecodeState.roundFunction(state.left);
                int i14 = state.left;
                state.left = state.right;
                state.right = i14;
            }
            // Undoes the swap from the last round, then XORs right and left with keys 16 and 17.
            int i15 = state.left;
            state.left = state.right;
            state.right = i15;
            state.right ^= iArr4[16];
            state.left ^= iArr4[17];
            // The unsigned shift and char casts split each word back into two 16-bit chars.
            cArr[0] = (char) (state.left >>> 16);
            cArr[1] = (char) state.left;
            cArr[2] = (char) (state.right >>> 16);
            cArr[3] = (char) state.right;
            BlockDecodeState.transformKeys(iArr4);
            // The output position is twice the input index because each int yields two chars.
            cArr2[state.index * 2] = cArr[0];
            cArr2[(state.index * 2) + 1] = cArr[1];
            cArr2[(state.index * 2) + 2] = cArr[2];
            cArr2[(state.index * 2) + 3] = cArr[3];
            state.index += 2;
        }
        // Truncates to length chars; a larger length throws IndexOutOfBoundsException.
        out[0] = new String(cArr2, 0, length);
    }

    private static Element buildElement(String[] strArr) {
        try {
            int i = 2 % 2;
            int i2 = stateB + 71;
            stateA = i2 % 128;
            int i3 = i2 % 2;
            Document document = PreCollectDeviceDataWorker.newDocument();
            Element element;
            try {
                Object[] objArr = {document, strArr};
                Object obj = MethodCache.lookup(880433503);
                if (obj == null) {
                    obj = MethodCache.resolve((char) (ImageFormat.getBitsPerPixel(0) + 1), 13603 - TextUtils.getOffsetAfter("", 0), 40 - (ViewConfiguration.getJumpTapTimeout() >> 16), 1968968509, false, "BuildConfig", new Class[]{Document.class, String[].class});
                }
                // Static invoke with a null receiver; the argument types match those given to
                // resolve above.
                element = (Element) ((Method) obj).invoke(null, objArr);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            int i4 = stateB + 37;
            stateA = i4 % 128;
            int i5 = i4 % 2;
            return element;
        } catch (Throwable th2) {
            throw rethrow(th2);
        }
    }

    private static Object readPackageData(Object[] objArr) {
        Object[] objArr2 = new Object[2];
        Context context = (Context) objArr[0];
        objArr2[0] = context;
        int i4 = 2 % 2;
        int i5 = stateB + 9;
        stateA = i5 % 128;
        int i6 = i5 % 2;
        // The target package is always the package name of the given Context.
        objArr2[1] = context.getPackageName();
        // The result is cast to String[], the type that parseElement later expects.
        String[] strArr = (String[]) PackageDataReader.readForPackage(objArr2, 388408428, -388408428, (int) System.currentTimeMillis());
        int i7 = stateA + 93;
        stateB = i7 % 128;
        if (i7 % 2 == 0) {
            throw null;
        }
        return strArr;
    }

    /**
     * Follows the same path as requestName but leaves the counters untouched.
     */
    private static String[] collect(Context context) {
        return (String[]) dispatch(new Object[]{context}, 362044780, -362044780, (int) System.currentTimeMillis());
    }

    /**
     * Lets checked exceptions escape buildElement; callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
