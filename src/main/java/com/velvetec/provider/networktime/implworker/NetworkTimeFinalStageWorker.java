/*
 * Defines a worker whose work step hands its input data back unchanged as its success output, plus
 * a factory that builds a one-time request for it. The request's tag is rebuilt at call time from
 * the static char table and key mask. The static initializer fills both before any request can be
 * built, and decodeString reads both.
 */
package com.velvetec.provider.networktime.implworker;

import android.content.Context;
import android.graphics.ImageFormat;
import android.view.Gravity;
import android.widget.ExpandableListView;

import com.velvetec.internal.XorCipherCursor;
import com.velvetec.workmanager.OneTimeWorkRequest;
import com.velvetec.workmanager.WorkRequest;
import com.velvetec.workmanager.Worker;
import com.velvetec.workmanager.datatypes.WorkerParameters;

public class NetworkTimeFinalStageWorker extends Worker {
    private static char[] encodedChars;
    private static long keyMask;

    static {
        initEncoded();
    }

    public NetworkTimeFinalStageWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    public static OneTimeWorkRequest buildRequest() {
        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> builder = new OneTimeWorkRequest.Builder(NetworkTimeFinalStageWorker.class);
        // Key, length and offset all come from platform calls made with zero arguments rather than
        // from literals, and together they pick the slice that decodeString turns into the tag.
        char key = (char) (37672 - Gravity.getAbsoluteGravity(0, 0));
        int length = ImageFormat.getBitsPerPixel(0) + 28;
        int offset = ExpandableListView.getPackedPositionChild(0L) + 1;
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        // intern returns the canonical instance, so requests built by separate calls carry an
        // identical tag object.
        return builder.addTag(((String) decoded[0]).intern()).build();
    }

    @Override
    public Worker.Result doWork() {
        // Never fails or retries: the success output is exactly the input data this worker was
        // started with.
        return Worker.Result.success(this.getInputData());
    }

    // Decodes length chars of encodedChars starting at offset
    private static void decodeString(char key, int length, int offset, Object[] out) {
        // offset plus length must stay within encodedChars, or the first loop throws an index
        // exception.
        XorCipherCursor cursor = new XorCipherCursor();
        long[] mixed = new long[length];
        cursor.position = 0;
        while (cursor.position < length) {
            // Each char is mixed with a fixed constant, with its index times (constant XOR
            // keyMask), and with key. Only the low 16 bits matter, because the second loop narrows
            // each long to a char.
            mixed[cursor.position] = (char) (int) (encodedChars[cursor.position + offset] ^ 0xf87b2a255291dda1L)
                    ^ cursor.position * (0xf87b2a255291dda1L ^ keyMask) ^ key;
            cursor.position++;
        }
        char[] chars = new char[length];
        cursor.position = 0;
        while (cursor.position < length) {
            chars[cursor.position] = (char) (int) mixed[cursor.position];
            cursor.position++;
        }
        out[0] = new String(chars);
    }

    /**
     * Runs from the static block, so the table and mask are set before buildRequest can call
     * decodeString.
     */
    static void initEncoded() {
        encodedChars = new char[]{};
        keyMask = 7228743349689562217L;
    }
}
