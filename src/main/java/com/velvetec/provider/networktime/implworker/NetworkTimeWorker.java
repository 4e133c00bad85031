/*
 * Moves three caller values into a background SNTP request and returns its result as work output.
 * buildRequest stores the two strings and the int in a Data bundle under three keys, tags the
 * request and attaches the bundle. doWork rebuilds the same three keys in the same order to read
 * them back, with the int defaulting to 0 when absent. It then asks the shared SntpClient instance
 * to request network time and publishes that client's result under the result's own key. Each key
 * is produced by decodeString from a slice of the static char table.
 */
package com.velvetec.provider.networktime.implworker;

import android.content.Context;

import com.velvetec.internal.ByteCipherCursor;
import com.velvetec.internal.SntpClient;
import com.velvetec.workmanager.OneTimeWorkRequest;
import com.velvetec.workmanager.WorkRequest;
import com.velvetec.workmanager.Worker;
import com.velvetec.workmanager.datatypes.Data;
import com.velvetec.workmanager.datatypes.WorkerParameters;

public class NetworkTimeWorker extends Worker {
    private static char[] encodedChars;

    static {
        initEncodedChars();
    }

    public NetworkTimeWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    public static OneTimeWorkRequest buildRequest(final String obj, final int i, final String obj2) {
        Data.Builder builder = new Data.Builder();
        int[] array = {};
        Object[] array2 = new Object[1];
        decodeString("", false, array, array2);
        // The key order here must match the reads in doWork, or the values land under keys that
        // doWork never asks for.
        Data.Builder putString = builder.putString(((String) array2[0]).intern(), obj);
        int[] array3 = {};
        Object[] array4 = new Object[1];
        decodeString("", false, array3, array4);
        Data.Builder putInt = putString.putInt(((String) array4[0]).intern(), i);
        int[] array5 = {};
        Object[] array6 = new Object[1];
        decodeString("", false, array5, array6);
        Data data = putInt.putString(((String) array6[0]).intern(), obj2).build();
        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> builder2 = new OneTimeWorkRequest.Builder(NetworkTimeWorker.class);
        int[] array7 = {};
        Object[] array8 = new Object[1];
        decodeString("", true, array7, array8);
        return builder2.addTag(((String) array8[0]).intern()).setInputData(data).build();
    }

    @Override
    public Worker.Result doWork() {
        final Data inputData = this.getInputData();
        int[] array = {};
        Object[] array2 = new Object[1];
        decodeString("", false, array, array2);
        String string = inputData.getString(((String) array2[0]).intern());
        int[] array3 = {};
        Object[] array4 = new Object[1];
        decodeString("", false, array3, array4);
        int int1 = inputData.getInt(((String) array4[0]).intern(), 0);
        int[] array5 = {};
        Object[] array6 = new Object[1];
        decodeString("", false, array5, array6);
        String string2 = inputData.getString(((String) array6[0]).intern());
        SntpClient instance = SntpClient.getInstance();
        // The client is a shared singleton, so getResult afterwards reads whatever this request
        // left on that instance.
        instance.requestNetworkTime(string, int1, string2);
        return Worker.Result.success(new Data.Builder()
                .put(instance.getResult().getKey(), instance.getResult()).build());
    }

    // params holds offset, length, shift and rotation of the slice of encodedChars
    private static void decodeString(String s, boolean reverse, int[] params, Object[] out) {
        try {
            // s is turned into one flag byte per output position, using s itself as the charset
            // name. A checked encoding exception is rethrown unchecked through sneakyThrow.
            byte[] flags = s != null ? s.getBytes("") : null;
            ByteCipherCursor cursor = new ByteCipherCursor();
            // params must hold at least four entries, and offset plus length must fit inside the
            // table.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = NetworkTimeWorker.encodedChars;
            if (source != null) {
                int sourceLength = source.length;
                char[] unmasked = new char[sourceLength];
                for (int k = 0; k < sourceLength; k++) {
                    // The unmasked copy is built in a fresh array, so the static table itself is
                    // never altered between calls.
                    unmasked[k] = (char) (int) (source[k] ^ 0x5b4e4f5407d5a9eL);
                }
                source = unmasked;
            }
            char[] chars = new char[length];
            System.arraycopy(source, offset, chars, 0, length);
            if (flags != null) {
                char[] expanded = new char[length];
                cursor.position = 0;
                char previous = '\0';
                while (cursor.position < length) {
                    if (flags[cursor.position] == 1) {
                        // Each output is twice the char, plus the flag bit, minus the previous
                        // output. For example, chars {3,5} with flags {1,0} give 7-0=7, then
                        // 10-7=3.
                        expanded[cursor.position] = (char) (chars[cursor.position] * 2 + 1 - previous);
                    } else {
                        expanded[cursor.position] = (char) (chars[cursor.position] * 2 - previous);
                    }
                    previous = expanded[cursor.position];
                    cursor.position++;
                }
                chars = expanded;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                // Rotates left by rotation, which must not exceed length. For example, with length
                // 5 and rotation 2, "abcde" becomes "cdeab".
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            if (reverse) {
                char[] reversed = new char[length];
                cursor.position = 0;
                while (cursor.position < length) {
                    reversed[cursor.position] = chars[length - cursor.position - 1];
                    cursor.position++;
                }
                chars = reversed;
            }
            if (shift > 0) {
                cursor.position = 0;
                while (cursor.position < length) {
                    // The subtraction only runs when shift is positive, so a zero or negative
                    // shift leaves every char unchanged.
                    chars[cursor.position] = (char) (chars[cursor.position] - params[2]);
                    cursor.position++;
                }
            }
            out[0] = new String(chars);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static void initEncodedChars() {
        encodedChars = new char[]{};
    }

    /**
     * The unchecked cast lets any Throwable escape without being wrapped. The declared
     * RuntimeException return lets call sites write throw so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
